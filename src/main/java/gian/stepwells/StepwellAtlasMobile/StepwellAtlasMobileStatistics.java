package gian.stepwells.StepwellAtlasMobile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows counts, status, map bounds and route details passed in by the caller. Also lets the user
 * clear the database.
 */
@SuppressLint("NewApi")
public class StepwellAtlasMobileStatistics extends Activity 
{
	// TextViews
	TextView nOfDialsInDB;
	TextView nOfDialsDisplayed;
	TextView status;
	TextView minLatView;
	TextView maxLatView;
	TextView minLongView;
	TextView maxLongView;
	TextView routeName;
	TextView routeAuthor;
	RelativeLayout rlb;
	
	// Bounds
	double minLat;
	double maxLat;
	double minLong;
	double maxLong;
	
	// Database
    StepwellAtlasMobileDBAdapter db;

	// Request and dialog identifiers
    private static final int SHOW_STATISTICS = 1;
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog and onPrepareDialog. All three
     * must use the same value.
     */
    private static final int CLEAR_DB = 1;

    // Database loaded and updated messages
    public static final String DATABASE_LOADED = "DATABASE_LOADED";
    /**
     * Broadcast senders must use these exact action strings for the receivers below to fire.
     */
    public static final  String DATABASE_UPDATED= "DATABASE_UPDATED";

    // Static reference to the visible instance, used by the broadcast receiver
    static private StepwellAtlasMobileStatistics mInst;
    
    // Declarations of the broadcast receivers that will receive the database updated and loaded events
    StepwellAtlasMobileReceiver updatedReceiver;
    StepwellAtlasMobileReceiver loadedReceiver;

	// Boolean to check if the scaling is complete, so that it is done only once
	private boolean scalingComplete = false;
    
	// Increments the value shown in the text view, wrapping around to min
    private void increaseTextView(TextView tv, int min, int max)
    {
    	// Math.abs drops any sign in the shown text. With min 0 and max 60, 58 becomes 59 and 59
    	// wraps to 0.
    	int value = (int)Math.abs(Double.parseDouble(tv.getText().toString()));
    	    	
        if(value < (max-1))
        {
        	value++;
        }
        else
        {
        	value = min;
        }


        // A max of 180 gets three digits, e.g. 7 shows as "007". Any other max gets two.
        if(max == 180)
        {
        	tv.setText(String.format("%03d", value));
        }
        else
        {
          	tv.setText(String.format("%02d", value));
        }
         
	}

    
	// Decrements the value shown in the text view, wrapping around to max-1
    private void decreaseTextView(TextView tv, int min, int max)
    {
    	// With min 0 and max 60, 0 wraps to 59; the value never reaches max itself.
    	int value = (int)Math.abs(Double.parseDouble(tv.getText().toString()));

        if(value > min)
        {
        	value--;
        }
        else
        {
        	value = max-1; 
        }

        if(max == 180)
        {
        	tv.setText(String.format("%03d", value));
        }
        else
        {
        	tv.setText(String.format("%02d", value));
        }
         
	}

    
	/**
	 *  Called when the activity is becoming visible to the user. 
	 */	
	@Override
	protected void onStart() 
	{
		// Static reference to this instance, used by the broadcast receiver
		mInst = this;
		
        // mInst is set here and cleared in onStop, so receivers update the status only while this
        // instance is started.
        super.onStart();
        
        if( StepwellAtlasMobileApplication.getInstance().EnableScreenOn == true )
        {
        	getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        }
        else
        {
        	getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        }

	}
	
	/** 
	 *  Called when the activity will start interacting with the user. 
	 */
    @Override 
    protected void onResume()
    {
    	
    	// Both receivers are registered here and unregistered in onPause. The two calls must stay
    	// paired, because unregistering a receiver that is not registered throws.
    	IntentFilter intentFilter = new IntentFilter(); 
    	// Register the bulletin to be displayed
    	intentFilter.addAction(DATABASE_UPDATED);
    	
    	// Create an instance of our receiver to handle the bulletin
    	updatedReceiver = new StepwellAtlasMobileReceiver();
    	
    	// Tell the OS that we are interested in getting the DATABASE_UPDATED bulletin
    	registerReceiver(updatedReceiver, intentFilter); 

    	// Register the bulletin to be displayed
    	IntentFilter loadedFilter = new IntentFilter();
    	loadedFilter.addAction(DATABASE_LOADED);
    	
    	// Create an instance of our receiver to handle the bulletin
    	loadedReceiver = new StepwellAtlasMobileReceiver();
    	
    	// Tell the OS that we are interested in getting the DATABASE_LOADED bulletin
    	registerReceiver(loadedReceiver, loadedFilter); 
    	
        super.onResume();
    }
	
	
    /** 
     * Called when the current activity is being paused and the previous activity 
     * is being resumed. 
     */    
    @Override
    protected void onPause() 
    {   
    	// Unregister the receiver
    	unregisterReceiver( updatedReceiver );  
    	unregisterReceiver( loadedReceiver );  

        super.onPause();
    }

    /** 
     * Called when the activity is no longer visible to the user
     */
	@Override
	protected void onStop() 
	{		
		// The static reference is to null
		mInst = null;
		
		super.onStop();
	}

	
	/** 
     * Called before the activity is destroyed.
     */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	
	/**
	 * requestWindowFeature must come before setContentView, otherwise the overlay request is
	 * rejected. The intent must carry a "data" bundle: getBundleExtra returning null would make
	 * the reads below throw.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        // if we use an hardware version 3.0 or higher then enable the action bar
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {	
        	// Overlay the action bar on the content
            requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            
            ActionBar actionBar = getActionBar();
            
            // Make the action bar transparent.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            actionBar.setDisplayHomeAsUpEnabled(true);
            
        }
        
		super.onCreate(savedInstanceState);
        
        setContentView(R.layout.statistics);        
        
        // Assume a default version
        String version = "x.x"; 
        try
        {
        	// Get the package information
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            
            // Get the version name of the application (as specified in AndroidManifest.xml)
            version = info.versionName;
            
        } 
        catch (PackageManager.NameNotFoundException e)
        {
            // Something wrong happened
        	Log.v("activity create", e.getMessage());
        }

        setTitle( getResources().getString(R.string.app_name) + " " + version);

        // References to the GUI elements
        nOfDialsInDB = (TextView) this.findViewById(R.id.nOfDialsInDB);
        nOfDialsDisplayed = (TextView) this.findViewById(R.id.nOfDialsDisplayed);
        
        status = (TextView) this.findViewById(R.id.status);
        minLatView = (TextView) this.findViewById(R.id.minLat);
        maxLatView = (TextView) this.findViewById(R.id.maxLat);
        minLongView = (TextView) this.findViewById(R.id.minLong);
        maxLongView = (TextView) this.findViewById(R.id.maxLong);

        routeName = (TextView) this.findViewById(R.id.routeName);
        routeAuthor = (TextView) this.findViewById(R.id.routeAuthor);
        
        // The name of the parent
        Intent parentIntent = getIntent();
        
        // Missing int and double keys read as 0 and missing strings as null. A null route name
        // shows as "null (n)".
        Bundle b = parentIntent.getBundleExtra("data");

        // Retrieve the information from the parent which called this activity
        int nOfTotalDials = b.getInt("nOfTotalDials");
        int nOfDisplayedDials = b.getInt("nOfDisplayedDials");
        String status = b.getString("Status");
        
        minLat = b.getDouble("minLat");
        maxLat = b.getDouble("maxLat");
        minLong = b.getDouble("minLong");
        maxLong = b.getDouble("maxLong");

       	// Route name and author
        String routeNameString = b.getString("routeName");
        String routeAuthorString = b.getString("routeAuthor");
        int    routeDials = b.getInt("routeDials");
        
    	String thisString;
       
    	// Number of sundials in the database
    	thisString = String.format("%d", nOfTotalDials);
    	nOfDialsInDB.setText(thisString);

    	// Number of sundials displayed
    	thisString = String.format("%d", nOfDisplayedDials);
    	nOfDialsDisplayed.setText(thisString);
    	
    	// The status of the app (major activities, error condition, etc.)
    	this.status.setText(status);
    	
    	// Display the bounds in a human readable format
    	this.minLatView.setText(latitudeToString(minLat));
    	this.maxLatView.setText(latitudeToString(maxLat));
    	this.minLongView.setText(longitudeToString(minLong));
    	this.maxLongView.setText(longitudeToString(maxLong));
    	
    	this.routeName.setText(routeNameString + " (" + routeDials + ")");
    	this.routeAuthor.setText(routeAuthorString);
    }
	
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.statistics_menu, menu);
		return true;
	}

	
	// When a menu item is selected
	@Override
	public boolean onOptionsItemSelected( MenuItem item)
	{
        Bundle b;
        
        switch (item.getItemId()) 
		{
			// Shows the confirmation dialog; rows are deleted only when OK is pressed.
			case R.id.cleardb:
			{
	    		// Create a bundle with the message
	    		b = new Bundle();

				// ...the warning text
	    		b.putString("warning", this.getResources().getText(R.string.warning).toString());

				// Create a dialog with two buttons
				showDialog(CLEAR_DB, b);

				return(true);
			}    

			default:
				// Returning false leaves unhandled items, including home, to the default handling.
				return(false);
		}
	}
    
	
	/**
	 *  Before displaying the options menu.
	 */
	@Override
	public boolean onPrepareOptionsMenu( Menu menu )
	{
		// Call the superclass
		super.onPrepareOptionsMenu(menu);

        return(true);
	}
	
	
	  /**
	   * Called when the window focus changes. This is the first opportunity that we can scale
	   * the view since its width is known only after layout
	   */
	  @Override
	  public void onWindowFocusChanged(boolean hasFocus)
	  {
	    // Runs once only: sizes are multiplied in place, so a second pass would scale everything
	    // again. Widths are known only after layout, which is why this waits for focus.
	    if (!scalingComplete)
	    {
		  scaleContents(findViewById(R.id.rel_layout), /* Layout being scaled */
	                    findViewById(R.id.container)     /* Parent view */
		  			   );
	      scalingComplete = true;
	    }
	    super.onWindowFocusChanged(hasFocus);
	  }
	  
	  
	  /**
	   * Recursively scale a view hierarchy starting from the top level down.
	   * 
	   * @param view
	   *          the view to scale
	   * @param factor
	   *          how much to scale by. If factor > 1, the view is made bigger, if
	   *          factor < 1, it will be shrunk.
	   */
	  public static void scaleViewAndChildren(View view, float factor)
	  {
	    // Get the layout parameters for this view
	    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

	    // Scale the width of the view, if it is a fixed size
	    if (layoutParams.width != ViewGroup.LayoutParams.FILL_PARENT && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT)
	    { 
	    	// The compound assignment truncates back to int, e.g. 101 * 1.5 gives 151. The
	    	// FILL_PARENT and WRAP_CONTENT sentinels are negative and are left alone.
	    	layoutParams.width *= factor;
	    }

	    // Scale the height of the view, if it is a fixed size
	    if (layoutParams.height != ViewGroup.LayoutParams.FILL_PARENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT)
	    {
	    	layoutParams.height *= factor;
	    }

	    // Scale margins if they exist
	    if (layoutParams instanceof ViewGroup.MarginLayoutParams)
	    {
	      ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
	      // Margins are scaled with the same factor so spacing keeps its proportion.
	      marginParams.leftMargin *= factor;
	      marginParams.rightMargin *= factor;
	      marginParams.topMargin *= factor;
	      marginParams.bottomMargin *= factor;
	    }

	    // Set the layout parameters
	    view.setLayoutParams(layoutParams);

	    // Scale the paddings
	    int paddingStart = (int) (view.getPaddingLeft() * factor);
	    int paddingTop = (int) (view.getPaddingTop() * factor);
	    int paddingEnd = (int) (view.getPaddingRight() * factor);
	    int paddingBottom = (int) (view.getPaddingBottom() * factor);

	    // Set the padding
	    view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

	    // If this is a TextView, scale the text size
	    if (view instanceof TextView)
	    {
	      TextView textView = (TextView) view;
	      // getTextSize returns pixels, so the result is set back in pixels. Setting it in sp
	      // would apply the display density a second time.
	      float textSize = textView.getTextSize();
	      textSize *= factor;
	      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	    }

	    // If this view has children, run through them and repeat this process
	    if (view instanceof ViewGroup)
	    {
	      ViewGroup group = (ViewGroup) view;

	      // Every descendant is visited, so nested layouts are scaled by the same factor.
	      for (int i = 0; i < group.getChildCount(); i++)
	      {
	        scaleViewAndChildren(group.getChildAt(i), factor);
	      }
	    }
	  }

	  
	  // Scales the contents of the root view to fit the width of the container
	  private void scaleContents(View rootView, View container)
	  {
	      // Compute the scaling ratio
	      float xScale = (float) container.getWidth() / rootView.getWidth();
	      
	      // Factor is container width over root width, e.g. 1080 / 720 = 1.5. A root with width 0
	      // would give an infinite factor.
	      scaleViewAndChildren(rootView, xScale);
	  }
  
	  
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	    	super.onActivityResult(requestCode, resultCode, data);
	    }	    
	    
	    
	    // Latitude to string
	    String latitudeToString(double lat)
	    {
	    	String thisString;
	    	
	        // Format the value according to the coordinate format
	        if(StepwellAtlasMobileApplication.getInstance().AngleFormat10_60 == 0)
	        {
				// The latitude in degrees
				thisString = String.format("%f%s", Math.abs(lat), lat >= 0.0 ? getResources().getText(R.string.N):getResources().getText(R.string.S));
	        }
	        else
	        {
				Angle A = new Angle(0.0);
				A.SetAngle(lat);
				
				// The last field is the tenths of the seconds, e.g. 12.37 seconds prints as
				// "12.3". AngleFormat10_60 equal to 0 selects decimal degrees instead. The
				// hemisphere letter comes from the sign of lat.
				thisString = String.format("%02d:%02d:%02d.%01d%s", A.GetDeg(), A.GetMin(), (int)A.GetSec(), (int)(10*(A.GetSec()-(int)A.GetSec())), lat >= 0.0 ? getResources().getText(R.string.N):getResources().getText(R.string.S));
	        	
	        }
	        
	    	return thisString;
	    }
	    
	    
	    // Longitude to string
	    String longitudeToString(double lng)
	    {
	    	String thisString;
	    	
	        // Format the value according to the coordinate format
	        if(StepwellAtlasMobileApplication.getInstance().AngleFormat10_60 == 0)
	        {
				// The longitude in degrees
				thisString = String.format("%f%s", Math.abs(lng), lng >= 0.0 ? getResources().getText(R.string.E):getResources().getText(R.string.W));
	        }
	        else
	        {
				Angle A = new Angle(0.0);
				A.SetAngle(lng);
				
				// Same layout as the latitude form. lng >= 0 gets E, otherwise W.
				thisString = String.format("%02d:%02d:%02d.%01d%s", A.GetDeg(), A.GetMin(), (int)A.GetSec(), (int)(10*(A.GetSec()-(int)A.GetSec())), lng >= 0.0 ? getResources().getText(R.string.E):getResources().getText(R.string.W));
	        	
	        }
	        
	    	return thisString;
	    }
	    
	    
		/**
		 *  Open (or create) the database
		 */
		protected void OpenCreateDB()
		{
			// Create the database adapter. If it already existing the existing one is opened
			db = new StepwellAtlasMobileDBAdapter(getApplicationContext());   
			
			// Open it
			db.open();
		}
		
	    // Sets a listener on the buttons of the dialog
	    @Override
	    public Dialog onCreateDialog(int id)
	    {
	    	Dialog dialog;
	    	
	        switch(id)
	        {
	        	case CLEAR_DB:
	        	{
	        		// showDialog builds this once and reuses it. The warning text is set in
	        		// onPrepareDialog on every show.
	        		dialog = new Dialog(this);
	        		
	        		// Dim the area behind the dialog
	            	dialog.getWindow().setFlags(
	            			           WindowManager.LayoutParams.FLAG_DIM_BEHIND,
	            			           WindowManager.LayoutParams.FLAG_DIM_BEHIND);

	                dialog.setContentView(R.layout.warning_ok_cancel);
        		
	                // Prepare the ok button
	                Button dialogButton = (Button) dialog.findViewById(R.id.ok);
	            	dialogButton.setOnClickListener(new View.OnClickListener()
	            	{
	                    @Override
	                    public void onClick(View v)
	                    {
	                    	// Open or create the database if don't exist already    		
	    		        	OpenCreateDB();
	    		        	
	    		        	// If the database is successfully open
	    		        	if(db != null)
	    		        	{
	    		        		// Clear all the records
	    		        		db.removeAllEntries();
	    		        		
	    		        		// Close the database
	    		        		db.close();

	    		        		// Now we don't have sundials
	    		        		nOfDialsInDB.setText("0");
	    		            	nOfDialsDisplayed.setText("0");
	    		        	}
	    		        	
	                    	// Closes the dialog whether or not the database opened. The displayed
	                    	// counts reset only after the delete has run.
	                    	dialog.cancel();
	                    }
	            	});
	            	
	                // Prepare the cancel button
	            	dialogButton = (Button) dialog.findViewById(R.id.cancel);
	                dialogButton.setOnClickListener(new View.OnClickListener()
	                {
	                    @Override
	                    public void onClick(View v)
	                    {
	                    	dialog.cancel();
	                    }
	                });
	                
	        		break;
	        	}

	        	default:
	        		return(null);
	        }
	        
	        return(dialog);

	    }
	    
	    
	    @Override
	    protected void onPrepareDialog(int id, Dialog dialog, Bundle args)
	    {
	    	TextView warningView;
	    	String warningText;
	    	
	    	switch(id)
	    	{
	        	// args is the bundle given to showDialog, and it must contain the "warning" key.
	        	case CLEAR_DB:	
	        	{
		    		// title
	            	warningView = (TextView) dialog.findViewById(R.id.warning);
	    			
					dialog.setTitle(R.string.warning_title);

					// The message
					warningText = args.getString("warning");	
					
					warningView.setText(warningText);
					
		            break;
	        	}
	    	}	    	
	    }
	    
		
		// The internal class to receive broadcasted bulletins
	    public class StepwellAtlasMobileReceiver extends BroadcastReceiver 
	    {
	    	@Override
	    	public void onReceive(Context context, Intent intent) 
	    	{
	    		// mInst is null after onStop, so broadcasts arriving then change nothing.
	    		if( StepwellAtlasMobileStatistics.mInst != null )
    			{
	    			StepwellAtlasMobileStatistics.mInst.status.setText(StepwellAtlasMobileApplication.getInstance().status);
    			}
	    	}
	    }
}

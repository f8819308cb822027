package gian.stepwells.StepwellAtlasMobile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Shows one help page in a WebView. The page is chosen by the data string of the launching intent.
 */
public class StepwellAtlasMobileHelpActivity extends Activity 
{
	// The view that displays web pages
	WebView webview;
	
	/**
	 *  Called when the activity is becoming visible to the user. 
	 */	
	@Override
	protected void onStart() 
	{
        super.onStart();
        
        // The setting is read on every onStart, so a change made elsewhere applies when the user
        // comes back here.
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
        super.onResume();            
    }
	
	
    /** 
     * Called when the current activity is being paused and the previous activity 
     * is being resumed. 
     */    
    @Override
    protected void onPause() 
    { 
        super.onPause();
    }

    /** 
     * Called when the activity is no longer visible to the user
     */
	@Override
	protected void onStop() 
	{
		// Allows the screen to go off 
		super.onStop();

		// Cleared on every stop so the flag never outlives the visible activity. onStart sets it
		// again if the setting asks for it.
		getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );    		
	}

	
	/** 
     * Called before the activity is destroyed.
     */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	
	/** Called when the activity is first created. */
    @SuppressLint({ "NewApi" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
    	// Creates the activity
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.help);
        
        // We use an action bar on version 3.0 or upper
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{				
			ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);			
		}
		
        // Retrieve the name of the app as specified in AndroidManifest.xml
        
        // Assume a default version
        String version = "x.x"; 
        // If the package lookup fails, the title shows the default "x.x".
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
        
        // The information to be displayed
        String actionAsked = getIntent().getDataString();
        
        // Get the web view
        webview = (WebView) findViewById(R.id.webview);
       
        // Add a zoom control to the activity
        webview.getSettings().setBuiltInZoomControls(true);
        
        if( actionAsked.contentEquals("mainPageHelp") == true )
        {
        	// Load the page containing text to help a new user
        	webview.loadDataWithBaseURL("file:///android_asset/", getResources().getString(R.string.mainPageContent), "text/html", "utf-8", null);        	
        }     

        if( actionAsked.contentEquals("preferencesHelp") == true )
        {
        	// Load the page containing text to help a new user
        	webview.loadDataWithBaseURL("file:///android_asset/", getResources().getString(R.string.preferencesContent), "text/html", "utf-8", null);        	
        }     

        if( actionAsked.contentEquals("legalTopicsHelp") == true )
        {
        	// Retrieve the licensing information for the various open source libraries used to build the app
            String LicenseInfo = GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo( getBaseContext() ); 
                       
    		// Turn blank lines into paragraph breaks
    		LicenseInfo = LicenseInfo.replace("\n\n","</p>"+"<p>");
        	
    		// Blank lines in the license text were turned into "</p><p>" above, so each block
    		// renders as its own paragraph after the legal text.
    		String legalSentences = getResources().getString(R.string.legalTopicsContent) + LicenseInfo;
    		
        	// Load the page containing the legal information
        	webview.loadDataWithBaseURL("file:///android_asset/", legalSentences, "text/html", "utf-8", null);
        }
    }        
}

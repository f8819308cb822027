package gian.stepwells.StepwellAtlasMobile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

/**
 * Settings screen built from an XML resource. The title carries the app version.
 */
public class StepwellAtlasMobilePreferences extends PreferenceActivity
{
	@SuppressLint({ "NewApi" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
    	// Creates the prefereneces activity
        super.onCreate(savedInstanceState);     
        
        // We use an action bar on version 3.0 or upper
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{				
			ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);		
		}
        
        // Retrieve the name of the app as specified in AndroidManifest.xml
        
    	// Assume a default version
        String version = "x.x"; 
        // If the package lookup fails, the title keeps the default "x.x".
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

        // Must run after version is resolved so the title shows the real value.
        setTitle( getResources().getString(R.string.app_name) + " " + version);
        
        // Load the XML to define the available preferences and their default values
        addPreferencesFromResource(R.xml.sundialatlasmobilepreferences); 
     }
}

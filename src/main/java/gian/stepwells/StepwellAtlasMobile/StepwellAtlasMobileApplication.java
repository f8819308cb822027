/*
 * Keeps app-wide state in the single Application object, reachable through getInstance: map
 * position and zoom, display and format settings, route data and status fields. onCreate publishes
 * the instance, loads two settings from the default shared preferences and keeps them in sync via
 * a change listener.
 */
package gian.stepwells.StepwellAtlasMobile;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class StepwellAtlasMobileApplication extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {
	
    private static StepwellAtlasMobileApplication singleton;
    double CurrentLatitude=-100;
    double CurrentLongitude=79.335;
    double locationLatitude;
    double locationLongitude;
    float CurrentZoom=5;
    int InternetConnection=0;
    int AngleFormat10_60=1;
    int MapFormat=0;
    boolean EnableScreenOn=false;
    boolean ForceDecompression=true;
    String status="database ready";
    int error=0;
    long systemTime;
    long timeError;
    boolean mostra_percorso=false;
    ArrayList<Stepwell> dialsInRoute=new ArrayList<Stepwell>();
    Bitmap bigBitmap;
    Route actualRoute=null;
    boolean colora_percorso=false;
    ArrayList<Route> routes;
	
    //Init routine 
    
    public StepwellAtlasMobileApplication() {
        locationLatitude=-100;
        locationLongitude=79.335;
        routes=new ArrayList<Route>();        
    }
    
    /**
     * Returns null until onCreate has run, since the static field is only assigned there.
     */
    public static StepwellAtlasMobileApplication getInstance() {
        return singleton;
    }
    
    //override metodo dinitializzazione - rimuove le 3 linee dal menu della action bar se esiste un menu!
    
    @Override
    public final void onCreate() {
        super.onCreate();
        singleton = this;
        // The settings screen stores its values under the names of the fields that they set
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Calling with a null key loads the stored values once at startup, since the listener
        // fires only on later changes.
        onSharedPreferenceChanged(preferences, null);
        // A missing field or refused access throws inside this block and is ignored, leaving the
        // menu key behaviour as the device reports it.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }            
        catch (Exception ex) {}
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // A missing key falls back to the field's current value, so startup keeps false and 1
        // unless a setting was saved; the boolean is then mapped to 1 or 0.
        EnableScreenOn = preferences.getBoolean("EnableScreenOn", EnableScreenOn);
        AngleFormat10_60 = preferences.getBoolean("AngleFormat10_60", AngleFormat10_60 == 1) ? 1 : 0;
    }
	
}

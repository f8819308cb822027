/*
 * Tests that settings reach other screens. In the first test, the settings screen holds 2
 * preferences, and unticking the angle-format checkbox makes a statistics screen opened afterwards
 * show decimal degrees. In the second, a keep-screen-on value already stored in default shared
 * preferences is picked up by a freshly created application, and a help window opened from it
 * carries the keep-screen-on flag.
 */
package gian.stepwells.StepwellAtlasMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class StepwellAtlasMobilePreferencesTest
{
    @Test
    public void untickingDegreesMinutesSecondsTurnsTheStatisticsToDecimalDegrees()
    {
        StepwellAtlasMobilePreferences settings =
            Robolectric.buildActivity(StepwellAtlasMobilePreferences.class).setup().get();
        assertEquals(settings.getString(R.string.app_name) + " 1.5", settings.getTitle().toString());
        assertEquals(2, settings.getPreferenceScreen().getPreferenceCount());

        ((CheckBoxPreference) settings.findPreference("AngleFormat10_60")).setChecked(false);

        // The statistics helper is reused with the same bundle, so -12.5 would read "12:30:00.0S"
        // in degrees, minutes and seconds. "12.500000S" proves the unticked box took effect
        // without a restart.
        StepwellAtlasMobileStatistics statistics = StepwellAtlasMobileStatisticsTest.start().get();
        assertEquals("12.500000S", ((TextView) statistics.findViewById(R.id.minLat)).getText().toString());
    }

    @Test
    public void aStoredSettingHoldsAfterARestart()
    {
        // Writes the value straight into default shared preferences. commit() rather than apply()
        // makes the write finish before the new application reads it.
        Context context = RuntimeEnvironment.getApplication().getBaseContext();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("EnableScreenOn", true).commit();

        // The application is built by hand as on a restart. attach is not public, so it is called
        // by reflection to give the base context that Android would supply before onCreate reads
        // the settings.
        StepwellAtlasMobileApplication restarted = new StepwellAtlasMobileApplication();
        ReflectionHelpers.callInstanceMethod(restarted, "attach", ClassParameter.from(Context.class, context));
        restarted.onCreate();

        Intent intent = new Intent(restarted, StepwellAtlasMobileHelpActivity.class).setData(Uri.parse("mainPageHelp"));
        StepwellAtlasMobileHelpActivity help = Robolectric.buildActivity(StepwellAtlasMobileHelpActivity.class, intent).setup().get();
        // A set FLAG_KEEP_SCREEN_ON bit on the help window shows the stored setting was applied.
        assertTrue((help.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}

/*
 * Checks under Robolectric that the application object Android creates is the same one the static
 * getInstance accessor hands to screens, and that startup leaves the shared ViewConfiguration
 * reporting no permanent menu key.
 */
package gian.stepwells.StepwellAtlasMobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StepwellAtlasMobileApplicationTest
{
    @Test
    public void androidCreatesTheApplicationThatScreensShare()
    {
        assertSame(RuntimeEnvironment.getApplication(), StepwellAtlasMobileApplication.getInstance());
        ViewConfiguration config = ViewConfiguration.get(RuntimeEnvironment.getApplication());
        // The flag is a static field of ViewConfiguration that is not public, so it is read by
        // reflection; the test expects false once the application exists.
        assertFalse((Boolean) ReflectionHelpers.getField(config, "sHasPermanentMenuKey"));
    }
}

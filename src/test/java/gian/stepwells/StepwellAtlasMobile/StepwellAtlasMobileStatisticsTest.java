/*
 * Drives the statistics activity from a Bundle passed under the "data" extra, holding dial counts,
 * a status line, a latitude and longitude bounding box, and a route. The tests check the bounds
 * formatting in both angle formats, the clear-database dialog's OK and Cancel paths, status
 * refresh by broadcast while the screen is started, and the one-time content scaling on first
 * window focus. start and text are package-visible because the preferences test reuses them.
 */
package gian.stepwells.StepwellAtlasMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StepwellAtlasMobileStatisticsTest
{
    /**
     * The bundle keys must match those the activity reads. The controller is returned after setup,
     * so callers can drive later lifecycle steps such as focus, pause and stop.
     */
    static ActivityController<StepwellAtlasMobileStatistics> start()
    {
        Bundle data = new Bundle();
        data.putInt("nOfTotalDials", 120);
        data.putInt("nOfDisplayedDials", 7);
        data.putString("Status", "database loaded");
        // The worked bounds: -12.5 has 0.5° = 30', giving 12:30:00.0S; 23.25 gives 23:15:00.0N;
        // -70.125 has 0.125° = 7.5' = 7'30", giving 70:07:30.0W; 72.75 gives 72:45:00.0E.
        data.putDouble("minLat", -12.5);
        data.putDouble("maxLat", 23.25);
        data.putDouble("minLong", -70.125);
        data.putDouble("maxLong", 72.75);
        data.putString("routeName", "Gujarat");
        data.putString("routeAuthor", "Ada");
        data.putInt("routeDials", 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepwellAtlasMobileStatistics.class);
        intent.putExtra("data", data);
        return Robolectric.buildActivity(StepwellAtlasMobileStatistics.class, intent).setup();
    }

    static String text(StepwellAtlasMobileStatistics activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static StepwellAtlasMobileDBAdapter storeTwoStepwells()
    {
        // Two real rows give the clear and cancel tests something to delete or keep. The caller
        // closes the returned adapter.
        StepwellAtlasMobileDBAdapter db = new StepwellAtlasMobileDBAdapter(RuntimeEnvironment.getApplication()).open();
        db.insertEntry(new LatLng(23.5, 72.1), "IN", 1);
        db.insertEntry(new LatLng(26.9, 75.8), "IN", 2);
        return db;
    }

    private static Dialog openClearDialog(StepwellAtlasMobileStatistics activity)
    {
        // Invokes the activity's menu handler with the clear-database item, then picks up the
        // dialog it showed as the latest one.
        shadowOf(activity).clickMenuItem(R.id.cleardb);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsWhatItIsGivenWithBoundsInDegreesMinutesSeconds()
    {
        StepwellAtlasMobileStatistics activity = start().get();

        assertEquals("120", text(activity, R.id.nOfDialsInDB));
        assertEquals("7", text(activity, R.id.nOfDialsDisplayed));
        assertEquals("database loaded", text(activity, R.id.status));
        assertEquals("12:30:00.0S", text(activity, R.id.minLat));
        assertEquals("23:15:00.0N", text(activity, R.id.maxLat));
        assertEquals("70:07:30.0W", text(activity, R.id.minLong));
        assertEquals("72:45:00.0E", text(activity, R.id.maxLong));
        // The route name is shown with its dial count in parentheses.
        assertEquals("Gujarat (5)", text(activity, R.id.routeName));
        assertEquals("Ada", text(activity, R.id.routeAuthor));
        assertEquals(activity.getString(R.string.app_name) + " 1.5", activity.getTitle().toString());
    }

    @Test
    public void showsDecimalDegreesWhenAngleFormatIsZero()
    {
        // Setting the shared application's public field to 0 before start selects decimal degrees,
        // with six decimals and a hemisphere letter. Robolectric creates a new application for
        // each test, so the change does not reach other tests.
        StepwellAtlasMobileApplication.getInstance().AngleFormat10_60 = 0;
        StepwellAtlasMobileStatistics activity = start().get();

        assertEquals("12.500000S", text(activity, R.id.minLat));
        assertEquals("72.750000E", text(activity, R.id.maxLong));
    }

    @Test
    public void okInTheClearDialogEmptiesTheDatabase()
    {
        storeTwoStepwells().close();
        StepwellAtlasMobileStatistics activity = start().get();

        Dialog dialog = openClearDialog(activity);
        assertEquals(activity.getString(R.string.warning_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.warning), ((TextView) dialog.findViewById(R.id.warning)).getText().toString());
        // The result is checked through a separate adapter, so the dialog's effect on the stored
        // rows is seen, not just the labels.
        dialog.findViewById(R.id.ok).performClick();

        StepwellAtlasMobileDBAdapter db = new StepwellAtlasMobileDBAdapter(activity).open();
        assertEquals(0, db.getNOfRecords());
        db.close();
        // Both counters drop to "0" even though the bundle said 120 and 7.
        assertEquals("0", text(activity, R.id.nOfDialsInDB));
        assertEquals("0", text(activity, R.id.nOfDialsDisplayed));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelInTheClearDialogDeletesNothing()
    {
        storeTwoStepwells().close();
        StepwellAtlasMobileStatistics activity = start().get();

        Dialog dialog = openClearDialog(activity);
        dialog.findViewById(R.id.cancel).performClick();

        StepwellAtlasMobileDBAdapter db = new StepwellAtlasMobileDBAdapter(activity).open();
        assertEquals(2, db.getNOfRecords());
        db.close();
        // Cancel leaves both rows and the bundle's original total on screen.
        assertEquals("120", text(activity, R.id.nOfDialsInDB));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void broadcastsRefreshTheStatusOnlyWhileStarted()
    {
        ActivityController<StepwellAtlasMobileStatistics> controller = start();
        StepwellAtlasMobileStatistics activity = controller.get();
        Context context = RuntimeEnvironment.getApplication();

        // The receiver reads the status from the application's field, so the field is set before
        // each broadcast. Idling the main looper delivers the broadcast.
        StepwellAtlasMobileApplication.getInstance().status = "database updated";
        context.sendBroadcast(new Intent(StepwellAtlasMobileStatistics.DATABASE_UPDATED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("database updated", text(activity, R.id.status));

        StepwellAtlasMobileApplication.getInstance().status = "database loaded again";
        context.sendBroadcast(new Intent(StepwellAtlasMobileStatistics.DATABASE_LOADED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("database loaded again", text(activity, R.id.status));

        // After pause and stop the broadcast no longer changes the text, so the receivers are not
        // registered once the activity has stopped.
        controller.pause().stop();
        StepwellAtlasMobileApplication.getInstance().status = "after stop";
        context.sendBroadcast(new Intent(StepwellAtlasMobileStatistics.DATABASE_UPDATED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("database loaded again", text(activity, R.id.status));
    }

    /**
     * The qualifiers fix the screen size so the container width, and with it the scale factor, are
     * the same on every run.
     */
    @Test
    @Config(qualifiers = "w640dp-h800dp")
    public void firstFocusScalesTheContentToTheContainerWidth()
    {
        ActivityController<StepwellAtlasMobileStatistics> controller = start();
        StepwellAtlasMobileStatistics activity = controller.get();
        TextView status = activity.findViewById(R.id.status);
        float before = status.getTextSize();

        // Gaining focus for the first time triggers the scaling, and idling runs any work it
        // posted. The later lose-and-regain cycle must leave the size as it is.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        float scaled = status.getTextSize();
        controller.windowFocusChanged(false);
        controller.windowFocusChanged(true);

        // At this configuration the factor is exactly 2. The second focus gain does not scale
        // again, and rel_layout ends up as wide as the container.
        assertEquals(2 * before, scaled, 0.01);
        assertEquals(scaled, status.getTextSize(), 0.01);
        assertEquals(activity.findViewById(R.id.container).getWidth(), activity.findViewById(R.id.rel_layout).getLayoutParams().width);
    }
}

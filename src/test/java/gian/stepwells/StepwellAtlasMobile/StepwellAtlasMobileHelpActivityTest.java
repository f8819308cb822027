/*
 * Opens the help activity with a page name as the intent data. It checks that the title is the app
 * name plus " 1.5", then reads the HTML the WebView received through loadDataWithBaseURL. The main
 * page shows its string resource unchanged. The legal page appends the Play services licence
 * notice, turning blank lines into paragraph breaks.
 */
package gian.stepwells.StepwellAtlasMobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StepwellAtlasMobileHelpActivityTest
{
    /**
     * Builds the intent, runs the activity through setup (create, start, resume) and returns the
     * data from the WebView's last loadDataWithBaseURL call.
     */
    private static String shownPage(String page)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepwellAtlasMobileHelpActivity.class);
        intent.setData(Uri.parse(page));
        StepwellAtlasMobileHelpActivity activity =
            Robolectric.buildActivity(StepwellAtlasMobileHelpActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.app_name) + " 1.5", activity.getTitle().toString());
        WebView webview = activity.findViewById(R.id.webview);
        return shadowOf(webview).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void mainPageHelpShowsTheMainPageContent()
    {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mainPageContent), shownPage("mainPageHelp"));
    }

    @Test
    public void legalTopicsHelpAppendsTheLicenceTextInParagraphs()
    {
        // Registers a stream with the shadow content resolver, so the activity reads this text
        // when it opens the notice URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(
            Uri.parse("android.resource://com.google.android.gms/raw/oss_notice"),
            new ByteArrayInputStream("Library A\n\nLibrary B".getBytes(StandardCharsets.UTF_8)));

        // For example, "Library A\n\nLibrary B" becomes "Library A</p><p>Library B", appended
        // directly after legalTopicsContent.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.legalTopicsContent) + "Library A</p><p>Library B",
            shownPage("legalTopicsHelp"));
    }
}

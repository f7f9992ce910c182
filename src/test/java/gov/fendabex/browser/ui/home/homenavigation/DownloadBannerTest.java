/*
 * Starts Home with its startup settled, finds the download control in whichever window holds it,
 * and taps it while ParkServerRule has the server down. Once the banner title has any text, it
 * must read Connection Interrupted, with the partial download description. The server is brought
 * back up in finally, so the rest of the test and later tests see it up. A tap on the banner then
 * retries until the title reads Download Complete.
 */
package gov.fendabex.browser.ui.home.homenavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.R;
import gov.fendabex.browser.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The offline download started from onboarding: while the server fails, Home shows the error
 * banner; a tap on it retries, and the success banner follows.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadBannerTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    @Test
    public void aFailedDownloadIsRetriedFromItsBanner() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StartApp.settle();
        TextView title = home.findViewById(R.id.tv_banner_title);
        View download = null;
        // Every window that StartApp.windows returns is searched, and the first match is kept,
        // since the control need not sit in the activity's own window.
        for (View window : StartApp.windows(home)) {
            download = download != null ? download : window.findViewById(R.id.rl_download);
        }

        ParkServerRule.down();
        try {
            download.performClick();
            // Polls until the banner title has any text, which marks the failed attempt as
            // reported.
            assertTrue(ParkServerRule.until(() -> title.getText().length() > 0));
        } finally {
            ParkServerRule.up();
        }
        assertEquals("Connection Interrupted", title.getText().toString());
        assertEquals("Maps downloaded but not NPS content",
                ((TextView) home.findViewById(R.id.tv_banner_description)).getText().toString());

        home.findViewById(R.id.banner_view).performClick();
        assertTrue(ParkServerRule.until(() -> title.getText().toString().equals("Download Complete")));
    }
}

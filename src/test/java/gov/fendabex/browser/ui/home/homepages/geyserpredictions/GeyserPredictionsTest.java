/*
 * Opens the Geyser Predictions page from the Home tab by tapping its label. It then walks the rows
 * its recycler has laid out, checks that each row holding the offline block shows it with a status
 * image set, and checks that exactly two such rows exist.
 */
package gov.fendabex.browser.ui.home.homepages.geyserpredictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.home.Tabs;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The geyser predictions screen while the park's live-data feed can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class GeyserPredictionsTest {

    @Test
    public void withoutTheFeedEachGeyserTileShowsTheOfflineMark() throws Exception {
        HomeActivity home = Tabs.launchHome(true);
        Tabs.tapText(Tabs.homeScreen(home).getView(), "Geyser Predictions");
        RecyclerView geysers = Tabs.shown(home).getView().findViewById(R.id.recycler);

        int tiles = 0;
        for (int i = 0; i < geysers.getChildCount(); i++) {
            View offline = geysers.getChildAt(i).findViewById(R.id.rl_livedata_offline);
            // Rows without the offline block are skipped, so only tiles that carry it are counted.
            if (offline != null) {
                tiles++;
                assertTrue(offline.isShown());
                assertNotNull(((ImageView) offline.findViewById(R.id.iv_livedata_status)).getDrawable());
            }
        }
        // Only children the recycler has attached are visited, so both tiles must be laid out for
        // the count to reach two.
        assertEquals(2, tiles);
    }
}

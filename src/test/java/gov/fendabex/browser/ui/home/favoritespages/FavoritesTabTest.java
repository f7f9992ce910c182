package gov.fendabex.browser.ui.home.favoritespages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.ParkRouter;
import gov.fendabex.browser.ui.home.Tabs;
import gov.fendabex.browser.ui.home.favoritespages.favoriteslist.FavoritesListFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.sitedetails.SiteDetailsFragment;
import gov.fendabex.browser.utils.StorageUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Saved tab: what the hearts save, listed, sorted, deleted by a swipe and opened by a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class FavoritesTabTest {

    @Test
    public void heartsSaveWhatTheSavedTabListsSortsDeletesAndOpens() throws Exception {
        HomeActivity home = Tabs.launchHome();
        ParkRouter router = ParkMobileApplication.INSTANCE.getParkRouter();
        for (String site : new String[]{"s_sunrise", "s_mill", "s_echo"}) {
            router.getHomeSubFlowFragmentRouter().showSiteDetails(site);
            Tabs.shown(home).getView().findViewById(R.id.fav_button).performClick();
        }
        assertTrue(StorageUtil.getInstance().isSiteFavourite(home, "s_mill"));

        FavoritesListFragment saved = (FavoritesListFragment) Tabs.open(home, R.id.ll_item_saved);
        RecyclerView list = saved.getView().findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, saved.getView().findViewById(R.id.map).getVisibility());
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Notify me near saved sites", Tabs.rows(list).get(0));

        list.getChildAt(1).findViewById(R.id.sort_by).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Tabs.shown(home);
        assertEquals(home.getString(R.string.str_a_z), ((TextView) list.getChildAt(1).findViewById(R.id.tv_sort)).getText().toString());
        List<String> rows = Tabs.rows(list);
        assertTrue(rows.get(2).startsWith("Delete Echo Basin Geyser"));
        assertTrue(rows.get(3).startsWith("Delete Old Mill Visitor Center"));
        assertTrue(rows.get(4).startsWith("Delete Sunrise Geyser"));

        list.getChildAt(2).findViewById(R.id.view_background).performClick();
        Tabs.shown(home);
        assertFalse(StorageUtil.getInstance().isSiteFavourite(home, "s_echo"));
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(Tabs.rows(list).get(2).startsWith("Delete Old Mill Visitor Center"));

        list.getChildAt(2).findViewById(R.id.container).performClick();
        assertTrue(Tabs.shown(home) instanceof SiteDetailsFragment);
    }
}

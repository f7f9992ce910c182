/*
 * Drives the Saved tab through the app's router and StorageUtil. Sites, collections, services and
 * events are hearted from their detail screens or written straight into storage. The tab's list is
 * then checked for its rows, sort orders, delete by the swipe background, and taps that open the
 * saved item. The list keeps two fixed rows on top, the notification switch at 0 and the sort row
 * at 1, so saved items start at position 2. sortBy clicks a choice by index in the sort dialog: in
 * these tests, 0 is Suggested, 1 Nearby and 2 A–Z. The 1000dp tall screen keeps every row laid out
 * as a child, so getChildAt can reach position 4.
 */
package gov.fendabex.browser.ui.home.favoritespages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.ParkRouter;
import gov.fendabex.browser.application.navigation.HomeSubFlowFragmentRouter;
import gov.fendabex.browser.ui.home.Tabs;
import gov.fendabex.browser.ui.home.favoritespages.favoriteslist.FavoritesListFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.calendar.CalendarEventDetailsFragment;
import gov.fendabex.browser.ui.home.homepages.sitedetails.SiteDetailsFragment;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.ParkConfiguration;
import gov.fendabex.browser.viewmodel.model.ParkContent;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Saved tab: what the hearts save, listed, sorted, deleted by a swipe and opened by a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class FavoritesTabTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    @Test
    public void heartsSaveWhatTheSavedTabListsSortsDeletesAndOpens() throws Exception {
        HomeActivity home = Tabs.launchHome(true);
        ParkRouter router = ParkMobileApplication.INSTANCE.getParkRouter();
        // Each site's details are opened through the router and its heart is tapped once. Three
        // sites plus the two fixed rows make the five items counted below.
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
        boolean notify = StorageUtil.getInstance().isToShowSitesNotificationFavorite(home);
        // Row 0 is the notification switch. A tap on its checkbox flips the stored setting,
        // whichever value it had before.
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        assertEquals(!notify, StorageUtil.getInstance().isToShowSitesNotificationFavorite(home));

        // Choice 2 is A–Z. The sort row then shows that label, and the three sites follow by name,
        // each row's text starting with its delete label.
        sortBy(home, list, 2);
        assertEquals(home.getString(R.string.str_a_z), ((TextView) list.getChildAt(1).findViewById(R.id.tv_sort)).getText().toString());
        List<String> rows = Tabs.rows(list);
        assertTrue(rows.get(2).startsWith("Delete Echo Basin Geyser"));
        assertTrue(rows.get(3).startsWith("Delete Old Mill Visitor Center"));
        assertTrue(rows.get(4).startsWith("Delete Sunrise Geyser"));

        // A second tap while the row leaves the list deletes nothing more.
        View delete = list.getChildAt(2).findViewById(R.id.view_background);
        delete.performClick();
        delete.performClick();
        // After the double tap, exactly one site is gone: its favourite is cleared, the count
        // drops from five to four, and Old Mill moves up to position 2.
        Tabs.shown(home);
        assertFalse(StorageUtil.getInstance().isSiteFavourite(home, "s_echo"));
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(Tabs.rows(list).get(2).startsWith("Delete Old Mill Visitor Center"));

        // A tap on the row's container, rather than its delete background, opens the site's
        // details.
        list.getChildAt(2).findViewById(R.id.container).performClick();
        assertTrue(Tabs.shown(home) instanceof SiteDetailsFragment);
    }

    /**
     * Opens the dialog from the sort row at position 1 and clicks choice as both position and id
     * on the latest dialog's list.
     */
    private static void sortBy(HomeActivity home, RecyclerView list, int choice) throws Exception {
        list.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        Tabs.shown(home);
    }

    @Test
    public void nearbyAsksForALocationAndThenSortsNearestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is initialised with the park's configuration so favourites can be written before
        // Home starts. The three sites are therefore listed the first time the tab is shown.
        StorageUtil.getInstance().init(new ParkConfiguration("LYJO", app));
        for (String site : new String[]{"s_echo", "s_lodge", "s_north"}) {
            StorageUtil.getInstance().setSiteFavouriteState(app, site, true);
        }
        HomeActivity home = Tabs.launchHome(true);
        RecyclerView list = Tabs.open(home, R.id.ll_item_saved).getView().findViewById(R.id.recycler);
        // The first order is kept to compare against after switching back to Suggested.
        List<String> suggested = Tabs.rows(list);

        // Without location permission, choosing Nearby shows the location prompt and the sort
        // label stays Suggested.
        sortBy(home, list, 1);
        assertEquals("Use your location?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Suggested", ((TextView) list.getChildAt(1).findViewById(R.id.tv_sort)).getText().toString());

        // Once permission is granted and a fix is placed at these coordinates, the same choice
        // sorts by distance: the lodge first, then the trailhead, then Echo Basin.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location atTheLodge = new Location(LocationManager.GPS_PROVIDER);
        atTheLodge.setLatitude(44.421);
        atTheLodge.setLongitude(-110.581);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(atTheLodge);
        sortBy(home, list, 1);
        List<String> rows = Tabs.rows(list);
        assertEquals("Nearby", ((TextView) list.getChildAt(1).findViewById(R.id.tv_sort)).getText().toString());
        assertTrue(rows.get(2).startsWith("Delete Lakeside Lodge"));
        assertTrue(rows.get(3).startsWith("Delete North Trailhead"));
        assertTrue(rows.get(4).startsWith("Delete Echo Basin Geyser"));

        // Choice 0 restores the exact order seen before any sort.
        sortBy(home, list, 0);
        assertEquals(suggested, Tabs.rows(list));
    }

    @Test
    public void theHeartsOfACollectionAServiceAndAnEventSaveThemAsSuch() throws Exception {
        HomeActivity home = Tabs.launchHome(true);
        // A collection, a service group and an event are each opened through the router and
        // hearted. The service is stored under its name, Parking, and the event under its id,
        // e_walk.
        HomeSubFlowFragmentRouter router = ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter();
        ParkContent content = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent();
        router.showSiteCollection(content.getSiteCollectionWithId("highlights"));
        Tabs.shown(home).getView().findViewById(R.id.fab_favourite).performClick();
        router.resolveNavigation(content.getGroupsProvider().findGroupById("parking"));
        Tabs.shown(home).getView().findViewById(R.id.fab_favourite).performClick();
        Bundle event = new Bundle();
        event.putString(CalendarEventDetailsFragment.KEY_EVENT_ID, "e_walk");
        router.getRouter().navigateTo("CalendarEventDetailsFragment", event);
        Tabs.shown(home).getView().findViewById(R.id.fav_button).performClick();
        assertTrue(StorageUtil.getInstance().isServiceFavourite(home, "Parking"));
        assertTrue(StorageUtil.getInstance().isEventFavourite(home, "e_walk"));

        RecyclerView list = Tabs.open(home, R.id.ll_item_saved).getView().findViewById(R.id.recycler);
        List<String> rows = Tabs.rows(list);
        // Positions 2, 3 and 4 hold the collection, the service and the event, each row reading
        // its delete label, title and description.
        assertEquals("Delete What to See The park's best-known sights.", rows.get(2));
        assertTrue(rows.get(3).startsWith("Delete Parking "));
        assertEquals("Delete Geyser Walk with a Ranger Walk the boardwalk with a ranger and learn how geysers work.", rows.get(4));
        // Tapping the event row's container opens the event details screen.
        list.getChildAt(4).findViewById(R.id.container).performClick();
        assertTrue(Tabs.shown(home) instanceof CalendarEventDetailsFragment);
    }
}

/*
 * Checks the maps reached from the Home tab on a fixed 360 by 640 dp xhdpi screen. The first test
 * saves two sites, then opens one site's map and one collection's map through the Home router,
 * then the saved places' tab, checking markers and camera on each. The second test taps the
 * location button and checks that only fine location is asked for. It then grants it, gives GPS a
 * last-known fix and expects the camera to centre on that fix. openHomeScreen drives the router
 * and returns the shown screen, and mapOf reads the map from that screen.
 */
package gov.fendabex.browser.ui.home.homepages.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.R;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.favoritespages.FavoritesTabNavigationFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.mappages.MapScreens;
import gov.fendabex.browser.ui.widget.mapsectionview.FavoritesMapView;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;
import gov.fendabex.browser.viewmodel.map.MapProvider;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.ui.home.Tabs;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The maps of one site, of a collection and of the saved places, and "my location" on them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SiteMapsTest {

    @Test
    public void aSiteACollectionAndTheSavedPlacesShowOnTheirMaps() throws Exception {
        HomeActivity home = Tabs.launchHome(false);
        StorageUtil.getInstance().setSiteFavouriteState(RuntimeEnvironment.getApplication(), "s_mill", true);
        StartApp.settle();
        // Two sites are saved here, which is why the saved places' map at the end expects two
        // markers.
        StorageUtil.getInstance().setSiteFavouriteState(RuntimeEnvironment.getApplication(), "s_lodge", true);

        // The map of a site's details page: its pin, close in.
        MapboxMap site = mapOf(openHomeScreen(home, "FragmentSiteMap", "s_mill"));
        assertEquals(1, site.getMarkers().size());
        // A tolerance of 1e-9 means the pin must sit on the site's stored latitude itself, not
        // merely near it.
        assertEquals(44.456, site.getMarkers().get(0).getPosition().getLatitude(), 1e-9);
        assertEquals(14, site.getCameraPosition().zoom, 1e-9);

        // The map of the collection "Geyser Predictions": its two geysers stand out, the others
        // are grey.
        String geysers = null;
        // The collection is found by its shown name; with no match the id stays null, and with
        // several matches the last one wins.
        for (SitesCollection collection : ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getCollections()) {
            if (collection.getName().equals("Geyser Predictions")) {
                geysers = collection.getIdentifier();
            }
        }
        MapboxMap collection = mapOf(openHomeScreen(home, "FragmentSitesMap", geysers));
        int shown = 0;
        for (MapClusterAnnotation marker : MapScreens.highlighted(collection)) {
            // A marker with no members stands for its own site and counts one, while a cluster
            // counts its members, so a cluster of two adds two.
            shown += Math.max(1, marker.getAnnotations().size());
        }
        assertEquals(2, shown);

        // The saved places' map, above their list.
        home.findViewById(R.id.ll_item_saved).performClick();
        StartApp.settle();
        Fragment saved = null;
        // The saved tab is found among the activity's fragments and its current child screen is
        // taken; if the tab is absent, saved stays null and the lookup below fails.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FavoritesTabNavigationFragment) {
                saved = Tabs.screen(tab.getChildFragmentManager());
            }
        }
        FavoritesMapView favorites = saved.getView().findViewById(R.id.map);
        assertEquals(2, favorites.getMap().getMarkers().size());
    }

    @Test
    public void myLocationAsksForThePermissionThenCentresOnTheUser() throws Exception {
        HomeActivity home = Tabs.launchHome(false);
        SiteMapFragment fragment = (SiteMapFragment) openHomeScreen(home, "FragmentSiteMap", "s_mill");

        fragment.getView().findViewById(R.id.iv_user_location).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Comparing as lists checks that exactly one permission, fine location, was asked for.
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(request.requestedPermissions));

        // The shadow records the request code as the support library sent it, with the asking
        // fragment's index in the upper bits. Masking to the low 16 bits gives back the code the
        // fragment itself used, so 0x10005 becomes 5.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(44.46);
        here.setLongitude(-110.83);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The user grants it in the system's dialog, whose answer the support library hands to
        // the fragment under the code that it asked with.
        fragment.onRequestPermissionsResult(request.requestCode & 0xffff, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        StartApp.settle();

        // The camera target must equal the faked fix, showing that the position set on the GPS
        // provider is what the fragment centred on.
        assertEquals(44.46, fragment.getMap().getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(-110.83, fragment.getMap().getCameraPosition().target.getLongitude(), 1e-9);
    }

    /**
     * Opens a screen of the Home tab as the app's pages do, and returns it once shown.
     */
    private static Fragment openHomeScreen(HomeActivity home, String key, String id) throws Exception {
        // Navigates with a screen key and an id, then settles so the new screen is the Home tab's
        // current one before it is returned.
        ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().getRouter().navigateTo(key, id);
        StartApp.settle();
        return Tabs.homeScreen(home);
    }

    private static MapboxMap mapOf(Fragment screen) {
        // Throws ClassCastException if the screen does not implement MapProviderListener.
        return ((MapProvider.MapProviderListener) screen).getMap();
    }
}

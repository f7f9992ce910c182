/*
 * Tests the map of the tour t_geyser on a fixed 360 by 640 dp xhdpi screen, with ParkServerRule
 * applied around each test. openTourMap shows the map through the Home router and waits until its
 * three pins exist. The first test checks the stored route, the stop pager, that tapping a pin
 * turns both pager and camera, audio playback and the transcript dialog. The second test registers
 * an activity for geo: links. It then follows the route dialog's neutral button to an outside map,
 * and its positive button to the in-app directions list and route map.
 */
package gov.fendabex.browser.ui.home.homepages.tourmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.R;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.directions.DirectionsListFragment;
import gov.fendabex.browser.ui.home.homepages.directions.DirectionsMapFragment;
import gov.fendabex.browser.ui.home.mappages.MapScreens;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.LiveDataDB;
import gov.fendabex.browser.ui.home.Tabs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The map of the tour "Geyser Walk" (visitor center, Sunrise Geyser, Echo Basin) and the
 * directions to one of its stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TourMapTest {

    /**
     * JUnit applies this rule before and after each test of the class.
     */
    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    @Test
    public void theTourMapShowsItsStopsRouteAudioAndTranscript() throws Exception {
        HomeActivity home = Tabs.launchHome(false);
        TourMapFragment fragment = openTourMap(home);
        MapboxMap map = fragment.getMap();
        View view = fragment.getView();

        // The route came from the directions service and is kept for the next time.
        assertNotNull(LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE).mTourDirectionsDAO().getByTourId("t_geyser"));
        ViewPager pager = view.findViewById(R.id.view_pager_sites);
        // The pager holds one page per stop, and the label for the first page reads 1 of 3.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(StartApp.texts(home).contains("1 of 3"));

        // Tapping the second pin turns the pager and the camera to Sunrise Geyser.
        Marker sunrise = map.getMarkers().get(1);
        // The marker is tapped through the view drawn for it on the map view, as a user would tap
        // it.
        MapScreens.tapMarker(map, (ViewGroup) view.findViewById(R.id.mapView), sunrise);
        assertEquals(1, pager.getCurrentItem());
        // A bearing other than zero shows that the camera was rotated, not only moved, towards the
        // stop.
        assertNotEquals(0, map.getCameraPosition().bearing, 1e-6);

        View page = ((TourMapViewPagerAdapter) pager.getAdapter()).getCurrentFragment().getView();
        page.findViewById(R.id.iv_play_pause).performClick();
        StartApp.settle();
        // The play button's tag must read true after the click; the test uses this state to tell
        // that playback started.
        assertEquals(true, page.findViewById(R.id.iv_play_pause).getTag());

        view.findViewById(R.id.iv_audio_descr).performClick();
        StartApp.settle();
        // The dialog is looked up in the fragment's own fragment manager, not its child one, under
        // the tag TranscriptionDialog.
        TranscriptionDialog dialog = (TranscriptionDialog) fragment.getFragmentManager().findFragmentByTag("TranscriptionDialog");
        assertTrue(Tabs.shows(dialog.getDialog().getWindow().getDecorView(), "A white cone of rock with steam rising from its top."));
    }

    @Test
    public void aStopGivesDirectionsInAnotherMapOrInTheApp() throws Exception {
        // Fine location is granted before the app starts, so the route flow runs with it already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A maps app that takes geo: links.
        ComponentName maps = new ComponentName("example.maps", "example.maps.MapActivity");
        // Registering this activity with a VIEW filter for the default category and the geo scheme
        // lets a geo: intent resolve to it in Robolectric's package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, geo);

        HomeActivity home = Tabs.launchHome(false);
        TourMapFragment fragment = openTourMap(home);
        View page = ((TourMapViewPagerAdapter) ((ViewPager) fragment.getView().findViewById(R.id.view_pager_sites)).getAdapter())
                .getCurrentFragment().getView();

        page.findViewById(R.id.fl_button_route).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        StartApp.settle();
        // The neutral button starts an outside activity, whose data begins with the current stop's
        // coordinates followed by a query.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent.getDataString().startsWith("geo:44.456,-110.82?q="));

        page.findViewById(R.id.fl_button_route).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        // The positive button keeps the user in the app, where the Home tab now shows the
        // directions list naming the stop.
        DirectionsListFragment list = (DirectionsListFragment) Tabs.homeScreen(home);
        assertTrue(Tabs.shows(list.getView(), "Old Mill Visitor Center"));

        list.getView().findViewById(R.id.btn_view_route).performClick();
        StartApp.settle();
        DirectionsMapFragment route = (DirectionsMapFragment) Tabs.homeScreen(home);
        // The route map shows a single marker, at the same latitude as the stop.
        assertEquals(1, route.getMap().getMarkers().size());
        assertEquals(44.456, route.getMap().getMarkers().get(0).getPosition().getLatitude(), 1e-9);
    }

    /**
     * Opens the tour's map as its "View map" does, once its pins are drawn.
     */
    private static TourMapFragment openTourMap(HomeActivity home) throws Exception {
        ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showTourMap("t_geyser");
        StartApp.settle();
        TourMapFragment fragment = (TourMapFragment) Tabs.homeScreen(home);
        // The pins appear only after the screen opens, so the map is polled until all three are
        // drawn. The assertion fails if until returns false, and the next settle lets remaining
        // work run.
        assertTrue(ParkServerRule.until(() -> fragment.getMap().getMarkers().size() == 3));
        StartApp.settle();
        return fragment;
    }
}

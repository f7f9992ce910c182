/*
 * Drives the park map's road-closure views end to end under Robolectric, with ParkServerRule
 * answering the app's requests. The first test turns on the Road Closures filter from the map
 * tab's filter dialog. It then taps an incident marker and finds the road name and condition among
 * the activity's texts. The second test opens the road closures screen twice through the home
 * tile's navigation and checks that the second visit's map still has all three markers. It also
 * checks the legend and a zoom cap, with roadsMap finding the closures map on top of Home or
 * returning null.
 */
package gov.fendabex.browser.ui.home.mappages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.R;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.map.RoadClosuresMapFragment;
import gov.fendabex.browser.viewmodel.map.MapAnnotationDatasource.MapAnnotationType;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;
import gov.fendabex.browser.ui.home.Tabs;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Road closures from the park's live road feeds, on the park map's filter and on their own map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoadClosuresTest {

    /**
     * Serves the park content and the live road feeds whose three closures the assertions below
     * count and read.
     */
    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    @Test
    public void theRoadFilterShowsClosedRoadsAndTheirConditions() throws Exception {
        HomeActivity home = Tabs.launchHome(false);
        MapFragment fragment = MapScreens.openMapTab(home);
        MapboxMap map = fragment.getMap();

        fragment.getView().findViewById(R.id.iv_filter).performClick();
        StartApp.settle();
        // The filter dialog is a child fragment of the map fragment, found by its "MapFilter" tag;
        // its decor view holds both the filter rows and the apply button.
        View dialog = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("MapFilter"))
                .getDialog().getWindow().getDecorView();
        Tabs.tapText(dialog, "Road Closures");
        dialog.findViewById(R.id.btn_apply_filters).performClick();

        // The snowplow on the north road, the construction and the rock fall on the lake road.
        assertTrue(ParkServerRule.until(() -> map.getMarkers().size() == 3));
        // Besides markers, the closed roads are drawn as lines on the layer named here.
        assertNotNull(map.getLayer("linelayer-closed"));
        // Keeps the last highlighted marker of the incident type; the rock fall is the incident
        // whose text is checked below.
        MapClusterAnnotation incident = null;
        for (MapClusterAnnotation marker : MapScreens.highlighted(map)) {
            if (marker.getType() == MapAnnotationType.ROAD_DATA_INCIDENTS) {
                incident = marker;
            }
        }
        // Centres the incident at zoom 12 so its marker lies inside the map view that tapMarker is
        // given.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(incident.getPosition(), 12));
        MapScreens.tapMarker(map, (ViewGroup) fragment.getView().findViewById(R.id.mapView), incident);

        // Tapping the marker puts its road's name and condition on screen, searched among all
        // texts of the activity.
        List<String> texts = StartApp.texts(home);
        assertTrue(texts.toString(), texts.contains(incident.getRoad().getProperties().getName()));
        assertTrue(texts.contains("Rock fall near Bear Creek: road closed."));
    }

    @Test
    public void theRoadClosuresMapShowsTheStoredRoadsAndKeepsItsZoomCap() throws Exception {
        HomeActivity home = Tabs.launchHome(false);
        // What the home screen's "Road Closures" tile does: a first visit stores the roads.
        Runnable tile = () -> ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().resolveNavigation(
                ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGroupsProvider().findGroupById("road closures"));
        // The first visit is waited out until its map has the three markers, so the roads are
        // stored before the second visit.
        tile.run();
        assertTrue(ParkServerRule.until(() -> roadsMap(home) != null && roadsMap(home).getMarkers().size() == 3));

        // The next visit's stored roads come in before its map's first camera move has reclustered.
        MapboxMap first = roadsMap(home);
        tile.run();
        // Steps the main looper one task at a time and stops as soon as a new map exists, so the
        // check meets the case where stored roads arrive before the map's first reclustering
        // camera move.
        while (roadsMap(home) == null || roadsMap(home) == first) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Gives background work half a second before settling, so the marker count is read after
        // both the stored roads and the first camera move have been handled.
        Thread.sleep(500);
        StartApp.settle();
        MapboxMap map = roadsMap(home);
        assertEquals(3, map.getMarkers().size());
        // The legend names both kinds of road line that the map draws.
        View screen = Tabs.homeScreen(home).getView();
        assertTrue(Tabs.shows(screen, "Open to over-snow vehicles") && Tabs.shows(screen, "Closed to all vehicles"));
        // The legend's road icon must carry a drawable as well as its two labels.
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_road_icon)).getDrawable());

        // Asks for zoom 18 with no target; the map must stop at its cap of 13.2 instead.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().zoom(18).build()));
        StartApp.settle();
        assertEquals(13.2, map.getCameraPosition().zoom, 1e-9);
    }

    /** The map of the road closures screen on top of Home, once it is ready. */
    private static MapboxMap roadsMap(HomeActivity home) {
        Fragment shown = Tabs.homeScreen(home);
        return shown instanceof RoadClosuresMapFragment ? ((RoadClosuresMapFragment) shown).getMap() : null;
    }
}

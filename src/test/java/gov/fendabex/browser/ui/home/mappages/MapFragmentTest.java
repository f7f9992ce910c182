/*
 * Tests the Map tab's park map on a fixed 360 by 640 dp xhdpi screen, with ParkServerRule applied
 * around each test. The first test checks how the highlighted sights cluster and that tapping a
 * cluster zooms in. It also checks that tapping a visible sight shows a card that survives a pan,
 * and that the card opens the site's details. The second test applies the Restrooms filter, then
 * What to See, through the filter dialog, built the second time by its empty constructor. The
 * third checks the tour stops shown after moveToMap. counts reduces markers to their member
 * counts.
 */
package gov.fendabex.browser.ui.home.mappages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.R;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.mappages.mapfilters.FilterMapDialog;
import gov.fendabex.browser.ui.home.homepages.sitedetails.SiteDetailsFragment;
import gov.fendabex.browser.viewmodel.map.BaseMapAnnotation;
import gov.fendabex.browser.viewmodel.map.MapAnnotationDatasource;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;
import gov.fendabex.browser.ui.home.Tabs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The park map of the Map tab on the bundled park.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapFragmentTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    @Test
    public void theSightsClusterAndASiteOpensFromItsCard() throws Exception {
        HomeActivity home = Tabs.launchHome(false);
        MapFragment fragment = MapScreens.openMapTab(home);
        MapboxMap map = fragment.getMap();
        ViewGroup mapView = fragment.getView().findViewById(R.id.mapView);

        // "What to See": three sights of the geyser basin make one cluster; the lakeside lodge
        // hides the grey cabins beside it (the bundled content also has the falls on their own).
        // The other sites are grey.
        List<MapClusterAnnotation> sights = MapScreens.highlighted(map);
        // Only the first two highlighted markers are checked, in map order: a cluster of three,
        // then one marker holding one member; more highlighted markers may follow.
        assertEquals(List.of(3, 1), counts(sights).subList(0, 2));
        // Some shown text must read 3, the size of that cluster.
        assertTrue(StartApp.texts(home).contains("3"));

        double zoom = map.getCameraPosition().zoom;
        MapScreens.tapMarker(map, mapView, sights.get(0));
        // The zoom is read before the tap so that the tap on the cluster can be shown to bring the
        // camera closer.
        assertTrue(map.getCameraPosition().zoom > zoom);
        // Closer in, the sights stand apart (a marker of its own, or one that hides a grey site).
        sights = MapScreens.highlighted(map);
        assertTrue(sights.size() >= 4);
        // After zooming, at least four markers stand out and none holds more than one member, so
        // the cluster has split.
        assertTrue(Collections.max(counts(sights)) <= 1);

        // Starts from the first sight and keeps the last one whose projected point lies inside the
        // map view, edges included, so the tap below lands on a marker within the view; if none is
        // inside, the first is kept.
        MapClusterAnnotation sight = sights.get(0);
        for (MapClusterAnnotation marker : sights) {
            android.graphics.PointF point = map.getProjection().toScreenLocation(marker.getPosition());
            if (point.x >= 0 && point.x <= mapView.getWidth() && point.y >= 0 && point.y <= mapView.getHeight()) {
                sight = marker;
            }
        }
        MapScreens.tapMarker(map, mapView, sight);
        View card = fragment.getView().findViewById(R.id.site_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The card must name the visitor center, so the sight chosen above has to be that site.
        assertTrue(StartApp.texts(home).contains("Old Mill Visitor Center"));
        // Panning at the same zoom keeps the card.
        LatLng target = map.getCameraPosition().target;
        // Moves the camera 0.001 degrees north and passes the current zoom back, so only the
        // position changes.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(target.getLatitude() + 0.001, target.getLongitude()), map.getCameraPosition().zoom));
        StartApp.settle();
        assertEquals(View.VISIBLE, card.getVisibility());

        Tabs.tapText(card, "Old Mill Visitor Center");
        // Tapping the name on the card pushes the site's details as the Map tab's current screen.
        assertTrue(Tabs.screen(home.getMapTabNavigationFragment().getChildFragmentManager()) instanceof SiteDetailsFragment);
    }

    @Test
    public void aFilterRedrawsTheMapWithItsSites() throws Exception {
        HomeActivity home = Tabs.launchHome(false);
        MapFragment fragment = MapScreens.openMapTab(home);
        MapboxMap map = fragment.getMap();

        fragment.getView().findViewById(R.id.iv_filter).performClick();
        StartApp.settle();
        View dialog = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("MapFilter"))
                .getDialog().getWindow().getDecorView();
        for (String row : List.of("What to See", "Restrooms", "Services", "Camping")) {
            assertTrue(row, Tabs.shows(dialog, row));
        }
        Tabs.tapText(dialog, "Restrooms");
        dialog.findViewById(R.id.btn_apply_filters).performClick();
        StartApp.settle();

        // The restrooms stand out as service pins; every other site is grey.
        Group restrooms = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGroupsProvider().findGroupById("restrooms");
        int sites = 0;
        for (GroupItem item : restrooms.getItems()) {
            sites += ((SitesCollection) item).getSites().size();
        }
        int shown = 0;
        for (MapClusterAnnotation marker : MapScreens.highlighted(map)) {
            // Every highlighted marker must be of the SERVICE type, and members are counted as in
            // the site maps test, with a lone marker counting one.
            assertEquals(MapAnnotationDatasource.MapAnnotationType.SERVICE, marker.getType());
            shown += Math.max(1, marker.getAnnotations().size());
        }
        assertEquals(sites, shown);

        // The dialog as the system brings it back after a restart, through its empty constructor.
        new FilterMapDialog().show(fragment.getChildFragmentManager(), "MapFilter");
        StartApp.settle();
        dialog = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("MapFilter"))
                .getDialog().getWindow().getDecorView();
        Tabs.tapText(dialog, "What to See");
        dialog.findViewById(R.id.btn_apply_filters).performClick();
        StartApp.settle();
        // After What to See is applied, the first highlighted marker is back to the REGULAR type.
        assertEquals(MapAnnotationDatasource.MapAnnotationType.REGULAR, MapScreens.highlighted(map).get(0).getType());
    }

    @Test
    public void viewMapOfTheToursShowsTheirStops() throws Exception {
        HomeActivity home = Tabs.launchHome(false);
        // What "View map" of the tours page does.
        home.moveToMap();
        StartApp.settle();
        MapboxMap map = ((MapFragment) Tabs.screen(home.getMapTabNavigationFragment().getChildFragmentManager())).getMap();

        // The two tours stop at the visitor center, the two geysers, the lodge and the north
        // trailhead.
        List<Double> stops = new ArrayList<>();
        // A marker with no members adds its own latitude, otherwise each member's latitude is
        // added, so clusters are flattened into single stops.
        for (MapClusterAnnotation marker : MapScreens.highlighted(map)) {
            if (marker.getAnnotations().isEmpty()) {
                stops.add(marker.getPosition().getLatitude());
            }
            for (BaseMapAnnotation member : marker.getAnnotations()) {
                stops.add(member.getPosition().getLatitude());
            }
        }
        Collections.sort(stops);
        // Sorting makes the order of markers irrelevant; five values are expected, so a stop that
        // both tours share must appear only once.
        assertEquals(List.of(44.42, 44.456, 44.4605, 44.469, 44.55), stops);
    }

    /**
     * Returns each marker's member count in map order; a marker with no members gives 0.
     */
    private static List<Integer> counts(List<MapClusterAnnotation> markers) {
        List<Integer> counts = new ArrayList<>();
        for (MapClusterAnnotation marker : markers) {
            counts.add(marker.getAnnotations().size());
        }
        return counts;
    }
}

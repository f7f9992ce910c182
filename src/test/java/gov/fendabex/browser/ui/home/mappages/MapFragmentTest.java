package gov.fendabex.browser.ui.home.mappages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.R;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.sitedetails.SiteDetailsFragment;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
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

    /**
     * The bundled content stays: no newer content comes in while the map is shown.
     */
    @Before
    public void serverDown() throws Exception {
        ParkServerRule.down();
    }

    @Test
    public void theSightsClusterAndASiteOpensFromItsCard() throws Exception {
        HomeActivity home = MapScreens.start();
        MapFragment fragment = MapScreens.openMapTab(home);
        MapboxMap map = fragment.getMap();
        ViewGroup mapView = fragment.getView().findViewById(R.id.mapView);

        // "What to See": three sights of the geyser basin make one cluster; the lakeside lodge
        // hides the grey cabins beside it; the falls stand alone. The other sites are grey.
        List<MapClusterAnnotation> sights = MapScreens.highlighted(map);
        assertEquals(List.of(3, 1, 0), counts(sights));
        assertEquals(7, map.getMarkers().size());
        assertTrue(StartApp.texts(home).contains("3"));

        double zoom = map.getCameraPosition().zoom;
        MapScreens.tapMarker(map, mapView, sights.get(0));
        assertTrue(map.getCameraPosition().zoom > zoom);
        // Closer in, the five sights stand apart (a marker of its own, or one that hides a grey site).
        sights = MapScreens.highlighted(map);
        assertEquals(5, sights.size());
        assertTrue(Collections.max(counts(sights)) <= 1);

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
        assertTrue(StartApp.texts(home).contains("Old Mill Visitor Center"));

        MapScreens.tapText(card, "Old Mill Visitor Center");
        assertTrue(MapScreens.screen(home.getMapTabNavigationFragment().getChildFragmentManager()) instanceof SiteDetailsFragment);
    }

    private static List<Integer> counts(List<MapClusterAnnotation> markers) {
        List<Integer> counts = new ArrayList<>();
        for (MapClusterAnnotation marker : markers) {
            counts.add(marker.getAnnotations().size());
        }
        return counts;
    }
}

package gov.fendabex.browser.ui.home.mappages;

import static org.junit.Assert.fail;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.ui.home.Tabs;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.viewmodel.clustering.HighlightsClusterAnnotationContext;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app's maps as a user does: opens the Map tab and taps markers.
 */
public final class MapScreens {

    private MapScreens() {
    }

    /**
     * Taps the Map tab and returns its park map.
     */
    public static MapFragment openMapTab(HomeActivity home) throws Exception {
        home.getTabBarLayout().setSelectedMap();
        StartApp.settle();
        return (MapFragment) Tabs.screen(home.getMapTabNavigationFragment().getChildFragmentManager());
    }

    /**
     * The highlighted markers of the map (sites of the filter, clusters of them, road markers).
     */
    public static List<MapClusterAnnotation> highlighted(MapboxMap map) {
        List<MapClusterAnnotation> markers = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            Object ctx = ((MapClusterAnnotation) marker).getCtx();
            if (((HighlightsClusterAnnotationContext) ctx).getHighlightedAnnotation()) {
                markers.add((MapClusterAnnotation) marker);
            }
        }
        return markers;
    }

    /**
     * Taps the view that shows the marker on the map view.
     */
    public static void tapMarker(MapboxMap map, ViewGroup mapView, Marker marker) throws Exception {
        PointF point = map.getProjection().toScreenLocation(marker.getPosition());
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View view = mapView.getChildAt(i);
            if (Math.abs(view.getX() + view.getMeasuredWidth() / 2f - point.x) < 1
                    && Math.abs(view.getY() + view.getMeasuredHeight() - point.y) < 1) {
                view.performClick();
                StartApp.settle();
                return;
            }
        }
        fail("No view shows the marker at " + point);
    }
}

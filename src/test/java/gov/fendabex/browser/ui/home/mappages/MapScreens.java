package gov.fendabex.browser.ui.home.mappages;

import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.PointF;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.R;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.HomeTabNavigationFragment;
import gov.fendabex.browser.viewmodel.clustering.HighlightsClusterAnnotationContext;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app's maps as a user does: starts the app, opens a tab, taps markers and texts.
 */
public final class MapScreens {

    private MapScreens() {
    }

    /**
     * Starts the app from its launcher and returns its home screen. Without the park server the
     * app keeps its bundled content.
     */
    public static HomeActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return (HomeActivity) StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Taps the Map tab and returns its park map.
     */
    public static MapFragment openMapTab(HomeActivity home) throws Exception {
        home.getTabBarLayout().setSelectedMap();
        StartApp.settle();
        return (MapFragment) screen(home.getMapTabNavigationFragment().getChildFragmentManager());
    }

    /**
     * The screen shown in the Home tab.
     */
    public static Fragment homeScreen(HomeActivity home) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeTabNavigationFragment) {
                return screen(tab.getChildFragmentManager());
            }
        }
        return null;
    }

    /**
     * The screen shown in a tab.
     */
    public static Fragment screen(FragmentManager tabFragments) {
        return tabFragments.findFragmentById(R.id.child_container);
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

    /**
     * Taps the shown text, or the nearest of its parents that takes taps.
     */
    public static void tapText(View root, String text) throws Exception {
        View view = find(root, text);
        if (view == null) {
            fail("No text " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartApp.settle();
    }

    /**
     * True when the text is shown under the root view.
     */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

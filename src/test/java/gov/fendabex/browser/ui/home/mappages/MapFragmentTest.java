package gov.fendabex.browser.ui.home.mappages;

import android.app.Activity;
import android.app.Application;

import com.mapbox.mapboxsdk.annotations.Marker;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapFragmentTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    @Test
    public void explore() throws Exception {
        long t0 = System.currentTimeMillis();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + StartApp.texts(activity));
        System.out.println("T " + (System.currentTimeMillis() - t0));
        HomeActivity home = (HomeActivity) activity;
        home.getTabBarLayout().setSelectedMap();
        StartApp.settle();
        System.out.println("Texts: " + StartApp.texts(activity));
        MapFragment map = (MapFragment) home.getMapTabNavigationFragment().getChildFragmentManager().getFragments().get(0);
        System.out.println("zoom " + map.getMap().getCameraPosition().zoom + " " + map.getMap().getCameraPosition().target + " markers " + map.getMap().getMarkers().size() + " frags " + home.getMapTabNavigationFragment().getChildFragmentManager().getFragments());
        for (Marker m : map.getMap().getMarkers()) {
            MapClusterAnnotation c = (MapClusterAnnotation) m;
            System.out.println("M " + c.getPosition().getLatitude() + "," + c.getPosition().getLongitude() + " n=" + c.getAnnotations().size() + " " + c.getType() + " " + ((gov.fendabex.browser.viewmodel.clustering.HighlightsClusterAnnotationContext) c.getCtx()).getHighlightedAnnotation() + " @" + map.getMap().getProjection().toScreenLocation(c.getPosition()));
        }
    }
}

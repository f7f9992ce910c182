/*
 * Checks MapClusterer with a HighlightsClustererDelegate on a real Mapbox map at mdpi, where one
 * dp is one pixel. site() places each marker a given number of pixels from the map centre at zoom
 * 12 and files it as highlighted or grey. clusters() moves the camera to that centre at a zoom,
 * hands both lists to the delegate and asks for the clusters. The cases cover box overlap, a
 * cluster taking in a site under its moved marker, grey sites joining sights or each other,
 * chained overlaps, the kept result per zoom, and a one-site cluster keeping its road.
 */
package gov.fendabex.browser.viewmodel.clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.map.BaseMapAnnotation;
import gov.fendabex.browser.viewmodel.map.MapAnnotationDatasource;
import gov.fendabex.browser.viewmodel.map.MapAnnotationDatasource.MapAnnotationType;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;
import gov.fendabex.browser.viewmodel.map.MapPresenter;
import gov.fendabex.browser.viewmodel.map.marker.BaseParkMarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The clustering rules, with the worked cases of the map's design notes. At mdpi a marker is
 * 31 px wide (65 % of 48 dp) and a grey one 10 px: full markers overlap up to 31 px apart, a
 * full and a grey one up to 21 px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class MapClustererTest {

    private MapboxMap mMap;
    private MapClusterer mClusterer;
    private HighlightsClustererDelegate mDelegate;
    /**
     * Sights filed by site(); this list and the grey one below stay in use across clusters()
     * calls, so sites added later still count.
     */
    private final List<MapAnnotationDatasource> mHighlighted = new ArrayList<>();
    private final List<MapAnnotationDatasource> mOther = new ArrayList<>();

    @Before
    public void setUp() {
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        // Idling the main looper lets the map callback set mMap before the presenter is built from
        // it.
        new MapView(RuntimeEnvironment.getApplication()).getMapAsync(map -> mMap = map);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        mClusterer = new MapClusterer(new MapPresenter(mMap));
        mDelegate = new HighlightsClustererDelegate(RuntimeEnvironment.getApplication());
        mClusterer.setDelegate(mDelegate);
    }

    @Test
    public void overlappingSightsClusterAndGreySitesShowOnlyAboveMediumZoom() {
        MapAnnotationDatasource a = site(0, 0, MapAnnotationType.REGULAR);
        MapAnnotationDatasource b = site(20, 0, MapAnnotationType.REGULAR);
        MapAnnotationDatasource g = site(300, 300, MapAnnotationType.GRAY);

        // At 12.37 the 20 px gap grows by 2^0.37, about 1.29, to about 26 px, still under 31, so a
        // and b cluster; the grey site, hundreds of pixels away, stays alone.
        List<MapAnnotationDatasource> out = clusters(12.37);
        assertEquals(2, out.size());
        MapClusterAnnotation cluster = (MapClusterAnnotation) out.get(0).getMapAnnotation();
        assertEquals(List.of(a.getMapAnnotation(), b.getMapAnnotation()), cluster.getAnnotations());
        assertEquals(MapAnnotationType.REGULAR, cluster.getType());
        assertTrue(((HighlightsClusterAnnotationContext) cluster.getCtx()).getHighlightedAnnotation());
        // At the middle of its members' box, and the marker itself stands there.
        double middle = (a.getMarkerOptions().getPosition().getLongitude() + b.getMarkerOptions().getPosition().getLongitude()) / 2;
        assertEquals(middle, cluster.getMarkerOptions().getPosition().getLongitude(), 1e-12);
        assertSame(g, out.get(1));

        // At 8.3 the grey site is hidden and only the sights' cluster is left.
        assertEquals(1, clusters(8.3).size());
    }

    @Test
    public void aClusterTakesInASiteItCoversAndMovesToTheMiddleOfAll() {
        site(0, 0, MapAnnotationType.REGULAR);
        // 30 px apart on each axis, so their boxes overlap though the straight distance is about
        // 42 px.
        site(30, 30, MapAnnotationType.REGULAR);
        // Apart from both sights, but under their cluster's marker halfway between them.
        site(-14, 44, MapAnnotationType.REGULAR);

        // The first cluster stands at (15, 15), 29 px from the third site on each axis, so it
        // takes that site in; the box of all three runs from -14 to 30 across and 0 to 44 down,
        // putting the middle at (8, 22).
        List<MapAnnotationDatasource> out = clusters(12);
        assertEquals(1, out.size());
        MapClusterAnnotation cluster = (MapClusterAnnotation) out.get(0).getMapAnnotation();
        assertEquals(3, cluster.getAnnotations().size());
        LatLng middle = position(8, 22);
        assertEquals(middle.getLongitude(), cluster.getPosition().getLongitude(), 1e-12);
        assertEquals(middle.getLatitude(), cluster.getPosition().getLatitude(), 1e-12);
    }

    @Test
    public void aSightTakesInTheGreySiteItCovers() {
        MapAnnotationDatasource a = site(0, 0, MapAnnotationType.REGULAR);
        // 15 px is under the 21 px reach between a full and a grey marker.
        site(15, 0, MapAnnotationType.GRAY);

        List<MapAnnotationDatasource> out = clusters(12);
        assertEquals(1, out.size());
        // The grey site is taken in but not listed, so a is the only member and the type stays
        // REGULAR.
        assertEquals(List.of(a.getMapAnnotation()), ((MapClusterAnnotation) out.get(0).getMapAnnotation()).getAnnotations());
        assertEquals(MapAnnotationType.REGULAR, out.get(0).getMapAnnotation().getType());
    }

    @Test
    public void greySitesClusterGreyWhenTheyOverlap() {
        site(0, 0, MapAnnotationType.GRAY);
        // 8 px apart, under the 10 px width of a grey marker.
        site(8, 0, MapAnnotationType.GRAY);
        List<MapAnnotationDatasource> out = clusters(12);
        assertEquals(1, out.size());
        MapClusterAnnotation cluster = (MapClusterAnnotation) out.get(0).getMapAnnotation();
        assertEquals(2, cluster.getAnnotations().size());
        assertEquals(MapAnnotationType.GRAY, cluster.getType());
        assertFalse(((HighlightsClusterAnnotationContext) cluster.getCtx()).getHighlightedAnnotation());

        // At 40 px the grey sites no longer overlap; reloadData drops the kept clusters so the
        // moved position is used.
        mOther.get(1).getMarkerOptions().setPosition(position(40, 0));
        mClusterer.reloadData();
        assertEquals(2, mClusterer.calculateCurrentClusters().size());
    }

    @Test
    public void overlapChainsAndEachZoomStepIsKept() {
        // 0 and 25 overlap and 25 and 50 overlap, but 0 and 50 do not; the chain still yields one
        // cluster of three.
        site(0, 0, MapAnnotationType.REGULAR);
        site(25, 0, MapAnnotationType.REGULAR);
        site(50, 0, MapAnnotationType.REGULAR);

        List<MapAnnotationDatasource> out = clusters(12);
        assertEquals(1, out.size());
        assertEquals(3, ((MapClusterAnnotation) out.get(0).getMapAnnotation()).getAnnotations().size());
        // A second call at the same zoom returns the same list object; only reloadData forces a
        // new one.
        assertSame(out, mClusterer.calculateCurrentClusters());
        mClusterer.reloadData();
        assertNotSame(out, mClusterer.calculateCurrentClusters());
    }

    @Test
    public void aOneSiteClusterKeepsItsRoadAndCondition() {
        MapAnnotationDatasource a = site(0, 0, MapAnnotationType.REGULAR);
        // The grey site is taken in, leaving a cluster whose only listed member is a.
        site(15, 0, MapAnnotationType.GRAY);
        gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData.Feature road =
                new gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData.Feature();
        a.getMarkerOptions().getMarker().setRoad(road);

        // That cluster takes its road from a's marker.
        assertSame(road, ((MapClusterAnnotation) clusters(12).get(0).getMapAnnotation()).getRoad());
    }

    /**
     * Centres the camera on (0, 0), the point site() measures from, and sets both lists on every
     * call so sites added since an earlier call are included.
     */
    private List<MapAnnotationDatasource> clusters(double zoom) {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), zoom));
        mDelegate.setHighlightedAnnotationDatasource(mHighlighted);
        mDelegate.setOtherAnnotationDatasource(mOther);
        return mClusterer.calculateCurrentClusters();
    }

    /**
     * A site whose marker stands dx, dy pixels from the middle of the map at zoom 12.
     */
    private MapAnnotationDatasource site(double dx, double dy, MapAnnotationType type) {
        BaseParkMarkerOptions options = new BaseParkMarkerOptions().setPosition(position(dx, dy));
        // Only grey sites are not highlighted, and they alone go to the other list.
        options.setHighlighted(type != MapAnnotationType.GRAY);
        options.getMarker().setMapAnnotationType(type);
        MapAnnotationDatasource datasource = new MapAnnotationDatasource(new BaseMapAnnotation(options), type);
        (type == MapAnnotationType.GRAY ? mOther : mHighlighted).add(datasource);
        return datasource;
    }

    private static LatLng position(double dx, double dy) {
        // At zoom 12 the world is 512 × 2^12 = 2,097,152 px wide, so a pixel is about 0.000172
        // degrees; near the equator the same factor serves latitude, negated because screen y
        // grows downward.
        double degreesPerPixel = 360 / (512 * Math.pow(2, 12));
        return new LatLng(-dy * degreesPerPixel, dx * degreesPerPixel);
    }
}

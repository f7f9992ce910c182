/*
 * Groups map markers whose on-screen footprints overlap into cluster markers, and recalculates
 * them when the camera zoom crosses a bucket boundary. The zoom is floored to steps of mPrecision
 * hundredths, and that value serves both as the cache key and as the zoom passed to the delegate.
 * For each bucket, calculateCurrentClusters flood-fills overlapping screen rectangles into groups
 * and asks the delegate whether and how each group becomes a cluster. It then merges overlapping
 * clusters and nearby lone markers into them and hands the final list to the presenter. Results
 * are cached per bucket until reloadData clears them, and the delegate must be set before any
 * calculation runs.
 */
package gov.fendabex.browser.viewmodel.clustering;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.solver.widgets.Rectangle;
import android.util.Log;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.map.BaseMapAnnotation;
import gov.fendabex.browser.viewmodel.map.IMapPresenterObserver;
import gov.fendabex.browser.viewmodel.map.MapAnnotationDatasource;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;
import gov.fendabex.browser.viewmodel.map.MapPresenter;
import gov.fendabex.browser.viewmodel.map.marker.BaseParkMarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Default clusterer implementation
 */
public final class MapClusterer implements IMapPresenterObserver{

    private String TAG;
    private MapPresenter mMapPresenter;
    private IMapClustererDelegate mDelegate;
    /**
     * Bucket width in hundredths of a zoom level; 50 floors the zoom to half-level steps.
     */
    private double mPrecision;

    /**
     * Last bucket seen, in hundredths (for example 1450 for zoom 14.5); onZoomLevelChange
     * re-clusters only when the new bucket differs from this.
     */
    private int mLatestZoomLevel;

    /**
     * Raw map from an Integer bucket to a List of datasources; an entry is reused for its bucket
     * until reloadData clears the whole map.
     */
    private Map mClustersMap;
    /**
     * Mirrors whether this object is currently registered as a presenter observer.
     */
    private boolean mEnabled;

    public MapClusterer(MapPresenter presenter) {
        TAG = this.getClass().getSimpleName();

        mPrecision = 50;
        mLatestZoomLevel = 0;
        mClustersMap = new HashMap();
        mEnabled = true;

        mMapPresenter = presenter;
        // Registers for zoom callbacks right away, matching mEnabled starting as true.
        mMapPresenter.addObserver(this);
    }

////// PUBLIC /////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void setDelegate(IMapClustererDelegate delegate) {
        // Must be set before reloadData or any zoom callback, since every calculation calls into
        // it.
        mDelegate = delegate;
    }

    public void setEnabled(boolean enabled) {
        // Acts only on a real change, so the observer is never added or removed twice.
        if (mEnabled != enabled) {
            mEnabled = enabled;
            if (enabled) {
                mMapPresenter.addObserver(this);
            } else {
                mMapPresenter.removeObserver(this);
            }
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Force re-clustering
     */
    public void reloadData() {
        // Drops every cached bucket so the current zoom is clustered from fresh delegate data.
        mClustersMap.clear();
        double currentZoomLevel = mMapPresenter.getMap().getCameraPosition().zoom;
        // Example: zoom 14.37 gives 1437 / 50 = 28.74, floored to 28, times 50 = 1400.
        int translatedZoomLevel = (int) (mPrecision * Math.floor((100 * currentZoomLevel) / mPrecision));
        // Recording the bucket here keeps a following zoom callback in the same bucket from
        // recalculating again.
        mLatestZoomLevel = translatedZoomLevel;
        List<MapAnnotationDatasource> datasources = calculateCurrentClusters();
        mMapPresenter.setDatasource(datasources);
    }

    /**
     * Returns the datasources for the current zoom bucket, either from the cache or by clustering;
     * it caches the result but does not update the presenter.
     */
    public List<MapAnnotationDatasource> calculateCurrentClusters() {
        double currentZoomLevel = mMapPresenter.getMap().getCameraPosition().zoom;
        int translatedZoomLevel = (int) (mPrecision * Math.floor((100 * currentZoomLevel) / mPrecision));
        // Converts back to zoom units, so 1400 becomes 14.0 and zoom 14.62 (bucket 1450) becomes
        // 14.5; the delegate sees this value, not the live camera zoom.
        double translatedZoomLevelDouble = translatedZoomLevel / 100.0;

        // When the current park disables clustering, the delegate's list for the bucket is cached
        // and returned without any grouping.
        boolean disableClustering = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGeneralSettings().isClusteringDisabled();

        if (disableClustering) {
            mClustersMap.put(translatedZoomLevel,mDelegate.getAnnotationDatasourcesForZoomLevel(translatedZoomLevelDouble));
            return mDelegate.getAnnotationDatasourcesForZoomLevel(translatedZoomLevelDouble);
        }

        List datasources;
        // A cached bucket returns its earlier list as is; the screen positions it was built from
        // are not recomputed.
        if (mClustersMap.get(translatedZoomLevel) != null) {
            datasources = (List) mClustersMap.get(translatedZoomLevel);
        } else {
            new CameraPosition.Builder(mMapPresenter.getMap().getCameraPosition())
                    .zoom(translatedZoomLevelDouble);
            List<MapAnnotationDatasource> datasourcesForClustering = mDelegate.getAnnotationDatasourcesForZoomLevel(translatedZoomLevelDouble);
            List<AnnotationMetaInfo> annotationsInfo = new ArrayList<>();
            List<AnnotationMetaInfo> clustersInfo = new ArrayList<>();
            List<AnnotationMetaInfo> unclusteredAnnotationsInfo = new ArrayList<>();
            for (MapAnnotationDatasource ds : datasourcesForClustering) {
                // Projects each marker to screen pixels at the current camera, so overlap depends
                // on how the map is drawn now, not on geographic distance.
                PointF point = mMapPresenter.getMap().getProjection().toScreenLocation(ds.getMarkerOptions().getPosition());
                AnnotationMetaInfo annotationInfo =
                        new AnnotationMetaInfo(ds, ds.getEstimatedSize(), point);
                annotationsInfo.add(annotationInfo);
            }

            MapAnnotationsIntersectionInfo intersectedDatasources = new MapAnnotationsIntersectionInfo();

            // First pass: each iteration removes one seed plus every annotation reachable from it
            // through a chain of overlapping rectangles, so the loop ends once all annotations are
            // grouped.
            while (annotationsInfo.size() > 0) {
                AnnotationMetaInfo annotationInfo = annotationsInfo.get(0);
                annotationsInfo.remove(0);

                intersectedDatasources.addInfo(annotationInfo);

                // Breadth-first queue; each newly overlapping annotation is queued so its own
                // neighbours are pulled in too, making grouping transitive (A overlaps B and B
                // overlaps C puts all three together).
                List<AnnotationMetaInfo> queue = new ArrayList<>(intersectedDatasources.getInfos());
                while (queue.size() > 0) {
                    AnnotationMetaInfo innerAnnotationInfo = queue.get(0);
                    queue.remove(0);

                    Rectangle firstAnnotationSpace = new Rectangle();
                    // Rectangle centred on the screen point using the estimated size; integer
                    // division drops half a pixel for odd sizes.
                    firstAnnotationSpace.setBounds(
                            (int)innerAnnotationInfo.getPosition().x - innerAnnotationInfo.getAnnotationSize().getWidth() / 2,
                            (int)innerAnnotationInfo.getPosition().y - innerAnnotationInfo.getAnnotationSize().getHeight() / 2,
                            innerAnnotationInfo.getAnnotationSize().getWidth(),
                            innerAnnotationInfo.getAnnotationSize().getHeight());
                    // Iterates a copy because matches are removed from annotationsInfo inside the
                    // loop.
                    List<AnnotationMetaInfo> tempAnnotations = new ArrayList<>(annotationsInfo);

                    while (tempAnnotations.size() > 0) {
                        AnnotationMetaInfo otherAnnotationInfo = tempAnnotations.get(0);
                        tempAnnotations.remove(0);

                        Rectangle secondAnnotationSpace = new Rectangle();

                        secondAnnotationSpace.setBounds(
                                (int) otherAnnotationInfo.getPosition().x - otherAnnotationInfo.getAnnotationSize().getWidth() / 2,
                                (int) otherAnnotationInfo.getPosition().y - otherAnnotationInfo.getAnnotationSize().getHeight() / 2,
                                otherAnnotationInfo.getAnnotationSize().getWidth(),
                                otherAnnotationInfo.getAnnotationSize().getHeight());

                        if (intersects(firstAnnotationSpace, secondAnnotationSpace)) {
                            intersectedDatasources.addInfo(otherAnnotationInfo);
                            queue.add(otherAnnotationInfo);
                            // Removing here keeps an annotation from being seeded or matched
                            // again.
                            annotationsInfo.remove(otherAnnotationInfo);
                        }
                    }
                }

                if (intersectedDatasources.getInfos().size() > 0) {
                    // A lone annotation is kept only if the delegate allows it at this zoom;
                    // otherwise it is left out of the result.
                    if (intersectedDatasources.getInfos().size() == 1) {
                        if (mDelegate.shouldCreateNonClusterAnnotationAtZoomLevel(annotationInfo.getDatasource(), translatedZoomLevelDouble)) {
                            unclusteredAnnotationsInfo.add(annotationInfo);
                        }
                    } else {
                        List<MapAnnotationDatasource> resultDatasources = new ArrayList<>();
                        for (AnnotationMetaInfo info : intersectedDatasources.getInfos()) {
                            resultDatasources.add(info.getDatasource());
                        }

                        boolean shouldCreateClusterAnnotation =
                                mDelegate.shouldCreateClusterAnnotationForIntersectingAnnotations(resultDatasources, translatedZoomLevelDouble);
                        if (shouldCreateClusterAnnotation) {
                            // The delegate may narrow the group; its returned list replaces the
                            // intersecting set, and an empty list produces no cluster.
                            PreClusterContext ctx =
                                    mDelegate.datasourcesForClusterAnnotation(resultDatasources, translatedZoomLevelDouble);
                            resultDatasources = ctx.getAnnotations();

                            if (resultDatasources.size() > 0) {
                                List<BaseMapAnnotation> selectedAnnotations = new ArrayList<>();
                                for (MapAnnotationDatasource ds : resultDatasources) {
                                    selectedAnnotations.add(ds.getMapAnnotation());
                                }

                                // The cluster sits at the middle of the bounding box of its
                                // members' coordinates.
                                BaseParkMarkerOptions options = new BaseParkMarkerOptions()
                                        .setPosition(centerCoordinateForDatasourceAnnotations(resultDatasources));

                                MapClusterAnnotation clusterAnnotation =
                                        new MapClusterAnnotation(options, selectedAnnotations);

                                // With a single member, the cluster copies that marker's status
                                // colour, road and condition.
                                if (selectedAnnotations.size() == 1) {
                                    // TODO refactor leaky abstraction
                                    options.setStatusColor(resultDatasources.get(0).getMarkerOptions().getStatusColor());
                                    clusterAnnotation.setRoad(resultDatasources.get(0).getMarkerOptions().getMarker().getRoad());
                                    clusterAnnotation.setCondition(resultDatasources.get(0).getMarkerOptions().getMarker().getCondition());
                                }

                                clusterAnnotation.setCtx(ctx.getCtx());

                                MapAnnotationDatasource clusterAnnotationDatasource =
                                        mDelegate.datasourceToRepresentClusterAnnotation(clusterAnnotation);

                                // The cluster is stored with its own screen footprint, which the
                                // second pass uses to find overlaps.
                                AnnotationMetaInfo metaInfo = new AnnotationMetaInfo(clusterAnnotationDatasource,
                                        clusterAnnotationDatasource.getEstimatedSize(),
                                        mMapPresenter.getMap().getProjection().toScreenLocation(
                                                clusterAnnotationDatasource.getMarkerOptions().getPosition()));
                                clustersInfo.add(metaInfo);
                            }
                        }
                    }
                }
                // The same intersection object is reused for every seed, so it must be emptied
                // before the next one.
                intersectedDatasources.clear();
            }

            // Second pass: each remaining cluster absorbs the other clusters and lone annotations
            // it overlaps, directly or through a chain.
            datasources = new ArrayList<>();
            while (clustersInfo.size() > 0) {
                intersectedDatasources.clear();
                AnnotationMetaInfo info = clustersInfo.get(0);
                intersectedDatasources.addInfo(info);
                clustersInfo.remove(0);
                List<AnnotationMetaInfo> queue = new ArrayList<>(intersectedDatasources.getInfos());
                List<BaseMapAnnotation> selectedAnnotations = new ArrayList<>();

                while (queue.size() > 0) {
                    AnnotationMetaInfo temp = queue.get(0);
                    queue.remove(0);

                    Rectangle firstAnnotationSpace = new Rectangle();
                    firstAnnotationSpace.setBounds(
                            (int) temp.getPosition().x - temp.getAnnotationSize().getWidth() / 2,
                            (int) temp.getPosition().y - temp.getAnnotationSize().getHeight() / 2,
                            temp.getAnnotationSize().getWidth(),
                            temp.getAnnotationSize().getHeight());
                    List<AnnotationMetaInfo> tempAnnotations = new ArrayList<>(clustersInfo);

                    while (tempAnnotations.size() > 0) {
                        AnnotationMetaInfo secondTemp = tempAnnotations.get(0);
                        tempAnnotations.remove(0);

                        Rectangle secondAnnotationSpace = new Rectangle();
                        secondAnnotationSpace.setBounds(
                                (int) secondTemp.getPosition().x - secondTemp.getAnnotationSize().getWidth() / 2,
                                (int) secondTemp.getPosition().y - secondTemp.getAnnotationSize().getHeight() / 2,
                                secondTemp.getAnnotationSize().getWidth(),
                                secondTemp.getAnnotationSize().getHeight());

                        if (intersects(firstAnnotationSpace, secondAnnotationSpace)) {
                            queue.add(secondTemp);
                            // A merged cluster is removed from clustersInfo, so it is never output
                            // on its own; only its members are offered to the delegate below.
                            clustersInfo.remove(secondTemp);

                            // The cast holds because every entry of clustersInfo was built from a
                            // MapClusterAnnotation.
                            MapClusterAnnotation ann = (MapClusterAnnotation) secondTemp.getDatasource().getMapAnnotation();
                            selectedAnnotations.addAll(ann.getAnnotations());
                        }
                    }
                }

                // Walks outward from the seed cluster again, this time over lone annotations,
                // collecting any that touch the cluster or a marker already pulled in.
                queue.clear();
                queue.add(info);
                while (queue.size() > 0) {
                    AnnotationMetaInfo temp = queue.get(0);
                    queue.remove(0);

                    Rectangle firstAnnotationSpace = new Rectangle();
                    firstAnnotationSpace.setBounds(
                            (int) temp.getPosition().x - temp.getAnnotationSize().getWidth() / 2,
                            (int) temp.getPosition().y - temp.getAnnotationSize().getHeight() / 2,
                            temp.getAnnotationSize().getWidth(),
                            temp.getAnnotationSize().getHeight());
                    List<AnnotationMetaInfo> tempAnnotations = new ArrayList<>(unclusteredAnnotationsInfo);

                    while (tempAnnotations.size() > 0) {
                        AnnotationMetaInfo secondTemp = tempAnnotations.get(0);
                        tempAnnotations.remove(0);

                        Rectangle secondAnnotationSpace = new Rectangle();
                        secondAnnotationSpace.setBounds(
                                (int) secondTemp.getPosition().x - secondTemp.getAnnotationSize().getWidth() / 2,
                                (int) secondTemp.getPosition().y - secondTemp.getAnnotationSize().getHeight() / 2,
                                secondTemp.getAnnotationSize().getWidth(),
                                secondTemp.getAnnotationSize().getHeight());

                        if (intersects(firstAnnotationSpace, secondAnnotationSpace)) {
                            queue.add(secondTemp);
                            // Collected lone annotations are removed so they are not output
                            // separately later.
                            unclusteredAnnotationsInfo.remove(secondTemp);

                            MapAnnotationDatasource ann = secondTemp.getDatasource();
                            selectedAnnotations.add(ann.getMapAnnotation());
                        }
                    }
                }
                BaseMapAnnotation annotation = info.getDatasource().getMapAnnotation();
                // The delegate chooses which collected annotations join the cluster; absorbed
                // clusters and lone markers it leaves out appear nowhere in the result.
                List<BaseMapAnnotation> additionalAnnotations = mDelegate.willAddMoreAnnotationsIntoCluster(
                        (MapClusterAnnotation) annotation, selectedAnnotations, translatedZoomLevelDouble);

                MapClusterAnnotation clusterAnnotation = (MapClusterAnnotation) info.getDatasource().getMapAnnotation();

                clusterAnnotation.addMoreAnnotations(additionalAnnotations);

                // Re-centres over all members, including the newly added ones.
                LatLng position = centerCoordinateForAnnotations(clusterAnnotation.getAnnotations());
                BaseParkMarkerOptions options = clusterAnnotation.getMarkerOptions()
                        .setPosition(position);

                clusterAnnotation.setMarkerOptions(options);
                // The marker copied its options' position when it was made, so it moves too.
                clusterAnnotation.setPosition(position);

                datasources.add(info.getDatasource());
            }
            // Lone annotations not absorbed by any cluster are added after the clusters.
            while (unclusteredAnnotationsInfo.size() > 0) {
                AnnotationMetaInfo temp = unclusteredAnnotationsInfo.get(0);
                datasources.add(temp.getDatasource());
                unclusteredAnnotationsInfo.remove(0);
            }
            // The delegate's non-clusterable datasources are appended unconditionally and never
            // checked for overlap.
            datasources.addAll(mDelegate.nonClusterableAnnotationDatasourcesForZoomLevel(translatedZoomLevelDouble));
            // Caches the finished list under the bucket key.
            mClustersMap.put(translatedZoomLevel,datasources);
        }
        return datasources;
    }

    /**
     * Takes the centre of the bounding box, not the mean: points at latitudes 10, 10 and 20 give
     * 15.
     */
    LatLng centerCoordinateForAnnotations(List<BaseMapAnnotation> annotations) {
        double minLat = Double.MAX_VALUE;
        // -200 is below any valid latitude or longitude, so the first position always replaces it.
        double maxLat = -200;
        double minLon = Double.MAX_VALUE;
        double maxLon = -200;

        Iterator<BaseMapAnnotation> iterator = annotations.iterator();
        while (iterator.hasNext()) {
            BaseMapAnnotation annotation = iterator.next();
            LatLng position = annotation.getMarkerOptions().getPosition();
            if (position.getLatitude() < minLat) {
                minLat = position.getLatitude();
            }
            if (position.getLongitude() < minLon) {
                minLon = position.getLongitude();
            }
            if (position.getLatitude() > maxLat) {
                maxLat = position.getLatitude();
            }
            if (position.getLongitude() > maxLon) {
                maxLon = position.getLongitude();
            }
        }
        return new LatLng((maxLat+ minLat) * 0.5, (maxLon + minLon) * 0.5);
    }

    LatLng centerCoordinateForDatasourceAnnotations(List<MapAnnotationDatasource> datasources) {
        List<BaseMapAnnotation> annotations = new ArrayList<>();
        for (MapAnnotationDatasource ds : datasources) {
            annotations.add(ds.getMapAnnotation());
        }

        return centerCoordinateForAnnotations(annotations);
    }

    /**
     * Spans overlap when either start lies inside the other span, and edges count: r1 at x 0 with
     * width 10 and r2 at x 10 intersect because 10 lies in the inclusive range [0, 10].
     */
    boolean intersects(Rectangle r1, Rectangle r2) {
        boolean xSpansOverlap = false;
        boolean ySpansOverlap = false;

        boolean r1XInR2 = valueInRange(r1.x, r2.x, r2.x + r2.width);
        boolean r2XInR1 = valueInRange(r2.x, r1.x, r1.x + r1.width);
        xSpansOverlap = r1XInR2 || r2XInR1;

        boolean r1YInR2 = valueInRange(r1.y, r2.y, r2.y + r2.height);
        boolean r2YInR1 = valueInRange(r2.y, r1.y, r1.y + r1.height);
        ySpansOverlap = r1YInR2 || r2YInR1;

        return xSpansOverlap && ySpansOverlap;
    }

    /**
     * Inclusive at both ends.
     */
    boolean valueInRange(int value, int min, int max) {
        return (value >= min) && (value <= max);
    }

    @Override
    public void onZoomLevelChange(double currentZoomLevel) {
        // Uses the same bucket formula as calculateCurrentClusters.
        int translatedZoomLevel = (int) (mPrecision * Math.floor((100 * currentZoomLevel) / mPrecision));

        Log.d(TAG, "onZoomLevelChange() called with: newZoomLevel = [" +
                currentZoomLevel +
                " translatedZoomLevel = [" +
                translatedZoomLevel + "]");

        // Only a bucket change triggers work; small zoom steps within one bucket keep the current
        // markers.
        if (mLatestZoomLevel != translatedZoomLevel) {

            Handler mainLooperHandler = new Handler(Looper.getMainLooper());
            // Work is posted to the main looper. calculateCurrentClusters reads the camera zoom
            // again when it runs, not the value passed here. Clustering switched off meanwhile
            // (road data shown) leaves the markers as they are.
            mainLooperHandler.post(() -> {
                if (!mEnabled) {
                    return;
                }
                List<MapAnnotationDatasource> datasources = calculateCurrentClusters();
                mMapPresenter.setDatasource(datasources);
            });

        } else {
            Log.d(TAG, "ignore marker re-rendering");
        }
        // Updated even when the work is skipped or only posted, so repeated callbacks in the new
        // bucket post just once.
        mLatestZoomLevel = translatedZoomLevel;
    }
}

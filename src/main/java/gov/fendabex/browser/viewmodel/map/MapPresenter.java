/*
 * Wraps a Mapbox map, keeping its markers in step with a list of annotation data sources and
 * telling registered observers when the zoom changes. Markers are matched by position alone.
 * setDatasource removes markers whose position no item has, then adds options for items whose
 * position no remaining marker has. The zoom listener is installed once, at construction.
 */
package gov.fendabex.browser.viewmodel.map;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Map manipulation
 */
public final class MapPresenter {

    MapboxMap mMap;
    List<MapAnnotationDatasource> mDatasource;
    /**
     * Synchronized so observers can be added or removed from any thread. Because it is a set, an
     * observer added twice is registered once.
     */
    private Set<IMapPresenterObserver> mMapObservers = Collections.synchronizedSet(new HashSet<>());
    private double mPreviousMapZoom = 0d;

    public MapPresenter(MapboxMap map) {
        mMap = map;
        setupMap();
    }

    public MapboxMap getMap() {
        return mMap;
    }

    public List<MapAnnotationDatasource> getDatasource() {
        return mDatasource;
    }

    /**
     * The field is set at once, but the marker update is posted to the main looper. The posted
     * task reads the field when it runs, so two quick calls both apply the latest list.
     */
    public void setDatasource(List<MapAnnotationDatasource> datasource) {
        mDatasource = datasource;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            Set<Marker> toRemove = new HashSet<>();
            // Starts as all current markers and ends holding only the kept ones. The second loop
            // uses it as the set of markers already on the map.
            toRemove.addAll(mMap.getMarkers());

            Iterator iter = mMap.getMarkers().iterator();
            while (iter.hasNext()) {
                Marker mapMarker = (Marker) iter.next();
                boolean isMarkerOnDatasource = false;
                for (MapAnnotationDatasource datasourceItem : mDatasource) {
                    // Only position is compared. A marker at the same LatLng as any item is kept
                    // even if that item's options differ, so a changed icon at an unchanged
                    // position is not redrawn.
                    if (datasourceItem.getMarkerOptions().getPosition().equals(mapMarker.getPosition())) {
                        isMarkerOnDatasource = true;
                        break;
                    }
                }

                if (!isMarkerOnDatasource) {
                    mMap.removeMarker(mapMarker);
                    toRemove.remove(mapMarker);
                }
            }

            for (MapAnnotationDatasource datasourceItem : mDatasource) {

                boolean isMarkerOnMap = false;
                for (Marker mapMarker : toRemove) {
                    if (datasourceItem.getMarkerOptions().getPosition().equals(mapMarker.getPosition())) {
                        isMarkerOnMap = true;
                        break;
                    }
                }

                if (!isMarkerOnMap) {
                    // An item is added when no kept marker shares its position. Two new items at
                    // one position are both added.
                    mMap.addMarker(datasourceItem.getMarkerOptions());
                }
            }
        });
    }


    public void addObserver(IMapPresenterObserver observer) {
        mMapObservers.add(observer);
    }

    public void removeObserver(IMapPresenterObserver observer) {
        mMapObservers.remove(observer);
    }

    private void setupMap() {
        // Seeded with the current zoom so that the first camera move that does not zoom notifies
        // no one.
        mPreviousMapZoom = mMap.getCameraPosition().zoom;

        mMap.setOnCameraMoveListener(() -> {
            double zoomLevel = mMap.getCameraPosition().zoom;

            // Pans leave the zoom equal and notify nobody. The exact double comparison means any
            // tiny zoom change counts.
            if (zoomLevel != mPreviousMapZoom) {
                Iterator iter = mMapObservers.iterator();
                while (iter.hasNext()) {
                    IMapPresenterObserver observer = (IMapPresenterObserver) iter.next();
                    observer.onZoomLevelChange(zoomLevel);
                }

                mPreviousMapZoom = zoomLevel;
            }
        });
    }
}

package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions;
import com.mapbox.mapboxsdk.annotations.BaseMarkerViewOptions;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.MarkerView;
import com.mapbox.mapboxsdk.annotations.MarkerViewManager;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Mapbox Android SDK 6.x map of a {@link MapView}. Its renderer cannot run on a
 * JVM, so it keeps what the app gives it (camera, markers, lines, style sources and layers,
 * listeners, settings) and answers from that. Markers show as views in the map view (see
 * {@link MarkerViewManager}); lines and layers are kept but not drawn.
 */
public final class MapboxMap {

    /**
     * Deepest zoom that the map allows unless the app sets another.
     */
    private static final double DEFAULT_MAX_ZOOM = 22;

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final Projection mProjection = new Projection(this);
    private final MarkerViewManager mMarkerViewManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<PolylineOptions> mPolylines = new ArrayList<>();
    private final Map<String, Source> mSources = new LinkedHashMap<>();
    private final Map<String, Layer> mLayers = new LinkedHashMap<>();
    private long mNextAnnotationId;

    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private double mMinZoom = 0;
    private double mMaxZoom = DEFAULT_MAX_ZOOM;
    private LatLngBounds mTargetBounds;
    private Runnable mPendingAnimation;
    private CancelableCallback mPendingCallback;

    private OnMapClickListener mOnMapClickListener;
    private OnCameraIdleListener mOnCameraIdleListener;
    private OnCameraMoveListener mOnCameraMoveListener;

    MapboxMap(MapView mapView) {
        mMapView = mapView;
        mMarkerViewManager = new MarkerViewManager(this, mapView);
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void setCameraPosition(@NonNull CameraPosition cameraPosition) {
        moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void moveCamera(CameraUpdate update) {
        moveCamera(update, null);
    }

    public void moveCamera(CameraUpdate update, @Nullable CancelableCallback callback) {
        transform(update, callback, false);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, @Nullable CancelableCallback callback) {
        transform(update, callback, true);
    }

    public void easeCamera(CameraUpdate update) {
        transform(update, null, true);
    }

    /**
     * The camera that shows the whole bounds inside the map view less the padding (left, top,
     * right, bottom, in pixels), facing north. Padding that leaves no room leaves one pixel.
     */
    public CameraPosition getCameraForLatLngBounds(@NonNull LatLngBounds bounds, int[] padding) {
        int width = Math.max(1, getWidth() - padding[0] - padding[2]);
        int height = Math.max(1, getHeight() - padding[1] - padding[3]);
        double[] northEast = Projection.toWorld(new LatLng(bounds.getLatNorth(), bounds.getLonEast()));
        double[] southWest = Projection.toWorld(new LatLng(bounds.getLatSouth(), bounds.getLonWest()));
        // Bounds of one point have no size and take the deepest zoom allowed.
        double zoom = Math.min(Math.log(width / (northEast[0] - southWest[0])),
                Math.log(height / (southWest[1] - northEast[1]))) / Math.log(2);
        zoom = clamp(zoom, mMinZoom, mMaxZoom);
        double scale = Math.pow(2, zoom);
        // The bounds sit in the middle of the padded area, so the map's centre is off theirs.
        double x = (northEast[0] + southWest[0]) / 2 - (padding[0] - padding[2]) / 2.0 / scale;
        double y = (northEast[1] + southWest[1]) / 2 - (padding[1] - padding[3]) / 2.0 / scale;
        return new CameraPosition(Projection.fromWorld(x, y), zoom, 0, 0);
    }

    /**
     * A move takes effect at once; an animation ends on the main thread's next turn, unless a
     * camera change comes first and cancels it.
     */
    private void transform(CameraUpdate update, @Nullable CancelableCallback callback, boolean animated) {
        cancelAnimation();
        CameraPosition next = update.getCameraPosition(this);
        if (!animated) {
            applyCamera(next, callback);
            return;
        }
        mPendingCallback = callback;
        mPendingAnimation = () -> {
            mPendingAnimation = null;
            mPendingCallback = null;
            applyCamera(next, callback);
        };
        mHandler.post(mPendingAnimation);
    }

    private void cancelAnimation() {
        if (mPendingAnimation != null) {
            CancelableCallback callback = mPendingCallback;
            mHandler.removeCallbacks(mPendingAnimation);
            mPendingAnimation = null;
            mPendingCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * Sets the camera within the zoom range and target bounds, then tells the listeners.
     */
    private void applyCamera(CameraPosition position, @Nullable CancelableCallback callback) {
        LatLng target = position.target;
        if (mTargetBounds != null) {
            target = new LatLng(clamp(target.getLatitude(), mTargetBounds.getLatSouth(), mTargetBounds.getLatNorth()),
                    clamp(target.getLongitude(), mTargetBounds.getLonWest(), mTargetBounds.getLonEast()));
        }
        double bearing = (position.bearing % 360 + 360) % 360;
        mCameraPosition = new CameraPosition(target, clamp(position.zoom, mMinZoom, mMaxZoom), position.tilt, bearing);

        if (mOnCameraMoveListener != null) {
            mOnCameraMoveListener.onCameraMove();
        }
        mMarkerViewManager.invalidateViewMarkersInVisibleRegion();
        mMapView.onMapChanged(MapView.REGION_DID_CHANGE);
        if (mOnCameraIdleListener != null) {
            mOnCameraIdleListener.onCameraIdle();
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Moves the camera back inside new limits when it is outside them.
     */
    private void keepCameraInLimits() {
        CameraPosition camera = mCameraPosition;
        if (camera.zoom < mMinZoom || camera.zoom > mMaxZoom
                || (mTargetBounds != null && !mTargetBounds.contains(camera.target))) {
            cancelAnimation();
            applyCamera(camera, null);
        }
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public void setMaxZoomPreference(double maxZoom) {
        mMaxZoom = maxZoom;
        keepCameraInLimits();
    }

    public void setMinZoomPreference(double minZoom) {
        mMinZoom = minZoom;
        keepCameraInLimits();
    }

    public void setLatLngBoundsForCameraTarget(@Nullable LatLngBounds latLngBounds) {
        mTargetBounds = latLngBounds;
        keepCameraInLimits();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return mProjection;
    }

    /**
     * Size of the map view; a map view not laid out yet is taken to fill the screen.
     */
    int getWidth() {
        return mMapView.getWidth() > 0 ? mMapView.getWidth() : mMapView.getResources().getDisplayMetrics().widthPixels;
    }

    int getHeight() {
        return mMapView.getHeight() > 0 ? mMapView.getHeight() : mMapView.getResources().getDisplayMetrics().heightPixels;
    }

    // Annotations

    public MarkerView addMarker(@NonNull BaseMarkerViewOptions markerOptions) {
        MarkerView marker = markerOptions.getMarker();
        add(marker);
        mMarkerViewManager.invalidateViewMarkersInVisibleRegion();
        return marker;
    }

    public Marker addMarker(@NonNull MarkerOptions markerOptions) {
        Marker marker = markerOptions.getMarker();
        add(marker);
        mMarkerViewManager.invalidateViewMarkersInVisibleRegion();
        return marker;
    }

    public List<Marker> addMarkers(@NonNull List<? extends BaseMarkerOptions> markerOptionsList) {
        List<Marker> markers = new ArrayList<>();
        for (BaseMarkerOptions markerOptions : markerOptionsList) {
            Marker marker = markerOptions.getMarker();
            add(marker);
            markers.add(marker);
        }
        mMarkerViewManager.invalidateViewMarkersInVisibleRegion();
        return markers;
    }

    /**
     * Gives the marker the next id; a marker already on this map stays as it is.
     */
    private void add(Marker marker) {
        if (indexOf(marker) < 0) {
            marker.setId(mNextAnnotationId++);
            marker.setMapboxMap(this);
            mMarkers.add(marker);
        }
    }

    private int indexOf(Marker marker) {
        for (int i = 0; i < mMarkers.size(); i++) {
            if (mMarkers.get(i) == marker) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return a new list of the markers in the order they were added
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public void removeMarker(@NonNull Marker marker) {
        int index = indexOf(marker);
        if (index >= 0) {
            mMarkers.remove(index);
            marker.setMapboxMap(null);
            mMarkerViewManager.invalidateViewMarkersInVisibleRegion();
        }
    }

    /**
     * Redraws a marker whose image changed.
     */
    public void updateMarker(@NonNull Marker marker) {
        mMarkerViewManager.invalidateViewMarkersInVisibleRegion();
    }

    /**
     * Removes every marker and line; style sources and layers stay.
     */
    public void clear() {
        for (Marker marker : mMarkers) {
            marker.setMapboxMap(null);
        }
        mMarkers.clear();
        mPolylines.clear();
        mMarkerViewManager.invalidateViewMarkersInVisibleRegion();
    }

    public void selectMarker(@NonNull Marker marker) {
        if (indexOf(marker) >= 0) {
            mMarkerViewManager.select(marker);
        }
    }

    public void deselectMarkers() {
        mMarkerViewManager.deselectAll();
    }

    public void addPolyline(@NonNull PolylineOptions polylineOptions) {
        mPolylines.add(polylineOptions);
    }

    public MarkerViewManager getMarkerViewManager() {
        return mMarkerViewManager;
    }

    // Listeners

    public void setOnMarkerClickListener(@Nullable OnMarkerClickListener listener) {
        mMarkerViewManager.setOnMarkerClickListener(listener);
    }

    public void setOnMapClickListener(@Nullable OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnCameraIdleListener(@Nullable OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(@Nullable OnCameraMoveListener listener) {
        mOnCameraMoveListener = listener;
    }

    /**
     * A tap on the map view away from the markers.
     */
    void onMapClick(PointF point) {
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(mProjection.fromScreenLocation(point));
        }
    }

    /**
     * Draws the map view (its marker views) into a bitmap, handed over on the main thread.
     */
    public void snapshot(@NonNull SnapshotReadyCallback callback) {
        mHandler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mMapView.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    // Style

    @Nullable
    public Source getSource(@NonNull String sourceId) {
        return mSources.get(sourceId);
    }

    public void addSource(@NonNull Source source) {
        mSources.put(source.getId(), source);
    }

    @Nullable
    public Source removeSource(@NonNull String sourceId) {
        return mSources.remove(sourceId);
    }

    @Nullable
    public Layer getLayer(@NonNull String layerId) {
        return mLayers.get(layerId);
    }

    public void addLayer(@NonNull Layer layer) {
        mLayers.put(layer.getId(), layer);
    }

    @Nullable
    public Layer removeLayer(@NonNull String layerId) {
        return mLayers.remove(layerId);
    }

    public interface CancelableCallback {

        void onCancel();

        void onFinish();
    }

    public interface OnCameraIdleListener {

        void onCameraIdle();
    }

    public interface OnCameraMoveListener {

        void onCameraMove();
    }

    public interface OnMapClickListener {

        void onMapClick(@NonNull LatLng point);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(@NonNull Marker marker);
    }

    public interface OnMarkerViewClickListener {

        /**
         * @return true when the click is handled; false lets the map select the marker
         */
        boolean onMarkerClick(@NonNull Marker marker, @NonNull View view, @NonNull MarkerViewAdapter adapter);
    }

    public interface SnapshotReadyCallback {

        void onSnapshotReady(Bitmap snapshot);
    }

    /**
     * Makes the views of the markers of one class. The map asks it for a view of each such marker
     * in the visible region, handing back a view that another marker gave up when there is one.
     */
    public abstract static class MarkerViewAdapter<U extends MarkerView> {

        private final Context mContext;
        private final Class<U> mPersistentClass;

        public MarkerViewAdapter(Context context, Class<U> persistentClass) {
            mContext = context;
            mPersistentClass = persistentClass;
        }

        @Nullable
        public abstract View getView(@NonNull U marker, @Nullable View convertView, @NonNull ViewGroup parent);

        /**
         * Called before the view of a marker that left the map or the visible region is kept for
         * reuse.
         *
         * @return false to keep the view from being reused
         */
        public boolean prepareViewForReuse(@NonNull MarkerView marker, @NonNull View convertView) {
            return true;
        }

        /**
         * Called when the marker is selected, and again each time its view is made anew while it
         * stays selected.
         *
         * @return false to refuse the selection
         */
        public boolean onSelect(@NonNull U marker, @NonNull View convertView, boolean reselectionFromRecycling) {
            return true;
        }

        public void onDeselect(@NonNull U marker, @NonNull View convertView) {
        }

        public final Class<U> getMarkerClass() {
            return mPersistentClass;
        }

        public final Context getContext() {
            return mContext;
        }
    }
}

package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Mapbox Android SDK 6.x map view. The native renderer cannot run on a JVM, so
 * this is a plain FrameLayout that holds a {@link MapboxMap} and the views of its markers, hands
 * the map over on the main thread and turns a tap into a map click.
 */
public class MapView extends FrameLayout {

    /**
     * The change that {@link OnMapChangedListener}s hear after each camera change.
     */
    public static final int REGION_DID_CHANGE = 4;

    private static final String STATE_CAMERA = "mapbox_camera";

    private final MapboxMap mMapboxMap;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapChangedListener> mOnMapChangedListeners = new ArrayList<>();
    private String mStyleUrl;
    private float mDownX;
    private float mDownY;

    public MapView(@NonNull Context context) {
        this(context, null);
    }

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mMapboxMap = new MapboxMap(this);
    }

    /**
     * Restores the camera that {@link #onSaveInstanceState(Bundle)} kept.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        double[] camera = savedInstanceState != null ? savedInstanceState.getDoubleArray(STATE_CAMERA) : null;
        if (camera != null) {
            mMapboxMap.setCameraPosition(new CameraPosition(new LatLng(camera[0], camera[1]), camera[2], camera[3], camera[4]));
        }
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        CameraPosition camera = mMapboxMap.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.getLatitude(),
                camera.target.getLongitude(), camera.zoom, camera.tilt, camera.bearing});
    }

    // With no renderer there is nothing to start, pause or free in these.

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    /**
     * Drops the map callbacks that have not run yet.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setStyleUrl(@NonNull String url) {
        mStyleUrl = url;
    }

    /**
     * Hands the map to the callback on the main thread.
     */
    public void getMapAsync(@NonNull OnMapReadyCallback callback) {
        mHandler.post(() -> callback.onMapReady(mMapboxMap));
    }

    public void addOnMapChangedListener(@NonNull OnMapChangedListener listener) {
        mOnMapChangedListeners.add(listener);
    }

    void onMapChanged(int change) {
        for (OnMapChangedListener listener : new ArrayList<>(mOnMapChangedListeners)) {
            listener.onMapChanged(change);
        }
    }

    /**
     * A press and release that stays within the touch slop is a click on the map at that point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY)
                        <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mMapboxMap.onMapClick(new PointF(event.getX(), event.getY()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnMapChangedListener {

        void onMapChanged(int change);
    }
}

package com.mapbox.mapboxsdk.camera;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Stand-in for the Mapbox Android SDK 6.x camera update: works out the camera that it leads to
 * from the map's current state.
 */
public interface CameraUpdate {

    /**
     * @return the new camera, or null when none fits the map
     */
    @Nullable
    CameraPosition getCameraPosition(@NonNull MapboxMap mapboxMap);
}

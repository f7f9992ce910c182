package com.mapbox.mapboxsdk.maps;

import android.support.annotation.NonNull;

/**
 * Stand-in for the Mapbox Android SDK 6.x callback that receives the map of a {@link MapView}.
 */
public interface OnMapReadyCallback {

    void onMapReady(@NonNull MapboxMap mapboxMap);
}

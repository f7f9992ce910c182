package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Stand-in for the Mapbox Android SDK 6.x base of the options that build a {@link Marker}.
 */
public abstract class BaseMarkerOptions<U extends Marker, T extends BaseMarkerOptions<U, T>> {

    protected LatLng position;
    protected Icon icon;

    public abstract T getThis();

    public abstract U getMarker();
}

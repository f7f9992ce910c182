package com.mapbox.mapboxsdk.annotations;

import android.os.Parcelable;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Stand-in for the Mapbox Android SDK 6.x base of the options that build a {@link MarkerView}.
 */
public abstract class BaseMarkerViewOptions<U extends MarkerView, T extends BaseMarkerViewOptions<U, T>>
        implements Parcelable {

    private LatLng mPosition;

    public T position(LatLng position) {
        mPosition = position;
        return getThis();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public abstract T getThis();

    public abstract U getMarker();
}

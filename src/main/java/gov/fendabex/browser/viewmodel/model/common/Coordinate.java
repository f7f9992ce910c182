/*
 * Holds a latitude and longitude pair that cannot change after construction and converts it to a
 * Mapbox LatLng; neither value is range checked.
 */
package gov.fendabex.browser.viewmodel.model.common;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * A position on the map in degrees.
 */
public final class Coordinate {

    private final double mLatitude;
    private final double mLongitude;

    public Coordinate(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * Builds a new LatLng on every call.
     */
    public LatLng toLatLng() {
        return new LatLng(mLatitude, mLongitude);
    }
}

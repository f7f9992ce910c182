package com.mapbox.mapboxsdk.geometry;

/**
 * Stand-in for the Mapbox Android SDK 6.x geographic point interface.
 */
public interface ILatLng {

    double getLatitude();

    double getLongitude();
}

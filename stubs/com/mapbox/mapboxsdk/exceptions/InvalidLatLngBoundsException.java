package com.mapbox.mapboxsdk.exceptions;

/**
 * Stand-in for the Mapbox Android SDK 6.x error thrown when bounds are built from fewer than two
 * points.
 */
public class InvalidLatLngBoundsException extends RuntimeException {

    public InvalidLatLngBoundsException(int latLngsListSize) {
        super("Cannot create a LatLngBounds from " + latLngsListSize + " items");
    }
}

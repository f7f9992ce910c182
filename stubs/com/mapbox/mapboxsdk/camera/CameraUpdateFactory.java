package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

/**
 * Stand-in for the Mapbox Android SDK 6.x camera update factory.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Moves to the given camera; the values it leaves unset keep the map's current ones.
     */
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return map -> {
            CameraPosition current = map.getCameraPosition();
            return new CameraPosition(
                    cameraPosition.target != null ? cameraPosition.target : current.target,
                    cameraPosition.zoom != CameraPosition.UNSET ? cameraPosition.zoom : current.zoom,
                    cameraPosition.tilt != CameraPosition.UNSET ? cameraPosition.tilt : current.tilt,
                    cameraPosition.bearing != CameraPosition.UNSET ? cameraPosition.bearing : current.bearing);
        };
    }

    /**
     * Centres the point at the zoom, keeping bearing and tilt.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(zoom).build());
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBounds(bounds, padding, padding, padding, padding);
    }

    /**
     * The camera, facing north and flat, that shows the whole bounds inside the map less the
     * padding (in pixels).
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
                                               int paddingRight, int paddingBottom) {
        return map -> map.getCameraForLatLngBounds(bounds,
                new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom});
    }
}

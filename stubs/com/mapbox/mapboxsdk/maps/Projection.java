package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Stand-in for the Mapbox Android SDK 6.x projection between the map's points and its screen
 * pixels: Web Mercator with 512-pixel tiles, the camera target at the centre of the map view,
 * turned by the camera bearing.
 */
public class Projection {

    private static final double TILE_SIZE = 512;

    private final MapboxMap mMapboxMap;

    Projection(MapboxMap mapboxMap) {
        mMapboxMap = mapboxMap;
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = mMapboxMap.getCameraPosition();
        double scale = Math.pow(2, camera.zoom);
        double[] point = toWorld(location);
        double[] centre = toWorld(camera.target);
        double dx = (point[0] - centre[0]) * scale;
        double dy = (point[1] - centre[1]) * scale;
        double angle = Math.toRadians(-camera.bearing);
        return new PointF(
                (float) (mMapboxMap.getWidth() / 2.0 + dx * Math.cos(angle) - dy * Math.sin(angle)),
                (float) (mMapboxMap.getHeight() / 2.0 + dx * Math.sin(angle) + dy * Math.cos(angle)));
    }

    /**
     * The point under a pixel of the map view.
     */
    LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = mMapboxMap.getCameraPosition();
        double scale = Math.pow(2, camera.zoom);
        double dx = point.x - mMapboxMap.getWidth() / 2.0;
        double dy = point.y - mMapboxMap.getHeight() / 2.0;
        double angle = Math.toRadians(camera.bearing);
        double[] centre = toWorld(camera.target);
        return fromWorld(centre[0] + (dx * Math.cos(angle) - dy * Math.sin(angle)) / scale,
                centre[1] + (dx * Math.sin(angle) + dy * Math.cos(angle)) / scale);
    }

    /**
     * Pixel position of a point on the world map at zoom 0.
     */
    static double[] toWorld(LatLng latLng) {
        // Mercator has no finite y at the poles, so the latitude stops just short of them.
        double sinLatitude = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latLng.getLatitude()))));
        double x = (latLng.getLongitude() + 180) / 360;
        double y = 0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI);
        return new double[]{x * TILE_SIZE, y * TILE_SIZE};
    }

    static LatLng fromWorld(double x, double y) {
        double n = Math.PI - 2 * Math.PI * y / TILE_SIZE;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / TILE_SIZE * 360 - 180);
    }
}

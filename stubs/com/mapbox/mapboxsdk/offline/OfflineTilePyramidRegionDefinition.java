package com.mapbox.mapboxsdk.offline;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

/**
 * Stand-in for the Mapbox Android SDK 6.x offline region made of the map tiles that cover the
 * bounds at each zoom level from the smallest to the largest.
 */
public class OfflineTilePyramidRegionDefinition {

    private final String mStyleUrl;
    private final LatLngBounds mBounds;
    private final double mMinZoom;
    private final double mMaxZoom;
    private final float mPixelRatio;

    public OfflineTilePyramidRegionDefinition(String styleURL, LatLngBounds bounds, double minZoom,
                                              double maxZoom, float pixelRatio) {
        mStyleUrl = styleURL;
        mBounds = bounds;
        mMinZoom = minZoom;
        mMaxZoom = maxZoom;
        mPixelRatio = pixelRatio;
    }

    /**
     * @return the number of Web Mercator tiles over the bounds at each whole zoom level
     */
    long[] getTileCounts() {
        int first = (int) Math.floor(mMinZoom);
        long[] counts = new long[Math.max(0, (int) Math.floor(mMaxZoom) - first + 1)];
        for (int i = 0; i < counts.length; i++) {
            long tiles = 1L << (first + i);
            long columns = tile(tileX(mBounds.getLonEast()), tiles) - tile(tileX(mBounds.getLonWest()), tiles) + 1;
            long rows = tile(tileY(mBounds.getLatSouth()), tiles) - tile(tileY(mBounds.getLatNorth()), tiles) + 1;
            counts[i] = columns * rows;
        }
        return counts;
    }

    private static long tile(double position, long tiles) {
        return Math.min(tiles - 1, (long) Math.floor(position * tiles));
    }

    /**
     * Position from 0 (west) to 1 (east).
     */
    private static double tileX(double longitude) {
        return (longitude + 180) / 360;
    }

    /**
     * Position from 0 (north) to 1 (south).
     */
    private static double tileY(double latitude) {
        double radians = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(radians) + 1 / Math.cos(radians)) / Math.PI) / 2;
    }
}

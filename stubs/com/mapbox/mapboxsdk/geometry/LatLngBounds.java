package com.mapbox.mapboxsdk.geometry;

import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Mapbox Android SDK 6.x geographic rectangle: the smallest latitude and
 * longitude ranges that hold the points it was built from.
 */
public class LatLngBounds {

    private final double mLatNorth;
    private final double mLonEast;
    private final double mLatSouth;
    private final double mLonWest;

    LatLngBounds(double north, double east, double south, double west) {
        mLatNorth = north;
        mLonEast = east;
        mLatSouth = south;
        mLonWest = west;
    }

    public double getLatNorth() {
        return mLatNorth;
    }

    public double getLatSouth() {
        return mLatSouth;
    }

    public double getLonEast() {
        return mLonEast;
    }

    public double getLonWest() {
        return mLonWest;
    }

    /**
     * True when the point lies inside or on the edge.
     */
    public boolean contains(ILatLng latLng) {
        double latitude = latLng.getLatitude();
        double longitude = latLng.getLongitude();
        return latitude <= mLatNorth && latitude >= mLatSouth
                && longitude <= mLonEast && longitude >= mLonWest;
    }

    /**
     * Collects points; at least two are needed to build bounds.
     */
    public static final class Builder {

        private final List<LatLng> mLatLngList = new ArrayList<>();

        public Builder include(LatLng latLng) {
            mLatLngList.add(latLng);
            return this;
        }

        public Builder includes(List<LatLng> latLngs) {
            mLatLngList.addAll(latLngs);
            return this;
        }

        /**
         * @throws InvalidLatLngBoundsException with fewer than two points
         */
        public LatLngBounds build() {
            if (mLatLngList.size() < 2) {
                throw new InvalidLatLngBoundsException(mLatLngList.size());
            }
            double north = -90;
            double south = 90;
            double east = -180;
            double west = 180;
            for (LatLng latLng : mLatLngList) {
                north = Math.max(north, latLng.getLatitude());
                south = Math.min(south, latLng.getLatitude());
                east = Math.max(east, latLng.getLongitude());
                west = Math.min(west, latLng.getLongitude());
            }
            return new LatLngBounds(north, east, south, west);
        }
    }
}

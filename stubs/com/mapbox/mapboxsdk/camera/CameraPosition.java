package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Stand-in for the Mapbox Android SDK 6.x camera position. A value that a builder leaves unset
 * stays at {@link #UNSET} (or a null target): a camera update keeps the map's current value
 * there.
 */
public final class CameraPosition {

    static final double UNSET = -1;

    public final LatLng target;
    public final double zoom;
    public final double tilt;
    public final double bearing;

    public CameraPosition(LatLng target, double zoom, double tilt, double bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static final class Builder {

        private LatLng mTarget;
        private double mZoom = UNSET;
        private double mTilt = UNSET;
        private double mBearing = UNSET;

        public Builder() {
        }

        public Builder(CameraPosition previous) {
            if (previous != null) {
                mTarget = previous.target;
                mZoom = previous.zoom;
                mTilt = previous.tilt;
                mBearing = previous.bearing;
            }
        }

        public Builder target(LatLng location) {
            mTarget = location;
            return this;
        }

        public Builder zoom(double zoom) {
            mZoom = zoom;
            return this;
        }

        public Builder bearing(double bearing) {
            mBearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(mTarget, mZoom, mTilt, mBearing);
        }
    }
}

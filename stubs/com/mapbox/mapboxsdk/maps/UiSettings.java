package com.mapbox.mapboxsdk.maps;

/**
 * Stand-in for the Mapbox Android SDK 6.x map controls settings. With no renderer and no gesture
 * handling, it only keeps what the app sets.
 */
public final class UiSettings {

    private final int[] mCompassMargins = new int[4];
    private boolean mRotateGesturesEnabled = true;
    private boolean mTiltGesturesEnabled = true;
    private boolean mZoomGesturesEnabled = true;
    private boolean mScrollGesturesEnabled = true;
    private int mAttributionTintColor;

    UiSettings() {
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
        mCompassMargins[0] = left;
        mCompassMargins[1] = top;
        mCompassMargins[2] = right;
        mCompassMargins[3] = bottom;
    }

    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        mRotateGesturesEnabled = rotateGesturesEnabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
        mTiltGesturesEnabled = enabled;
        mZoomGesturesEnabled = enabled;
        mScrollGesturesEnabled = enabled;
    }

    public void setAttributionTintColor(int tintColor) {
        mAttributionTintColor = tintColor;
    }
}

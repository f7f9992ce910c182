package com.mapbox.mapboxsdk.offline;

/**
 * Stand-in for the Mapbox Android SDK 6.x error of an offline region's download. The stand-in
 * fetches nothing, so it reports none.
 */
public class OfflineRegionError {

    private final String mReason;
    private final String mMessage;

    OfflineRegionError(String reason, String message) {
        mReason = reason;
        mMessage = message;
    }

    public String getReason() {
        return mReason;
    }

    public String getMessage() {
        return mMessage;
    }
}

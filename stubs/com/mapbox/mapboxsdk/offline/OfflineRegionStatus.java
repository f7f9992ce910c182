/*
 * Keeps only the two resource counts, unlike the SDK class, which also reports download state,
 * byte sizes and tile counts.
 */
package com.mapbox.mapboxsdk.offline;

/**
 * Stand-in for the Mapbox Android SDK 6.x progress of an offline region's download.
 */
public class OfflineRegionStatus {

    private final long mCompletedResourceCount;
    private final long mRequiredResourceCount;

    OfflineRegionStatus(long completedResourceCount, long requiredResourceCount) {
        mCompletedResourceCount = completedResourceCount;
        mRequiredResourceCount = requiredResourceCount;
    }

    public long getCompletedResourceCount() {
        return mCompletedResourceCount;
    }

    public long getRequiredResourceCount() {
        return mRequiredResourceCount;
    }

    public boolean isComplete() {
        return mCompletedResourceCount >= mRequiredResourceCount;
    }
}

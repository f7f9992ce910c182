package com.mapbox.mapboxsdk.offline;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mapbox Android SDK 6.x offline region. There are no tile servers here, so
 * while the region is active its "download" takes one zoom level of its tiles at a time, each a
 * turn of the main thread, and reports the status to the observer until all are done.
 * Deactivating it pauses there.
 */
public class OfflineRegion {

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDownloadNextLevel = this::downloadNextLevel;
    private final OfflineTilePyramidRegionDefinition mDefinition;
    private final byte[] mMetadata;
    private final long[] mTileCounts;
    private final long mRequiredResourceCount;
    private long mCompletedResourceCount;
    private int mLevelsDone;
    private OfflineRegionObserver mObserver;

    OfflineRegion(OfflineTilePyramidRegionDefinition definition, byte[] metadata) {
        mDefinition = definition;
        mMetadata = metadata;
        mTileCounts = definition.getTileCounts();
        long required = 0;
        for (long count : mTileCounts) {
            required += count;
        }
        mRequiredResourceCount = required;
    }

    public void setObserver(OfflineRegionObserver observer) {
        mObserver = observer;
    }

    public void setDownloadState(int state) {
        mHandler.removeCallbacks(mDownloadNextLevel);
        if (state == STATE_ACTIVE) {
            mHandler.post(mDownloadNextLevel);
        }
    }

    /**
     * Takes the next zoom level, reports, and goes on while levels remain. A complete region
     * reports its complete status again.
     */
    private void downloadNextLevel() {
        if (mLevelsDone < mTileCounts.length) {
            mCompletedResourceCount += mTileCounts[mLevelsDone++];
        }
        if (mObserver != null) {
            mObserver.onStatusChanged(new OfflineRegionStatus(mCompletedResourceCount, mRequiredResourceCount));
        }
        if (mLevelsDone < mTileCounts.length) {
            mHandler.post(mDownloadNextLevel);
        }
    }

    public interface OfflineRegionObserver {

        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);

        void mapboxTileCountLimitExceeded(long limit);
    }
}

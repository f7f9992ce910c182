package com.mapbox.mapboxsdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mapbox Android SDK 6.x offline manager. It makes the regions whose download
 * the app runs; see {@link OfflineRegion}.
 */
public class OfflineManager {

    private static OfflineManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OfflineManager() {
    }

    public static synchronized OfflineManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OfflineManager();
        }
        return sInstance;
    }

    /**
     * Makes the region, inactive, and hands it to the callback on the main thread.
     */
    public void createOfflineRegion(OfflineTilePyramidRegionDefinition definition, byte[] metadata,
                                    CreateOfflineRegionCallback callback) {
        OfflineRegion region = new OfflineRegion(definition, metadata);
        mHandler.post(() -> callback.onCreate(region));
    }

    public interface CreateOfflineRegionCallback {

        void onCreate(OfflineRegion offlineRegion);

        void onError(String error);
    }
}

/*
 * Downloads one park's map tiles as a Mapbox offline region and reports start, progress, finish,
 * cancel and failure to an optional observer. start checks a per-park flag in shared preferences,
 * resets the state fields and calls download. download builds the region definition and asks
 * OfflineManager to create the region, and the creation callback activates it and turns resource
 * counts into progress. A finished region sets the stored flag. Errors other than connection
 * errors get one retry after five seconds. cleanup is the shared reset that deactivates and drops
 * the current region.
 */
package gov.fendabex.browser.viewmodel.model.offlinecontent;

import android.content.SharedPreferences;
import android.os.Handler;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;

import gov.fendabex.browser.utils.Logger;
import gov.fendabex.browser.viewmodel.Park;

import org.json.JSONObject;

/**
 * Downloads a specific Park map from Mapbox
 */
public final class MapDownloadManager {

    private static final String JSON_CHARSET = "UTF-8";
    /**
     * Metadata key under which the park code is stored in the region's JSON metadata.
     */
    private static final String JSON_FIELD_REGION_NAME = "FIELD_REGION_NAME";

    private Park mPark;
    /**
     * Single observer. When it is null, callbacks are skipped, which is how the owning manager
     * detaches.
     */
    private IMapDownloadManagerObserver mObserver = null;

    /**
     * Region being downloaded in this run. Status callbacks from any other region are ignored, and
     * cleanup sets it to null.
     */
    private OfflineRegion mCurrentRegion;
    private Handler mRetryTimer;

    private boolean mIsDownloading = false;
    private boolean mIsDownloadFailed = false;
    private boolean mIsDownloadCompleted = false;
    /**
     * Set on start and cleared when the retry fires, so a run gets at most one retry for
     * non-connection errors.
     */
    private boolean mShouldRetryOnFailure = false;
    /**
     * True between a non-connection error and its retry firing. Further errors in that window are
     * ignored.
     */
    private boolean mIsWaitingForRetry = false;
    private long mResourcesDownloaded = 0;
    private long mTotalResourcesToDownload = 0;
    private boolean mHasProgress = false;

    public MapDownloadManager(Park park) {
        this.mPark = park;
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    public boolean isDownloadFailed() {
        return mIsDownloadFailed;
    }

    public boolean isDownloadCompleted() {
        return mIsDownloadCompleted;
    }

    public long getResourcesDownloaded() {
        return mResourcesDownloaded;
    }

    public long getTotalResourcesToDownload() {
        return mTotalResourcesToDownload;
    }

    public boolean isHasProgress() {
        return mHasProgress;
    }

    public void setObserver(IMapDownloadManagerObserver observer) {
        this.mObserver = observer;
    }

    /**
     * Reads the flag stored under the park code in the private "OfflineMap" preferences. A park
     * never recorded reads as false.
     */
    public boolean isAlreadyDownloaded() {
        SharedPreferences pref = mPark.getParkConfiguration().getContext().getSharedPreferences("OfflineMap", 0); // 0 - for private mode
        return pref.getBoolean(mPark.getParkConfiguration().getParkCode(), false);
    }

    private void setIsAlreadyDownloaded(boolean isAlreadyDownloaded) {
        SharedPreferences pref = mPark.getParkConfiguration().getContext().getSharedPreferences("OfflineMap", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(mPark.getParkConfiguration().getParkCode(), isAlreadyDownloaded);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // value for isAlreadyDownloaded.
        editor.apply();
    }

    public void start() {
        // A second start while a run is active does nothing.
        if (this.mIsDownloading) {
            return;
        }

        if (!isAlreadyDownloaded()) {
            this.mIsDownloading = true;
            this.mIsDownloadFailed = false;
            this.mIsDownloadCompleted = false;
            this.mIsWaitingForRetry = false;
            // Each run starts with one retry available.
            this.mShouldRetryOnFailure = true;
            this.mResourcesDownloaded = 0;
            this.mTotalResourcesToDownload = 0;
            this.mHasProgress = false;

            if (this.mObserver != null) {
                this.mObserver.onMapDidStartDownload(this);
            }

            this.download();
        }
        else {
            // A stored map is marked completed without any observer callback, so an observer
            // waiting for onMapDidFinishDownloading gets nothing here.
            this.mIsDownloadCompleted = true;
        }
    }

    public void cancel() {
        // cleanup runs first, and then the observer is called only if still set. If the owner
        // detached beforehand, as DownloadOfflineContentManager does, no cancel callback is
        // delivered.
        this.cleanup();

        if (this.mObserver != null) {
            this.mObserver.onMapDidCancelDownload(this);
        }
    }

    private void download() {
        final OfflineManager offlineManager =
                OfflineManager.getInstance(this.mPark.getParkConfiguration().getContext());

        LatLngBounds latLngBounds = this.mPark.getParkContent().getParkBounds();
        int minZoom = this.mPark.getParkContent().getGeneralSettings().getMapboxOfflineMinZoomLevel();
        int maxZoom = this.mPark.getParkContent().getGeneralSettings().getMapboxOfflineMaxZoomLevel();

        // Screen density is used as the tile pixel ratio, so a device with density 2.0 requests
        // tiles for ratio 2.
        float pixelRatio =
                this.mPark.getParkConfiguration().getContext().getResources().getDisplayMetrics().density;
        OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                this.mPark.getParkContent().getGeneralSettings().getMapboxStyleURLString(), latLngBounds, minZoom,
                maxZoom, pixelRatio);

        byte[] metadata;

        // Metadata is a JSON object naming the region by park code, encoded as UTF-8 bytes. If
        // building it throws, the region is created with null metadata.
        try {
            JSONObject object = new JSONObject();
            object.put(JSON_FIELD_REGION_NAME, this.mPark.getParkConfiguration().getParkCode());
            String json = object.toString();
            metadata = json.getBytes(JSON_CHARSET);
        } catch (Exception e) {
            metadata = null;
        }

        Logger.i(MapDownloadManager.class,
                "Download map with zoom level " + minZoom + " - " + maxZoom);

        offlineManager.createOfflineRegion(
                definition,
                metadata,
                new OfflineManager.CreateOfflineRegionCallback() {
                    @Override
                    public void onCreate(OfflineRegion offlineRegion) {
                        // A download cancelled before its region was made leaves it inactive.
                        if (!MapDownloadManager.this.mIsDownloading) {
                            return;
                        }
                        MapDownloadManager.this.mCurrentRegion = offlineRegion;
                        // Activating the region starts its tile download.
                        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);

                        offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
                            @Override
                            public void onStatusChanged(OfflineRegionStatus status) {
                                // Statuses from a region this run no longer tracks are ignored.
                                if (MapDownloadManager.this.mCurrentRegion != offlineRegion) {
                                    return;
                                }

                                float progress = 0.0f;
                                // Guards against a zero required count, which leaves progress at
                                // 0. Otherwise 150 of 600 resources gives 0.25.
                                if (status.getRequiredResourceCount() > 0) {
                                    progress = (float) status.getCompletedResourceCount() /
                                            status.getRequiredResourceCount();
                                }

                                MapDownloadManager.this.mHasProgress = true;
                                MapDownloadManager.this.mResourcesDownloaded = status.getCompletedResourceCount();
                                MapDownloadManager.this.mTotalResourcesToDownload = status.getRequiredResourceCount();

                                if (MapDownloadManager.this.mObserver != null) {
                                    MapDownloadManager.this.mObserver
                                            .onMapDidUpdateProgress(MapDownloadManager.this,
                                                    progress);
                                }

                                Logger.i(MapDownloadManager.class, "" + progress);

                                // The completed check keeps a repeated complete status from
                                // finishing twice.
                                if (status.isComplete() &&
                                        !MapDownloadManager.this.mIsDownloadCompleted) {
                                    // cleanup deactivates the region and clears mCurrentRegion, so
                                    // any later status for this region fails the identity check
                                    // above.
                                    MapDownloadManager.this.cleanup();
                                    Logger.i(MapDownloadManager.class, "Region downloaded successfully.");
                                    MapDownloadManager.this.mIsDownloadCompleted = true;
                                    // Persisting the flag makes isAlreadyDownloaded true for this
                                    // park code, so later starts skip the download.
                                    MapDownloadManager.this.setIsAlreadyDownloaded(true);

                                    if (MapDownloadManager.this.mObserver != null) {
                                        MapDownloadManager.this.mObserver
                                                .onMapDidFinishDownloading(MapDownloadManager.this);
                                    }
                                }
                            }

                            @Override
                            public void onError(OfflineRegionError error) {
                                String reason = error.getReason();
                                Logger.e(MapDownloadManager.class, "onError reason: " + reason);
                                String message = error.getMessage();
                                Logger.e(MapDownloadManager.class, "onError message: " + message);

                                // Connection errors return without changing any state, leaving the
                                // region's download state as it was and using no retry.
                                if (error.getReason().equalsIgnoreCase("REASON_CONNECTION")) {
                                    return;
                                }

                                if (MapDownloadManager.this.mIsWaitingForRetry) {
                                    return;
                                }

                                // First non-connection error: the region is paused before choosing
                                // between a retry and failure.
                                MapDownloadManager.this.mIsWaitingForRetry = true;
                                offlineRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);

                                if (MapDownloadManager.this.mShouldRetryOnFailure) {
                                    // This Handler is bound to the current thread's looper. After
                                    // 5000 ms it reactivates the same region and uses up the only
                                    // retry, unless the run was cancelled or failed meanwhile.
                                    MapDownloadManager.this.mRetryTimer = new Handler();
                                    MapDownloadManager.this.mRetryTimer.postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (MapDownloadManager.this.mIsDownloading) {
                                                        MapDownloadManager.this.mShouldRetryOnFailure = false;
                                                        MapDownloadManager.this.mIsWaitingForRetry = false;
                                                        offlineRegion.setDownloadState(
                                                                OfflineRegion.STATE_ACTIVE);
                                                    }
                                                }
                                            },
                                            5000);
                                } else {
                                    // No retry is left, so the run is marked failed, stopped, and
                                    // reported with the library's message.
                                    MapDownloadManager.this.mIsDownloadFailed = true;
                                    MapDownloadManager.this.cleanup();
                                    if (MapDownloadManager.this.mObserver != null) {
                                        MapDownloadManager.this.mObserver.onMapDidFailToDownload(
                                                MapDownloadManager.this, error.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void mapboxTileCountLimitExceeded(long limit) {
                                // A tile count limit fails the run at once, with no retry.
                                Logger.e(MapDownloadManager.class,
                                        "Mapbox tile count limit exceeded: " +
                                                limit);
                                MapDownloadManager.this.mIsDownloadFailed = true;
                                MapDownloadManager.this.cleanup();
                                if (MapDownloadManager.this.mObserver != null) {
                                    MapDownloadManager.this.mObserver
                                            .onMapDidFailToDownload(MapDownloadManager.this,
                                                    "Mapbox tile count limit exceeded: " +
                                                            limit);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        // Region creation failed, so there is no region to deactivate. The run
                        // fails with the library's error text.
                        Logger.e(MapDownloadManager.class, "Error: " + error);
                        MapDownloadManager.this.cleanup();
                        MapDownloadManager.this.mIsDownloadFailed = true;

                        if (MapDownloadManager.this.mObserver != null) {
                            MapDownloadManager.this.mObserver
                                    .onMapDidFailToDownload(MapDownloadManager.this, error);
                        }
                    }
                });
    }

    /**
     * Shared reset for cancel, finish and failure. It leaves mIsDownloadFailed and
     * mIsDownloadCompleted untouched, so callers can still read the outcome afterwards.
     */
    private void cleanup() {
        // Stop timer
        if (this.mRetryTimer != null) {
            this.mRetryTimer.removeCallbacksAndMessages(null);
            this.mRetryTimer = null;
        }

        // Reset flags
        this.mIsDownloading = false;
        this.mHasProgress = false;
        this.mShouldRetryOnFailure = false;
        this.mIsWaitingForRetry = false;
        this.mResourcesDownloaded = 0;
        this.mTotalResourcesToDownload = 0;

        // Stop current downloading region
        if (this.mCurrentRegion != null) {
            // Deactivating stops the tile download, and dropping the reference makes the status
            // observer ignore later callbacks for this region.
            this.mCurrentRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);
            this.mCurrentRegion = null;
        }
    }
}

/*
 * Runs the offline download for one park in two steps, map then assets. It drives a
 * MapDownloadManager and an AssetsDownloadManager and relays their callbacks to subscribed
 * observers and to analytics events. start moves mStep from NONE to MAP, or straight to ASSETS
 * when the map is already recorded as downloaded. The map's finish callback hands over to the
 * assets step, and the assets finish returns mStep to NONE. cleanup is the shared reset: it
 * detaches this object from both child managers, zeroes progress and stops the slow-connection
 * timer, so later child callbacks are not relayed.
 */
package gov.fendabex.browser.viewmodel.model.offlinecontent;

import android.net.Uri;
import android.os.Handler;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.utils.Logger;
import gov.fendabex.browser.viewmodel.Park;

import java.util.Collections;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/**
 * Handles downloading of offline content (map, assets) for the current park
 */
public final class DownloadOfflineContentManager
        implements IAssetsDownloadManagerObserver, IMapDownloadManagerObserver {

    public static enum OfflineContentDownloadStep {
        NONE,
        MAP,
        ASSETS
    }

    /**
     * Current step. NONE means idle, and the progress callbacks and the slow-connection check act
     * only while it is not NONE.
     */
    private OfflineContentDownloadStep mStep;
    /**
     * Fraction of the current step only, normally between 0 and 1. It restarts from zero for each
     * step, through cleanup in start and through onAssetsDidStartDownload.
     */
    private float mProgress = 0.0f;
    /**
     * Estimated size in megabytes as parsed by setOfflineContentSize, and 0 until that is called.
     */
    private int mOfflineContentSize;

    private AssetsDownloadManager mAssetsDownloadManager;
    private MapDownloadManager mMapDownloadManager;

    private Set<IDownloadOfflineContentManagerObserver> mObservers;

    /**
     * Created in start. removeCallbacksAndMessages(null) in cleanup drops its pending
     * slow-connection check.
     */
    private Handler mSlowRateTimer;

    public DownloadOfflineContentManager(Uri apiBaseUrl, Park park) {
        super();

        this.mStep = OfflineContentDownloadStep.NONE;

        this.mAssetsDownloadManager = new AssetsDownloadManager(apiBaseUrl, park);
        this.mMapDownloadManager = new MapDownloadManager(park);
        // A synchronized set, so subscribe, unsubscribe and the snapshot taken in notifyObservers
        // each lock the same set.
        this.mObservers = Collections.synchronizedSet(new HashSet<>());
    }
    public DownloadOfflineContentManager(Uri apiBaseUrl, Park park,

                                         Set<IDownloadOfflineContentManagerObserver> observers) {
        super();

        this.mStep = OfflineContentDownloadStep.NONE;

        this.mAssetsDownloadManager = new AssetsDownloadManager(apiBaseUrl, park);
        this.mMapDownloadManager = new MapDownloadManager(park);
        // The given set is stored as is, not copied, so the caller and this manager share
        // membership changes. It must not be null, because subscribe and notifyObservers use it
        // directly.
        this.mObservers = observers;
    }

    public float getProgress() {
        return this.mProgress;
    }

    public OfflineContentDownloadStep getStep() {
        return this.mStep;
    }

    public int getOfflineContentSize() {
        return this.mOfflineContentSize;
    }

    /**
     * Reads the first integer token of the text, so "45 MB" gives 45. Text that does not start
     * with an integer, or any other exception, leaves the fallback of 100. The same value goes to
     * the assets manager and to getOfflineContentSize.
     */
    public void setOfflineContentSize(String estimatedDataSize) {
        int dataSize = 100;

        try {
            dataSize = (new Scanner(estimatedDataSize)).nextInt();
        } catch (Exception e) {
            // Do nothing
        }

        this.mAssetsDownloadManager.setEstimatedSizeInMegabytes(dataSize);
        this.mOfflineContentSize = dataSize;
    }

    public AssetsDownloadManager getAssetsDownloadManager() {
        return this.mAssetsDownloadManager;
    }

    public MapDownloadManager getMapDownloadManager() {
        return this.mMapDownloadManager;
    }

    //region Observable

    public void subscribe(IDownloadOfflineContentManagerObserver observer) {
        this.mObservers.add(observer);
    }

    public void unsubscribe(IDownloadOfflineContentManagerObserver observer) {
        this.mObservers.remove(observer);
    }

    //endregion

    @Override
    protected void finalize() throws Throwable {
        // Detaches the child managers and the timer if this object is collected, but does not
        // cancel the child downloads.
        this.cleanup();
    }

    public void start() {
        // Ignored while a run is active, so a second call during MAP or ASSETS does not restart
        // anything.
        if (this.mStep == OfflineContentDownloadStep.NONE) {
            // Resets progress and removes any leftover timer callbacks before a new one is posted.
            this.cleanup();

            // Setup timer for slow connection
            this.mSlowRateTimer = new Handler();
            // The delay is 1000 * 60 * 100 ms, that is 100 minutes after start.
            this.mSlowRateTimer.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The run is failed only if it is still active and the current step is
                            // at most 20% done. An assets step at 0.15 is stopped, while one at
                            // 0.5 keeps going.
                            if (DownloadOfflineContentManager.this.mStep != OfflineContentDownloadStep.NONE && DownloadOfflineContentManager.this.mProgress <= 0.2) {
                                // cleanup runs before the cancels, so the children's cancel
                                // callbacks find no observer. Observers then get only the error,
                                // not onCancelled as well.
                                DownloadOfflineContentManager.this.cleanup();
                                DownloadOfflineContentManager.this.mAssetsDownloadManager.cancel();
                                DownloadOfflineContentManager.this.mMapDownloadManager.cancel();

                                notifyAnalytics("Download offline content error");

                                DownloadOfflineContentManager.this.notifyObservers(observer -> observer.onDownloadError(DownloadOfflineContentManager.this, "Download failed because of the slow connection to server."));
                            }
                        }
                    },
                    1000 * 60 * 100);

            // The map flag is kept in shared preferences per park code, so a map finished on an
            // earlier run skips straight to assets.
            if (!this.mMapDownloadManager.isAlreadyDownloaded()){
                Logger.i(DownloadOfflineContentManager.class, "Will download offline map.");

                this.mStep = OfflineContentDownloadStep.MAP;
                // The observer is attached before start so that the child's start callback reaches
                // this manager.
                this.mMapDownloadManager.setObserver(this);
                this.mMapDownloadManager.start();

                notifyAnalytics("Download offline content started");
            }
            else {
                Logger.i(DownloadOfflineContentManager.class, "Map is loaded. Will download offline assets.");

                this.mStep = OfflineContentDownloadStep.ASSETS;
                this.mAssetsDownloadManager.setObserver(this);
                this.mAssetsDownloadManager.start();

                notifyAnalytics("Download offline content started");
            }
        }
    }

    public void cancel() {
        // Detaching first means the map manager's cancel callback is not relayed, so observers
        // receive a single onCancelled, sent from the last line here.
        this.cleanup();
        this.mMapDownloadManager.cancel();
        this.mAssetsDownloadManager.cancel();
        notifyAnalytics("Download offline content canceled");
        this.notifyObservers(o -> o.onCancelled(DownloadOfflineContentManager.this));
    }

    private void cleanup() {
        // With its observer set to null, the map manager skips all of its callbacks, which is how
        // late events after a reset are cut off.
        this.mAssetsDownloadManager.setObserver(null);
        this.mMapDownloadManager.setObserver(null);
        this.mProgress = 0.0f;
        this.mStep = OfflineContentDownloadStep.NONE;

        if (this.mSlowRateTimer != null) {
            this.mSlowRateTimer.removeCallbacksAndMessages(null);
        }
    }

    //region IObservable

    private interface IObserverEnumerator {
        void on(IDownloadOfflineContentManagerObserver o);
    }

    private void notifyObservers(IObserverEnumerator e) {
        IDownloadOfflineContentManagerObserver[] observers =
                this.mObservers.toArray(new IDownloadOfflineContentManagerObserver[this.mObservers.size()]);

        // Iterate over a snapshot so observers may (un)subscribe from their callbacks
        for (int i = 0; i < observers.length; i++) {
            e.on(observers[i]);
        }
    }

    //endregion

    //region AssetsDownloadManagerObserver

    @Override
    public void onAssetsDidStartDownload(AssetsDownloadManager manager) {
        // Progress restarts at zero for the assets step, after the map step may have left it at 1.
        this.mProgress = 0.0f;
        notifyAnalytics("NPS offline data download started");
        this.notifyObservers(
                o -> o.onDidStartDownloadingAssets(DownloadOfflineContentManager.this));
    }

    @Override
    public void onAssetsDidCancelDownload(AssetsDownloadManager manager) {
        this.cleanup();
        notifyAnalytics("NPS offline data download canceled");
        this.notifyObservers(
                observer -> observer.onCancelled(DownloadOfflineContentManager.this));
    }

    @Override
    public void onAssetsDidUpdateProgress(AssetsDownloadManager manager, long bytesDownloaded,
                                          long totalBytes) {
        // Updates that arrive once mStep is back to NONE, after a cancel, error or finish, are
        // dropped.
        if (this.mStep != OfflineContentDownloadStep.NONE) {
            // Ratio of bytesDownloaded to totalBytes, so 30 and 120 give 0.25.
            // A totalBytes of 0 gives NaN or Infinity rather than an exception.
            this.mProgress = ((float) bytesDownloaded) / ((float) totalBytes);

            this.notifyObservers(
                    observer -> observer.onProgressUpdate(DownloadOfflineContentManager.this, mProgress));
        }
    }

    @Override
    public void onAssetsDidFinishDownloading(AssetsDownloadManager manager) {
        notifyAnalytics("NPS offline data download completed");
        notifyAnalytics("Download offline content completed");
        // onDidFinishDownloadingAssets is sent while mStep is still ASSETS. cleanup then returns
        // it to NONE, so by the time onDidFinishDownloading arrives, getStep reports NONE and a
        // new start is accepted.
        this.notifyObservers(
                o -> o.onDidFinishDownloadingAssets(DownloadOfflineContentManager.this));

        // Cleanup manager, notify user about the end of job
        this.cleanup();

        this.notifyObservers(
                ofcm -> ofcm.onDidFinishDownloading(DownloadOfflineContentManager.this));
    }

    @Override
    public void onAssetsDidFailToDownload(AssetsDownloadManager manager, String error) {
        notifyAnalytics("NPS offline data download error");
        // Resetting before notifying lets an observer call start again from onDownloadError.
        this.cleanup();
        this.notifyObservers(observer -> observer.onDownloadError(DownloadOfflineContentManager.this, error));
    }

    //endregion

    //region MapDownloadManagerObserver

    @Override
    public void onMapDidStartDownload(MapDownloadManager manager) {
        notifyAnalytics("Offline map download started");
        this.notifyObservers(
                o -> o.onDidStartDownloadingMap(DownloadOfflineContentManager.this));
    }

    @Override
    public void onMapDidCancelDownload(MapDownloadManager manager) {
        this.cleanup();
        notifyAnalytics("Offline map download canceled");
        this.notifyObservers(
                observer -> observer.onCancelled(DownloadOfflineContentManager.this));
    }

    @Override
    public void onMapDidUpdateProgress(MapDownloadManager manager, float progress) {
        // Map progress already arrives as a fraction from the map manager, so it is stored and
        // relayed unchanged.
        if (this.mStep != OfflineContentDownloadStep.NONE) {
            this.mProgress = progress;
            this.notifyObservers(o -> o.onProgressUpdate(DownloadOfflineContentManager.this, progress));
        }
    }

    @Override
    public void onMapDidFinishDownloading(MapDownloadManager manager) {
        notifyAnalytics("Offline map download completed");
        this.notifyObservers(
                o -> o.onDidFinishDownloadingMap(DownloadOfflineContentManager.this));

        // Hand-over to the second step: the map manager is detached so no further map callbacks
        // reach this manager, then the assets manager is attached and started.
        this.mStep = OfflineContentDownloadStep.ASSETS;
        manager.setObserver(null);

        // Start downloading assets
        this.mAssetsDownloadManager.setObserver(this);
        this.mAssetsDownloadManager.start();
    }

    @Override
    public void onMapDidFailToDownload(MapDownloadManager manager, String error) {
        this.cleanup();
        notifyAnalytics("Offline map download error");
        this.notifyObservers(observer -> observer.onDownloadError(DownloadOfflineContentManager.this, error));
    }

    //endregion

    //region Utils

    public String toPercentage(float fraction, int decimals) {
        // Formats the fraction as a percentage with the given number of decimals, so 0.256 with 1
        // gives "25.6". The default locale picks the decimal separator.
        return String.format("%." + decimals + "f", fraction * 100);
    }

    //endregion

    private void notifyAnalytics(String action) {
        // Sends one analytics event. Its category is the park code of the application's current
        // park, and its action is the given text.
        Tracker mTracker = ParkMobileApplication.INSTANCE.getDefaultTracker();
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                .setAction(action);
        // Build and send an Event.
        mTracker.send(builder.build());
    }

    /**
     * Returns the live set, not a copy, so changes made through it affect who is notified.
     */
    public Set<IDownloadOfflineContentManagerObserver> getObservers() {
        return mObservers;
    }
}

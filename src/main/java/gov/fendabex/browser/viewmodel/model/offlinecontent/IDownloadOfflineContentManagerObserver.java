/*
 * Receives the events DownloadOfflineContentManager relays, in order: map start and finish
 * (skipped when the map is already stored), assets start and finish, then onDidFinishDownloading.
 * Progress is a 0 to 1 fraction of the current step. onCancelled or onDownloadError ends a run
 * instead.
 */
package gov.fendabex.browser.viewmodel.model.offlinecontent;

public interface IDownloadOfflineContentManagerObserver {

    void onDidStartDownloadingMap(DownloadOfflineContentManager downloadOfflineContentManager);

    void onDidFinishDownloadingMap(DownloadOfflineContentManager downloadOfflineContentManager);

    void onDidStartDownloadingAssets(DownloadOfflineContentManager downloadOfflineContentManager);

    void onDidFinishDownloadingAssets(DownloadOfflineContentManager downloadOfflineContentManager);

    void onCancelled(DownloadOfflineContentManager downloadOfflineContentManager);

    void onProgressUpdate(DownloadOfflineContentManager downloadOfflineContentManager, float progress);

    void onDownloadError(DownloadOfflineContentManager downloadOfflineContentManager, String message);

    void onDidFinishDownloading(DownloadOfflineContentManager downloadOfflineContentManager);
}

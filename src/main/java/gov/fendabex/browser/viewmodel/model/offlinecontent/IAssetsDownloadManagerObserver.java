package gov.fendabex.browser.viewmodel.model.offlinecontent;

/**
 * Implemented by DownloadOfflineContentManager, which is attached only while running the assets
 * step. It divides the counts from onAssetsDidUpdateProgress as remaining over total.
 */
interface IAssetsDownloadManagerObserver {
    /**
     * Fires before asset download starts
     */
    void onAssetsDidStartDownload(AssetsDownloadManager manager);

    /**
     * Fires before asset download cancels
     */
    void onAssetsDidCancelDownload(AssetsDownloadManager manager);

    /**
     * Fires when download progress updates
     *
     * @param remainingDownloads download progress
     * @param totalDownloads total number of downloads
     */
    void onAssetsDidUpdateProgress(AssetsDownloadManager manager, long remainingDownloads, long totalDownloads);

    /**
     * Fires before asset download completes
     */
    void onAssetsDidFinishDownloading(AssetsDownloadManager manager);

    /**
     * Fires when an error occurs
     *
     * @param error Error description
     */
    void onAssetsDidFailToDownload(AssetsDownloadManager manager, String error);
}

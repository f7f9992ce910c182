package gov.fendabex.browser.viewmodel.model.offlinecontent;

/**
 * Implemented by DownloadOfflineContentManager, which is attached only while running the assets
 * step. It divides the counts from onAssetsDidUpdateProgress as bytes downloaded over total bytes.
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
     * @param bytesDownloaded bytes downloaded so far
     * @param totalBytes total bytes to download
     */
    void onAssetsDidUpdateProgress(AssetsDownloadManager manager, long bytesDownloaded, long totalBytes);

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

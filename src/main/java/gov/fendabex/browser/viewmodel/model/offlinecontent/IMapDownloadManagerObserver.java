package gov.fendabex.browser.viewmodel.model.offlinecontent;

/**
 * Implemented by DownloadOfflineContentManager. Progress is completed over required resources and
 * stays 0 while the required count is 0, so it lies between 0 and 1.
 */
interface IMapDownloadManagerObserver {
    /**
     * Fires before map download starts
     */
    void onMapDidStartDownload(MapDownloadManager manager);

    /**
     * Fires before map download cancels
     */
    void onMapDidCancelDownload(MapDownloadManager manager);

    /**
     * Fires when download progress updates
     *
     * @param progress download progress
     */
    void onMapDidUpdateProgress(MapDownloadManager manager, float progress);

    /**
     * Fires before map download completes
     */
    void onMapDidFinishDownloading(MapDownloadManager manager);

    /**
     * Fires when an error occurs
     *
     * @param error Error description
     */
    void onMapDidFailToDownload(MapDownloadManager manager, String error);
}

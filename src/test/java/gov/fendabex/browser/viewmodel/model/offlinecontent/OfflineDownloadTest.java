/*
 * Starts the park's DownloadOfflineContentManager and records, through one subscribed observer,
 * which steps it announces: the map, the assets, the first progress report during the asset step,
 * a cancel, an error and the end. The recorded list is compared in its printed form, so both which
 * callbacks came and their order are checked. One test lets the download run and then finds the
 * media as files on disk. The other cancels from inside the asset-start callback.
 */
package gov.fendabex.browser.viewmodel.model.offlinecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.Park;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The offline download of onboarding and Settings: the map, then the media archive from the
 * stand-in server, unzipped where the media are then read from.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    private final List<String> mEvents = new ArrayList<>();
    /**
     * Read by the observer: when set, the download is cancelled as soon as the asset step starts.
     */
    private boolean mCancelAssets;
    private Park mPark;

    @Before
    public void selectPark() {
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        mPark = ParkMobileApplication.INSTANCE.getCurrentPark();
        mPark.getOfflineContentManager().subscribe(new IDownloadOfflineContentManagerObserver() {
            @Override
            public void onDidStartDownloadingMap(DownloadOfflineContentManager manager) {
                mEvents.add("map");
            }

            @Override
            public void onDidFinishDownloadingMap(DownloadOfflineContentManager manager) {
            }

            @Override
            public void onDidStartDownloadingAssets(DownloadOfflineContentManager manager) {
                mEvents.add("assets");
                if (mCancelAssets) {
                    manager.cancel();
                }
            }

            @Override
            public void onDidFinishDownloadingAssets(DownloadOfflineContentManager manager) {
            }

            @Override
            public void onCancelled(DownloadOfflineContentManager manager) {
                mEvents.add("cancelled");
            }

            @Override
            public void onProgressUpdate(DownloadOfflineContentManager manager, float progress) {
                // Only the first progress report of the asset step is recorded, so the event list
                // has the same length however many reports arrive.
                if (manager.getStep() == DownloadOfflineContentManager.OfflineContentDownloadStep.ASSETS && !mEvents.contains("progress")) {
                    mEvents.add("progress");
                }
            }

            @Override
            public void onDownloadError(DownloadOfflineContentManager manager, String message) {
                mEvents.add("error");
            }

            @Override
            public void onDidFinishDownloading(DownloadOfflineContentManager manager) {
                mEvents.add("done");
            }
        });
    }

    @Test
    public void theMediaAreDownloadedAndThenReadFromTheFiles() throws Exception {
        mPark.getOfflineContentManager().start();

        // Waits for either outcome, so a failed download ends the wait early and then fails the
        // order check below.
        assertTrue(ParkServerRule.until(() -> mEvents.contains("done") || mEvents.contains("error")));
        assertEquals("[map, assets, progress, done]", mEvents.toString());
        // Assets land under filesDir in a folder named after the park code, with the archive's own
        // paths beneath it.
        File image = new File(ParkMobileApplication.INSTANCE.getFilesDir(), "LYJO/images/img_sunrise_640.jpg");
        assertTrue(image.isFile());
        // After the download the resolver hands out file URIs, so the media are read from the
        // unpacked files.
        assertEquals("file", mPark.getParkContent().getDataMediaResolver().uriForPath("images/img_sunrise_640.jpg").getScheme());
        assertTrue(mPark.getOfflineContentManager().getAssetsDownloadManager().hasDownloadedAssets());
    }

    @Test
    public void aCancelledDownloadLeavesNoMedia() throws Exception {
        mCancelAssets = true;
        mPark.getOfflineContentManager().start();

        assertTrue(ParkServerRule.until(() -> mEvents.contains("cancelled")));
        // The archive still comes in; it is dropped.
        ParkServerRule.until(() -> false);
        assertEquals("[map, assets, cancelled]", mEvents.toString());
        // After the cancel the asset manager does not report any downloaded media.
        assertFalse(mPark.getOfflineContentManager().getAssetsDownloadManager().hasDownloadedAssets());
    }
}

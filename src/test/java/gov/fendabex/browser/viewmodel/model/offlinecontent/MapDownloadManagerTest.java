/*
 * Runs the park's MapDownloadManager with the test class itself as observer. Start, cancel, finish
 * and fail callbacks are recorded as words in one list, and progress values in another. Work
 * posted to the main looper runs only when the test idles it, so every check follows an idle call.
 * One test downloads to completion and then starts a second manager for the same park, which must
 * find the map stored and send no start or finish; the other test cancels right after start.
 */
package gov.fendabex.browser.viewmodel.model.offlinecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.Park;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The offline map, the first step of the offline download: the park's region over its bounds
 * and zoom levels.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDownloadManagerTest implements IMapDownloadManagerObserver {

    /**
     * Shared by both managers in the first test, so its size after the second run shows whether
     * that run sent any such callback.
     */
    private final List<String> mEvents = new ArrayList<>();
    private final List<Float> mProgress = new ArrayList<>();
    private MapDownloadManager mManager;
    private Park mPark;

    @Before
    public void selectPark() {
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        mPark = ParkMobileApplication.INSTANCE.getCurrentPark();
        mManager = mPark.getOfflineContentManager().getMapDownloadManager();
        mManager.setObserver(this);
    }

    @Test
    public void theParksRegionDownloadsToCompletionOnce() {
        mManager.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("start", "finish"), mEvents);
        // One step a zoom level, 9 to 15, each more than the last.
        assertEquals(7, mProgress.size());
        for (int i = 1; i < mProgress.size(); i++) {
            assertTrue(mProgress.get(i) > mProgress.get(i - 1));
        }
        // The seventh and last step reaches exactly 1, so progress is a fraction of the whole
        // download.
        assertEquals(1f, mProgress.get(6), 0f);
        assertTrue(mManager.isDownloadCompleted());

        // A stored map is not fetched again.
        MapDownloadManager again = new MapDownloadManager(mPark);
        again.setObserver(this);
        again.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isAlreadyDownloaded() && again.isDownloadCompleted());
        assertEquals(2, mEvents.size());
    }

    @Test
    public void aDownloadCancelledBeforeItsRegionIsMadeStaysStopped() {
        mManager.start();
        // The cancel comes before the looper runs any posted work, so no progress is ever
        // reported.
        mManager.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("start", "cancel"), mEvents);
        assertTrue(mProgress.isEmpty());
        // Neither the downloading flag nor the completed flag is set after a cancel.
        assertFalse(mManager.isDownloading() || mManager.isDownloadCompleted());
    }

    @Override
    public void onMapDidStartDownload(MapDownloadManager manager) {
        mEvents.add("start");
    }

    @Override
    public void onMapDidCancelDownload(MapDownloadManager manager) {
        mEvents.add("cancel");
    }

    @Override
    public void onMapDidUpdateProgress(MapDownloadManager manager, float progress) {
        mProgress.add(progress);
    }

    @Override
    public void onMapDidFinishDownloading(MapDownloadManager manager) {
        mEvents.add("finish");
    }

    @Override
    public void onMapDidFailToDownload(MapDownloadManager manager, String error) {
        mEvents.add("fail");
    }
}

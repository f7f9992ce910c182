/*
 * Checks three live-data sources of park LYJO: geyser predictions and campgrounds through
 * LiveDataRepository, and road closures through RoadClosuresRepository. Each test subscribes with
 * observeForever so the repository's LiveData becomes active and fetches. It then polls the Room
 * DAOs with ParkServerRule.until until the expected rows appear. The database singleton is
 * destroyed before every test, so rows left by one test never satisfy another's wait. Items are
 * looked up by collection title, and stored rows by group name or map id.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.LiveDataDB;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao.LiveDataItemDAO;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao.RoadDataDAO;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.RoadClosuresRepository;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The live data of the park's plist (geyser predictions, campgrounds, road closures with their
 * feeds), fetched from the stand-in feeds into Room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDataTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    private ParkContent mContent;
    private LiveDataItemDAO mItems;

    @Before
    public void selectPark() {
        // This must run before getAppDatabase below, so the DAO belongs to a newly created
        // database.
        LiveDataDB.destroyInstance();
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        mContent = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent();
        mItems = LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE).mLiveDataItemDAO();
    }

    @Test
    public void geyserPredictionsComeInAndRefreshOnTheirInterval() throws Exception {
        LiveDataItem geysers = LiveDataRepository.getInstance().getItemByCollectionTitle("geyser predictions", mContent);
        // The empty observer exists only to keep the LiveData active.
        LiveDataRepository.getInstance().getLiveDataInfo(geysers, true).observeForever(resource -> { });

        // The geyser feed gives two rows, one per predicted geyser.
        assertTrue(ParkServerRule.until(() -> mItems.getItemsByGroup("geyser predictions").size() == 2));
        LiveDataItemInfo sunrise = mItems.getItemByNpMapId("g_sunrise");
        // The feed dates its predictions ahead of now.
        assertTrue(sunrise.predictionDatetime, sunrise.getPredictionTimeInUTC().after(new Date()));
        // After a download the repository keeps the feed's last-modified text under the group
        // name.
        assertEquals("Wed, 16 Dec 2026 18:05:00 GMT",
                StorageUtil.getInstance().getLastModifiedLiveData("geyser predictions", ParkMobileApplication.INSTANCE));

        // The feed has changed since: the next interval downloads it again.
        mItems.deleteItems(mItems.getItemsByGroup("geyser predictions"));
        // Deleting the rows first means the next wait can succeed only through a new download; the
        // stored last-modified text is reset with them.
        StorageUtil.getInstance().setLastModifiedLiveData(ParkMobileApplication.INSTANCE, "geyser predictions", "");
        // Advancing the main looper's clock by the item's short interval, taken as minutes, fires
        // the scheduled refresh without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(geysers.getShortInterval()));
        assertTrue(ParkServerRule.until(() -> mItems.getItemsByGroup("geyser predictions").size() == 2));
    }

    @Test
    public void campgroundsTellWhichIsClosed() throws Exception {
        LiveDataItem campgrounds = LiveDataRepository.getInstance().getItemByCollectionTitle("Campgrounds", mContent);
        LiveDataRepository.getInstance().getLiveDataInfo(campgrounds, false).observeForever(resource -> { });

        assertTrue(ParkServerRule.until(() -> mItems.getItemsByGroup("Campgrounds").size() == 2));
        // c_bear is closed and c_pines open, and each flag is carried into its stored row.
        assertTrue(mItems.getItemByNpMapId("c_bear").isClosed);
        assertFalse(mItems.getItemByNpMapId("c_pines").isClosed);
        // The fill time is stored as a Date, and its millisecond value is compared exactly.
        assertEquals(1797434400000L, mItems.getItemByNpMapId("c_pines").getFillTime().getTime());
    }

    @Test
    public void roadClosuresGetTheirStatusAndConditions() throws Exception {
        RoadClosuresRepository roads = RoadClosuresRepository.getInstance();
        // getRoadsLiveData picks the roads item out of the park content, and getRoadsData fetches
        // it; the observer keeps that fetch active.
        roads.getRoadsData(roads.getRoadsLiveData(mContent), false).observeForever(resource -> { });
        RoadDataDAO dao = LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE).mRoadDataDAO();

        // The wait covers status, incidents, construction and snowplows together, so the reads
        // below see roads with all of these filled in.
        assertTrue(ParkServerRule.until(() -> dao.getRoadByNmapId("r_north") != null
                && dao.getRoadByNmapId("r_north").getRoadSnowplows().size() == 1
                && dao.getRoadByNmapId("r_lake").getRoadIncidents().size() == 1
                && dao.getRoadByNmapId("r_lake").getRoadConstruction().size() == 1
                && dao.getRoadByNmapId("r_lake").getRoadStatus() != null));
        RoadData.Feature lake = dao.getRoadByNmapId("r_lake");
        assertFalse(lake.getRoadStatus().isPublicOpenToWheeledVehicles());
        assertEquals("Rock fall near Bear Creek: road closed.", lake.getRoadIncidents().get(0).getConditionProperties().getConditionMessage());
        // Three road rows in all, of which r_north and r_lake are two.
        assertEquals(3, dao.getAll().size());
    }
}

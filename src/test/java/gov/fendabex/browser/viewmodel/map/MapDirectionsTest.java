/*
 * Asks MapDirections for the route of a tour in park LYJO and collects what its callback delivers.
 * ParkServerRule.until is used to wait because the answer arrives asynchronously. The Room
 * database is reset before each test, so a route stored by an earlier test cannot satisfy the
 * stored-route lookup. A known tour should give a three-point route with a distance over 1000 and
 * a stored row, and an unknown tour should call back once with null.
 */
package gov.fendabex.browser.viewmodel.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mapbox.mapboxsdk.geometry.LatLng;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.LiveDataDB;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.directions.Direction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tour's route from the stand-in directions service, kept in Room.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDirectionsTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    @Before
    public void selectPark() {
        // Drops the database singleton so each test opens a fresh database with no stored
        // directions.
        LiveDataDB.destroyInstance();
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
    }

    @Test
    public void aToursRouteJoinsItsStopsAndIsStored() throws Exception {
        List<Direction> got = new ArrayList<>();
        new MapDirections().getDirectionsForTour("LYJO", "t_geyser", got::add);

        // until polls until the callback has added an entry, and the assertion fails if that has
        // not happened by the time it gives up.
        assertTrue(ParkServerRule.until(() -> !got.isEmpty()));
        Direction direction = got.get(0);
        assertNotNull(direction);
        List<LatLng> points = direction.mapPoints;
        assertEquals(3, points.size());
        // The first point's latitude and the last point's longitude pin both ends of the route.
        assertEquals(44.456, points.get(0).getLatitude(), 1e-5);
        assertEquals(-110.839, points.get(2).getLongitude(), 1e-5);
        // The distance is only bounded below.
        assertTrue(direction.distance > 1000);
        assertNotNull(LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE).mTourDirectionsDAO().getByTourId("t_geyser"));
    }

    @Test
    public void anUnknownTourGivesNoRoute() throws Exception {
        List<Direction> got = new ArrayList<>();
        new MapDirections().getDirectionsForTour("LYJO", "t_none", got::add);

        assertTrue(ParkServerRule.until(() -> !got.isEmpty()));
        // A null entry means the callback did fire, but with no route.
        assertEquals(null, got.get(0));
    }
}

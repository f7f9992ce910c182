package gov.fendabex.browser.viewmodel.dataproviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.Park;
import gov.fendabex.browser.viewmodel.model.ParkAlert;
import gov.fendabex.browser.viewmodel.model.business.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The calendar's events and the park alerts, fetched for the park from the stand-in API.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsAndAlertsTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    private Park mPark;

    @Before
    public void selectPark() {
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        mPark = ParkMobileApplication.INSTANCE.getCurrentPark();
    }

    @Test
    public void theCalendarGetsEachDaysEventsOfThePark() throws Exception {
        EventsProvider events = mPark.getParkContent().getEventsProvider();
        List<String> results = new ArrayList<>();
        events.observe(new EventsProvider.EventsProviderListener() {
            @Override
            public void onFetchEventsComplete() {
                results.add("complete");
            }

            @Override
            public void onFetchEventsError(String errorMessage) {
                results.add(errorMessage);
            }
        });
        events.fetch();

        assertTrue(ParkServerRule.until(() -> !results.isEmpty()));
        assertEquals("complete", results.get(0));
        assertEquals("[Geyser Walk with a Ranger, Night Sky Program]", names(events.eventsForDate(day(0))));
        assertEquals("[Geyser Walk with a Ranger, Junior Ranger Hour]", names(events.eventsForDate(day(1))));
        assertEquals("[]", names(events.eventsForDate(day(2))));
        assertEquals("09:00 AM - 10:30 AM", events.getEventByIdentifier("E_WALK").getTimeDescription());
    }

    @Test
    public void theParkAlertsAreThoseOfThePark() throws Exception {
        List<ParkAlert> fetched = new ArrayList<>();
        mPark.getParkAlertsProvider().observe(new ParkAlertsProviderObserver() {
            @Override
            public void parkAlertsProviderDidFetchAlerts(List<ParkAlert> alerts) {
                fetched.addAll(alerts);
            }

            @Override
            public void parkAlertsProviderDidFailToFetchAlerts() {
            }
        });
        mPark.getParkAlertsProvider().fetch();

        assertTrue(ParkServerRule.until(() -> !fetched.isEmpty()));
        assertEquals(2, fetched.size());
        assertEquals("Lakeside Drive closed at Bear Creek", fetched.get(0).getAlertTitle());
        assertEquals("Caution", fetched.get(1).getAlertCategory());
    }

    private static java.util.Date day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        return calendar.getTime();
    }

    private static String names(List<Event> events) {
        List<String> names = new ArrayList<>();
        for (Event event : events) {
            names.add(event.getName());
        }
        return names.toString();
    }
}

/*
 * Feeds an EventsProvider one successful HTTP response whose JSON body holds three events, then
 * reads the parsed events back through its day lookup and its identifier lookup. onSuccess must
 * come before any lookup, since the provider gets its events only from that response. The test
 * checks which events fall on each day, their order within a day, the opaque background colour,
 * the time description and the empty result for a day no event lists.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.net.Uri;

import gov.fendabex.browser.network.httpclient.HttpResponse;
import gov.fendabex.browser.viewmodel.model.business.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Events from the events API body: per-day lookup, order by begin time, opaque colours. */
@RunWith(RobolectricTestRunner.class)
public class EventsProviderTest {

    @Test
    public void eventsAreFoundByDaySortedByBeginTimeAndColoured() throws Exception {
        // e2 runs on both days and e3 has no times entry, so the second day mixes an event with
        // times and one without.
        String body = "{\"data\":["
                + "{\"id\":\"e1\",\"title\":\"Evening talk\",\"dates\":[\"2026-07-04\"],"
                + "\"times\":[{\"timestart\":\"07:00 PM\",\"timeend\":\"08:00 PM\"}]},"
                + "{\"id\":\"e2\",\"title\":\"Geyser walk\",\"dates\":[\"2026-07-04\",\"2026-07-05\"],"
                + "\"times\":[{\"timestart\":\"09:00 AM\",\"timeend\":\"10:00 AM\"}]},"
                + "{\"id\":\"e3\",\"title\":\"Star party\",\"dates\":[\"2026-07-05\"]}]}";
        EventsProvider provider = new EventsProvider(new String[] {"LYJO"});
        provider.onSuccess(new HttpResponse(Uri.parse("https://developer.fendabex.gov/api/v1/events"), 200,
                new HashMap<>(), body, null));

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<String> july4 = new ArrayList<>();
        for (Event event : provider.eventsForDate(day.parse("2026-07-04"))) {
            july4.add(event.getName());
            assertEquals(0xFF, Color.alpha(event.getBackground().getColor()));
        }
        // Evening talk comes first in the body but starts at 7 PM, so this order shows the day's
        // list is sorted by begin time and not kept in body order.
        assertEquals(List.of("Geyser walk", "Evening talk"), july4);
        // The second day holds only e2 and e3, so index 1 being Star party puts Geyser walk at
        // index 0.
        assertEquals("Star party", provider.eventsForDate(day.parse("2026-07-05")).get(1).getName());
        // The lookup asks for "E2" while the body says "e2", so it is expected to ignore case; the
        // description joins start and end with " - ".
        assertEquals("09:00 AM - 10:00 AM", provider.getEventByIdentifier("E2").getTimeDescription());
        assertTrue(provider.eventsForDate(day.parse("2026-07-06")).isEmpty());
    }
}

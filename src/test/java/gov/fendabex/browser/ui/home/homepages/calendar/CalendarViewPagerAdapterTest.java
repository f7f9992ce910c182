package gov.fendabex.browser.ui.home.homepages.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The calendar's days: ten before today to thirty after it, one index each, times of day ignored. */
public class CalendarViewPagerAdapterTest {

    @Test
    public void daysMapToIndexesWithinThePickersRange() {
        Calendar today = Calendar.getInstance();
        CalendarViewPagerAdapter.clearTimeCalendar(today);
        long start = today.getTimeInMillis();
        assertEquals(start, CalendarViewPagerAdapter.getDateForIndex(10));
        // An evening of today, as the day picker gives it, is still today's page.
        assertEquals(10, CalendarViewPagerAdapter.getIndexForDate(start + TimeUnit.HOURS.toMillis(21)));
        assertEquals(40, CalendarViewPagerAdapter.getIndexForDate(start + TimeUnit.DAYS.toMillis(30)));

        assertTrue(CalendarViewPagerAdapter.isDateValid(start - TimeUnit.DAYS.toMillis(10)));
        assertFalse(CalendarViewPagerAdapter.isDateValid(start - TimeUnit.DAYS.toMillis(11)));
        assertTrue(CalendarViewPagerAdapter.isDateValid(start + TimeUnit.DAYS.toMillis(30) + TimeUnit.HOURS.toMillis(23)));
        assertFalse(CalendarViewPagerAdapter.isDateValid(start + TimeUnit.DAYS.toMillis(31)));
    }
}

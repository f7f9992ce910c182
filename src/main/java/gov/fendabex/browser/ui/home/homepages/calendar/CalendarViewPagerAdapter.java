package gov.fendabex.browser.ui.home.homepages.calendar;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * One page per day, from 10 days before today to 30 days after it, the range the day picker
 * (CalendarDialog) offers. Index 0 is the first day; dates are compared by day, so a time of day
 * is ignored.
 */
public abstract class CalendarViewPagerAdapter extends FragmentStatePagerAdapter {

    private static final int DAYS_BEFORE_TODAY = 10;
    private static final int DAYS_AFTER_TODAY = 30;
    private static final int DAYS = DAYS_BEFORE_TODAY + 1 + DAYS_AFTER_TODAY;

    private String mCalendarFeatureId;

    public CalendarViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Sets the time fields to zero, leaving the start of the calendar's day.
     */
    public static void clearTimeCalendar(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static Calendar getFirstDay() {
        Calendar calendar = Calendar.getInstance();
        clearTimeCalendar(calendar);
        calendar.add(Calendar.DAY_OF_YEAR, -DAYS_BEFORE_TODAY);
        return calendar;
    }

    /**
     * @return the start of the day shown at this index.
     */
    public static long getDateForIndex(int index) {
        Calendar calendar = getFirstDay();
        calendar.add(Calendar.DAY_OF_YEAR, index);
        return calendar.getTimeInMillis();
    }

    /**
     * @return the index of the day holding this date; out of range when the pager has no such day.
     */
    public static int getIndexForDate(long date) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(date);
        clearTimeCalendar(day);
        // Rounded, since a day across a daylight saving change lasts 23 or 25 hours.
        return (int) Math.floorDiv(day.getTimeInMillis() - getFirstDay().getTimeInMillis() + TimeUnit.HOURS.toMillis(12),
                TimeUnit.DAYS.toMillis(1));
    }

    public static boolean isDateValid(long date) {
        int index = getIndexForDate(date);
        return index >= 0 && index < DAYS;
    }

    @Override
    public int getCount() {
        return DAYS;
    }

    /**
     * @param calendarFeatureId the id of the calendar's group, whose pages the day pages link to.
     */
    public void setCalendarFeatureId(String calendarFeatureId) {
        mCalendarFeatureId = calendarFeatureId;
    }

    public String getCalendarFeatureId() {
        return mCalendarFeatureId;
    }
}

/*
 * Builds the calendar pager's day pages, each an events list for one date.
 */
package gov.fendabex.browser.ui.home.homepages.calendar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Makes each day's page: the events of that day.
 */
public class CalendarViewPagerAdapterImpl extends CalendarViewPagerAdapter {

    public CalendarViewPagerAdapterImpl(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The feature id is read when the page is created, so it must be set before pages are
        // built.
        return EventsDateListFragment.newInstance(getDateForIndex(position), getCalendarFeatureId());
    }
}

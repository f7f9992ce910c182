/*
 * Fragment for one day of the calendar pager, built from a date in millis and a calendar group id
 * held in its arguments. Once its view exists, it fills an adapter with the day's events and the
 * calendar's text items. It then registers with the events provider, so completed fetches refresh
 * the list, and it unregisters when the view goes away. The empty message shows whenever the day
 * has no events.
 */
package gov.fendabex.browser.ui.home.homepages.calendar;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.FragmentEventsDateListBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.viewmodel.dataproviders.EventsProvider;
import gov.fendabex.browser.viewmodel.model.business.TextItem;
import gov.fendabex.browser.viewmodel.model.features.FeatureCalendar;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One day of the calendar: the events of that day from the park's events provider, then the
 * calendar's text pages. It lists them again when the provider's fetch completes.
 */
public class EventsDateListFragment extends BaseFragment implements EventsProvider.EventsProviderListener {

    private static final String KEY_DATE = "KEY_DATE";
    private static final String KEY_CALENDAR_FEATURE_ID = "KEY_CALENDAR_FEATURE_ID";

    private FragmentEventsDateListBinding mBinding;
    private EventsDateListAdapter mAdapter;

    /**
     * Both values go through the arguments bundle, so the system can recreate the fragment with
     * them.
     */
    public static EventsDateListFragment newInstance(long date, String calendarFeatureId) {
        Bundle args = new Bundle();
        args.putLong(KEY_DATE, date);
        args.putString(KEY_CALENDAR_FEATURE_ID, calendarFeatureId);
        EventsDateListFragment fragment = new EventsDateListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_events_date_list, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Date date = new Date(getArguments().getLong(KEY_DATE));
        // The text items are read once here; only the events are refreshed later.
        mAdapter = new EventsDateListAdapter(getParkContent().getEventsProvider().titleForDate(date), getCalendarTextItems());
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recycler.setAdapter(mAdapter);
        // Registered before the first update, so a fetch that completes after it still refreshes
        // this list.
        getParkContent().getEventsProvider().observe(this);
        updateEvents();
    }

    @Override
    public void onDestroyView() {
        // Unregistered along with the view, so completed fetches stop reaching this view's
        // binding.
        getParkContent().getEventsProvider().unobserve(this);
        super.onDestroyView();
    }

    /**
     * The calendar is passed as the id of its group (its name in lower case), not as the
     * feature's own identifier, so it is looked up among the groups.
     */
    private List<TextItem> getCalendarTextItems() {
        Group group = getParkContent().getGroupsProvider().findGroupById(getArguments().getString(KEY_CALENDAR_FEATURE_ID));
        if (group != null) {
            for (GroupItem item : group.getItems()) {
                if (item instanceof FeatureCalendar) {
                    return ((FeatureCalendar) item).getTextItems();
                }
            }
        }
        // A missing group, or a group with no calendar item, gives no footer rows rather than an
        // error.
        return new ArrayList<>();
    }

    private void updateEvents() {
        // The date is rebuilt from the stored millis each time; the provider decides which events
        // fall on it.
        mAdapter.setEvents(getParkContent().getEventsProvider().eventsForDate(new Date(getArguments().getLong(KEY_DATE))));
        mBinding.tvNoEvent.setVisibility(mAdapter.hasEvents() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFetchEventsComplete() {
        // mBinding stays null until onCreateView runs, and until then there is nothing to refresh.
        if (mBinding != null) {
            updateEvents();
        }
    }

    /**
     * A failed fetch leaves the list as it was last shown.
     */
    @Override
    public void onFetchEventsError(String errorMessage) {
    }
}

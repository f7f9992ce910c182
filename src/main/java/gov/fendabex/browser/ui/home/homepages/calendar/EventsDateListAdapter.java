/*
 * Recycler adapter for one calendar day that mixes two row types: the day's events first, then a
 * fixed list of text items. Rows are typed by position, and binding picks the list and offset from
 * the holder type. Clicks go straight to the application's home sub-flow router, so rows need no
 * callback into their fragment.
 */
package gov.fendabex.browser.ui.home.homepages.calendar;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ItemEventsListEventBinding;
import gov.fendabex.browser.databinding.ItemEventsListFooterBinding;
import gov.fendabex.browser.viewmodel.model.business.Event;
import gov.fendabex.browser.viewmodel.model.business.TextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a calendar day: its events, then one footer row per text page of the calendar.
 * An event opens its details under the day's title; a footer row opens its text page.
 */
public class EventsDateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int EVENT = 0;
    private static final int FOOTER = 1;

    private final String mDateString;
    private final List<TextItem> mTextItems;
    /**
     * Empty until setEvents is called, so before then only the footer rows show and hasEvents is
     * false.
     */
    private List<Event> mEvents = new ArrayList<>();

    EventsDateListAdapter(String dateString, List<TextItem> textItems) {
        mDateString = dateString;
        mTextItems = textItems;
    }

    void setEvents(List<Event> events) {
        mEvents = events;
        // Replaces the list by reference and redraws every row, since the footer positions shift
        // with the event count.
        notifyDataSetChanged();
    }

    boolean hasEvents() {
        return !mEvents.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 events and 2 text items give 5 rows; positions 0 to 2 are events, and 3 and 4
        // are footers.
        return position < mEvents.size() ? EVENT : FOOTER;
    }

    @Override
    public int getItemCount() {
        return mEvents.size() + mTextItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EVENT) {
            ItemEventsListEventBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_events_list_event, parent, false);
            return new EventHolder(binding);
        }
        ItemEventsListFooterBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_events_list_footer, parent, false);
        return new FooterHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type matches getItemViewType for the same position, so position minus the
        // event count is the footer's index; position 4 above reads text item 1.
        if (holder instanceof EventHolder) {
            ((EventHolder) holder).bind(mEvents.get(position));
        } else {
            ((FooterHolder) holder).bind(mTextItems.get(position - mEvents.size()));
        }
    }

    private class EventHolder extends RecyclerView.ViewHolder {

        private final ItemEventsListEventBinding mBinding;

        EventHolder(ItemEventsListEventBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bind(Event event) {
            mBinding.tvTime.setText(event.getTimeDescription());
            mBinding.tvTitle.setText(event.getName());
            // Set again on each bind, so a recycled holder opens the event it now shows, not its
            // former one.
            mBinding.getRoot().setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putString(CalendarEventDetailsFragment.KEY_EVENT_ID, event.getIdentifier());
                // The day title given at construction goes to the details screen along with the
                // event id.
                args.putString(CalendarEventDetailsFragment.KEY_EVENT_DATE_STRING, mDateString);
                ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().getRouter()
                        .navigateTo("CalendarEventDetailsFragment", args);
            });
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {

        private final ItemEventsListFooterBinding mBinding;

        FooterHolder(ItemEventsListFooterBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bind(TextItem textItem) {
            mBinding.tvTitle.setText(textItem.getName());
            // The router gets only the text item's identifier to open its page.
            mBinding.getRoot().setOnClickListener(v -> ParkMobileApplication.INSTANCE.getParkRouter()
                    .getHomeSubFlowFragmentRouter().showSubTextPage(textItem.getIdentifier()));
        }
    }
}

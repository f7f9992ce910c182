/*
 * Shows events one day per page. A ViewPager maps days to pages, and mSelectedDate holds the day
 * currently chosen. Three inputs change it: the previous and next arrows, a swipe on the pager,
 * and the CalendarDialog opened by the toolbar's right button. All three go through
 * updateUIWithNewDate, which updates the heading and arrows; the arrows and the dialog also move
 * the pager. The valid range and the mapping between days and pages come from static helpers on
 * CalendarViewPagerAdapter. An analytics event is sent only when a new date differs from the
 * stored one.
 */
package gov.fendabex.browser.ui.home.homepages.calendar;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentCalendarBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBarModel;
import gov.fendabex.browser.ui.widget.dialog.CalendarDialog;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.features.FeatureCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CalendarFragment extends BaseFragment implements CalendarDialog.IOnDateChangeListener {

    /**
     * The value stored under this key is the calendar feature's name in lower case.
     */
    private static final String KEY_CALENDAR_FEATURE_ID = "KEY_CALENDAR_FEATURE_ID";

    /**
     * Milliseconds of the selected day. The constructor sets it to the current time, and bindViews
     * resets it through clearTimeCalendar before the pager is set up.
     */
    private long mSelectedDate;
    private FragmentCalendarBinding mBinding;

    public static CalendarFragment newInstance(FeatureCalendar calendar) {
        Bundle args = new Bundle();
        // The name is lower-cased here, and getName must be non-null.
        args.putString(KEY_CALENDAR_FEATURE_ID, calendar.getName().toLowerCase());
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CalendarFragment() {
        this.mSelectedDate = Calendar.getInstance().getTimeInMillis();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getContext().getTheme().applyStyle(R.style.HomeStyle_SiteDetails, true);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_calendar, container, false);

        // Asks the park's events provider to fetch every time the view is created.
        getParkContent().getEventsProvider().fetch();

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        mBinding.collapsingToolbar.setExpanded();
        mBinding.collapsingToolbar.setTitle(getString(R.string.calendar_title));
        mBinding.collapsingToolbar.setOnBackClickListener(() -> {
            getActivity().onBackPressed();
        });
        mBinding.collapsingToolbar.enableRightButton(true);
        mBinding.collapsingToolbar.setOnRightButtonClickListener(new GroupsToolBarModel.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick() {
                openCalendar();
            }
        });

        SelectorHelper.applySelectorAlpha(mBinding.ivNextDate, 0.5f);
        SelectorHelper.applySelectorAlpha(mBinding.ivPrevDate, 0.5f);
        mBinding.ivNextDate.setOnClickListener(view -> {
            // One step is one calendar day, and it moves only when the adapter accepts the date.
            // Analytics runs first, while mSelectedDate still holds the old date.
            long newDate = addDays(mSelectedDate, 1);
            if (CalendarViewPagerAdapter.isDateValid(newDate)) {
                sendAnalyticsEvent(newDate);
                updateUIWithNewDate(newDate, true);
            }
        });
        mBinding.ivPrevDate.setOnClickListener(view -> {
            // Same as the next arrow, but one day back.
            long newDate = addDays(mSelectedDate, -1);
            if (CalendarViewPagerAdapter.isDateValid(newDate)) {
                sendAnalyticsEvent(newDate);
                updateUIWithNewDate(newDate, true);
            }
        });

        // Each bind restarts on today, after clearTimeCalendar, whatever day was selected before.
        Calendar calendar = Calendar.getInstance();
        CalendarViewPagerAdapter.clearTimeCalendar(calendar);
        mSelectedDate = calendar.getTimeInMillis();
        updateDateText();

        // The child fragment manager is used because the pages are fragments nested in this one.
        CalendarViewPagerAdapter adapter = new CalendarViewPagerAdapterImpl(getChildFragmentManager(), getContext());
        adapter.setCalendarFeatureId(getCalendarFeatureId());
        mBinding.viewPager.setAdapter(adapter);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager is already on this page, so updateUIWithNewDate is told not to move it
                // again.
                sendAnalyticsEvent(CalendarViewPagerAdapter.getDateForIndex(position));
                updateUIWithNewDate(
                        CalendarViewPagerAdapter.getDateForIndex(position),
                        false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Shows the page for the selected day. If the adapter maps that index back to the same day
        // value, the analytics check finds no change and sends nothing.
        mBinding.viewPager.setCurrentItem(CalendarViewPagerAdapter.getIndexForDate(mSelectedDate));

        // The heading shrinks from 18sp down to 10sp, in 1sp steps, to fit its view.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mBinding.tvTitle, 10, 18, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    private void openCalendar() {
        Calendar today = Calendar.getInstance();
        CalendarViewPagerAdapter.clearTimeCalendar(today);
        // The dialog offers 10 days before today through 30 days after, with the current selection
        // preselected. This fragment receives the pick through onDateChanged.
        CalendarDialog calendarDialog = CalendarDialog.newInstance(
                today.getTimeInMillis() - TimeUnit.DAYS.toMillis(10),
                today.getTimeInMillis() + TimeUnit.DAYS.toMillis(30),
                mSelectedDate,
                this);
        // Shown on the parent fragment manager with no tag.
        calendarDialog.show(getFragmentManager(), null);
    }

    @Override
    public void onDateChanged(long date) {
        // A dialog pick sends no analytics of its own. The page change it triggers reaches
        // sendAnalyticsEvent after mSelectedDate already holds the new date.
        updateUIWithNewDate(date, true);
    }

    /**
     * mSelectedDate is set first so the arrow checks below use the new day. An arrow turns
     * INVISIBLE rather than GONE when stepping that way would leave the valid range, so the layout
     * keeps its space.
     */
    public void updateUIWithNewDate(long newDate, boolean shouldNotifyPager) {
        mSelectedDate = newDate;
        updateDateText();

        mBinding.ivPrevDate.setVisibility(
                CalendarViewPagerAdapter.isDateValid(addDays(mSelectedDate, -1)) ?
                        View.VISIBLE : View.INVISIBLE);
        mBinding.ivNextDate.setVisibility(
                CalendarViewPagerAdapter.isDateValid(addDays(mSelectedDate, 1)) ?
                        View.VISIBLE : View.INVISIBLE);

        // Arrow taps reach here with true. setCurrentItem then fires onPageSelected, whose
        // analytics check sees the date already stored and stays silent.
        if (shouldNotifyPager) mBinding.viewPager.setCurrentItem(CalendarViewPagerAdapter.getIndexForDate(mSelectedDate));
    }

    private void updateDateText() {
        // Full weekday, full month name and day of month, in the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mSelectedDate);
        String dateStr = simpleDateFormat.format(calendar.getTime());
        mBinding.tvTitle.setText(dateStr);
    }

    private static long addDays(long date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Adding to DAY_OF_MONTH rolls over months and years and keeps the wall-clock time across
        // daylight-saving changes.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    public String getCalendarFeatureId() {
        // Returns null when the key is absent.
        String feature_id = getArguments().getString(KEY_CALENDAR_FEATURE_ID, null);
        return feature_id;
    }

    @Override
    public void onResume() {
        super.onResume();
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Events");
        ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode()).build());
    }

    private void sendAnalyticsEvent(long newDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy MM dd", Locale.getDefault());
        // Nothing is sent when the date is unchanged. Otherwise the category is the park code and
        // the label is the new date as "yyyy MM dd". The action ends in "back" if the new date is
        // earlier and "forward" otherwise. format accepts the long because SimpleDateFormat
        // formats a Number as epoch milliseconds.
        if (mSelectedDate != newDate) {
            ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.EventBuilder()
                    .setCategory(ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                    .setLabel(simpleDateFormat.format(newDate))
                    .setAction("Event day swiped " + (mSelectedDate > newDate ? "back" : "forward"))
                    .build());
        }
    }

}

/*
 * A card view that shows one live-data entry either as a geyser prediction or as camping
 * availability, depending on the item's group string. bindLiveData is the entry point: it shows
 * one holder and hides the other, fills text from the list of info rows, uses getProperItem to
 * pick between the first two rows for status styling, and then starts a per-minute timer that
 * rewrites the "updated" label. The timer is kept in mCountDownTimer, and the attach-state
 * listener is given a lambda that reads this field each time it is called, so it sees whichever
 * timer is current. On detach, the color filters are cleared on freshly fetched copies of the two
 * status icons.
 */
package gov.fendabex.browser.ui.widget.livedataitems;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ViewLiveDataSiteItemBinding;
import gov.fendabex.browser.ui.utils.TimerAttachStateListener;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.utils.Utils;
import gov.fendabex.browser.viewmodel.model.business.livedata.GeyserPredictions;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class LiveDataSiteItem extends RelativeLayout {
    /**
     * Created once in init, and every child view is reached through it; no method looks views up
     * by id.
     */
    private ViewLiveDataSiteItemBinding mBinding;
    /**
     * Stays null until addLiveDataUpdateTimer finds a nonzero stored update time, and is cancelled
     * and replaced on each later call that finds one.
     */
    private CountDownTimer mCountDownTimer;

    public LiveDataSiteItem(Context context) {
        super(context);
        init();
    }

    public LiveDataSiteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveDataSiteItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LiveDataSiteItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The layout is inflated with attachToRoot set to false and then added explicitly, so its root
     * becomes a single child of this RelativeLayout.
     */
    private void init(){
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_live_data_site_item, this,false);
        addView(mBinding.getRoot());
        addOnAttachStateChangeListener(new TimerAttachStateListener(() -> mCountDownTimer));
    }

    /**
     * Copies four prediction fields straight into their text views with no null or empty handling
     * of its own.
     */
    public void bindGeyserPrediction(GeyserPredictions prediction){
        mBinding.tvPredictionDurationValue.setText(prediction.getEruptionDuration());
        mBinding.tvPredictionHeightValue.setText(prediction.getHeight());
        mBinding.tvPredictionIntervalValue.setText(prediction.getAverageInterval());
        mBinding.tvPredictionTypeValue.setText(prediction.getType());
    }

    /**
     * The group comparison is exact and case-sensitive, and a null group throws a
     * NullPointerException before either branch runs.
     */
    public void bindLiveData(List<LiveDataItemInfo> dataList, LiveDataItem item) {
        if (item.getGroup().equals("geyser predictions")) {
            mBinding.rlGeyserPredictionsHolder.setVisibility(VISIBLE);
            mBinding.rlCampingDataHolder.setVisibility(GONE);
            // Only the first row feeds the window and latest-time labels; a null or empty list
            // shows "Unknown" and hides both window views.
            if (dataList != null && dataList.size() > 0) {
                mBinding.tvPredictionWindow.setVisibility(VISIBLE);
                mBinding.tvPredictionWindowValue.setVisibility(VISIBLE);
                mBinding.tvPredictionWindowValue.setText(formatOffsetTime(dataList.get(0)));
                mBinding.tvPredictionLatestValue.setText(getFormattedTime(dataList.get(0)));
            } else {
                mBinding.tvPredictionLatestValue.setText("Unknown");
                mBinding.tvPredictionWindow.setVisibility(GONE);
                mBinding.tvPredictionWindowValue.setVisibility(GONE);
            }
            // For an empty list getProperItem returns null, and setOnlineStatusForGeysers treats
            // null as offline; a failure parsing the prediction time is only logged.
            try {
                setOnlineStatusForGeysers(getProperItem(dataList));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // Reuses the prediction title view as the camping section heading.
            mBinding.tvPredictionTitle.setText("availability");
            mBinding.rlGeyserPredictionsHolder.setVisibility(GONE);
            mBinding.rlCampingDataHolder.setVisibility(VISIBLE);
            setFilledTime(dataList);
            try {
                // Online means the time since the group's last update is below the item's long
                // interval in minutes; intValue() keeps only the whole part. For example, an
                // interval of 30 gives 1,800,000 ms, so 20 minutes (1,200,000 ms) since the update
                // counts as online.
                boolean online = LiveDataRepository.getInstance().getMillisBetweenUpdated(item.getGroup())
                        < TimeUnit.MINUTES.toMillis(item.getLongInterval().intValue());
                // When the list is empty, getProperItem returns null and reading isClosed throws;
                // the catch below turns that into the error state.
                setCampingStatus(getProperItem(dataList), online);
            } catch (Exception e) {
                e.printStackTrace();
                campingLiveDataError();
            }
        }
        // Runs for both branches, so geyser and camping cards both get the ticking "updated"
        // label.
        addLiveDataUpdateTimer(item.getGroup());
    }

    /**
     * Hides both fill rows, makes the card transparent and shows "Unknown" with the offline icon
     * in the regular font, undoing the bold font that setCampingStatus sets.
     */
    private void campingLiveDataError() {
        mBinding.tvFilledDateFirst.setVisibility(GONE);
        mBinding.tvFilledDateFirstValue.setVisibility(GONE);
        mBinding.tvFilledDateSecond.setVisibility(GONE);
        mBinding.tvFilledDateSecondValue.setVisibility(GONE);
        mBinding.cvCampingStatusHolder.setCardBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        mBinding.tvAvailabilityStatusValue.setText("Unknown");
        mBinding.tvAvailabilityStatusValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_livedata_offline, 0);
        mBinding.tvAvailabilityStatusValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_camping_no_data));
        mBinding.tvAvailabilityStatusValue.setFont(R.string.sf_regular);
    }

    /**
     * Precedence is closed, then filled today, then open. The online check runs afterwards and
     * overrides it: when offline, the card is always gray "CLOSED", even if the row said full or
     * open. Because it runs after setFilledTime, it rewrites the card and status text even when
     * setFilledTime fell into the error state, while the fill rows stay hidden.
     */
    private void setCampingStatus(LiveDataItemInfo lastFilledSiteItem, boolean online) throws Exception {
        mBinding.tvAvailabilityStatusValue.setFont(R.string.montserrat_bold);
        if (lastFilledSiteItem.isClosed) {
            mBinding.cvCampingStatusHolder.setCardBackgroundColor(ContextCompat.
                    getColor(getContext(), R.color.light_gray_banner_color));
            mBinding.tvAvailabilityStatusValue.setText("CLOSED");
        } else if (lastFilledSiteItem.getFillDatetime() != null &&
                DateUtils.isToday(lastFilledSiteItem.getFillTime().getTime())) {
            mBinding.cvCampingStatusHolder.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_camping_full));
            mBinding.tvAvailabilityStatusValue.setText("FULL");
        } else {
            mBinding.cvCampingStatusHolder.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_camping_available_status));
            mBinding.tvAvailabilityStatusValue.setText("OPEN");
        }
        if (!online) {
            mBinding.cvCampingStatusHolder.setCardBackgroundColor(ContextCompat.
                    getColor(getContext(), R.color.light_gray_banner_color));
            mBinding.tvAvailabilityStatusValue.setText("CLOSED");
            mBinding.tvAvailabilityStatusValue.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_livedata_offline_small, 0);
        } else {
            mBinding.tvAvailabilityStatusValue.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_livedata_online_small, 0);
        }
    }

    /**
     * Shows up to two fill rows with the newer time on top. All four views are made visible first
     * so that an earlier hidden or error state does not carry over. For example, if row 0 filled
     * yesterday at 8:05 AM and row 1 today at 7:40 AM, the else branch puts "Filled today / 7:40
     * am" first and "Filled yesterday / 8:05 am" second. Equal times also take the else branch.
     */
    private void setFilledTime(List<LiveDataItemInfo> dataList){
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        try{
            mBinding.tvFilledDateFirst.setVisibility(VISIBLE);
            mBinding.tvFilledDateFirstValue.setVisibility(VISIBLE);
            mBinding.tvFilledDateSecond.setVisibility(VISIBLE);
            mBinding.tvFilledDateSecondValue.setVisibility(VISIBLE);
            if(dataList.size() > 1){
                Date firstDate = dataList.get(0).getFillTime();
                Date secondDate = dataList.get(1).getFillTime();
                // With both times missing nothing can be shown, so the whole section falls back to
                // the error state.
                if (firstDate == null && secondDate == null){
                    this.campingLiveDataError();
                } else if (firstDate == null) {
                    mBinding.tvFilledDateSecond.setVisibility(GONE);
                    mBinding.tvFilledDateSecondValue.setVisibility(GONE);
                    mBinding.tvFilledDateFirst.setText(getFillDateString(dataList.get(1).getFillTime()));
                    mBinding.tvFilledDateFirstValue.setText(sdf.format(dataList.get(1).getFillTime()).toLowerCase());
                } else if (secondDate == null) {
                    mBinding.tvFilledDateSecond.setVisibility(GONE);
                    mBinding.tvFilledDateSecondValue.setVisibility(GONE);
                    mBinding.tvFilledDateFirst.setText(getFillDateString(dataList.get(0).getFillTime()));
                    mBinding.tvFilledDateFirstValue.setText(sdf.format(dataList.get(0).getFillTime()).toLowerCase());
                } else if(firstDate.after(secondDate)) {
                    mBinding.tvFilledDateFirst.setText(getFillDateString(firstDate));
                    mBinding.tvFilledDateSecond.setText(getFillDateString(secondDate));
                    mBinding.tvFilledDateFirstValue.setText(sdf.format(firstDate).toLowerCase());
                    mBinding.tvFilledDateSecondValue.setText(sdf.format(secondDate).toLowerCase());
                }else{
                    mBinding.tvFilledDateFirst.setText(getFillDateString(secondDate));
                    mBinding.tvFilledDateSecond.setText(getFillDateString(firstDate));
                    mBinding.tvFilledDateFirstValue.setText(sdf.format(secondDate).toLowerCase());
                    mBinding.tvFilledDateSecondValue.setText(sdf.format(firstDate).toLowerCase());
                }
            }else{
                mBinding.tvFilledDateSecond.setVisibility(GONE);
                mBinding.tvFilledDateSecondValue.setVisibility(GONE);
                mBinding.tvFilledDateFirst.setText(getFillDateString(dataList.get(0).getFillTime()));
                mBinding.tvFilledDateFirstValue.setText(sdf.format(dataList.get(0).getFillTime()).toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
            campingLiveDataError();
        }
    }

    /**
     * Looks only at the first two rows and returns the one with the later updated-at date; on a
     * tie the first row wins, and any rows after index 1 are ignored.
     */
    @Nullable
    private LiveDataItemInfo getProperItem(List<LiveDataItemInfo> dataList){
        if(dataList == null || dataList.size() == 0){
            return null;
        }

        if(dataList.size() == 1){
            return dataList.get(0);
        }else{
            try {
                Date firstDate = dataList.get(0).getUpdatedAtDate();
                Date secondDate = dataList.get(1).getUpdatedAtDate();
                if(secondDate.after(firstDate)){
                    return dataList.get(1);
                }else{
                    return dataList.get(0);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return dataList.get(0);
            }
        }
    }

    /**
     * Gives "Filled today" or "Filled yesterday" when those apply, and otherwise "Filled "
     * followed by a two-digit month and day in the default time zone; a null date throws.
     */
    private String getFillDateString(Date date){
        if(DateUtils.isToday(date.getTime())){
            return "Filled today";
        }else if(Utils.isYesterday(date.getTime())){
            return "Filled yesterday";
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.US);
            return "Filled " + sdf.format(date);
        }
    }

    /**
     * Formats in the device time zone as a lowercased 12-hour time such as "7:40 am", and returns
     * an empty string on a parse failure.
     */
    private String getFormattedTime(LiveDataItemInfo liveDataItemInfo){
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        try {
            return sdf.format(liveDataItemInfo.getPredictionTimeInUTC()).toLowerCase();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only the exact unit "minutes" is shortened to its first three letters: an offset of 15
     * minutes gives "± 15 min", while "hours" is kept whole, as in "± 2 hours".
     */
    private String formatOffsetTime(LiveDataItemInfo liveDataItemInfo){
        String unit = liveDataItemInfo.getOffsetUnit().equals("minutes") ?
                liveDataItemInfo.getOffsetUnit().substring(0,3) : liveDataItemInfo.getOffsetUnit();
        return "± " + liveDataItemInfo.getOffsetAmount() + " " + unit;
    }

    /**
     * A prediction time still in the future counts as online. The null check comes first, so a
     * null item never reaches getPredictionTimeInUTC and goes to the offline style.
     */
    private void setOnlineStatusForGeysers(LiveDataItemInfo geyserItem) throws ParseException {
        if (geyserItem != null && geyserItem.getPredictionTimeInUTC().after(Calendar.getInstance().getTime())) {
            mBinding.tvPredictionLatestValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green));
            Drawable iconGeyser = ContextCompat.getDrawable(getContext(), R.drawable.ic_livedata_online);
            iconGeyser.setColorFilter(new PorterDuffColorFilter(ContextCompat.
                    getColor(getContext(), R.color.color_green), PorterDuff.Mode.SRC_IN));
            mBinding.tvPredictionLatestValue.setCompoundDrawablesWithIntrinsicBounds(null, null, iconGeyser, null);
        } else {
            mBinding.tvPredictionLatestValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_selection_transparent));
            Drawable iconGeyser = ContextCompat.getDrawable(getContext(), R.drawable.ic_livedata_offline);
            iconGeyser.setColorFilter(new PorterDuffColorFilter(ContextCompat.
                    getColor(getContext(), R.color.color_selection_transparent), PorterDuff.Mode.SRC_IN));
            mBinding.tvPredictionLatestValue.setCompoundDrawablesWithIntrinsicBounds(null, null, iconGeyser, null);
        }
    }

    /**
     * A stored time of 0 means no timer is started; any previous timer is then left as it is.
     */
    public void addLiveDataUpdateTimer(String group){
        final long lastUpdateTime = StorageUtil.getInstance().getLastUpdatedLiveData(group, getContext());
        if(lastUpdateTime != 0){
            if(mCountDownTimer != null){
                mCountDownTimer.cancel();
            }
            // With a Long.MAX_VALUE duration the timer in practice never reaches onFinish.
            // CountDownTimer calls onTick once right after start and then every minute, so the
            // label is filled at once.
            mCountDownTimer = new CountDownTimer(Long.MAX_VALUE, TimeUnit.MINUTES.toMillis(1)) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Storage is read again on each tick through the application instance rather
                    // than this view's context. A stored Long.MAX_VALUE is treated as a marker and
                    // shown as "No Internet".
                    if (StorageUtil.getInstance().getLastUpdatedLiveData(group, ParkMobileApplication.INSTANCE) == Long.MAX_VALUE) {
                        mBinding.tvPredictionUpdated.setText("No Internet");
                    } else {
                        mBinding.tvPredictionUpdated.setText(getOutputTimeFormat(LiveDataRepository.getInstance().getMillisBetweenUpdated(group)));
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    }

    /**
     * Fetches each status icon again and clears its filter, covering the green or transparent tint
     * that setOnlineStatusForGeysers applies.
     */
    public void removeColorFilters(){
        ContextCompat.getDrawable(getContext(), R.drawable.ic_livedata_online).clearColorFilter();
        ContextCompat.getDrawable(getContext(), R.drawable.ic_livedata_offline).clearColorFilter();
    }
    /**
     * Clears the icon filters when the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeColorFilters();
    }

    /**
     * Each unit is floored by TimeUnit, and the largest unit that fits wins. For example,
     * 5,400,000 ms (90 minutes) gives "Updated 1 hours ago", and 26 hours gives "As of 1 days
     * ago". Anything under 60,000 ms, including negative values, gives "Updated recently".
     */
    private String getOutputTimeFormat(long timeInMilis){
        if(TimeUnit.DAYS.toMillis(1) <= timeInMilis){
            return String.format("As of %s days ago", TimeUnit.MILLISECONDS.toDays(timeInMilis));
        }else if(TimeUnit.HOURS.toMillis(1) <= timeInMilis){
            return String.format("Updated %s hours ago", TimeUnit.MILLISECONDS.toHours(timeInMilis));
        }else if(TimeUnit.MINUTES.toMillis(1) <= timeInMilis){
            return String.format("Updated %s min ago", TimeUnit.MILLISECONDS.toMinutes(timeInMilis));
        }else{
            return "Updated recently";
        }
    }
}

/*
 * Shows one geyser prediction tile for a Site. bindModel makes the tile a square of half the
 * screen width and loads a background image sized to it, or falls back to a solid colour. It also
 * routes taps to the site's details by identifier. bindLiveData fills in the predicted time and
 * offset when the group's live data is recent enough; otherwise setOffline swaps the prediction
 * panel for the offline panel.
 */
package gov.fendabex.browser.ui.widget.livedataitems;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ViewGeyserPredictionsItemBinding;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.common.Size;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;
import gov.fendabex.browser.viewmodel.model.image.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class GeyserPredictionsItemView extends LinearLayout {

    private boolean mHasImageContent = false;
    private ViewGeyserPredictionsItemBinding mBinding;

    public GeyserPredictionsItemView(Context context) {
        super(context);
        init();
    }

    public GeyserPredictionsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GeyserPredictionsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GeyserPredictionsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_geyser_predictions_item, this, false);
        addView(mBinding.getRoot());
    }

    public void bindModel(Site item) {

        // The tile is square. For example, a 1080 px wide screen gives 540 x 540.
        int width = getResources().getDisplayMetrics().widthPixels / 2;

        int height = width;

        mBinding.parent.getLayoutParams().height = height;
        mBinding.setSite(item);

        ItemBackground background = item.getBackground();
        ImageItem imageItem = null;
        if (background != null) {
            imageItem = background.getImageItem();
        } else {
            applyAlternativeBackground(item);
        }

        // The colour fallback is used when there is no image item or when imageLoaderForSize
        // returns no loader for this size. mHasImageContent becomes true only when a loader is
        // found.
        if (imageItem != null) {

            ImageLoader loader = imageItem.imageLoaderForSize(new Size(width, height));

            if (loader != null) {
                loader.load(mBinding.ivBackground);
                mHasImageContent = true;
            } else {
                applyAlternativeBackground(item);
            }
        } else {
            applyAlternativeBackground(item);
        }

        SelectorHelper.applySelectorAlpha(mBinding.parent, 0.5f);
        // A tap opens the site's details through the home sub-flow router, using the bound site's
        // identifier.
        mBinding.parent.setOnClickListener((view -> ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showSiteDetails(item.getIdentifier())));


    }

    public void bindLiveData(LiveDataItem item, LiveDataItemInfo liveDataItemInfo) {

        // The prediction panel is shown first, and the freshness check below may then switch to
        // the offline panel.
        mBinding.rlPredictionHolder.setVisibility(VISIBLE);
        mBinding.rlLivedataOffline.setVisibility(GONE);

        mBinding.tvGeyserTime.setFont(R.string.montserrat_medium);
        // The offset text is set before the freshness check, so it is filled even when the tile
        // ends up offline.
        mBinding.tvGeyserOffset.setText(formatOffsetTime(liveDataItemInfo));

        long millisBetweenUpdated = LiveDataRepository.getInstance().getMillisBetweenUpdated(item.getGroup());
        long longIntervalMillis = TimeUnit.MINUTES.toMillis(item.getLongInterval());
        long lastUpdatedMillis = StorageUtil.getInstance().getLastUpdatedLiveData(item.getGroup(), ParkMobileApplication.INSTANCE);

        // The time is shown only when the gap between updates is below the item's long interval,
        // which is given in minutes and converted to milliseconds, and the stored last-updated
        // value is not Long.MAX_VALUE. For example, an interval of 30 gives 1,800,000 ms, so a gap
        // of 1,200,000 ms shows the time and a gap of 2,400,000 ms goes offline.
        if (millisBetweenUpdated < longIntervalMillis && !(lastUpdatedMillis == Long.MAX_VALUE)) {
            mBinding.tvGeyserTime.setText(getFormattedTime(liveDataItemInfo));
        } else {
            setOffline();
        }
    }

    public void setOffline() {
        mBinding.rlPredictionHolder.setVisibility(GONE);
        mBinding.rlLivedataOffline.setVisibility(VISIBLE);
    }

    /**
     * Returns an empty string for null info. Otherwise it builds "± amount unit", shortening the
     * unit "minutes" to "min". For example, 20 minutes gives "± 20 min", and any other unit is
     * kept whole.
     */
    private String formatOffsetTime(LiveDataItemInfo liveDataItemInfo) {

        String result = "";

        if (liveDataItemInfo != null) {

            String offsetUnit = liveDataItemInfo.getOffsetUnit().equals("minutes") ? liveDataItemInfo.getOffsetUnit().substring(0, 3) : liveDataItemInfo.getOffsetUnit();

            result = "\u00b1" + " " + String.valueOf(liveDataItemInfo.getOffsetAmount()) + " " + offsetUnit;
        }

        return result;
    }

    private SpannableString getFormattedTime(LiveDataItemInfo liveDataItemInfo) {

        SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.US);
        // Formatting in the default zone shows the prediction in the device's local time.
        sdf.setTimeZone(TimeZone.getDefault());
        SpannableString timeDataSpannable;

        try {
            // A prediction counts only when the info is present and its time is later than now;
            // null info falls through to "TBD".
            boolean currentlyPredicting = liveDataItemInfo != null && liveDataItemInfo.getPredictionTimeInUTC().after(Calendar.getInstance().getTime()); //checked in local time

            if (currentlyPredicting) {

                String dateString = sdf.format(liveDataItemInfo.getPredictionTimeInUTC()).toLowerCase(); //default zone - local

                timeDataSpannable = new SpannableString(dateString);
                // The last three characters of a lowercased time such as "3:45 pm" are " pm". The
                // digits are drawn at twice the size and the suffix at 0.7.
                timeDataSpannable.setSpan(new RelativeSizeSpan(2f), 0, timeDataSpannable.length() - 3, 0);
                timeDataSpannable.setSpan(new RelativeSizeSpan(.7f), timeDataSpannable.length() - 3, timeDataSpannable.length(), 0);

                mBinding.tvGeyserOffset.setVisibility(VISIBLE);

            } else {

                // With no future prediction, "TBD" is drawn at double size and the offset line is
                // hidden.
                timeDataSpannable = new SpannableString("TBD");
                timeDataSpannable.setSpan(new RelativeSizeSpan(2f), 0, timeDataSpannable.length(), 0);

                mBinding.tvGeyserOffset.setVisibility(GONE);
            }

        } catch (ParseException e) {
            // The catch covers the ParseException that getPredictionTimeInUTC can throw, and
            // leaves an empty time.
            e.printStackTrace();
            timeDataSpannable = new SpannableString("");
        }

        return timeDataSpannable;
    }

    /**
     * Fills the background image view with a solid ColorDrawable of the item's background colour.
     */
    private void applyAlternativeBackground(GroupItem item) {
        int color = item.getBackground().getColor();
        mBinding.ivBackground.setImageDrawable(new ColorDrawable(color));
    }
}

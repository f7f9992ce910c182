/*
 * Shows a group header with title, description, optional hint and a "last updated" label. init
 * inflates view_header_group_item and registers an attach-state listener that reaches the current
 * timer through a supplier. bindModel sets the group and description, and setSubtitle or
 * addSubtitleSpannable change the subtitle later. addLiveDataUpdateTimer starts a per-minute timer
 * that rewrites the subtitle with the time since the group's data was updated.
 */
package gov.fendabex.browser.ui.widget.headergroupiten;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewHeaderGroupItemBinding;
import gov.fendabex.browser.ui.utils.TimerAttachStateListener;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.group.Group;

import java.util.concurrent.TimeUnit;

public class HeaderGroupItem extends LinearLayout {
    private ViewHeaderGroupItemBinding mBinding;
    /**
     * Holds a single timer at a time, replaced on each addLiveDataUpdateTimer call.
     */
    private CountDownTimer mCountDownTimer;

    public HeaderGroupItem(Context context) {
        super(context);
        init();
    }

    public HeaderGroupItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderGroupItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HeaderGroupItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_header_group_item, this, false);
        addView(mBinding.getRoot());
        // The lambda reads the field each time it runs, so the listener sees a timer made later
        // rather than the null present during init.
        addOnAttachStateChangeListener(new TimerAttachStateListener(() -> mCountDownTimer));
    }

    public void bindModel(Group group) {
        mBinding.setGroup(group);
        mBinding.tvSubtitle.setText(group.getGroupDescription());

        // The hint is only ever made visible here. An empty hint leaves the view at whatever
        // visibility it already has.
        if (!TextUtils.isEmpty(group.getHintText())) {
            mBinding.tvHintText.setVisibility(View.VISIBLE);
            mBinding.tvHintText.setText(group.getHintText());
        }
    }

    /**
     * Builds on the current subtitle, so call it after bindModel or setSubtitle. Each call appends
     * five spaces and the span again. LinkMovementMethod lets clickable spans in the text receive
     * taps.
     */
    public void addSubtitleSpannable(SpannableString spannable) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mBinding.tvSubtitle.getText());
        builder.append("     ");
        builder.append(spannable);
        mBinding.tvSubtitle.setText(builder);
        mBinding.tvSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public void setSubtitle(String subtitle) {
        mBinding.tvSubtitle.setText(subtitle);
    }

    public void addLiveDataUpdateTimer(String group) {
        // No timer starts when StorageUtil returns Long.MAX_VALUE for this group.
        if (StorageUtil.getInstance().getLastUpdatedLiveData(group, getContext()) != Long.MAX_VALUE) {
            // Cancelling first stops an earlier timer from also writing to the subtitle.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            // A Long.MAX_VALUE duration keeps it ticking every 60,000 ms practically without end.
            // Each tick replaces the whole subtitle, including any appended span.
            mCountDownTimer = new CountDownTimer(Long.MAX_VALUE, 1_000 * 60) {

                @Override
                public void onTick(long timeMillis) {
                    mBinding.tvSubtitle.setText(getOutputTimeFormat(LiveDataRepository.
                            getInstance().getMillisBetweenUpdated(group)));
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    }

    /**
     * Picks the largest whole unit. 90 minutes is 5,400,000 ms, at least an hour but under a day,
     * so toHours truncates it to "Updated 1 hours ago". Anything under 60,000 ms gives "Updated
     * recently".
     */
    private String getOutputTimeFormat(long timeMillis) {
        if (TimeUnit.DAYS.toMillis(1) <= timeMillis) {
            return String.format("As of %s days ago", TimeUnit.MILLISECONDS.toDays(timeMillis));

        } else {
            if (TimeUnit.HOURS.toMillis(1) <= timeMillis) {
                return String.format("Updated %s hours ago", TimeUnit.MILLISECONDS.toHours(timeMillis));

            } else {
                if (TimeUnit.MINUTES.toMillis(1) <= timeMillis) {
                    return String.format("Updated %s min ago", TimeUnit.MILLISECONDS.toMinutes(timeMillis));

                } else {
                    return "Updated recently";
                }
            }
        }
    }
}

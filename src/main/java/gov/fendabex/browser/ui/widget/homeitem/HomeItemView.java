/*
 * Draws one home-screen tile with a press animation and an optional live-data badge. Every
 * constructor calls init, which inflates the layout and makes this view the click listener of its
 * root. bindModel must run before any click or detach, because it creates the model and the scale
 * spring that onClick and onDetachedFromWindow use. Touches on the tile move the spring toward 1
 * when pressed and back to 0 on release. ItemSpringListener turns the spring value into scale,
 * alpha or title offset, depending on BuildConfig.HM_ANIMATION and the inherited mHasImageContent.
 */
package gov.fendabex.browser.ui.widget.homeitem;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

import gov.fendabex.browser.BuildConfig;
import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewHomeItemBinding;
import gov.fendabex.browser.ui.utils.animation.SpringItemAnimation;
import gov.fendabex.browser.ui.widget.baseitem.BaseItemView;
import gov.fendabex.browser.viewmodel.HomeItem;

public class HomeItemView extends BaseItemView implements View.OnClickListener {

    /**
     * Each view gets its own spring system, and every spring created in bindModel comes from it.
     */
    private final BaseSpringSystem mSpringSystem = SpringSystem.create();
    /**
     * A single listener instance is attached to every spring this view creates.
     */
    private final ItemSpringListener mSpringListener = new ItemSpringListener();

    private ViewHomeItemBinding mBinding;
    private Spring mScaleSpring;
    private SpringItemAnimation mSpringItemAnimation;
    private HomeItemModel mHomeItemModel;

    public HomeItemView(Context context) {
        super(context);
        init();
    }

    public HomeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * These overrides give BaseItemView the views from the inflated binding. They depend on
     * mBinding, which init sets in every constructor.
     */
    @Override
    public ImageView getImageBackground() {
        return mBinding.ivBackground;
    }

    @Override
    public View getShadow() {
        return mBinding.shadow;
    }

    @Override
    public ImageView getIcon() {
        return mBinding.ivIcon;
    }

    private void init() {

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_home_item, this, false);
        mSpringItemAnimation = new SpringItemAnimation(null);
        addView(mBinding.getRoot());
        // The click listener goes on the inflated root, so taps anywhere on the tile reach
        // onClick.
        mBinding.getRoot().setOnClickListener(this);
    }

    public void bindModel(HomeItem item) {

        // Each bind replaces the model that onClick uses.
        mHomeItemModel = new HomeItemModel();
        mBinding.setItem(item);

        // A title of exactly "Calendar" is shown with the schedules string resource; any other
        // title is shown as given.
        if (item.getTitle().equals("Calendar")) {
            mBinding.tvTitle.setText(R.string.schedules);
        } else {
            mBinding.tvTitle.setText(item.getTitle());
        }

        boolean shouldBeDisplayedWithLargerTile = item.isShouldBeDisplayedWithLargerTile();

        int margin = getResources().getDimensionPixelSize(R.dimen.default_margin_x0_5);
        int width = getResources().getDisplayMetrics().widthPixels / 2;

        // Large tiles are square at half the screen width. Otherwise the height is (width -
        // (margin - 1)) / 2 in integer math. For example, 1080 px wide with an 8 px margin gives
        // width 540 and height (540 - 7) / 2 = 266.
        int height = shouldBeDisplayedWithLargerTile ? width : (width - (margin - 1)) / 2;
        mBinding.shadow.getLayoutParams().height = height;
        mBinding.parent.getLayoutParams().height = height;

        applyBackground(item, width, height);

        // The placeholder replaces the icon only for a "Services" tile whose background has no
        // image; getBackground() must be non-null here.
        if (item.getTitle().equals("Services") && item.getBackground().getImageItem() == null) {
            mBinding.ivPlaceholder.setVisibility(VISIBLE);
            mBinding.ivIcon.setVisibility(GONE);
        } else {
            mBinding.ivPlaceholder.setVisibility(GONE);
            mBinding.ivIcon.setVisibility(VISIBLE);
        }

        // A fresh spring is created on every bind, and the shared listener is added to it.
        mScaleSpring = mSpringSystem.createSpring();
        mScaleSpring.addListener(mSpringListener);

        mBinding.parent.setOnTouchListener((view, event) -> {

            // The event is passed to onInterceptTouchEvent first; its return value is not used.
            onInterceptTouchEvent(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mHasImageContent) {
                        mSpringItemAnimation.onDown(mBinding.ivBackground);
                    }
                    // Pressing drives the spring toward 1, and release or cancel drives it back to
                    // 0. The background animation runs only when the tile has image content.
                    mScaleSpring.setEndValue(1);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mHasImageContent) {
                        mSpringItemAnimation.onUp(mBinding.ivBackground);
                    }
                    mScaleSpring.setEndValue(0);
                    break;

                default:

            }

            // The touch is left unconsumed, so the view's normal touch handling, including click
            // detection, still runs.
            return false;
        });
    }

    public void hideLiveDataIcon() {
        mBinding.rLivedataContainer.setVisibility(GONE);
    }

    public void showLiveData(boolean isOnline) {

        // The badge container is made visible before its icon and text are filled in. Online shows
        // the online icon at full alpha 255 with "Live", and offline shows the offline icon at
        // alpha 200 with "Offline".
        mBinding.rLivedataContainer.setVisibility(VISIBLE);

        if (isOnline) {
            Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.ic_livedata_online);
            d.clearColorFilter();

            mBinding.ivLivedataStatus.setImageDrawable(d);
            mBinding.ivLivedataStatus.setImageAlpha(255);

            mBinding.tvLivedataStatus.setText("Live");
        } else {
            Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.ic_livedata_offline);
            d.clearColorFilter();

            mBinding.ivLivedataStatus.setImageDrawable(d);
            mBinding.ivLivedataStatus.setImageAlpha(200);

            mBinding.tvLivedataStatus.setText("Offline");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScaleSpring.addListener(mSpringListener);
    }

    @Override
    public void onClick(View v) {
        // This passes the item currently set on the binding; before bindModel has run,
        // mHomeItemModel is still null.
        mHomeItemModel.onItemClick(mBinding.getItem());
    }

    /**
     * Maps the scale spring's current value, 0 when released and 1 when pressed, onto the tile's
     * visual properties on every update.
     */
    private class ItemSpringListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {

            if (!BuildConfig.HM_ANIMATION) {

                // With the flag off, the tile shrinks linearly from 1 to 0.95. For example, a
                // spring value of 0.5 gives 0.975.
                float value = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 1, 0.95);
                mBinding.parent.setScaleX(value);
                mBinding.parent.setScaleY(value);

            } else {

                // With the flag on, the background grows from 1 to 1.5 when there is an image.
                // Without an image its alpha becomes 2 - value, falling from 1 to 0.5 at full
                // press.
                float value = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 1, 1.5);

                if (mHasImageContent) {
                    mBinding.ivBackground.setScaleX(value);
                    mBinding.ivBackground.setScaleY(value);
                } else {
                    mBinding.ivBackground.setAlpha(2 - value);
                }

                // The title factor runs from 1 to 3. The title's first Y is cached in its tag, so
                // later updates scale from that original position and do not compound. For
                // example, an original Y of 100 becomes 300 at full press.
                float titleValue = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 1, 3);
                if (mBinding.tvTitle.getTag() == null)
                    mBinding.tvTitle.setTag((int) mBinding.tvTitle.getY());

                if (mHasImageContent)
                    mBinding.tvTitle.setY(((int) mBinding.tvTitle.getTag()) * titleValue);
            }
        }
    }
}

/*
 * A card view that shows a WebcamsInfo item over a background image, falling back to a solid
 * color, and gives press feedback through a Rebound spring. bindModel sets the binding's item,
 * sizes the card and chooses the background. It creates the spring once and installs a touch
 * listener on the inner parent view. That listener drives the spring toward 1 on press and toward
 * 0 on release, and it calls the stored click listener on ACTION_UP. ItemSpringListener turns each
 * spring value into a shrink effect, or, when HM_ANIMATION is set, into a zoom or fade of the
 * background and a downward shift of the title.
 */
package gov.fendabex.browser.ui.widget.opeurl;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

import gov.fendabex.browser.BuildConfig;
import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewOpenUrlBinding;
import gov.fendabex.browser.viewmodel.model.business.WebcamsInfo;
import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.common.Size;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;
import gov.fendabex.browser.viewmodel.model.image.ImageLoader;

public class OpenUrlView extends LinearLayout {

    private ViewOpenUrlBinding mBinding;
    /**
     * Set through the overridden setOnClickListener and invoked only by the parent's touch
     * listener, not by View's own click dispatch.
     */
    private View.OnClickListener mOnclickListener;
    private Spring mScaleSpring;

    private final BaseSpringSystem mSpringSystem = SpringSystem.create();
    private final ItemSpringListener mSpringListener = new ItemSpringListener();
    /**
     * Chooses between zooming and fading the background in ItemSpringListener, and whether the
     * title moves.
     */
    private boolean mHasImageContent = false;

    public OpenUrlView(Context context) {
        super(context);
        init();
    }

    public OpenUrlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpenUrlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OpenUrlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {

        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // the single child of this LinearLayout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_open_url,
                this, false);

        addView(mBinding.getRoot());
    }


    /**
     * Does not call super, so this view itself never becomes clickable; clicks come only from the
     * touch listener in bindModel.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        this.mOnclickListener = onClickListener;
    }


    public void bindModel(WebcamsInfo webcamInfo) {

        mBinding.setItem(webcamInfo);


        // The card is square at half the screen width; on a 1080-pixel-wide screen, width and
        // height are both 540.
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        int height = 0 + width;

        mBinding.shadow.getLayoutParams().height = height;
        mBinding.parent.getLayoutParams().height = height;

        ItemBackground background = webcamInfo.getBackground();
        ImageItem imageItem = null;
        if (background != null)
            imageItem = webcamInfo.getBackground().getImageItem();
        else
            applyAlternativeBackground(webcamInfo);

        ImageLoader imageLoader = null;

        // Asks for an image loader matched to the card's pixel size, here 540 by 540.
        if (imageItem != null)
            imageLoader = imageItem.imageLoaderForSize(new Size(width, height));
        else
            applyAlternativeBackground(webcamInfo);


        // A loaded image gets the shadow overlay, while the color fallback hides it.
        if (imageLoader != null) {
            imageLoader.load(mBinding.ivBackground);
            mHasImageContent = true;
            mBinding.shadow.setVisibility(View.VISIBLE);
        } else {
            mHasImageContent = false;
            applyAlternativeBackground(webcamInfo);
        }

        // The spring is created once and reused when the view is bound again, so the listener is
        // attached only on the first bind.
        if (mScaleSpring == null) {
            mScaleSpring = mSpringSystem.createSpring();
            mScaleSpring.addListener(mSpringListener);
        }

        // Returning true consumes every event, so the parent receives the whole gesture. Any
        // ACTION_UP fires the click, wherever the finger was lifted.
        mBinding.parent.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mScaleSpring.setEndValue(1);
                    break;

                case MotionEvent.ACTION_UP:
                    mScaleSpring.setEndValue(0);
                    if (mOnclickListener != null) {
                        mOnclickListener.onClick(this);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_POINTER_UP:
                    mScaleSpring.setEndValue(0);
                    break;

                default:
                    break;
            }

            return true;
        });
    }

    /**
     * Paints the background color as a drawable in the same ImageView and hides the shadow, which
     * is shown only over real images.
     */
    private void applyAlternativeBackground(WebcamsInfo item) {
        int color = item.getBackground().getColor();
        mBinding.ivBackground.setImageDrawable(new ColorDrawable(color));
        mBinding.shadow.setVisibility(View.GONE);

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScaleSpring.addListener(mSpringListener);
    }

    /**
     * Maps the spring's current value, from 0 at rest to 1 when pressed, onto view properties on
     * every update.
     */
    private class ItemSpringListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {

            if (!BuildConfig.HM_ANIMATION) {
                // Maps the value linearly from 0..1 to a scale of 1..0.95, so a full press shrinks
                // the card by 5 percent and a value of 0.5 gives 0.975.
                float scale = (float) SpringUtil.mapValueFromRangeToRange(
                        spring.getCurrentValue(), 0, 1, 1, .95);


                mBinding.parent.setScaleX(scale);
                mBinding.parent.setScaleY(scale);
            } else {

                // zoom in
                float scale = (float) SpringUtil.mapValueFromRangeToRange(
                        spring.getCurrentValue(), 0, 1, 1, 1.5);

                // The zoom scale runs from 1 to 1.5. Without an image, alpha is 2 - scale, so a
                // full press fades from 1 to 0.5.
                if (mHasImageContent) {
                    mBinding.ivBackground.setScaleX(scale);
                    mBinding.ivBackground.setScaleY(scale);
                } else {
                    // alpha instead of zoom
                    mBinding.ivBackground.setAlpha(2 - scale);
                }

                // move title down from its original position
                float titleScale = (float) SpringUtil.mapValueFromRangeToRange(
                        spring.getCurrentValue(), 0, 1, 1, 3);

                // The tag caches the title's original Y on the first update, so later frames
                // multiply that fixed base instead of compounding. With a base of 40 and a full
                // press, titleScale 3 puts the title at 120.
                if (mBinding.tvTitle.getTag() == null)
                    mBinding.tvTitle.setTag((int) mBinding.tvTitle.getY());

                if (mHasImageContent)
                    mBinding.tvTitle.setY((int) mBinding.tvTitle.getTag() * titleScale);
            }
        }

    }
}

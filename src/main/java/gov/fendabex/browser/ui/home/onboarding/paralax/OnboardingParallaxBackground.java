/*
 * Moves a set of background images horizontally and vertically as the onboarding pager scrolls,
 * giving a parallax effect. initWithPages must run first: it inflates the layout, copies the
 * configurations and maps each one to an image view by its image name. onPageScroll turns the
 * pager's pixel offset into a fraction of the screen width. For each mapped view it then
 * interpolates between the normalized offsets its configuration gives for the current and the next
 * page. Those offsets are scaled to the screen height for y and the container width for x.
 */
package gov.fendabex.browser.ui.home.onboarding.paralax;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewHorizontalOnboardingBinding;
import gov.fendabex.browser.ui.utils.DrawableUtil;
import gov.fendabex.browser.viewmodel.model.business.onboarding.OnboardingBackgroundConfiguration;
import gov.fendabex.browser.viewmodel.model.common.Point;

import java.util.ArrayList;
import java.util.List;

public class OnboardingParallaxBackground extends LinearLayout {

    private String TAG = getClass().getSimpleName();
    private ViewHorizontalOnboardingBinding mBinding;

    /**
     * Filled in initWithPages in configuration order; calculateForIndex uses the same index into
     * this list and into the configuration list.
     */
    private List<ImageView> mImageViewList = new ArrayList<>();
    private List<OnboardingBackgroundConfiguration> mOnboardingBackgroundConfigurationList;

    public OnboardingParallaxBackground(final Context context) {
        super(context);
    }

    public OnboardingParallaxBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingParallaxBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OnboardingParallaxBackground(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initWithPages(List<OnboardingBackgroundConfiguration> onboardingBackgroundConfigurationList) {
        //inflate layout
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_horizontal_onboarding, this, false);
        addView(mBinding.getRoot());
        mOnboardingBackgroundConfigurationList = new ArrayList<>();
        mOnboardingBackgroundConfigurationList.addAll(onboardingBackgroundConfigurationList);
        for(OnboardingBackgroundConfiguration config : onboardingBackgroundConfigurationList){
            String name = config.getImageName();
            // Checks run in this order and stop at the first match; a name matching none is still
            // copied into the configuration list but gets no view.
            if(name.contains("yellow")){
                mImageViewList.add(mBinding.ivLgYellow);
                applyConfiguration(config, mBinding.ivLgYellow);
            }else if(name.contains("darkgrey")){
                mImageViewList.add(mBinding.ivDrGray);
                applyConfiguration(config, mBinding.ivDrGray);
            }else if(name.contains("lightgray")){
                mImageViewList.add(mBinding.ivLgGray);
                applyConfiguration(config, mBinding.ivLgGray);
            }else if(name.contains("onboarding_green_bg")){
                mImageViewList.add(mBinding.ivDrGreen);
                applyConfiguration(config, mBinding.ivDrGreen);
            }
        }
        // The yellow view and both gray views start half a screen width to the left; the green
        // view keeps its layout position.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        mBinding.ivDrGray.setX((float) (-screenWidth/2));
        mBinding.ivLgYellow.setX((float) (-screenWidth/2));
        mBinding.ivLgGray.setX((float) (-screenWidth/2));
    }


    private void applyConfiguration(OnboardingBackgroundConfiguration config, ImageView mImageView) {

        DrawableUtil.applyDrawableWithNameWithDisplayScale(config.getImageName(), mImageView);
    }

    public void onPageScroll(int position, int positionOffsetFormPx){
        // For example, a 540 px offset on a 1080 px wide screen gives 0.5, halfway to the next
        // page.
        double lerpInBetweenTwoPoints = (double)positionOffsetFormPx / getResources().getDisplayMetrics().widthPixels;
        for(int a = 0; a < mImageViewList.size(); a++){
            calculateForIndex(a, position, lerpInBetweenTwoPoints);
        }
    }

    private void calculateForIndex(int index, int position, double lerpInBetweenTwoPoints) {
        int screenHeightPixels = getResources().getDisplayMetrics().heightPixels;
        int screenWidthPixels = getResources().getDisplayMetrics().widthPixels;
        int frameLayoutWidthPixels = mBinding.flParent.getWidth();
        // Before layout the container width is still 0, so it falls back to one screen width per
        // mapped view, e.g. 4 views on a 1080 px screen give 4320.
        if(frameLayoutWidthPixels == 0){
            frameLayoutWidthPixels = mImageViewList.size() * screenWidthPixels;
        }
        Point currentNormalizedIndex = mOnboardingBackgroundConfigurationList.get(index).normalizedOffsetForPage(position);
        Point nextNormalizedIndex = mOnboardingBackgroundConfigurationList.get(index).normalizedOffsetForPage(position+1);
        float desiredY = getPointBeforeTwoPoints(currentNormalizedIndex.getY(), nextNormalizedIndex.getY(), screenHeightPixels, lerpInBetweenTwoPoints);
        // Worked example: normalized x 0.25 on a 3000 px container gives 750, minus 540 (half a
        // 1080 px screen, integer division) leaves 210, and the view is placed at x = -210.
        float desiredX = getPointBeforeTwoPoints(currentNormalizedIndex.getX(), nextNormalizedIndex.getX(), frameLayoutWidthPixels, lerpInBetweenTwoPoints) - screenWidthPixels/2;
        mImageViewList.get(index).setY(desiredY);
        mImageViewList.get(index).setX(-desiredX);




    }

    /**
     * Always hides the view first. Only if initWithPages has run does it fade to full alpha, show
     * again and place the images at the start of the given page with zero offset.
     */
    public void scrollToLastPage(int position){
        this.setVisibility(INVISIBLE);
        if(mBinding != null) {
            this.animate().alpha(1).setDuration(500).start();
            this.setVisibility(VISIBLE);
            onPageScroll(position, 0);
        }
    }

    /**
     * Needs initWithPages to have run, since the scroll view comes from its binding.
     */
    public void forbidScroll() {
        mBinding.hrsvParent.setScrollingEnabled(false);
    }


    /**
     * Linear interpolation between point1 and point2, both scaled by max: 0.2, 0.6, max 1000 and
     * percentage 0.5 give 0.5 * (600 - 200) + 200 = 400, while percentage 0 returns point1 * max,
     * here 200.
     */
    private float getPointBeforeTwoPoints(double point1,double point2, double max, double percentage){

        if(percentage == 0) {
            return (float) (point1 * max);
        }else {
            return (float) ((percentage * (point2 * max - point1 *max)) + point1*max);
        }
    }
}

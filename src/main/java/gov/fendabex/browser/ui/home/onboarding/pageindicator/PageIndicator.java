/*
 * Draws a row of dot images for the onboarding pages, highlights one of them and shows or hides a
 * swipe hint. Every constructor calls init, so the bound layout is always present. initPages fills
 * the dot container with a given number of dots. selectPage then tints those dots, so it has
 * nothing to tint until initPages has run.
 */
package gov.fendabex.browser.ui.home.onboarding.pageindicator;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewOnboardingPageIndicatorBinding;

public class PageIndicator extends LinearLayout {

    ViewOnboardingPageIndicatorBinding mBinding;

    public PageIndicator(Context context) {
        super(context);
        init();
    }

    public PageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates without attaching (false) and then adds the root itself, so the binding's views
     * become a child of this layout.
     */
    void init(){
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_onboarding_page_indicator, this, false);
        addView(mBinding.getRoot());

    }

    /**
     * Tints every dot gray, then the dot at offset white; an offset at or beyond the dot count
     * leaves all dots gray and the swipe hint untouched.
     */
    public void selectPage(int offset){

        //deselect all
        for(int i = 0; i < mBinding.llIndicatorParent.getChildCount(); i++){
            ((ImageView)mBinding.llIndicatorParent.getChildAt(i)).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        }
        //select relevant one
        if(mBinding.llIndicatorParent.getChildCount() > offset) {
            ((ImageView) mBinding.llIndicatorParent.getChildAt(offset)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            // The swipe hint fades in only on the first page; on later pages it fades out once,
            // since the visibility check skips a hint already hidden.
            if(offset == 0){
                mBinding.tvSwipe.animate().alpha(1).setDuration(500).start();
                mBinding.tvSwipe.setVisibility(VISIBLE);
            }else if(mBinding.tvSwipe.getVisibility() == VISIBLE){
                mBinding.tvSwipe.animate().alpha(0).setDuration(500).start();
                mBinding.tvSwipe.setVisibility(INVISIBLE);
            }

        }
    }

    /**
     * Clearing first means repeated calls replace the dots rather than append to them; a count of
     * zero or less leaves the container empty.
     */
    public void initPages(int count){
        mBinding.llIndicatorParent.removeAllViews();
        for(int i = 0; i < count; i++){
            ImageView imageView = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, 15 on each side, so neighbouring dots end up 30 px apart.
            lp.setMargins(15, 0, 15, 0);
            imageView.setLayoutParams(lp);

            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_onboard_circle));
            mBinding.llIndicatorParent.addView(imageView);
        }
    }
}

/*
 * Drives a press animation for a list item: on touch down one icon view slides slowly sideways
 * while every registered view grows through a spring, and on release the icon snaps back and the
 * views shrink. onTouch is the entry point; it forwards down and up events to onDown and onUp for
 * the icon and sets the spring's end value. The inner listener turns each spring update into a
 * scale. The BuildConfig.HM_ANIMATION flag gates both touch handling and scaling.
 */
package gov.fendabex.browser.ui.utils.animation;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

import gov.fendabex.browser.BuildConfig;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class SpringItemAnimation {

    private final BaseSpringSystem mSpringSystem = SpringSystem.create();
    private final ItemAnimationListener mSpringListener = new ItemAnimationListener();
    private Spring mScaleSpring;
    private View mSwimIcon;
    private Random mRandom = new Random();
    /**
     * The starting side is random; onDown flips it on every press, so consecutive presses
     * alternate sides.
     */
    private boolean mAnimToLeft = mRandom.nextBoolean();
    /**
     * Holds the animators currently moving the icon, so stopAllAnimation can cancel them before
     * another one takes over setX.
     */
    private Set<ValueAnimator> mValueAnimatorSet = new HashSet<>();
    /**
     * Views scaled on every spring update; being a HashSet, adding the same view twice has no
     * extra effect.
     */
    private Set<View> mViewAnimationSet = new HashSet<>();

    public SpringItemAnimation(View swimIcon){
        mSwimIcon = swimIcon;
        this.mScaleSpring = mSpringSystem.createSpring();
        this.mScaleSpring.addListener(mSpringListener);
    }

    public void addViewToAnimationSet(View view){
        mViewAnimationSet.add(view);
    }

    public void removeViewToAnimationSet(View view){
        mViewAnimationSet.remove(view);
    }

    /**
     * Only down, up and cancel are handled; moves and other actions have no effect. End value 1
     * drives the scale toward 1.5, and end value 0 drives it back toward 1.
     */
    public void onTouch(MotionEvent event){
        if(!BuildConfig.HM_ANIMATION){
            return;
        }

        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                if(mSwimIcon != null){
                    onDown(mSwimIcon);
                }
                mScaleSpring.setEndValue(1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(mSwimIcon != null){
                    onUp(mSwimIcon);
                }
                mScaleSpring.setEndValue(0);
                break;
        }
    }

    public void onDown(final View view){
        mAnimToLeft = !mAnimToLeft;

        // Animates X from its current value to an absolute position a quarter of the width either
        // side of zero; for a 200 px wide view the target is 50 when the flag is true and -50
        // otherwise, reached over 8 seconds.
        ValueAnimator downAnimator = ValueAnimator.ofInt(
                (int) view.getX(),
                mAnimToLeft ? (view.getWidth() / 4) : (-view.getWidth() / 4));

        downAnimator.setDuration(8000);
        downAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        downAnimator.addUpdateListener(animation ->
                view.setX((int) animation.getAnimatedValue()));
        // Cancelling first keeps two animators from writing setX on the same view at once.
        stopAllAnimation();
        mValueAnimatorSet.add(downAnimator);
        downAnimator.start();
    }

    public void onUp(final View view){
        // Returns X to the layout left edge, which removes any translation, over 100 ms.
        ValueAnimator upAnimator = ValueAnimator.ofInt(
                (int) view.getX(),
                view.getLeft());

        upAnimator.setDuration(100);
        upAnimator.addUpdateListener(animation ->
                view.setX((int) animation.getAnimatedValue()));
        stopAllAnimation();
        mValueAnimatorSet.add(upAnimator);
        upAnimator.start();
    }

    private void stopAllAnimation(){
        for(ValueAnimator animator : mValueAnimatorSet){
            animator.cancel();
        }
        mValueAnimatorSet.clear();
    }

    private class ItemAnimationListener extends SimpleSpringListener{

        @Override
        public void onSpringUpdate(Spring spring) {
            // You can observe the updates in the spring
            // state by asking its current value in onSpringUpdate.
            if(!BuildConfig.HM_ANIMATION){
                return;
            }

            // Linear map of spring value 0..1 onto scale 1..1.5, so 0.5 becomes 1.25; both axes
            // get the same factor.
            float mappedValue = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 1, 1.5);
            for(View view : mViewAnimationSet){
                view.setScaleX(mappedValue);
                view.setScaleY(mappedValue);
            }
        }
    }
}

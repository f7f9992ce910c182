/*
 * A five-item bottom navigation bar in which a tap on any item both routes to a screen and
 * animates the highlight. onClick passes the tapped view's id to TabBarLayoutModel for navigation,
 * then calls animateClick. animateClick fades the item in mSelectedItem back to plain and fades
 * the tapped item to selected, then stores the tapped view in mSelectedItem. init highlights home
 * without routing. setSelectedMap and setSelectedHome go through performClick, so choosing a tab
 * from code both navigates and animates.
 */
package gov.fendabex.browser.ui.widget.tabbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewBottomNavigationBinding;
import gov.fendabex.browser.ui.widget.fonttextview.FontTextView;

import java.util.ArrayList;

public class TabBarLayout extends LinearLayout implements View.OnClickListener
{
    private ViewBottomNavigationBinding mBinding;
    private TabBarLayoutModel mModel;
    /**
     * The item currently shown as selected. It is set to home in init and replaced at the end of
     * every animateClick, so getSelectedItemId returns the id of the item that was last clicked.
     */
    private View mSelectedItem;

    public TabBarLayout(Context context)
    {
        super(context);
        init(context);
    }

    public TabBarLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public TabBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bottom_navigation, this, false);
        addView(mBinding.getRoot());
        mModel = new TabBarLayoutModel();

        mBinding.llItemHome.setOnClickListener(this);
        mBinding.llItemMap.setOnClickListener(this);
        mBinding.llItemSaved.setOnClickListener(this);
        mBinding.llItemCollage.setOnClickListener(this);
        mBinding.llItemSettings.setOnClickListener(this);

        // Every item's background starts fully transparent, and the selected look comes only from
        // later animating that alpha up to 255.
        mBinding.llItemHome.getBackground().setAlpha(0);
        mBinding.llItemMap.getBackground().setAlpha(0);
        mBinding.llItemSaved.getBackground().setAlpha(0);
        mBinding.llItemCollage.getBackground().setAlpha(0);
        mBinding.llItemSettings.getBackground().setAlpha(0);

        // Home is stored before animateClick runs, so animateClick sees the same id and builds no
        // fade-out. The model is not called, so no navigation happens at startup.
        mSelectedItem = mBinding.llItemHome;
        animateClick(mSelectedItem);
    }

    public void setSelectedMap()
    {
        // performClick runs onClick, so this navigates to the map screen and animates exactly like
        // a user tap.
        mBinding.llItemMap.performClick();
    }

    public void setSelectedHome()
    {
        mBinding.llItemHome.performClick();
    }

    public int getSelectedItemId()
    {
        return mSelectedItem.getId();
    }

    @Override
    public void onClick(View view)
    {
        mModel.onNavigationItemSelected(view.getId());
        animateClick(view);
    }

    private void animateClick(@NonNull View view)
    {
        ArrayList<Animator> mAnimations = new ArrayList<>();
        AnimatorSet mAnimatorSet = new AnimatorSet();

        // Tapping the item that is already selected skips the fade-out, and the item is only
        // animated toward selected again.
        if(mSelectedItem != null && mSelectedItem.getId() != view.getId())
        {
            // Each item must be a ViewGroup; any other view type would fail this cast with
            // ClassCastException.
            mAnimations.addAll(buildAnimation((ViewGroup) mSelectedItem, true));
        }

        mAnimations.addAll(buildAnimation((ViewGroup)view, false));

        // The fade-out and the fade-in play together over 200 ms on an accelerate-decelerate
        // curve.
        mAnimatorSet.playTogether(mAnimations);
        mAnimatorSet.setDuration(200);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.start();
        // The field is updated as soon as the animation starts, not when it ends, so a quick
        // second tap fades out this view.
        mSelectedItem = view;
    }

    @NonNull
    private ArrayList<Animator> buildAnimation(@NonNull ViewGroup view, boolean isClear)
    {
        ArrayList<Animator> animations = new ArrayList<>();

        // With isClear true the colors run from accent to white; with false they run from white to
        // accent.
        int colorFrom = getSelectedColor(!isClear);
        int colorTo = getSelectedColor(isClear);

        FontTextView fontTextView = null;
        ImageView itemIcon = null;

        // Only direct children are scanned, and if there are several ImageViews or FontTextViews
        // the last one of each type is used.
        for(int i=0; i<view.getChildCount(); i++)
        {
            if (view.getChildAt(i) instanceof  ImageView)
            {
                itemIcon = (ImageView)view.getChildAt(i);
            }
            else if(view.getChildAt(i) instanceof  FontTextView)
            {
                fontTextView = (FontTextView) view.getChildAt(i);
            }
        }

        if(fontTextView != null)
        {
            ObjectAnimator textColorAnimation = ObjectAnimator.ofInt(fontTextView, "textColor", colorFrom, colorTo);
            // Without ArgbEvaluator, ofInt would interpolate the packed color integers and produce
            // wrong in-between colors.
            textColorAnimation.setEvaluator(new ArgbEvaluator());
            animations.add(textColorAnimation);
        }

        if(itemIcon != null)
        {
            float[] hsvFrom = new float[3];
            float[] hsvTo = new float[3];
            float[] hsvCurrent = new float[3];

            Color.colorToHSV(colorFrom, hsvFrom);
            Color.colorToHSV(colorTo, hsvTo);
            ValueAnimator iconColorAnimation = ValueAnimator.ofFloat(0, 1);
            ImageView finalItemIcon = itemIcon;
            iconColorAnimation.addUpdateListener(animation ->
            {
                // Hue, saturation and value each move linearly with the animated fraction; at 0.5,
                // each one sits halfway between its start and end values.
                hsvCurrent[0] = hsvFrom[0] + (hsvTo[0] - hsvFrom[0]) * animation.getAnimatedFraction();
                hsvCurrent[1] = hsvFrom[1] + (hsvTo[1] - hsvFrom[1]) * animation.getAnimatedFraction();
                hsvCurrent[2] = hsvFrom[2] + (hsvTo[2] - hsvFrom[2]) * animation.getAnimatedFraction();
                // mutate keeps the tint from reaching other users of the same drawable state, and
                // SRC_IN recolors the icon while keeping its alpha shape.
                finalItemIcon.getDrawable().mutate().setColorFilter(Color.HSVToColor(hsvCurrent), PorterDuff.Mode.SRC_IN);
            });
            animations.add(iconColorAnimation);
        }

        // Alpha animates from its current value, so an interrupted fade carries on from where it
        // stopped; it ends at 0 when cleared and 255 when selected.
        ObjectAnimator itemIconBgAlphaAnimation = ObjectAnimator.ofInt(view.getBackground(), "alpha", view.getBackground().getAlpha(), isClear ? 0 : 255);
        animations.add(itemIconBgAlphaAnimation);

        return animations;
    }

    private int getSelectedColor(boolean isSelected)
    {
        return ContextCompat.getColor(getContext(), isSelected ? R.color.colorAccent : R.color.white);
    }
}

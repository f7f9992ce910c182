/*
 * Toolbar view that inflates its layout through data binding and slides a secondary toolbar in
 * from above as content scrolls. A scroll offset passed to onScrolled decides whether the
 * secondary bar is animated down to Y 0 or back up by its own height. The isExpanded flag and the
 * set of running animators are shared by the two slide methods, so only the newest animation moves
 * the bar. Back clicks and one of the right-button listeners go through a GroupsToolBarModel bound
 * to the layout. A gesture detector turns a double tap into scrolling an attached RecyclerView to
 * the top and expanding an attached AppBarLayout.
 */
package gov.fendabex.browser.ui.widget.collapsedtoolbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewCollapsedToolbarBinding;
import gov.fendabex.browser.ui.utils.FloatTopOnScrollBehavior;
import gov.fendabex.browser.viewmodel.model.group.Group;

import java.util.HashSet;
import java.util.Set;

public class GroupsToolBar extends LinearLayout {
    /**
     * True after setCollapsed, which moves the secondary toolbar up out of view, and false after
     * setExpanded, which brings it to Y 0. It starts true to match the hidden start position set
     * in init.
     */
    public boolean isExpanded = true;
    /**
     * Holds animators started by the slide methods. stopAnimation cancels and empties the set
     * before each new animation, so two animators never set the bar's Y at once.
     */
    private Set<ValueAnimator> mValueAnimatorSet;
    private ViewCollapsedToolbarBinding mBinding;
    private GestureDetector mGestureDetector;
    private GroupsToolBarModel mModel;

    private AppBarLayout mAppBarLayout;

    private RecyclerView mScrollingView;

    public GroupsToolBar(Context context) {
        super(context);
        init();
    }

    public GroupsToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupsToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void tintPrimaryBack(int color){
        // SRC_ATOP paints the color only where the image is opaque, so the icon keeps its shape.
        mBinding.ivBackPrimary.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_collapsed_toolbar, this, false);
        addView(mBinding.getRoot());
        mValueAnimatorSet = new HashSet<>();
        // Places the secondary toolbar far above its slot before its height is known, so it starts
        // hidden.
        mBinding.secondaryToolbar.setY(-1000);
        mBinding.ivBack.setColorFilter(Color.WHITE);
        mModel = new GroupsToolBarModel();
        mBinding.setModel(mModel);
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    public void setCollapsed() {
        if (!isExpanded) {
            stopAnimation();
            isExpanded = true;
            // Slides the bar from Y 0 up by its full height; for example, a 56 px bar ends at -56,
            // just out of view. The start is 0 even if an earlier animation was cancelled partway.
            ValueAnimator animator = ValueAnimator.ofFloat(0, -mBinding.secondaryToolbar.getHeight());

            animator.setDuration(200);

            animator.setInterpolator(new AccelerateInterpolator());

            animator.addUpdateListener(animation -> mBinding.secondaryToolbar.setY((float) animation.getAnimatedValue()));
            animator.start();
            mValueAnimatorSet.add(animator);
        }
    }

    public void setExpanded() {
        if (isExpanded) {
            stopAnimation();
            isExpanded = false;
            // Reverse of setCollapsed: it runs from minus the height down to 0 with deceleration,
            // so the bar eases into place.
            ValueAnimator animator = ValueAnimator.ofFloat(-mBinding.secondaryToolbar.getHeight(), 0);
            animator.setDuration(200);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(animation -> mBinding.secondaryToolbar.setY((float) animation.getAnimatedValue()));
            animator.start();
            mValueAnimatorSet.add(animator);
        }
    }



    private void stopAnimation() {
        for (ValueAnimator animator : mValueAnimatorSet) {
            animator.cancel();
        }
        mValueAnimatorSet.clear();
    }

    public boolean onScrolled(int verticalOffset) {
        // A height of 0 means the bar has not been laid out yet, so nothing is animated and false
        // is returned.
        if (mBinding.secondaryToolbar.getHeight() == 0) return false;
        // With a 56 px bar, an offset of -60 or -56 shows the bar and returns true, while -20
        // hides it and returns false. The result tells whether the bar is shown.
        if (verticalOffset <= -mBinding.secondaryToolbar.getHeight()) {
            setExpanded();
            return true;
        } else {
            setCollapsed();
            return false;
        }
    }

    /**
     * Requires this view to sit in a CoordinatorLayout whose behavior is a
     * FloatTopOnScrollBehavior; otherwise the casts fail at runtime.
     */
    public void dependOnlyOnRecyclerView() {
        ((FloatTopOnScrollBehavior) ((CoordinatorLayout.LayoutParams) getLayoutParams()).getBehavior()).dependOnlyOnRecyclerView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the toolbar goes to the gesture detector, and the detector's result
        // becomes this view's answer.
        return mGestureDetector.onTouchEvent(event);
    }

    public void setCustomTitle(String title) {
        mBinding.tvTitle.setText(title);
    }

    public void bindModel(Group group) {
        // Only the group's title is used.
        mBinding.tvTitle.setText(group.getTitle());
    }

    public void setTitle(String title) {
        mBinding.tvTitle.setText(title);
    }

    public void enableBackButton(boolean enable) {
        // INVISIBLE keeps the button's space in the layout, so the title does not shift.
        mBinding.ivBack.setVisibility(enable ? VISIBLE : INVISIBLE);
    }


    public void enableRightButton(boolean enable) {
        mBinding.ivRight.setVisibility(enable ? VISIBLE : INVISIBLE);
    }


    public void setCustomActionIcon(Drawable drawable) {
        mBinding.ivBack.setImageDrawable(drawable);
    }

    public void setCustomPrimaryBackButton(Drawable drawable){
        mBinding.ivBackPrimary.setImageDrawable(drawable);
    }

    public void setOnBackClickListener(GroupsToolBarModel.OnClickListener onClickListener) {
        // The model runs this on a back click. If no listener is set, it exits the current router
        // screen instead.
        mModel.setOnClickListener(onClickListener);
    }

    public void setOnRightButtonClickListener(GroupsToolBarModel.OnClickListener onClickListener) {
        // This overload sets the view's click listener directly and bypasses the model. The
        // OnRightButtonClickListener overload instead stores its listener in the model.
        mBinding.ivRight.setOnClickListener(v -> onClickListener.onClick());
    }

    public void setRightCustomIcon(Drawable drawable) {
        // Setting an icon also makes the button visible, undoing enableRightButton(false).
        mBinding.ivRight.setVisibility(VISIBLE);
        mBinding.ivRight.setImageDrawable(drawable);
    }

    public void setOnRightButtonClickListener(GroupsToolBarModel.OnRightButtonClickListener onRightButtonClickListener) {
        mModel.setOnRightButtonClickListener(onRightButtonClickListener);
    }


    public void setRecyclerView(RecyclerView mScrollingView) {
        this.mScrollingView = mScrollingView;
    }


    public void setAppBar(AppBarLayout appBar) {
        this.mAppBarLayout = appBar;
    }

    protected class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on the first event claims the gesture; without it the later events
            // needed to recognise a double tap would not arrive.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Each target is optional, and setRecyclerView or setAppBar must be called beforehand
            // for the double tap to act on it.
            if (mScrollingView != null) {
                mScrollingView.smoothScrollToPosition(0);
            }
            if (mAppBarLayout != null) {
                mAppBarLayout.setExpanded(true);
            }
            return true;
        }
    }


}

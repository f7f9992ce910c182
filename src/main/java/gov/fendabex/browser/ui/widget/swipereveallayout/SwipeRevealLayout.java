/*
 * Swipe-to-reveal row built on ViewDragHelper. The drag helper captures only the main view and
 * clamps it between 0 and minus the secondary view's width. On release it picks open or closed and
 * settles the view there, with computeScroll driving each animation frame. The open state lives in
 * mIsOpened, which layout also reads, so open and close called before the first layout still place
 * the row correctly, and each state change reaches the listener at once, before any animation
 * ends.
 */
package gov.fendabex.browser.ui.widget.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row of two children: the first (e.g. a delete button) lies at the right edge behind the second,
 * the row itself. Dragging the row to the left reveals the first child; released past half its
 * width (or flung left) the row stays open, else it slides back closed.
 */
public class SwipeRevealLayout extends ViewGroup {

    private View mSecondaryView;
    private View mMainView;
    private ViewDragHelper mDragHelper;
    private boolean mIsOpened;
    private OnStateChangeListener mOnStateChangeListener;

    public SwipeRevealLayout(Context context) {
        super(context);
        init();
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public boolean isOpened() {
        return mIsOpened;
    }

    public void open(boolean animate) {
        moveTo(true, animate);
    }

    public void close(boolean animate) {
        moveTo(false, animate);
    }

    void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
    }

    private int getOpenedLeft() {
        return -mSecondaryView.getWidth();
    }

    private void moveTo(boolean open, boolean animate) {
        // The state and the listener are updated first, even when the row is not laid out yet and
        // no view moves.
        setOpened(open);
        if (mMainView == null || mMainView.getWidth() == 0) {
            // Not laid out yet: onLayout places the row by the state.
            return;
        }
        int left = open ? getOpenedLeft() : 0;
        if (animate) {
            // smoothSlideViewTo returns true while the view still has to move; the invalidation
            // makes computeScroll run and continue the slide.
            if (mDragHelper.smoothSlideViewTo(mMainView, left, mMainView.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            mDragHelper.abort();
            // Jumps by the difference: a row at -40 moving to 0 is offset by +40.
            mMainView.offsetLeftAndRight(left - mMainView.getLeft());
        }
    }

    private void setOpened(boolean opened) {
        if (mIsOpened != opened) {
            mIsOpened = opened;
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onStateChanged(opened);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by index once, after inflation, so the layout must declare the hidden
        // view first and the row second; onLayout places only these two.
        mSecondaryView = getChildAt(0);
        mMainView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The row takes the size of its widest and of its tallest child, within what the parent
        // allows.
        int width = resolveSize(maxWidth, widthMeasureSpec);
        int height = resolveSize(maxHeight, heightMeasureSpec);
        // Children that match the parent take the row's final size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            if (params.width == LayoutParams.MATCH_PARENT || params.height == LayoutParams.MATCH_PARENT) {
                int childWidth = params.width == LayoutParams.MATCH_PARENT ? width : child.getMeasuredWidth();
                int childHeight = params.height == LayoutParams.MATCH_PARENT ? height : child.getMeasuredHeight();
                // Remeasured exactly at the row's final size in each match-parent direction.
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // The hidden view is pinned to the right edge, so the row uncovers it as it moves left.
        mSecondaryView.layout(width - mSecondaryView.getMeasuredWidth(), 0, width, mSecondaryView.getMeasuredHeight());
        // Layout follows the state, which keeps an open row open across relayouts.
        int left = mIsOpened ? -mSecondaryView.getMeasuredWidth() : 0;
        mMainView.layout(left, 0, left + mMainView.getMeasuredWidth(), mMainView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Consumes every touch, so the drag helper keeps getting the moves that follow a down.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mMainView;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // A horizontal drag is this row's own: the list must not take it over as a scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the drag helper take a horizontal drag even when the row itself
            // is clickable.
            return mSecondaryView.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With a 120-pixel hidden view, left is held in -120..0: a drag to -200 stops at -120,
            // and a drag to 30 stays at 0.
            return Math.max(getOpenedLeft(), Math.min(left, 0));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any leftward fling opens the row and any rightward one closes it. With no fling,
            // half the width decides: at -70 of -120 the row opens, since -70 < -60, and at -50 it
            // closes.
            boolean open = xvel < 0 || (xvel == 0 && mMainView.getLeft() < getOpenedLeft() / 2);
            moveTo(open, true);
        }
    }

    interface OnStateChangeListener {
        void onStateChanged(boolean opened);
    }
}

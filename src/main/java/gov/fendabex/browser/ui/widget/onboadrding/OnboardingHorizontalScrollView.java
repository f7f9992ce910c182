/*
 * A HorizontalScrollView whose touch scrolling can be turned off and on at runtime through a
 * single flag that starts as true. While the flag is false, both touch handling and interception
 * return false, so swipes neither scroll the view nor are taken from its children.
 */
package gov.fendabex.browser.ui.widget.onboadrding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class OnboardingHorizontalScrollView extends HorizontalScrollView {

    private boolean mIsScrollable = true;

    public OnboardingHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollingEnabled(boolean enabled) {
        mIsScrollable = enabled;
    }

    public boolean isScrollable() {
        return mIsScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when scrolling is off the superclass never sees the event and
        // no scroll state is started.
        return mIsScrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIsScrollable && super.onInterceptTouchEvent(ev);
    }
}

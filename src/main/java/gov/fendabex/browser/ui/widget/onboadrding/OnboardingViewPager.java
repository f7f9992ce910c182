package gov.fendabex.browser.ui.widget.onboadrding;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * View pager whose swiping can be switched off at runtime. Paging from code (setCurrentItem) is
 * unaffected.
 */
public class OnboardingViewPager extends ViewPager {

    private boolean mIsPagingEnabled = true;

    public OnboardingViewPager(Context context) {
        super(context);
    }

    public OnboardingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mIsPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, the touch is not consumed and goes back to the parent.
        return mIsPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, nothing is intercepted, so the pages keep receiving the touches.
        return mIsPagingEnabled && super.onInterceptTouchEvent(ev);
    }
}

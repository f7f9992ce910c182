/*
 * Slides a view down out of sight while its AppBarLayout dependency is moved from its resting
 * place, and slides it back when the app bar returns.
 */
package gov.fendabex.browser.ui.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FloatOnScrollBehavior extends CoordinatorLayout.Behavior<View> {
    public FloatOnScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // The app bar's bottom equals its height only while its top is at 0, so any offset
            // counts as scrolled.
            if (dependency.getBottom() != dependency.getHeight()) {
                // The view tag marks the hidden state, so each animation starts once per change
                // instead of on every callback. This replaces any other plain tag on the view.
                if (child.getTag() == null) {
                    child.setTag(1);
                    int marginBottom = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
                    child.animate().translationY(child.getHeight() + marginBottom).setInterpolator(new LinearInterpolator()).start();
                }
            } else {
                if (child.getTag() != null) {
                    child.setTag(null);
                    child.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
                }
            }
        }
        return false;
    }
}

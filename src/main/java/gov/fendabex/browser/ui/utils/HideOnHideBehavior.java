/*
 * Fades a view out quickly when its AppBarLayout dependency's bottom edge moves up, and fades it
 * back in with an overshoot when the edge moves down again.
 */
package gov.fendabex.browser.ui.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class HideOnHideBehavior extends CoordinatorLayout.Behavior<View> {
    public HideOnHideBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // The threshold is twice the child's height. For a 60-pixel child, a bottom of 100
            // fades it out over 200 ms, and a bottom of 120 or more fades it in over 500 ms.
            if (dependency.getBottom() < child.getHeight() * 2) {
                // The hidden flag is a keyed tag stored under the view's own id, which leaves the
                // plain tag free.
                if (child.getTag(child.getId()) == null) {
                    child.setTag(child.getId(), 1);
                    child.animate().alpha(0).setDuration(200).setInterpolator(new LinearInterpolator()).start();
                }
            } else {
                if (child.getTag(child.getId()) != null) {
                    child.setTag(child.getId(), null);
                    child.animate().alpha(1).setDuration(500).setInterpolator(new OvershootInterpolator()).start();
                }
            }
        }
        return false;
    }
}

/*
 * Slides a top bar up out of view, switching the status bar icon style with it. The trigger is an
 * AppBarLayout, or a RecyclerView's first item once dependOnlyOnRecyclerView has been called. Both
 * modes use the view tag as a hidden flag so each animation runs once per change, and both record
 * the last style in mIsLightStatusBar. Status bar calls go through StatusBarHelper with the
 * activity and tab name captured in the constructor.
 */
package gov.fendabex.browser.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBar;

public class FloatTopOnScrollBehavior extends CoordinatorLayout.Behavior<View> {

    private Activity mActivity;
    private boolean mIsOnlyRecycler;
    private boolean mIsLightStatusBar;
    private String mTabContainerName;

    public FloatTopOnScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If the context is not an Activity, mActivity stays null and the status bar calls do
        // nothing. The tab name is set only for HomeActivity and is read once, here.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            if (mActivity instanceof HomeActivity) {
                mTabContainerName = ((HomeActivity) mActivity).getCurrentFragmentTabName();
            }
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Besides declaring the dependency, this hands the app bar to a GroupsToolBar child and
        // reapplies the light style if the last show set it.
        if (child instanceof GroupsToolBar && dependency instanceof AppBarLayout) {
            ((GroupsToolBar) child).setAppBar((AppBarLayout) dependency);
            if (mIsLightStatusBar) {
                setStatusBarLightStyle(true);
            }
        }

        if (mIsOnlyRecycler) {
            return dependency instanceof RecyclerView;
        }
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (!mIsOnlyRecycler) {
            appBarDependency(child, dependency);
        } else {
            recyclerViewDependency(child, dependency);
        }

        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (mIsOnlyRecycler) {
            recyclerViewDependency(child, target);
        }
    }

    private void recyclerViewDependency(View child, View dependency) {
        if (dependency instanceof RecyclerView) {
            // 25 dp in pixels, added to the hide distance. At density 2 this is 50 pixels.
            float dimenDp = child.getResources().getDisplayMetrics().density * 25;

            // findViewByPosition returns null when item 0 is not laid out, and the -1000 default
            // then counts the first item as scrolled away.
            View viewByPosition = ((RecyclerView) dependency).getLayoutManager().findViewByPosition(0);
            int dependencyTop = -1000;
            if (viewByPosition != null) {
                dependencyTop = viewByPosition.getTop();
            }

            // A positive top means the first item sits below the list's top edge. For example, a
            // top of 40 hides the bar and a top of -10 shows it.
            if (dependencyTop > 0) {
                if (child.getTag() == null) {
                    child.setTag(1);
                    int marginTop = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).topMargin;
                    child.animate().translationY(-(child.getHeight() + marginTop + dimenDp)).setInterpolator(new LinearInterpolator()).start();
                    setStatusBarLightStyle(false);
                }
                mIsLightStatusBar = false;
            } else {
                if (child.getTag() != null) {
                    child.setTag(null);
                    child.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
                    setStatusBarLightStyle(true);
                    mIsLightStatusBar = true;
                }
            }
        }
    }

    private void appBarDependency(View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            float dimenDp = child.getResources().getDisplayMetrics().density * 25;
            // For a 150-pixel child, an app bar bottom of 400 hides the child and a bottom of 120
            // shows it.
            if (dependency.getBottom() > child.getHeight()) {
                if (child.getTag() == null) {
                    child.setTag(1);
                    int marginTop = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).topMargin;
                    child.animate().translationY(-(child.getHeight() + marginTop + dimenDp)).setInterpolator(new LinearInterpolator()).start();
                    setStatusBarLightStyle(false);
                }
                mIsLightStatusBar = false;
            } else {
                if (child.getTag() != null) {
                    child.setTag(null);
                    child.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
                    setStatusBarLightStyle(true);
                    mIsLightStatusBar = true;
                }
            }
        }
    }

    private void setStatusBarLightStyle(boolean setLightStatusStyle) {
        StatusBarHelper.setStatusBarLightStyle(setLightStatusStyle, mActivity, mTabContainerName);
    }

    /**
     * Switches to recycler mode. The flag is read in layoutDependsOn, onDependentViewChanged and
     * onNestedScroll.
     */
    public void dependOnlyOnRecyclerView() {
        mIsOnlyRecycler = true;

    }

}

/*
 * Pager adapter that serves the tab containers in the order addTab received them.
 */
package gov.fendabex.browser.ui.home.homenavigation.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import gov.fendabex.browser.ui.base.TabNavigationBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the home screen: one tab container each, in the order they were added.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private final List<TabNavigationBaseFragment> mTabs = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addTab(TabNavigationBaseFragment tab) {
        mTabs.add(tab);
    }

    @Override
    public TabNavigationBaseFragment getItem(int position) {
        // Returns the stored instance itself. FragmentPagerAdapter asks for it only when no
        // fragment is attached for that position, so a tab must be added before the pager first
        // requests its position.
        return mTabs.get(position);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }
}

package gov.fendabex.browser.ui.home;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.ui.base.TabNavigationBaseFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homenavigation.pager.HomePagerAdapter;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.ParkConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app from its tabs in the tests: the app is started from the launcher as StartApp
 * starts it, and a tab is opened from the tab bar.
 */
public final class Tabs {

    private Tabs() {
    }

    /** Starts the app past its first-run onboarding and returns its Home screen. */
    public static HomeActivity launchHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageUtil.getInstance().init(new ParkConfiguration("LYJO", app));
        StorageUtil.getInstance().disableOnboardingShow(app);
        return (HomeActivity) StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Taps the tab bar's item and returns the screen that the tab shows. */
    public static Fragment open(HomeActivity home, int tabItem) throws Exception {
        home.findViewById(tabItem).performClick();
        return shown(home);
    }

    /** The screen on top of the shown tab, once the app has settled. */
    public static Fragment shown(HomeActivity home) throws Exception {
        StartApp.settle();
        return top(home);
    }

    /** The screen on top of the shown tab now. */
    public static Fragment top(HomeActivity home) {
        ViewPager pager = home.findViewById(R.id.container);
        TabNavigationBaseFragment tab = ((HomePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return tab.getChildFragmentManager().findFragmentById(R.id.child_container);
    }

    /** The texts of each row of a list, one string a row. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row);
            rows.add(row.toString().trim());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            row.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}

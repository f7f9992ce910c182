package gov.fendabex.browser.ui.home;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.ui.base.TabNavigationBaseFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homenavigation.pager.HomePagerAdapter;
import gov.fendabex.browser.ui.home.homepages.HomeTabNavigationFragment;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.ParkConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app from its tabs in the tests: the app is started from the launcher as StartApp
 * starts it, a tab is opened from the tab bar, and texts are read and tapped as a user does.
 */
public final class Tabs {

    private Tabs() {
    }

    /** Starts the app from its launcher and returns the screen in front. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Starts the app, past its first-run onboarding if asked, and returns its Home screen.
     * Without the park server the app keeps its bundled content.
     */
    public static HomeActivity launchHome(boolean skipOnboarding) throws Exception {
        if (skipOnboarding) {
            Application app = RuntimeEnvironment.getApplication();
            StorageUtil.getInstance().init(new ParkConfiguration("LYJO", app));
            StorageUtil.getInstance().disableOnboardingShow(app);
        }
        return (HomeActivity) launch();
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
        return screen(tab.getChildFragmentManager());
    }

    /** The screen on top of the Home tab, whichever tab is shown. */
    public static Fragment homeScreen(HomeActivity home) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeTabNavigationFragment) {
                return screen(tab.getChildFragmentManager());
            }
        }
        return null;
    }

    /** The screen on top of a tab. */
    public static Fragment screen(FragmentManager tabFragments) {
        return tabFragments.findFragmentById(R.id.child_container);
    }

    /** The texts of each row of a list, one string a row. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(row(list.getChildAt(i)));
        }
        return rows;
    }

    /** The visible texts under a view, as one line. */
    public static String row(View view) {
        StringBuilder row = new StringBuilder();
        collect(view, row);
        return row.toString().trim();
    }

    private static void collect(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            row.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }

    /** The texts shown under the view, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, null, false);
        return texts;
    }

    /** The first shown text view under root whose text matches the pattern, or null. */
    public static View find(View root, String pattern) {
        return collect(root, new ArrayList<>(), pattern, false);
    }

    /**
     * Collects the texts shown under view (with onScreen, only those within the screen); returns
     * the first shown text view whose text matches the pattern, if one is given.
     */
    public static View collect(View view, List<String> texts, String pattern, boolean onScreen) {
        if (!view.isShown()) {
            return null;
        }
        // Pages beside the shown one stand outside the screen.
        if (onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String shown = ((TextView) view).getText().toString();
            if (pattern != null && shown.matches(pattern)) {
                return view;
            }
            texts.add(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = collect(((ViewGroup) view).getChildAt(i), texts, pattern, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** True when the text is shown under the root view. */
    public static boolean shows(View root, String text) {
        return find(root, Pattern.quote(text)) != null;
    }

    /** Taps the shown text, or the nearest of its parents that takes taps. */
    public static void tapText(View root, String text) throws Exception {
        View view = find(root, Pattern.quote(text));
        if (view == null) {
            fail("No text " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartApp.settle();
    }
}

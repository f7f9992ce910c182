/*
 * Exercises the app shell in Robolectric as a user meets it, launched from the launcher intent
 * through Tabs.launch and StartApp. Before each test, the @Before method disables onboarding for
 * park LYJO, so the launcher leads to HomeActivity. The tests then check the Home screen, tab
 * switching, the back key and the park selector. Tabs.top reads the fragment in child_container of
 * the pager's current tab. StartApp.settle runs the main looper between a tap and an assertion, so
 * that queued fragment transactions and worker results have landed.
 */
package gov.fendabex.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.Tabs;
import gov.fendabex.browser.ui.home.collagepages.photolist.CollagePhotoListFragment;
import gov.fendabex.browser.ui.home.favoritespages.favoriteslist.FavoritesListFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.homeitems.HomeItemsPageFragment;
import gov.fendabex.browser.ui.home.mappages.MapFragment;
import gov.fendabex.browser.ui.home.settingspages.abouttheapp.AboutTheAppFragment;
import gov.fendabex.browser.ui.home.settingspages.settingslist.SettingsListFragment;
import gov.fendabex.browser.ui.parkselector.ParkSelectorActivity;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.ParkConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app shell, run from the launcher as StartApp runs it: the start, the tabs, the back key and
 * the park selector.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * The Robolectric application, used as the context for storage calls and for the selector's
     * intent.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test so that the launcher skips onboarding and opens Home; storage is
     * initialised for LYJO before the onboarding flag is written.
     */
    @Before
    public void skipOnboarding() {
        StorageUtil.getInstance().init(new ParkConfiguration("LYJO", mApp));
        StorageUtil.getInstance().disableOnboardingShow(mApp);
    }

    /**
     * Fails with a plain assertion when the launcher's front screen is not Home, instead of a
     * ClassCastException at the cast.
     */
    private HomeActivity launchHome() throws Exception {
        Activity activity = Tabs.launch();
        assertTrue(activity instanceof HomeActivity);
        return (HomeActivity) activity;
    }

    @Test
    public void launcherOpensHomeOfLyjo() throws Exception {
        HomeActivity home = launchHome();
        assertEquals("LYJO", ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode());
        assertTrue(home.findViewById(R.id.tab_bar).isShown());
        assertTrue(Tabs.top(home) instanceof HomeItemsPageFragment);
    }

    @Test
    public void tabBarSwitchesTabsAndATapOnTheShownTabReturnsToItsFirstScreen() throws Exception {
        HomeActivity home = launchHome();
        // The items are tapped in this order, so the expected pager index is (i + 1) % 5: map is
        // page 1 and settings page 4, and home at i = 4 wraps to (4 + 1) % 5 = 0.
        int[] items = {R.id.ll_item_map, R.id.ll_item_saved, R.id.ll_item_collage, R.id.ll_item_settings, R.id.ll_item_home};
        Class<?>[] firstScreens = {MapFragment.class, FavoritesListFragment.class, CollagePhotoListFragment.class,
                SettingsListFragment.class, HomeItemsPageFragment.class};
        ViewPager pager = home.findViewById(R.id.container);
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            // The click only queues the page change and the tab's fragments on the main looper, so
            // the pager and top fragment are read after settling.
            StartApp.settle();
            assertEquals((i + 1) % 5, pager.getCurrentItem());
            assertTrue(firstScreens[i].isInstance(Tabs.top(home)));
        }

        // After the loop Home is shown, so this tap switches to Settings; About the app is then
        // pushed inside that tab, and a second tap on the now shown Settings item must pop back to
        // the list.
        home.findViewById(R.id.ll_item_settings).performClick();
        ParkMobileApplication.INSTANCE.getParkRouter().getSettingsSubFlowFragmentRouter().showAboutTheAppFragment();
        StartApp.settle();
        assertTrue(Tabs.top(home) instanceof AboutTheAppFragment);
        home.findViewById(R.id.ll_item_settings).performClick();
        StartApp.settle();
        assertTrue(Tabs.top(home) instanceof SettingsListFragment);
    }

    @Test
    public void backClosesAPushedScreen() throws Exception {
        HomeActivity home = launchHome();
        // Pushes a screen onto the Home tab through its sub-flow router, so the top fragment is no
        // longer the Home items page.
        ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().getRouter().navigateTo("SearchFragment");
        StartApp.settle();
        assertFalse(Tabs.top(home) instanceof HomeItemsPageFragment);

        // Back must pop the pushed screen inside the tab rather than finish the activity, which
        // isFinishing confirms.
        home.onBackPressed();
        StartApp.settle();
        assertTrue(Tabs.top(home) instanceof HomeItemsPageFragment);
        assertFalse(home.isFinishing());
    }

    @Test
    public void parkSelectorListsTheParksAndATapOpensThatParksHome() throws Exception {
        // The selector is started directly, not from the launcher; its list must hold one row per
        // entry of BuildConfig.Parks.
        Activity selector = StartApp.launch(new Intent(mApp, ParkSelectorActivity.class));
        RecyclerView list = selector.findViewById(R.id.recycler);
        assertEquals(BuildConfig.Parks.length, list.getAdapter().getItemCount());
        // The first shown text, in view order, must be the first park's name, so nothing with text
        // may stand above the list.
        assertEquals(BuildConfig.Parks[0].get("Name"), StartApp.texts(selector).get(0));

        // Tapping the first row starts HomeActivity; follow settles and then starts it, and the
        // current park must then be that row's park code.
        list.getChildAt(0).performClick();
        assertTrue(StartApp.follow() instanceof HomeActivity);
        assertEquals(BuildConfig.Parks[0].get("Park_Code"), ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode());
    }
}

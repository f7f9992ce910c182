/*
 * Walks the first-start onboarding dialog of a fresh Home launch from its opening page to its
 * close. The pager, page dots, parallax layer, download banner and alerts list are all read from
 * the dialog's decor view. After the download completes, the alerts page must keep exactly its two
 * rows through a refetch and a pause and resume. Continue then removes the dialog, shows the Home
 * items page and clears the stored onboarding flag.
 */
package gov.fendabex.browser.ui.home.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.R;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.Tabs;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.homeitems.HomeItemsPageFragment;
import gov.fendabex.browser.utils.StorageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first start's onboarding: its pages over the parallax background, the download page, the
 * park's alerts, and closing to Home for good.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    @Test
    public void theFirstStartWalksThroughThePagesAndClosesToHome() throws Exception {
        HomeActivity home = Tabs.launchHome(false);
        OnboardingDialog onboarding = (OnboardingDialog) home.getSupportFragmentManager().findFragmentByTag("onboarding");
        View screen = onboarding.getDialog().getWindow().getDecorView();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The splash (logo), the park's three pages, the alerts.
        assertEquals(5, pager.getAdapter().getCount());
        // Opens on index 1, past the splash at 0, with four dots against five pages.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, ((ViewGroup) screen.findViewById(R.id.ll_indicator_parent)).getChildCount());
        assertTrue(screen.findViewById(R.id.page_indicator).isShown());

        // Records the background layer's x; a jump to page 2 without animation must still move it
        // by more than one pixel.
        View layer = screen.findViewById(R.id.iv_lg_gray);
        float x = layer.getX();
        pager.setCurrentItem(2, false);
        StartApp.settle();
        assertNotEquals(x, layer.getX(), 1);
        // Starts the offline download from this page; the banner title is polled until it reads
        // "Download Complete".
        screen.findViewById(R.id.rl_download).performClick();
        TextView banner = screen.findViewById(R.id.tv_banner_title);
        assertTrue(ParkServerRule.until(() -> banner.getText().toString().equals("Download Complete")));

        pager.setCurrentItem(4, false);
        StartApp.settle();
        RecyclerView alerts = screen.findViewById(R.id.recycler);
        // A row's text joins the alert's title and its body.
        assertEquals("LAKESIDE DRIVE CLOSED AT BEAR CREEK A rock fall has closed Lakeside Drive between the visitor center and the lodge.",
                Tabs.rows(alerts).get(0));
        assertEquals(2, alerts.getAdapter().getItemCount());
        // Home fetches the alerts again while the page shows them.
        ParkMobileApplication.INSTANCE.getCurrentPark().getParkAlertsProvider().fetch();
        StartApp.settle();
        assertEquals(2, alerts.getAdapter().getItemCount());
        // The app goes to the background and comes back on this page.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        StartApp.settle();
        assertEquals(2, alerts.getChildCount());

        screen.findViewById(R.id.tv_continue).performClick();
        assertTrue(Tabs.shown(home) instanceof HomeItemsPageFragment);
        assertFalse(onboarding.isAdded());
        // With the flag cleared, the next launch goes straight to Home.
        assertFalse(StorageUtil.getInstance().isNeedToShowOnboarding(home));
    }
}

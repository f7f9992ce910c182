/*
 * Waits until the current park's alerts provider reports alerts, settles the app, then scrolls
 * Home's first RecyclerView to its last item. It then taps the first touchable view whose row text
 * contains Park Alerts; the screen that opens must show the closure text. find is a depth-first
 * search that checks the view itself before each child subtree in order, and returns the first
 * view of the requested type.
 */
package gov.fendabex.browser.ui.home.homenavigation;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.Tabs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The park's alerts from the stand-in API reach Home as its "Park Alerts" row, which opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAlertsTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    @Test
    public void homeShowsTheParkAlerts() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(ParkServerRule.until(() -> ParkMobileApplication.INSTANCE.getCurrentPark().getParkAlertsProvider().isHasAlerts()));
        StartApp.settle();
        RecyclerView homeItems = find(home.getWindow().getDecorView(), RecyclerView.class);
        // Scrolling to the last item gets the rows near the end laid out, so the alerts row is
        // among the touchables searched below.
        homeItems.scrollToPosition(homeItems.getAdapter().getItemCount() - 1);
        StartApp.settle();

        View alertsRow = null;
        for (View view : home.getWindow().getDecorView().getTouchables()) {
            // Keeps the first match: once alertsRow is set, later views leave it unchanged.
            alertsRow = alertsRow != null || !Tabs.row(view).contains("Park Alerts") ? alertsRow : view;
        }
        alertsRow.performClick();
        StartApp.settle();
        // On failure, the message lists every text on screen.
        assertTrue(StartApp.texts(home).toString(), StartApp.texts(home).contains("LAKESIDE DRIVE CLOSED AT BEAR CREEK"));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Null when no view in this subtree has the type, which lets the loop above go on to the
        // next child.
        return null;
    }
}

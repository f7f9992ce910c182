package gov.fendabex.browser.ui.home.homepages.calendar;

import static org.junit.Assert.assertTrue;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.viewmodel.model.features.FeatureCalendar;
import gov.fendabex.browser.viewmodel.model.group.Group;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The calendar opened from Home shows today's events of the park from the stand-in API.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarEventsTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    @Test
    public void theCalendarShowsTodaysEvents() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StartApp.settle();
        for (Group group : ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGroupsProvider().getGroups()) {
            if (!group.getItems().isEmpty() && group.getItems().get(0) instanceof FeatureCalendar) {
                ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().resolveNavigation(group);
            }
        }

        assertTrue(ParkServerRule.until(() -> StartApp.texts(home).contains("Night Sky Program")));
        assertTrue(StartApp.texts(home).contains("Geyser Walk with a Ranger"));
    }
}

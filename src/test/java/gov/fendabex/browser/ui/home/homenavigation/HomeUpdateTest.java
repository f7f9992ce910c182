/*
 * Launches Home as from the launcher and polls with ParkServerRule.until. It stops once the
 * current park's content has the newer description and its events provider has events. It then
 * checks the Last-Modified value that StorageUtil stored for that download. content() is read anew
 * on each poll, so every check sees whatever content the park holds at that moment.
 */
package gov.fendabex.browser.ui.home.homenavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.Tabs;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.ParkContent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home, started from the launcher, checks the park for updates, and refreshes its events once the
 * newer content has come in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeUpdateTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    @Test
    public void homeLoadsTheNewerContentAndItsEvents() throws Exception {
        Tabs.launchHome(false);

        assertTrue(ParkServerRule.until(() -> content().getParkExtendedDescription().contains("snowcoaches")
                && content().getEventsProvider().isHasEvents()));
        assertEquals("Wed, 16 Dec 2026 09:00:00 GMT",
                StorageUtil.getInstance().getLastModified(ParkMobileApplication.INSTANCE));
    }

    private static ParkContent content() {
        return ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent();
    }
}

package gov.fendabex.browser.viewmodel.dataproviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.HomeItem;
import gov.fendabex.browser.viewmodel.HomeModel;
import gov.fendabex.browser.viewmodel.model.features.FeatureAllServices;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen of park LYJO: one item per group, service groups hidden, text groups as footer rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeItemsProviderTest {

    @Test
    public void homeShowsGroupTilesAndFooterRows() {
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        HomeModel home = ParkMobileApplication.INSTANCE.getCurrentPark().getHomeModel();
        Map<String, HomeItem> items = new HashMap<>();
        for (HomeItem item : home.getHomeItemsProvider().getAllHomeItems()) {
            assertNotNull(item.getBackground());
            items.put(item.getTitle(), item);
        }

        HomeItem services = items.get("Services");
        assertFalse(services.isHidden() || services.isFooterItem());
        assertTrue(services.getGroup().getItems().get(0) instanceof FeatureAllServices);
        assertTrue(items.get("Restrooms").isHidden());
        assertTrue(items.get("FAQs").isFooterItem());
        assertTrue(items.get("What to See").isShouldBeDisplayedWithLargerTile());
        assertFalse(items.get("Calendar").isShouldBeDisplayedWithLargerTile());

        assertNotNull(home.getTopImageItem());
        assertEquals(2, home.getSlideshowMediaItems().size());
    }
}

/*
 * Selects park LYJO through the application's router, takes the site with id s_sunrise from the
 * park's content and lists the names the park's related-sites provider returns for it.
 * getCurrentPark is read after onParkSelect, so it returns the park just chosen. The expected list
 * pins both the count, five, and the nearest-first order, and the site itself does not appear in
 * its own list.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import static org.junit.Assert.assertEquals;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.Park;
import gov.fendabex.browser.viewmodel.model.business.Site;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A site's related sites: the five nearest others, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class RelatedSitesProviderTest {

    @Test
    public void relatedSitesAreTheFiveNearestOthers() {
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        Park park = ParkMobileApplication.INSTANCE.getCurrentPark();
        Site sunrise = park.getParkContent().findSite("s_sunrise");

        List<String> names = new ArrayList<>();
        for (Site site : park.getRelatedSitesProvider().getRelatedSites(sunrise)) {
            names.add(site.getName());
        }
        assertEquals(List.of("Old Mill Visitor Center", "Echo Basin Geyser", "Pine Flats Campground",
                "Bear Creek Campground", "North Trailhead"), names);
    }
}

/*
 * Builds park LYJO from the bundled configuration and content and checks what it exposes. The
 * first test loads a Park directly and waits for its observer's onDataLoad, recording the thread
 * it ran on. The second selects the park through the router and reads the loaded ParkContent for
 * sites, tours, collections, live data, webcams and the plist's general settings.
 */
package gov.fendabex.browser.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Looper;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.model.ParkConfiguration;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.Tour;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Park LYJO built from the bundled Configuration.plist and app.min.json. */
@RunWith(RobolectricTestRunner.class)
public class ParkTest {

    @Test
    public void loadDeliversTheBundledParkToObserversOnTheMainThread() throws Exception {
        Park park = new Park(new ParkConfiguration("LYJO", ParkMobileApplication.INSTANCE));
        // Each onDataLoad call adds its calling thread; until polls for the first.
        List<Thread> loads = new ArrayList<>();
        park.subscribe(new Park.ParkContentObserver() {
            @Override
            public void onDataLoad() {
                loads.add(Thread.currentThread());
            }

            @Override
            public void onDataLoadError(String error) {
            }
        });
        park.load();
        ParkServerRule.until(() -> !loads.isEmpty());

        // The observer must be called on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), loads.get(0));
        assertEquals("Lyjo", park.getParkContent().getParkTitle());
        assertNotNull(park.getHomeModel());
        assertNotNull(park.getParkAlertsProvider());
        assertEquals(25, park.getOfflineContentManager().getOfflineContentSize());
    }

    @Test
    public void selectedParkHoldsSitesToursAndCollections() {
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        ParkContent content = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent();

        assertEquals(10, content.getSites().size());
        // Sites are looked up by their identifier.
        Site sunrise = content.findSite("s_sunrise");
        assertEquals(44.4605, sunrise.getCoordinate().getLatitude(), 1e-9);
        assertEquals(2, sunrise.getInformationSections().size());
        assertEquals("restroom", sunrise.getFacilities().get(0).getType());
        assertNotNull(sunrise.getPrimaryImage());
        // Sites take the plist palette's colours first, in order.
        assertEquals(Color.parseColor("#4E8260"), content.getSites().get(0).getBackground().getColor());

        Tour walk = content.getTours().get(0);
        assertEquals("Geyser Walk", walk.getName());
        assertEquals(3, walk.getSites().size());
        // primaryAudioForSite picks the tour's audio for the given site, here Sunrise's.
        assertEquals("aud_sunrise", walk.primaryAudioForSite(sunrise).getIdentifier());
        assertEquals(2, content.getTourCollections().size());

        // The category whose only site is unknown is dropped.
        List<String> categories = new ArrayList<>();
        // Names are collected so the checks below need no fixed order.
        for (SitesCollection collection : content.getCollections()) {
            categories.add(collection.getName());
        }
        assertTrue(categories.containsAll(List.of("What to See", "Geyser Predictions", "Campgrounds")));
        assertTrue(!categories.contains("Hidden Springs"));

        // "General" is read from the plist.
        assertEquals("mapbox://styles/lyjo/outdoors", content.getGeneralSettings().getMapboxStyleURLString());
        // The live data items and webcams are read from the same bundled content.
        assertEquals(3, content.getLiveDataItems().size());
        assertEquals(2, content.getWebcamsInfo().size());
    }
}

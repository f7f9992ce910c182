package gov.fendabex.browser.viewmodel.dataproviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.features.FeatureAllServices;
import gov.fendabex.browser.viewmodel.model.group.Group;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The groups of park LYJO: service groups by their minimum site counts, features and plist overrides. */
@RunWith(RobolectricTestRunner.class)
public class GroupsProviderTest {

    private GroupsProvider mGroups;

    @Before
    public void selectPark() {
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        mGroups = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGroupsProvider();
    }

    private static List<String> titles(List<Group> groups) {
        List<String> titles = new ArrayList<>();
        for (Group group : groups) {
            titles.add(group.getTitle());
        }
        return titles;
    }

    @Test
    public void serviceGroupsNeedTheirMinimumNumberOfSites() {
        // Trailheads needs 3 and has 3; Camping and Where to Stay need 2 and have 2.
        assertEquals(3, ((SitesCollection) mGroups.findGroupById("trailheads").getItems().get(0)).getSites().size());
        assertTrue(mGroups.findGroupById("camping").isServiceBased());
        assertEquals(2, ((SitesCollection) mGroups.findGroupById("where to stay").getItems().get(0)).getSites().size());
        // Boating and Fishing needs 3 and has 2; Arts and Education needs 3 and has 1.
        assertNull(mGroups.findGroupById("boating and fishing"));
        assertNull(mGroups.findGroupById("arts and education"));

        List<String> services = titles(((FeatureAllServices) mGroups.findGroupById("services").getItems().get(0)).getGroups());
        assertEquals(List.of("Trailheads", "Parking", "Restrooms", "Find a Ranger", "Camping", "Where to Stay",
                "Cellular and Wifi", "Emergency"), services);
    }

    @Test
    public void aServiceGroupWithOneSiteIsShownAsACollection() {
        Group emergency = mGroups.findGroupById("emergency");
        SitesCollection collection = (SitesCollection) emergency.getItems().get(0);
        assertEquals("Old Mill Visitor Center", collection.getSites().get(0).getName());
    }

    @Test
    public void featureGroupsAndPlistOverridesAreApplied() {
        List<String> titles = titles(mGroups.getGroups());
        assertTrue(titles.containsAll(List.of("Find Your Way", "About the Park", "Calendar", "Nearby Sites",
                "Basic Information", "Services", "Live from the Park", "About", "FAQs",
                "Safety", "Accessibility", "Rangers Recommend")));

        // "What to See" (category "Highlights"): the plist adds a site at position 0 and replaces the description.
        Group highlights = mGroups.findGroupById("what to see");
        assertEquals("The sights no visit should miss.", highlights.getGroupDescription());
        Site first = ((SitesCollection) highlights.getItems().get(0)).getSites().get(0);
        assertEquals("Silver Falls Trailhead", first.getName());

        // A group the plist names that the content lacks holds a site and a collection.
        List<Object> items = new ArrayList<>(mGroups.findGroupById("rangers recommend").getItems());
        assertEquals(2, items.size());
        assertTrue(items.get(0) instanceof Site);
        assertTrue(items.get(1) instanceof SitesCollection);
    }
}

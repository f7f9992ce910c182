/*
 * Loads park LYJO and checks its text pages in two ways: directly, through the TextPagesProvider's
 * name lookup, and indirectly, through the Basic Information group, whose first item is built from
 * those pages. Lookups use lower-case names such as "faqs" and "about". The FAQ page is expected
 * to split into question subsections, and the about page to carry named sub-pages.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.TextItem;
import gov.fendabex.browser.viewmodel.model.features.FeaturePlanYourVisit;
import gov.fendabex.browser.viewmodel.model.features.PlanYourVisitItemInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text pages of park LYJO and the Basic Information items built from them. */
@RunWith(RobolectricTestRunner.class)
public class TextPagesProviderTest {

    @Test
    public void pagesAreFoundByNameAndFeedBasicInformation() {
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        ParkContent content = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent();
        TextPagesProvider pages = content.getTextPagesProvider();

        assertNotNull(pages.getTextItem("credits"));
        assertNotNull(pages.getTextItem("privacy policy"));
        TextItem faqs = pages.getTextItem("faqs");
        assertEquals(3, faqs.getFAQSubsections().size());
        // Subsections keep the page's order, so index 1 is the second of the three questions.
        assertEquals("Can I swim in the hot springs?", faqs.getFAQSubsections().get(1).getQuestion());
        // About's two sub-pages, Areas and Directions, also show up as separate entries in the
        // Basic Information list below.
        assertEquals(List.of("Areas", "Directions"), names(pages.getTextItem("about").getSubPages()));

        FeaturePlanYourVisit basics = (FeaturePlanYourVisit) content.getGroupsProvider()
                .findGroupById("basic information").getItems().get(0);
        List<String> titles = new ArrayList<>();
        for (PlanYourVisitItemInterface item : basics.getPlanYourVisitItems()) {
            titles.add(item.getTitle());
        }
        // Eight titles in alphabetical order: the About page, its two sub-pages and the FAQs page
        // appear next to the other plan-your-visit entries.
        assertEquals(List.of("About", "Areas", "Directions", "FAQs", "Fees & Passes", "Hours", "Safety", "Website"), titles);
    }

    /**
     * Maps text items to their names, keeping their order, so a whole list can be compared in one
     * assertion.
     */
    private static List<String> names(List<TextItem> items) {
        List<String> names = new ArrayList<>();
        for (TextItem item : items) {
            names.add(item.getName());
        }
        return names;
    }
}

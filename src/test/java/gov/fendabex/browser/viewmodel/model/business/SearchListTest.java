package gov.fendabex.browser.viewmodel.model.business;

import static org.junit.Assert.assertEquals;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.application.ParkMobileApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching park LYJO: every word must match, names before descriptions, results under headers. */
@RunWith(RobolectricTestRunner.class)
public class SearchListTest {

    @Test
    public void everyWordMustMatchAndResultsComeUnderHeaders() throws Exception {
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        List<List> results = new ArrayList<>();
        SearchList searchList = new SearchList();
        searchList.observe(results::add);

        searchList.search("geyser ERUPT");
        ParkServerRule.until(() -> !results.isEmpty());

        // "geyser" alone would also match Echo Basin Geyser and the Geyser Walk tour.
        List result = results.get(0);
        assertEquals(4, result.size());
        assertEquals("Sites", result.get(0));
        assertEquals("Sunrise Geyser", ((Site) result.get(1)).getName());
        assertEquals("FAQs", result.get(2));
        assertEquals("When does Sunrise Geyser erupt?",
                ((SearchList.FAQSubsectionWrapper) result.get(3)).getFAQSubsection().getQuestion());
    }
}

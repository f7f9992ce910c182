/*
 * Opens text pages from rows on the Home tab and checks their rows as Tabs.rows reads them. open
 * finds the view whose text is exactly the given string, climbs to the nearest ancestor with a
 * click listener, clicks it and returns the new TextPageFragment's list. openFromHome first shows
 * the Home tab and scrolls its list to the end before searching. One test follows About to its
 * Areas sub-page and checks the FAQs page's scroll-to-end arrow; the other doubles the font size
 * to check that a long question expands.
 */
package gov.fendabex.browser.ui.home.textpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.home.Tabs;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Text pages opened from their rows on Home: header, description, sub-page links, questions and
 * the arrow that scrolls to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class TextPageTest {

    /** Taps the shown view whose text is this one and returns the page that it opens. */
    private static RecyclerView open(HomeActivity home, View screen, String text) throws Exception {
        // findViewsWithText matches any view whose text contains the string, ignoring case, so the
        // loop keeps the last exact match rather than, say, a longer header that contains "About".
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = null;
        for (View candidate : found) {
            view = ((TextView) candidate).getText().toString().equals(text) ? candidate : view;
        }
        // The text view itself may have no click listener; the tap goes to the nearest parent that
        // has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return ((TextPageFragment) Tabs.shown(home)).getView().findViewById(R.id.recycler);
    }

    private static RecyclerView openFromHome(HomeActivity home, String row) throws Exception {
        home.findViewById(R.id.ll_item_home).performClick();
        RecyclerView homeList = Tabs.shown(home).getView().findViewById(R.id.recycler);
        // Scrolls to the last row so rows lower in the list are laid out before the search.
        homeList.scrollToPosition(homeList.getAdapter().getItemCount() - 1);
        Tabs.shown(home);
        return open(home, homeList, row);
    }

    @Test
    public void aPageShowsItsTextSubPagesAndQuestions() throws Exception {
        HomeActivity home = Tabs.launchHome(true);
        RecyclerView about = openFromHome(home, "About");
        List<String> rows = Tabs.rows(about);
        assertTrue(rows.get(0).contains("About"));
        assertEquals("Lyjo protects a basin of geysers, pine forest and a cold mountain lake.", rows.get(1));
        // The last two rows are the sub-page links.
        assertEquals(List.of("Areas", "Directions"), rows.subList(rows.size() - 2, rows.size()));

        RecyclerView areas = open(home, about, "Areas");
        assertTrue(Tabs.rows(areas).get(0).contains("Areas"));
        assertTrue(Tabs.rows(areas).contains("The park has three areas: the Geyser Basin, Pine Flats and the Lake."));

        RecyclerView faqs = openFromHome(home, "FAQs");
        assertTrue(Tabs.rows(faqs).contains("When does Sunrise Geyser erupt? About every 90 minutes; see the predictions at the visitor center."));
        View arrow = ((View) faqs.getParent()).findViewById(R.id.ivScrollBottom);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        // After the arrow's scroll the list can no longer scroll down.
        arrow.performClick();
        Tabs.shown(home);
        assertFalse(faqs.canScrollVertically(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongQuestionOpensAndClosesWithLargeText() throws Exception {
        // At twice the font size the long question no longer fits collapsed, so its "more" button
        // shows; native graphics mode measures the text for these heights.
        RuntimeEnvironment.setFontScale(2.0f);
        HomeActivity home = Tabs.launchHome(true);
        RecyclerView faqs = openFromHome(home, "FAQs");
        View question = faqs.getChildAt(3);
        View more = question.findViewById(R.id.btn_parent_more);
        View answers = question.findViewById(R.id.ll_question_parent);
        assertTrue(more.isShown());
        int collapsed = answers.getHeight();

        more.performClick();
        Tabs.shown(home);
        // The row is fetched again after the click, since the list may have rebound its children.
        question = faqs.getChildAt(3);
        assertTrue(question.findViewById(R.id.btn_parent_less).isShown());
        assertFalse(question.findViewById(R.id.btn_parent_more).isShown());
        assertTrue(question.findViewById(R.id.ll_question_parent).getHeight() > collapsed);
    }
}

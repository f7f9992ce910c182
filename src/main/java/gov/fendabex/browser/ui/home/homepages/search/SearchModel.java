/*
 * Stores the search results for SearchAdapter as one untyped list that mixes header strings with
 * sites, collections, FAQ wrappers and text pages. The view type for each position is chosen by
 * testing the item's class, and typed getters cast the item back for binding. Replacing the data
 * clears and refills the same list and then tells the adapter to refresh.
 */
package gov.fendabex.browser.ui.home.homepages.search;

import gov.fendabex.browser.viewmodel.model.business.SearchList;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.TextItem;

import java.util.ArrayList;
import java.util.List;

public class SearchModel {

    /**
     * View type codes that SearchAdapter compares against when creating holders.
     */
    public static int HEADER = 0, SITE = 1, TOURS = 2, FAQ = 3, MORE = 4;

    private SearchAdapter mSearchAdapter;
    /**
     * Raw list of any item type, indexed by adapter position. Headers are plain Strings placed
     * among the results.
     */
    private List mSearchResultList;

    SearchModel(SearchAdapter adapter) {
        mSearchAdapter = adapter;
        mSearchResultList = new ArrayList();
    }

    public int getItemCount() {
        return mSearchResultList.size();
    }

    public int getItemViewType(int position) {
        // Example: a String item gives HEADER (0) and a SitesCollection gives TOURS (2). Any item
        // matching none of the checks falls through to HEADER.
        Object item = mSearchResultList.get(position);
        // order is important!
        if (String.class.isInstance(item))
            return HEADER;
        else if (Site.class.isInstance(item))
            return SITE;
        else if (SitesCollection.class.isInstance(item))
            return TOURS;
        else if (isFAQ(item))
            return FAQ;
        else if (isMore(item))
            return MORE;

        return HEADER;
    }

    private boolean isFAQ(Object item) {
        return SearchList.FAQSubsectionWrapper.class.isInstance(item);
    }

    private boolean isMore(Object item) {
        return TextItem.class.isInstance(item);
    }

    String getHeaderTitle(int position) {
        return (String) mSearchResultList.get(position);
    }

    Site getSite(int position) {
        return (Site) mSearchResultList.get(position);
    }

    SitesCollection getTour(int position) {
        return (SitesCollection) mSearchResultList.get(position);
    }

    SearchList.FAQSubsectionWrapper getFaq(int position) {
        return (SearchList.FAQSubsectionWrapper) mSearchResultList.get(position);
    }

    TextItem getMoreSection(int position) {
        return (TextItem) mSearchResultList.get(position);
    }

    void notifyDataSetChanged(List data) {
        // The list is cleared and refilled instead of being replaced, so the model keeps its own
        // list separate from the caller's.
        mSearchResultList.clear();
        mSearchResultList.addAll(data);
        mSearchAdapter.notifyDataSetChanged();
    }

    public void onItemClick(Site item) {
    }
}

package gov.fendabex.browser.viewmodel.model.business;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.Park;
import gov.fendabex.browser.viewmodel.model.ParkContent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs keyword searches over the current park's content and delivers the top results, grouped under headers,
 * to the registered listeners.
 */
public class SearchList {

    private String TAG = SearchList.class.getName();
    /**
     * A HashSet ignores duplicate registrations and gives no notification order. Listeners must
     * not call observe or unobserve from inside onSuccess, because the set is being iterated at
     * that moment.
     */
    private Set<ISearchResultListener> mListeners = new HashSet<>();
    private SearchTask mCurrentTask;
    /**
     * This is the limit per group, not per search. With four groups the result holds at most 20
     * items plus 4 headers.
     */
    private static final int MAX_RESULTS = 5;

    public SearchList() {
    }

    /**
     * Registers a listener for search results.
     *
     * @param listener object to listen for search results.
     */
    public void observe(ISearchResultListener listener) {
        mListeners.add(listener);
    }

    /**
     * Removes a previously registered listener.
     *
     * @param listener object listening for results.
     */
    public void unobserve(ISearchResultListener listener) {
        mListeners.remove(listener);
    }

    /**
     * After an asynchronous search is successful, calling this will notify any listeners registered with the
     * {@link #observe(ISearchResultListener)} method.
     */
    private void notifySuccess(List searchResult) {
        Log.d(TAG, "notifySuccess() called with: searchResult = [" + searchResult.size() + "]");
        for (ISearchResultListener listener : mListeners)
            listener.onSuccess(searchResult);
    }

    /**
     * Asynchronous search.
     *
     * @param searchTerm the search term entered by the user. The search term may contain spaces.
     */
    public void search(String searchTerm) {
        // An AsyncTask instance can run only once, so every search builds a new task; the field
        // holds only the most recent one.
        mCurrentTask = new SearchTask();
        mCurrentTask.execute(searchTerm);
        Log.wtf(TAG, "execute()");
    }

    /**
     * Cancels and drops the current asynchronous task, if any.
     */
    private void destroyCurrent() {
        Log.wtf(TAG, "destroy()");
        if (mCurrentTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so listeners get no result for this
            // search.
            mCurrentTask.cancel(true);
            mCurrentTask = null;
        }
    }

    /**
     * Cancels a search that is still running.
     */
    public void cancel() {
        destroyCurrent();
    }

    /**
     * Gets up to {@link #MAX_RESULTS} top-ranking search results for each class of data: names (or questions) are
     * matched first, descriptions (or answers) fill the remaining places. Each class is preceded by a header.
     *
     * @param searchTerm the search term can contain spaces, so it is split into words and every word must match.
     * @return a list of headers and matching items.
     */
    private List getItemList(String searchTerm, ParkContent parkContent) {
        List list = new ArrayList<>();

        //Site result branch
        List sites = new ArrayList<>();
        // The park's lists are copied so that the removals below never change the park content.
        sites.addAll(parkContent.getSites());
        List matchingSites = new ArrayList<>();

        //Tour (sitescollection) result branch
        List tourCollections = new ArrayList<>();
        tourCollections.addAll(parkContent.getTourCollections());
        List matchingTourCollections = new ArrayList<>();

        //FAQ (inside of TextItems) result branch

        //Text (TextItem) result branch
        List textItems = new ArrayList<>();
        textItems.addAll(parkContent.getTextPagesProvider().getTextItems());
        List matchingTextItems = new ArrayList<>();
        List matchingFAQSubsectionWrappers = new ArrayList<>();

        // Consecutive or leading spaces produce empty words. An empty word is contained in any
        // text, so it matches every non-empty field. An empty search term therefore matches every
        // item that has a non-empty name.
        String[] splitWords = searchTerm.split(" ");

        //SITES

        //onlyName results
        for (int i = 0; i < sites.size(); i++) {
            Site site = (Site) sites.get(i);
            String oneSite = site.getName();
            boolean contains = true;
            // Every word must occur somewhere in the text, in any order, ignoring case. The loop
            // stops at the first word that is missing. A null or empty field never matches.
            for (int c = 0; c < splitWords.length && contains != false; c++)
                contains = !TextUtils.isEmpty(oneSite) && oneSite.toLowerCase().contains(splitWords[c].toLowerCase()) ? true : false;
            if (contains) {
                matchingSites.add(site);
                // A matched item is removed so the description pass below cannot add it a second
                // time. The index steps back so the element that moves into slot i is not skipped.
                sites.remove(i);
                i--;
            }
            // The cap is checked after each item. Name matches alone can fill all five places.
            if (matchingSites.size() == MAX_RESULTS)
                break;
        }

        //consolidated results
        //each site description is concatenated with the descriptions of its services
        for (int i = 0; i < sites.size() && matchingSites.size() != MAX_RESULTS; i++) {
            Site site = (Site) sites.get(i);
            String oneSite = site.getSiteDescription();

            for (Facility facility : site.getFacilities())
                oneSite = oneSite.concat("\n").concat(facility.getServiceDescription());
            boolean contains = true;
            for (int c = 0; c < splitWords.length && contains != false; c++)
                contains = !TextUtils.isEmpty(oneSite) && oneSite.toLowerCase().contains(splitWords[c].toLowerCase()) ? true : false;
            if (contains) {
                matchingSites.add(site);
                sites.remove(i);
                i--;
            }
        }

        //COLLECTIONS (TOURS)

        //onlyName results
        for (int i = 0; i < tourCollections.size(); i++) {
            SitesCollection collection = (SitesCollection) tourCollections.get(i);
            String oneTourCollection = collection.getName();
            boolean contains = true;
            for (int c = 0; c < splitWords.length && contains != false; c++)
                contains = !TextUtils.isEmpty(oneTourCollection) && oneTourCollection.toLowerCase().contains(splitWords[c].toLowerCase()) ? true : false;
            if (contains) {
                matchingTourCollections.add(collection);
                tourCollections.remove(i);
                i--;
            }
            if (matchingTourCollections.size() == MAX_RESULTS)
                break;
        }

        //consolidated results
        for (int i = 0; i < tourCollections.size() && matchingTourCollections.size() != MAX_RESULTS; i++) {
            SitesCollection collection = (SitesCollection) tourCollections.get(i);
            String oneTourCollection = collection.getCollectionDescription();
            boolean contains = true;
            for (int c = 0; c < splitWords.length && contains != false; c++)
                contains = !TextUtils.isEmpty(oneTourCollection) && oneTourCollection.toLowerCase().contains(splitWords[c].toLowerCase()) ? true : false;
            if (contains) {
                matchingTourCollections.add(collection);
                tourCollections.remove(i);
                i--;
            }
        }

        //FAQS

        //first we join all faqsubsections as wrappers with their textitem
        List<FAQSubsectionWrapper> faqs = new ArrayList<>();
        // FAQ subsections on a page take priority. Sub pages are scanned only when the page itself
        // has none.
        for (TextItem textItem : (List<TextItem>) textItems) {
            if (textItem.getFAQSubsections() != null && textItem.getFAQSubsections().size() > 0)
                faqs.addAll(getFAQWrapperList(textItem.getFAQSubsections(), textItem));
            else if (textItem.getSubPages() != null && textItem.getSubPages().size() > 0)
                for (TextItem subPage : textItem.getSubPages()) {
                    if (subPage.getFAQSubsections().size() > 0) {
                        faqs.addAll(getFAQWrapperList(subPage.getFAQSubsections(), subPage));
                        // Nested pages are visited only when their sub page has FAQ subsections of
                        // its own. Their wrappers record the nested page as the parent.
                        for (TextItem subTextSubPage : subPage.getSubPages())
                            if (subTextSubPage.getFAQSubsections().size() > 0)
                                faqs.addAll(getFAQWrapperList(subTextSubPage.getFAQSubsections(), subTextSubPage));
                    }
                }
        }

        //FAQS - onlyQuestion results
        for (int i = 0; i < faqs.size(); i++) {
            FAQSubsectionWrapper faq = faqs.get(i);
            String oneFAQ = faq.getFAQSubsection().getQuestion();
            boolean contains = true;
            for (int c = 0; c < splitWords.length && contains != false; c++)
                contains = !TextUtils.isEmpty(oneFAQ) && oneFAQ.toLowerCase().contains(splitWords[c].toLowerCase()) ? true : false;
            if (contains) {
                matchingFAQSubsectionWrappers.add(faq);
                faqs.remove(i);
                i--;
            }
            if (matchingFAQSubsectionWrappers.size() == MAX_RESULTS)
                break;
        }

        //FAQS - consolidated results
        for (int i = 0; i < faqs.size() && matchingFAQSubsectionWrappers.size() != MAX_RESULTS; i++) {
            FAQSubsectionWrapper faq = faqs.get(i);
            String oneFAQ = faq.getFAQSubsection().getAnswer();
            boolean contains = true;
            for (int c = 0; c < splitWords.length && contains != false; c++)
                contains = !TextUtils.isEmpty(oneFAQ) && oneFAQ.toLowerCase().contains(splitWords[c].toLowerCase()) ? true : false;
            if (contains) {
                matchingFAQSubsectionWrappers.add(faq);
                faqs.remove(i);
                i--;
            }
        }

        //MORE (TEXT ITEMS)

        //onlyName results
        for (int i = 0; i < textItems.size(); i++) {
            // The FAQ step never removes pages from textItems, so one page can appear under both
            // "FAQs" and "More".
            TextItem textItem = (TextItem) textItems.get(i);
            String oneTextItem = textItem.getName();
            boolean contains;
            contains = true;
            for (int c = 0; c < splitWords.length && contains != false; c++)
                contains = !TextUtils.isEmpty(oneTextItem) && oneTextItem.toLowerCase().contains(splitWords[c].toLowerCase()) ? true : false;
            if (contains) {
                matchingTextItems.add(textItem);
                textItems.remove(i);
                i--;
            }
            if (matchingTextItems.size() == MAX_RESULTS)
                break;
        }

        //consolidated results
        for (int i = 0; i < textItems.size() && matchingTextItems.size() != MAX_RESULTS; i++) {
            TextItem textItem = (TextItem) textItems.get(i);
            String oneTextItem = textItem.getPageDescription();
            boolean contains;
            contains = true;
            for (int c = 0; c < splitWords.length && contains != false; c++)
                contains = !TextUtils.isEmpty(oneTextItem) && oneTextItem.toLowerCase().contains(splitWords[c].toLowerCase()) ? true : false;
            if (contains) {
                matchingTextItems.add(textItem);
                textItems.remove(i);
                i--;
            }
        }

        //appending lists
        list.addAll(addHeadersToList(matchingSites, "Sites"));
        list.addAll(addHeadersToList(matchingTourCollections, "Tours"));
        list.addAll(addHeadersToList(matchingFAQSubsectionWrappers, "FAQs"));
        list.addAll(addHeadersToList(matchingTextItems, "More"));

        return list;
    }

    /**
     * Puts the header once, before the first element. For example, [s1, s2] with "Sites" gives
     * ["Sites", s1, s2]. An empty input gives an empty list, so a group with no matches has no
     * header.
     */
    private List addHeadersToList(List inputList, String header) {
        Set used = new HashSet<>();
        List list = new ArrayList<>();
        if (inputList.size() == 0)
            return list;
        for (Object element : inputList) {
            if (used.contains(header))
                list.add(element);
            else {
                list.add(header);
                used.add(header);
                list.add(element);
            }
        }
        return list;
    }

    public List<FAQSubsectionWrapper> getFAQWrapperList(List<FAQSubsection> inputList, TextItem parentTextItem) {
        List<FAQSubsectionWrapper> list = new ArrayList<>();
        for (FAQSubsection faqSubsection : inputList)
            list.add(new FAQSubsectionWrapper(faqSubsection, parentTextItem));
        return list;
    }

    /**
     * The parent page is kept so a matched FAQ can be traced back to the page that holds it. As an
     * inner class, each wrapper also holds a reference to its SearchList.
     */
    public class FAQSubsectionWrapper {
        private FAQSubsection mFAQSubsection;

        public FAQSubsection getFAQSubsection() {
            return mFAQSubsection;
        }

        public TextItem getParentTextItem() {
            return mParentTextItem;
        }

        private TextItem mParentTextItem;

        public FAQSubsectionWrapper(FAQSubsection faqSubsection, TextItem textItem) {
            this.mFAQSubsection = faqSubsection;
            this.mParentTextItem = textItem;
        }
    }


    /**
     * Searches the current park's content in the background and hands the result to the listeners on the main thread.
     */
    private class SearchTask extends AsyncTask<String, Void, List> {
        @Override
        protected List doInBackground(String... params) {
            // With no current park, listeners still receive onSuccess with an empty list.
            Park currentPark = ParkMobileApplication.INSTANCE.getCurrentPark();
            if (currentPark != null) {
                ParkContent parkContent = currentPark.getParkContent();
                return getItemList(params[0], parkContent);
            } else
                return new ArrayList<>();
        }


        @Override
        protected void onPostExecute(final List searchResult) {
            // onPostExecute already runs on the main thread. Posting only defers the notification
            // to a later message on that thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifySuccess(searchResult);
                }

            });
        }
    }

    /**
     * Listener for search results.
     */
    public interface ISearchResultListener {
        void onSuccess(List searchResult);
    }
}

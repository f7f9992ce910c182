/*
 * Turns requests from the saved tab into commands on that tab's router, each a screen key plus one
 * argument for the tab's navigator to read. navigateToScreen replaces the whole stack; the other
 * methods push one screen on top of it.
 */
package gov.fendabex.browser.application.navigation;

import android.os.Bundle;

import gov.fendabex.browser.ui.home.homepages.calendar.CalendarEventDetailsFragment;
import gov.fendabex.browser.viewmodel.model.business.Event;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;

/**
 * Router of the saved (favorites) tab.
 */
public class FavoriteSubFlowFragmentRouter extends BaseApplicationRouter {

    /**
     * Shows this screen as the tab's only screen.
     */
    public void navigateToScreen(String screenKey) {
        getRouter().newRootScreen(screenKey);
    }

    public void showSiteCollection(SitesCollection collection) {
        // A tour opens its tour page and any other collection its list of sites; either screen
        // gets only the collection's identifier.
        getRouter().navigateTo(collection.isTour() ? "FragmentTours" : "SiteCollectionsFragment", collection.getIdentifier());
    }

    public void showSiteDetails(String siteId) {
        getRouter().navigateTo("SiteDetailsFragment", siteId);
    }

    public void showCalendarEventDetailsFragment(Event event, String dateString) {
        // The details screen reads the event identifier and the date string from this bundle under
        // the keys that CalendarEventDetailsFragment declares.
        Bundle args = new Bundle();
        args.putString(CalendarEventDetailsFragment.KEY_EVENT_ID, event.getIdentifier());
        args.putString(CalendarEventDetailsFragment.KEY_EVENT_DATE_STRING, dateString);
        getRouter().navigateTo("CalendarEventDetailsFragment", args);
    }
}

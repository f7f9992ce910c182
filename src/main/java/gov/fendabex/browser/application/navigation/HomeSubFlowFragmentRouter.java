/*
 * Turns requests from the home tab into commands on that tab's router, each a screen key plus an
 * argument for the tab's navigator. resolveNavigation picks the screen for a group by testing, in
 * a fixed order, its title, whether it is service based and the type of its first item. Text
 * items, whether from a group or a plan-your-visit item, all go through showTextPages, which packs
 * their identifiers and a title into one TextPageNavigation.
 */
package gov.fendabex.browser.application.navigation;

import android.text.TextUtils;

import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.TextItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.RoadClosuresRepository;
import gov.fendabex.browser.viewmodel.model.common.RoadDataTextPageNavigation;
import gov.fendabex.browser.viewmodel.model.common.TextPageNavigation;
import gov.fendabex.browser.viewmodel.model.features.FeatureAboutThePark;
import gov.fendabex.browser.viewmodel.model.features.FeatureAllServices;
import gov.fendabex.browser.viewmodel.model.features.FeatureCalendar;
import gov.fendabex.browser.viewmodel.model.features.FeatureOpenURL;
import gov.fendabex.browser.viewmodel.model.features.FeaturePlanYourVisit;
import gov.fendabex.browser.viewmodel.model.features.PlanYourVisitItemInterface;
import gov.fendabex.browser.viewmodel.model.features.PlanYourVisitTextItem;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Router of the home tab.
 */
public class HomeSubFlowFragmentRouter extends BaseApplicationRouter {

    /**
     * Shows the home items as the tab's only screen.
     */
    public void showStartPage() {
        getRouter().newRootScreen("HomeItems");
    }

    public void showSiteDetails(String siteId) {
        getRouter().navigateTo("SiteDetailsFragment", siteId);
    }

    /**
     * Opens the text page with this identifier or name, outside any group.
     */
    public void showSubTextPage(String textItemId) {
        // The empty second slot means the page has no group title, and the null icon means it
        // shows no group icon.
        getRouter().navigateTo("TextPagesFragment", new TextPageNavigation(new String[]{textItemId, ""}, null));
    }

    public void showRoadTextPage(String roadName, String conditionMessage) {
        getRouter().navigateTo("TextPagesFragment", new RoadDataTextPageNavigation(roadName, conditionMessage));
    }

    /**
     * Tours open their tour page, other collections their list of sites.
     */
    public void showSiteCollection(SitesCollection collection) {
        getRouter().navigateTo(collection.isTour() ? "FragmentTours" : "SiteCollectionsFragment", collection.getIdentifier());
    }

    public void showTourMap(String tourId) {
        getRouter().navigateTo("FragmentTourMap", tourId);
    }

    /**
     * Opens the screen that shows this kind of group: a feature's own page, the page of a service,
     * the list of tours, the list of sites or collections, or the group's text pages.
     */
    public void resolveNavigation(Group group) {
        List<GroupItem> items = group.getItems();
        // Only the first item decides the screen; for a null or empty item list it is null, so
        // only the title and service checks can still match.
        GroupItem first = items == null || items.isEmpty() ? null : items.get(0);
        String groupId = group.getIdentifier();
        // The road closures group is recognised by its title, ignoring case, before its items are
        // looked at.
        if (group.getTitle().equalsIgnoreCase(RoadClosuresRepository.ROAD_CLOSURES_NAME)) {
            getRouter().navigateTo("RoadClosuresMapFragment");
        } else if (group.isServiceBased()) {
            getRouter().navigateTo("ServicesCollectionFragment", groupId);
        } else if (first instanceof FeatureCalendar) {
            // The calendar screen receives the feature item itself rather than the group's
            // identifier.
            getRouter().navigateTo("CalendarFragment", first);
        } else if (first instanceof FeatureOpenURL) {
            getRouter().navigateTo("OpneUrl", groupId);
        } else if (first instanceof FeatureAboutThePark) {
            getRouter().navigateTo("FeatureAboutParkFragment");
        } else if (first instanceof FeaturePlanYourVisit) {
            getRouter().navigateTo("PlanYourVisitFragment", groupId);
        } else if (first instanceof FeatureAllServices) {
            getRouter().navigateTo("ServicesFragment", groupId);
        } else if (first instanceof SitesCollection && ((SitesCollection) first).isTour()) {
            getRouter().navigateTo("IntermediateB", groupId);
        } else if (first instanceof Site || first instanceof SitesCollection) {
            getRouter().navigateTo("IntermediateA", groupId);
        } else if (first instanceof TextItem) {
            // If no branch matches, for example when the first item is of another type, no screen
            // is opened.
            showTextPages(items, group.getTitle(), group.getIconName());
        }
    }

    /**
     * Opens the text pages of a plan-your-visit item under its title.
     */
    public void resolvePlanYourVisitNavigation(PlanYourVisitItemInterface item) {
        if (item instanceof PlanYourVisitTextItem) {
            // The item's large image is shown as the icon of its text pages.
            showTextPages(((PlanYourVisitTextItem) item).getItems(), item.getTitle(), item.getLargeImageName());
        }
    }

    private void showTextPages(List<? extends GroupItem> items, String title, String iconName) {
        List<String> ids = new ArrayList<>();
        for (GroupItem item : items) {
            ids.add(item.getIdentifier());
        }
        // Example: items with identifiers "a" and "b" under the title "Trails" give the array
        // {"a,b", "Trails"}; an empty list gives {"", "Trails"}.
        getRouter().navigateTo("TextPagesFragment", new TextPageNavigation(new String[]{TextUtils.join(",", ids), title}, iconName));
    }
}

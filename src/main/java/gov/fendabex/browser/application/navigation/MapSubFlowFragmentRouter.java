package gov.fendabex.browser.application.navigation;

import gov.fendabex.browser.viewmodel.model.common.RoadDataTextPageNavigation;

/**
 * Router of the map tab.
 */
public class MapSubFlowFragmentRouter extends BaseApplicationRouter {

    /**
     * Shows a new map screen as the tab's only screen.
     */
    public void showStartPage() {
        getRouter().newRootScreen("MapFragment");
    }

    public void showSiteDetails(String siteId) {
        getRouter().navigateTo("SiteDetailsFragment", siteId);
    }

    public void showRoadTextPage(String roadName, String conditionMessage) {
        getRouter().navigateTo("TextPagesFragment", new RoadDataTextPageNavigation(roadName, conditionMessage));
    }
}

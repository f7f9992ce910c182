package gov.fendabex.browser.application.navigation;

/**
 * Router of the collage tab.
 */
public class CollageSubFlowNavigation extends BaseApplicationRouter {

    /**
     * Shows the photo list as the tab's only screen.
     */
    public void showLastPage() {
        getRouter().newRootScreen("CollageListFragment");
    }

    public void resolveNavigation(String screenKey, Object data) {
        getRouter().navigateTo(screenKey, data);
    }
}

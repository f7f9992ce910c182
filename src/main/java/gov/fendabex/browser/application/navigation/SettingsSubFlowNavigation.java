package gov.fendabex.browser.application.navigation;

import gov.fendabex.browser.viewmodel.model.common.TextPageNavigation;

/**
 * Router of the settings tab.
 */
public class SettingsSubFlowNavigation extends BaseApplicationRouter {

    /**
     * Shows the settings list as the tab's only screen.
     */
    public void showLastPage() {
        getRouter().newRootScreen("SettingsListFragment");
    }

    public void resolveNavigation(String screenKey) {
        getRouter().navigateTo(screenKey);
    }

    /**
     * Opens the text page with this identifier, outside any group.
     */
    public void showTextItemFragment(String textItemId) {
        getRouter().navigateTo("TextPagesFragment", new TextPageNavigation(new String[]{textItemId, ""}, null));
    }

    public void showAboutTheAppFragment() {
        getRouter().navigateTo("AboutTheAppFragment");
    }
}

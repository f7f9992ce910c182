/*
 * Maps a tapped tab view id to a screen name and asks the application's tab router to replace the
 * current screen with it. onNavigationItemSelected chooses the name and navigateTo performs the
 * routing.
 */
package gov.fendabex.browser.ui.widget.tabbar;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;

/* package */class TabBarLayoutModel
{
    /* package */void onNavigationItemSelected(int itemId)
    {
        // Any id other than the five item ids matches no case and causes no navigation.
        switch (itemId)
        {
            case R.id.ll_item_home:
                navigateTo("HomeTabFragment");
                break;
            case R.id.ll_item_map:
                navigateTo("MapTabFragment");
                break;
            case R.id.ll_item_saved:
                navigateTo("FavoritesTabFragment");
                break;
            case R.id.ll_item_collage:
                navigateTo("CollageTabFragment");
                break;
            case R.id.ll_item_settings:
                navigateTo("SettingsTabFragment");
                break;
        }
    }

    private void navigateTo(String screenName)
    {
        ParkMobileApplication.INSTANCE.getParkRouter().getTabRouter().getRouter().replaceScreen(screenName);
    }

}

/*
 * Forwards a tapped home item's group to the home sub-flow router for navigation; only classes in
 * this package can construct it.
 */
package gov.fendabex.browser.ui.widget.homeitem;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.HomeItem;

public class HomeItemModel {

    HomeItemModel() {
    }

    public void onItemClick(HomeItem item) {
        ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().resolveNavigation(item.getGroup());
    }
}

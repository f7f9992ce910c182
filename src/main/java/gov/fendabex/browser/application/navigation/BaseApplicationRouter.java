package gov.fendabex.browser.application.navigation;

import android.content.Context;
import android.content.Intent;

import gov.fendabex.browser.viewmodel.model.features.PlanYourVisitItemInterface;
import gov.fendabex.browser.viewmodel.model.features.PlanYourVisitURLItem;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

/**
 * The router of one tab. Its commands reach the navigator of that tab's container fragment.
 */
public abstract class BaseApplicationRouter {

    private final Cicerone<Router> mCicerone = Cicerone.create();

    public Router getRouter() {
        return mCicerone.getRouter();
    }

    public NavigatorHolder getNavigatorHolder() {
        return mCicerone.getNavigatorHolder();
    }

    /**
     * Opens a plan-your-visit link in the browser; other items have no page of their own here.
     */
    public void resolveNavigation(PlanYourVisitItemInterface item, Context context) {
        if (item instanceof PlanYourVisitURLItem) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, ((PlanYourVisitURLItem) item).getUri()));
        }
    }

    /**
     * Opens the directions to a site in this tab.
     */
    public void showDirectionsList(String siteId) {
        getRouter().navigateTo("FragmentDirectionsList", siteId);
    }

    /**
     * Shows the route to a site on the map in this tab.
     */
    public void showDirectionsMap(String siteId) {
        getRouter().navigateTo("FragmentDirectionsMap", siteId);
    }

    /**
     * Goes back one screen in this tab.
     */
    public void onPressBack() {
        getRouter().exit();
    }
}

package gov.fendabex.browser.application;

import gov.fendabex.browser.application.navigation.BaseApplicationRouter;
import gov.fendabex.browser.application.navigation.CollageSubFlowNavigation;
import gov.fendabex.browser.application.navigation.FavoriteSubFlowFragmentRouter;
import gov.fendabex.browser.application.navigation.HomeSubFlowFragmentRouter;
import gov.fendabex.browser.application.navigation.MapSubFlowFragmentRouter;
import gov.fendabex.browser.application.navigation.SettingsSubFlowNavigation;
import gov.fendabex.browser.viewmodel.Park;
import gov.fendabex.browser.viewmodel.model.ParkConfiguration;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

/**
 * Selects the park and holds every router of the app: the activity router (whose commands the
 * start screens' navigator turns into activities), the tab router of the home screen and one
 * router per tab.
 */
public class ParkRouter implements Park.ParkContentObserver {

    /**
     * Screen key of HomeActivity on the activity router.
     */
    public static final String SCREEN_HOME = "HomeActivity";

    public interface ParkRouterListener {
        void onParkUpdateComplete();

        void onParkUpdateCompleteError(String error);
    }

    private final ParkMobileApplication mApplication;
    private final Cicerone<Router> mCicerone = Cicerone.create();
    private final Cicerone<Router> mTabCicerone = Cicerone.create();
    private final HomeSubFlowFragmentRouter mHomeSubFlowFragmentRouter = new HomeSubFlowFragmentRouter();
    private final MapSubFlowFragmentRouter mMapSubFlowFragmentRouter = new MapSubFlowFragmentRouter();
    private final FavoriteSubFlowFragmentRouter mFavoriteSubFlowFragmentRouter = new FavoriteSubFlowFragmentRouter();
    private final CollageSubFlowNavigation mCollageSubFlowNavigation = new CollageSubFlowNavigation();
    private final SettingsSubFlowNavigation mSettingsSubFlowNavigation = new SettingsSubFlowNavigation();
    private BaseApplicationRouter mSelectedRouter;
    // Listeners may unobserve from inside a callback, so they are held in a copy-on-write set.
    private final Set<ParkRouterListener> mListeners = new CopyOnWriteArraySet<>();
    // The park whose content is still loading; it becomes current once its data arrives.
    private Park mLoadingPark;

    ParkRouter(ParkMobileApplication application) {
        mApplication = application;
    }

    /**
     * Makes the park with this code current and opens its home screen. The park is built at once
     * from cached or bundled content, else loaded first. A call for the park that is already
     * current keeps it and only asks for the home screen.
     */
    public void onParkSelect(String parkCode) {
        if (parkCode == null) {
            return;
        }
        Park current = mApplication.getCurrentPark();
        if (current != null && current.getParkConfiguration().getParkCode().equalsIgnoreCase(parkCode)) {
            mCicerone.getRouter().replaceScreen(SCREEN_HOME);
            return;
        }
        ParkConfiguration configuration = new ParkConfiguration(parkCode, mApplication);
        Park park = Park.hasCache(configuration) ? Park.createParkWithCacheData(configuration) : null;
        if (mLoadingPark != null) {
            mLoadingPark.unsubscribe(this);
        }
        if (park != null) {
            mLoadingPark = null;
            makeCurrent(park);
        } else {
            mLoadingPark = new Park(configuration);
            mLoadingPark.subscribe(this);
            mLoadingPark.load();
        }
    }

    private void makeCurrent(Park park) {
        if (mApplication.getCurrentPark() != null) {
            mApplication.getCurrentPark().unsubscribe(this);
        }
        park.subscribe(this);
        mApplication.setCurrentPark(park);
        mCicerone.getRouter().replaceScreen(SCREEN_HOME);
    }

    /**
     * Asks the park's server for newer content; the listeners hear how it ended.
     */
    public void checkParkUpdates() {
        Park park = mApplication.getCurrentPark();
        if (park != null) {
            park.checkUpdateFromApiAndLoadIfNeed();
        }
    }

    @Override
    public void onDataLoad() {
        if (mLoadingPark != null) {
            Park park = mLoadingPark;
            mLoadingPark = null;
            makeCurrent(park);
            return;
        }
        for (ParkRouterListener listener : mListeners) {
            listener.onParkUpdateComplete();
        }
    }

    @Override
    public void onDataLoadError(String error) {
        if (mLoadingPark != null) {
            mLoadingPark.unsubscribe(this);
            mLoadingPark = null;
        }
        for (ParkRouterListener listener : mListeners) {
            listener.onParkUpdateCompleteError(error);
        }
    }

    public void observe(ParkRouterListener listener) {
        mListeners.add(listener);
    }

    public void unobserve(ParkRouterListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The router whose commands open activities.
     */
    public Router getRouter() {
        return mCicerone.getRouter();
    }

    /**
     * The holder of the activity router's navigator.
     */
    public NavigatorHolder getNavigatorHolder() {
        return mCicerone.getNavigatorHolder();
    }

    /**
     * The router of the home screen's tab bar.
     */
    public Cicerone<Router> getTabRouter() {
        return mTabCicerone;
    }

    public void setCurrentRouter(BaseApplicationRouter router) {
        mSelectedRouter = router;
    }

    /**
     * The router of the tab that is shown; null until the home screen has set it.
     */
    public BaseApplicationRouter getSelectedRouter() {
        return mSelectedRouter;
    }

    public HomeSubFlowFragmentRouter getHomeSubFlowFragmentRouter() {
        return mHomeSubFlowFragmentRouter;
    }

    public MapSubFlowFragmentRouter getMapSubFlowFragmentRouter() {
        return mMapSubFlowFragmentRouter;
    }

    public FavoriteSubFlowFragmentRouter getFavouriteSubFlowFragmentRouter() {
        return mFavoriteSubFlowFragmentRouter;
    }

    public CollageSubFlowNavigation getCollageSubFlowFragmentRouter() {
        return mCollageSubFlowNavigation;
    }

    public SettingsSubFlowNavigation getSettingsSubFlowFragmentRouter() {
        return mSettingsSubFlowNavigation;
    }
}

package gov.fendabex.browser.application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import gov.fendabex.browser.BuildConfig;
import gov.fendabex.browser.R;
import gov.fendabex.browser.viewmodel.Park;

import java.util.Locale;

/**
 * The application: reachable everywhere through INSTANCE, it holds the park router, the park that
 * is shown and the analytics tracker.
 */
public class ParkMobileApplication extends Application {

    public static ParkMobileApplication INSTANCE;

    private ParkRouter mParkRouter;
    private Park mCurrentPark;
    private Tracker mTracker;

    /**
     * A park-browser build lets the user pick the park; any other build shows its one park.
     */
    public static boolean isParkBrowser() {
        return BuildConfig.FLAVOR.equals("parksBrowser");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        mParkRouter = new ParkRouter(this);
    }

    public ParkRouter getParkRouter() {
        return mParkRouter;
    }

    /**
     * Null until a park is selected.
     */
    public Park getCurrentPark() {
        return mCurrentPark;
    }

    void setCurrentPark(Park park) {
        mCurrentPark = park;
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }

    /**
     * The locale that the app's resources are shown in.
     */
    public Locale getCurrent() {
        return getResources().getConfiguration().locale;
    }
}

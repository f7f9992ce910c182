/*
 * Manages one park's content lifecycle. A content provider fetches park data either synchronously
 * from cache or asynchronously through load and the API-update check. Each ParkData delivered is
 * parsed into a ParkContent together with its home model, alerts provider and offline-content
 * manager. The park registers itself as the provider's listener and relays success and error to
 * its own subscribed observers on the main thread. The content, home model, alerts and offline
 * getters return null until a parse succeeds. The constructor also initialises the StorageUtil
 * singleton with the configuration.
 */
package gov.fendabex.browser.viewmodel;

import android.os.Handler;
import android.os.Looper;

import gov.fendabex.browser.utils.StorageUtil;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import gov.fendabex.browser.viewmodel.dataproviders.ParkAlertsProvider;
import gov.fendabex.browser.viewmodel.dataproviders.RelatedSitesProvider;
import gov.fendabex.browser.viewmodel.model.ParkConfiguration;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.offlinecontent.DownloadOfflineContentManager;
import gov.fendabex.browser.viewmodel.provider.content.ContentProvider;
import gov.fendabex.browser.viewmodel.provider.content.ContentProviderListener;
import gov.fendabex.browser.viewmodel.provider.content.ParkData;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Park implements ContentProviderListener {

    private ParkConfiguration mParkConfiguration;
    private ParkContent mParkContent;
    private HomeModel mHomeModel;
    private RelatedSitesProvider mRelatedSitesProvider;
    private ParkAlertsProvider mParkAlertsProvider;
    /**
     * A synchronized set makes add and remove lock-protected; the notifiers copy it while holding
     * the same lock, because iterating a synchronized set needs manual locking.
     */
    private Set<ParkContentObserver> mParkContentObservers = Collections.synchronizedSet(new HashSet<ParkContentObserver>());
    private ContentProvider mContentProvider;
    private DownloadOfflineContentManager mOfflineContentManager;

    public Park(ParkConfiguration parkConfiguration) {
        mParkConfiguration = parkConfiguration;
        mContentProvider = new ContentProvider(mParkConfiguration);
        mRelatedSitesProvider = new RelatedSitesProvider(this);
        StorageUtil.getInstance().init(parkConfiguration);
    }

    public ParkConfiguration getParkConfiguration() {
        return mParkConfiguration;
    }

    public ParkContent getParkContent() {
        return mParkContent;
    }

    public HomeModel getHomeModel() {
        return mHomeModel;
    }

    public RelatedSitesProvider getRelatedSitesProvider() {
        return mRelatedSitesProvider;
    }

    public ParkAlertsProvider getParkAlertsProvider() {
        return mParkAlertsProvider;
    }

    public DownloadOfflineContentManager getOfflineContentManager() {
        return mOfflineContentManager;
    }

    /**
     * Builds a separate content provider only to ask whether cached data exists; no Park is
     * created.
     */
    public static boolean hasCache(ParkConfiguration parkConfiguration) {
        ContentProvider contentProvider = new ContentProvider(parkConfiguration);
        return contentProvider.hasCache();
    }

    /**
     * Loads cached data synchronously and returns null when the data or plist is missing or
     * parsing fails, so callers must check the result. No observers are notified on this path.
     */
    public static Park createParkWithCacheData(ParkConfiguration parkConfiguration) {
        Park park = new Park(parkConfiguration);
        if (park.loadDataFromCache() != null) {
            return park;
        }

        return null;
    }

    private Park loadDataFromCache() {
        boolean isParkCreated = createParkContent(mContentProvider.loadSync());
        if (isParkCreated) {
            return this;
        } else {
            return null;
        }
    }

    public void subscribe(ParkContentObserver parkContentObserver) {
        mParkContentObservers.add(parkContentObserver);
    }

    public void unsubscribe(ParkContentObserver parkContentObserver) {
        mParkContentObservers.remove(parkContentObserver);
    }

    /**
     * Registers this park as the provider's listener, then starts the load; the result arrives
     * later through onDataLoad or onDataLoadError. Returns this for chaining.
     */
    public Park load() {
        mContentProvider.subscribe(this);
        mContentProvider.load();

        return this;
    }

    /**
     * Same pattern as load, but the provider decides whether new data must be fetched.
     */
    public Park checkUpdateFromApiAndLoadIfNeed() {
        mContentProvider.subscribe(this);
        mContentProvider.checkUpdateFromApiAndLoadIfNeed();

        return this;

    }

    @Override
    public void onDataLoad(ParkData parkData) {
        // Observers hear only of successful parses; a ParkData missing its data or plist, or one
        // that fails to parse, produces no callback at all.
        boolean isParkContentCreated = createParkContent(parkData);
        if (isParkContentCreated) {
            notifyOnDataLoad();
        }
    }

    @Override
    public void onDataLoadError(Object errorData) {
        // The provider's error object is dropped, and observers always receive an empty string.
        notifyOnDataLoadError("");
    }

    private boolean createParkContent(ParkData parkData) {

        // Returns before touching any state, so the previous content and home model survive a
        // delivery without data or plist.
        if (parkData.getData() == null || parkData.getPlist() == null) {
            return false;
        }

        // Written to the configuration before parsing, so it is updated even if parsing then
        // fails.
        mParkConfiguration.setShowOnlyGroupSites(parkData.getPlist().getBool("Show Group Item On Map"));

        ParkContent parkContent = ParkContent.parkContentFromJSONs(parkData.getPlist(), parkData.getData(), mParkConfiguration);
        // Assigned before the null check, so a failed parse clears the content while the previous
        // home model and managers are left in place.
        mParkContent = parkContent;
        if (mParkContent != null) {
            mHomeModel = new HomeModel(mParkContent);

            // The alerts provider is created once and kept across reloads.
            if (mParkAlertsProvider == null) {
                mParkAlertsProvider = new ParkAlertsProvider(mParkConfiguration.getParkCode());
            }

            // On reload, the new manager is given the old manager's observers so existing
            // subscribers stay attached.
            if (mOfflineContentManager != null) {
                mOfflineContentManager = new DownloadOfflineContentManager(mParkConfiguration.getAssetsUri(), this, mOfflineContentManager.getObservers());
            } else {
                mOfflineContentManager = new DownloadOfflineContentManager(mParkConfiguration.getAssetsUri(), this);
            }

            // Default size label, used when the plist has no string entry for this screen width.
            String estimatedSize = "100 mb";
            int appScreenWidth = mParkConfiguration.bestScreenWidth();


            Map<String, NSObject> dictionary = mParkContent.getConfigPlist().getDictionary("Offline Content");
            if (dictionary != null) {
                NSObject byScreenWidth = dictionary.get("Estimated Size");
                if (byScreenWidth instanceof NSDictionary) {
                    // Keys are the screen width as a decimal string; for example, a best width of
                    // 1080 looks up "1080", and a missing or non-string value keeps the default.
                    NSObject sizeObject = ((NSDictionary) byScreenWidth).get("" + appScreenWidth);
                    if (sizeObject instanceof NSString) {
                        estimatedSize = ((NSString) sizeObject).getContent();
                    }
                }
            }

            mOfflineContentManager.setOfflineContentSize(estimatedSize);
        }

        // Based on the local parse result, which is the same value just stored in mParkContent.
        return parkContent != null;
    }

    private void notifyOnDataLoad() {
        // Posted to the main looper, so observers run on the UI thread whatever thread delivered
        // the data.
        new Handler(Looper.getMainLooper()).post(() -> {
            Set<ParkContentObserver> observers;
            synchronized (mParkContentObservers) {
                // Iterating a snapshot lets an observer subscribe or unsubscribe inside its
                // callback without a ConcurrentModificationException.
                observers = new HashSet<>(mParkContentObservers);
            }
            for (ParkContentObserver observer : observers) {
                observer.onDataLoad();
            }
        });
    }

    private void notifyOnDataLoadError(String error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Set<ParkContentObserver> observers;
            synchronized (mParkContentObservers) {
                observers = new HashSet<>(mParkContentObservers);
            }
            for (ParkContentObserver observer : observers) {
                observer.onDataLoadError(error);
            }
        });
    }

    /**
     * Both callbacks are invoked on the main thread.
     */
    public interface ParkContentObserver {

        void onDataLoad();

        void onDataLoadError(String error);
    }
}

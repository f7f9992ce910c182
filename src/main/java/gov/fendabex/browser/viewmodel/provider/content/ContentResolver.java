/*
 * Loads park content by combining the local cache with two downloads, the data JSON and the
 * configuration plist, and reports results through the ResolverListener passed in. A State flag
 * checked at the synchronized entry points keeps a second load or update check from starting while
 * one is in progress. Cached content is delivered first. A HEAD request then compares the data
 * URI's Last-Modified header with the stored value and downloads again only when they differ. A
 * pending count and a first-error field make each download round report a single result once both
 * responses are in.
 */
package gov.fendabex.browser.viewmodel.provider.content;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import gov.fendabex.browser.network.RestClient;
import gov.fendabex.browser.network.httpclient.HttpClientException;
import gov.fendabex.browser.network.httpclient.HttpResponse;
import gov.fendabex.browser.utils.ApplicationPrefs;
import gov.fendabex.browser.utils.Plist;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.ParkConfiguration;
import gov.fendabex.browser.viewmodel.provider.base.BaseCacheManager;
import gov.fendabex.browser.viewmodel.provider.base.BaseResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ContentResolver extends BaseResolver implements BaseCacheManager.CacheManagerListener, RestClient.RestClientListener {
    private Object[] mCache;
    private BaseResolver.ResolverListener mResolverListener;

    /**
     * The cache manager is built from the same configuration, so cached and downloaded files share
     * names.
     */
    ContentResolver(ParkConfiguration configuration,@NonNull ResolverListener listener) {
        super(configuration, listener);
        this.mResolverListener = listener;
        mContentCacheManager = new ContentCacheManager(configuration);
        mContentMap = new HashMap<>();
    }

    @Override
    public synchronized void load() {
        // A load already in progress makes this call a no-op, so calls from separate threads do
        // not start duplicate downloads.
        if (this.getCurrentState() == State.LOADING) {
            return;
        }
        updateState(State.LOADING);
        // getCache(this) delivers the cached pair through onCacheLoadSuccess before returning
        // true, so the listener sees cached data before any network request. Without a valid pair,
        // the state stays LOADING until the downloads finish.
        if (mContentCacheManager.getCache(this)){
            // cache was delivered; release the state so the update check can run
            updateState(State.DEFAULT);
            checkUpdateFromApiAndLoadIfNeed();
        }else{
            loadFromApi();
        }
    }

    synchronized void checkUpdateFromApiAndLoadIfNeed() {
        if (this.getCurrentState() == State.LOADING) {
            return;
        }
        updateState(State.LOADING);

        // The HEAD callbacks run after this method returns. The LOADING state, not the lock,
        // therefore blocks overlap until a callback releases it or hands over to loadFromApi.
        Uri url = this.getConfiguration().getDataUri();

        RestClient.getInstance().headRequest(url, new RestClient.RestClientListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                Log.d(TAG, "onSuccess() called with: from = [" + response.getUri() + "], data = [" + response.getBody() + "]");
                List<String> headerValues = response.getHeaders().get("Last-Modified");
                String lastModified = StorageUtil.getInstance().getLastModified(getConfiguration().getContext());
                // Only the first header value is compared. If it equals the stored value, the
                // cache is kept. A missing header or any differing value starts a full download,
                // leaving the state LOADING.
                if (headerValues == null || headerValues.isEmpty() || !headerValues.get(0).equals(lastModified)) {
                    loadFromApi();
                } else {
                    updateState(State.DEFAULT);
                    if (mResolverListener != null) {
                        // When reached from load(), the listener receives the cached data a second
                        // time on this path.
                        mResolverListener.onDataLoad(getCache());
                    }
                }
            }

            @Override
            public void onError(HttpClientException e) {
                updateState(State.DEFAULT);
                if (mResolverListener != null) {
                    mResolverListener.onDataError(e.getMessage());
                }

            }
        });
    }

    private synchronized void loadFromApi() {
        // Reset before sending both requests. The count reaches zero only when both responses have
        // come back, and the error slot records the first failure of this round.
        mPendingRequests = 2;
        mRequestError = null;
        RestClient.getInstance().request(this.getConfiguration().getDataUri(), this);
        RestClient.getInstance().request(this.getConfiguration().getConfigurationUri(), this);
    }

    @Override
    public boolean isLoading() {
        return this.getCurrentState() == State.LOADING;
    }

    /**
     * Called from inside load() while the state is LOADING, and forwards the cached pair
     * unchanged.
     */
    @Override
    public void onCacheLoadSuccess(ParkData parkData) {
        this.mResolverListener.onDataLoad(parkData);
    }

    @Override
    public void onCacheLoadError() {

    }

    @Override
    public synchronized void onSuccess(HttpResponse response) {
        // Example: the configuration request fails first, which sets the error and leaves one
        // request pending. When the data response then succeeds, the count drops to zero and
        // finishFailedLoad reports that error, and nothing is stored for this response.
        mPendingRequests--;
        if (mRequestError != null) {
            finishFailedLoad();
            return;
        }
        // Routes by URI: a match with the configuration URI is parsed as a plist, and any other
        // response is kept as the data body, whose header alone is remembered.
        if (this.getConfiguration().getConfigurationUri().equals(response.getUri())) {
            mContentMap.put("plist", new Plist(response.getBody().toString()));
        } else {
            mContentMap.put("json", response.getBody());
            mDataLastModified = response.getHeaders().get("Last-Modified");
        }
        // Written as soon as it arrives, whatever the outcome of the other part.
        mContentCacheManager.saveData(response.getUri(), response.getBody());
        // Reports only once both parts are held, and stores the Last-Modified value of the data
        // response, the one that the HEAD check compares.
        if (mContentMap.size() >=2) {
            try {
                ParkData parkData = new ParkData(((Plist) mContentMap.get("plist")),
                                                  new JSONObject(mContentMap.get("json").toString()));
                List<String> headerValues = mDataLastModified;
                // The stored value changes only after both parts are held and the data parses. A
                // later HEAD check therefore skips downloading only after a complete round.
                if (headerValues != null && headerValues.size() > 0) {
                    // Save the Last-Modified header value
                    StorageUtil.getInstance().setLastModified(getConfiguration().getContext(), headerValues.get(0));
                }

                this.mResolverListener.onDataLoad(parkData);
            } catch (JSONException e) {
                e.printStackTrace();
                this.mResolverListener.onDataError(e.getMessage());
            }
            // Runs even after a JSON parse failure, which is reported as an error. The map is then
            // cleared, so the next download starts with an empty pair.
            updateState(State.DEFAULT);
            // Marks the first launch as done whichever way the parse went.
            ApplicationPrefs.setIsFirstLaunched(getContext(), false);
            mContentMap.clear();
        }
    }

    @Override
    public synchronized void onError(HttpClientException error) {
        // A failed part ends the load: the other part is dropped, and once both have arrived the
        // state is released and the error reported once, so a later load() starts again. Passes
        // the exception object itself, whereas the HEAD error path passes only its message.
        mPendingRequests--;
        if (mRequestError == null) {
            mRequestError = error;
        }
        mContentMap.clear();
        finishFailedLoad();
    }

    private void finishFailedLoad() {
        // Waits until no request is pending, so each round reports its error once even when both
        // requests fail.
        if (mPendingRequests > 0) {
            return;
        }
        updateState(State.DEFAULT);
        mContentMap.clear();
        this.mResolverListener.onDataError(mRequestError);
    }

    boolean hasCache() {
        // A true result may come from the bundled assets rather than downloaded files.
        return mContentCacheManager.hasDataInCache();
    }
    ParkData getCache() {
        // Returns the pair even when a part is missing; check isValid.
        return mContentCacheManager.getCache();
    }

    private final String PLIST = "plist";
    private final String JSON = "json";
    private String TAG = getClass().getName();
    private ContentCacheManager mContentCacheManager;
    private Map<String, Object> mContentMap;
    private List<String> mDataLastModified;
    private int mPendingRequests;
    private HttpClientException mRequestError;
}

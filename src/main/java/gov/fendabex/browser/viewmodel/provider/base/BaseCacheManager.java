package gov.fendabex.browser.viewmodel.provider.base;

import android.content.Context;
import android.net.Uri;

import gov.fendabex.browser.viewmodel.provider.content.ParkData;

import java.util.Date;

/**
 * Cache contract tied to one listener type. The context argument is not kept here, so subclasses
 * must hold their own.
 */
public abstract class BaseCacheManager<T extends BaseCacheManager.CacheManagerListener>  {


    public BaseCacheManager(Context context) {

    }

    /**
     * load data from storage cache
     * @param cacheManagerListener listener who load cache
     */
    public abstract boolean getCache(T cacheManagerListener);

    public abstract boolean hasDataInCache();

    /**
     * save data to the persistence storage cache
     * @param data data to save
     */
    public abstract void saveData(Uri from, Object data);
    /**
     * May return null when an implementation keeps no timestamp.
     */
    public abstract Date lastModified();
    public abstract boolean isCacheEnabledForWriteAndRead();

    public interface CacheManagerListener {
        void onCacheLoadSuccess(ParkData parkData);
        void onCacheLoadError();

    }
}

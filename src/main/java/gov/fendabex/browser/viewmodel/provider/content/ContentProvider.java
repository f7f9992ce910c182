/*
 * Gives callers one entry point to park content by wrapping a ContentResolver that reports back to
 * this object. This object forwards each result to the single subscribed listener, if one is set.
 * The asynchronous calls start a new thread each time. loadSync and hasCache run on the caller's
 * thread.
 */
package gov.fendabex.browser.viewmodel.provider.content;

import gov.fendabex.browser.viewmodel.model.ParkConfiguration;
import gov.fendabex.browser.viewmodel.provider.base.BaseProvider;
import gov.fendabex.browser.viewmodel.provider.base.BaseResolver;

public class ContentProvider extends BaseProvider<ContentProviderListener> implements BaseResolver.ResolverListener{
    private ContentResolver mContentResolver;
    private ContentProviderListener mContentProviderListener;

    public ContentProvider(ParkConfiguration configuration) {
        mContentResolver = new ContentResolver(configuration, this);
    }

    @Override
    public ContentProvider subscribe(ContentProviderListener listener) {
        this.mContentProviderListener = listener;
        return this;
    }

    @Override
    public void unsubscribe(ContentProviderListener listener) {
        // Clears the listener whatever argument is passed, so results arriving afterwards are
        // dropped.
        mContentProviderListener = null;
    }

    @Override
    public void load() {
        new Thread(() -> mContentResolver.load()).start();
    }

    /**
     * load from REST or resource if there is some change
     */
    public void checkUpdateFromApiAndLoadIfNeed() {
        new Thread(() -> mContentResolver.checkUpdateFromApiAndLoadIfNeed()).start();
    }
    /**
     * load from cache
     */
    @Override
    public ParkData loadSync() {
        // May return a pair with a null part; check isValid before use.
        return mContentResolver.getCache(); // executes immediately
    }

    public boolean hasCache() {
        return mContentResolver.hasCache();
    }

    @Override
    public void onDataLoad(ParkData parkData) {
        if (mContentProviderListener != null)
            mContentProviderListener.onDataLoad(parkData);
    }

    @Override
    public void onDataError(Object errors) {
        if (mContentProviderListener != null)
            mContentProviderListener.onDataLoadError(errors);
    }
}

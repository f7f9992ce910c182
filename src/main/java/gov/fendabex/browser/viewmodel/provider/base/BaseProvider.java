package gov.fendabex.browser.viewmodel.provider.base;

import gov.fendabex.browser.viewmodel.provider.content.ParkData;

public abstract class BaseProvider<T extends IProviderListener> {


    /**
     * subscribe(T providerListener) add listener to T Event
     *
     *
     * @param mContentProviderListener
     */
    public abstract BaseProvider subscribe(T mContentProviderListener);
    /**
     * unsubscribe(T providerListener) remove listener to T Event
     *
     * 
     * @param mContentProviderListener
     */
    public abstract void unsubscribe(T mContentProviderListener);
    /**
     * load model
     */
    public abstract void load();
    /**
     * Returns data on the calling thread, unlike load(), which reports only through the subscribed
     * listener.
     */
    public abstract ParkData loadSync();
}

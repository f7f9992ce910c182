/*
 * Base for resolvers that load park data from a configuration. It holds that configuration and a
 * two-value loading state, which subclasses set through updateState and read back through
 * getCurrentState.
 */
package gov.fendabex.browser.viewmodel.provider.base;

import android.content.Context;

import gov.fendabex.browser.viewmodel.model.ParkConfiguration;
import gov.fendabex.browser.viewmodel.provider.content.ParkData;

public abstract class BaseResolver {

    public enum State {
        DEFAULT, LOADING
    }

    public interface ResolverListener {
        void onDataLoad(ParkData parkData);
        void onDataError(Object error);
    }
    private State mCurrentState = State.DEFAULT;

    public BaseResolver(ParkConfiguration configuration, ResolverListener listener) {
        this.mParkConfiguration =  configuration;
    }
    public abstract void load();
    public abstract boolean isLoading();

    /**
     * A plain field write with no locking of its own.
     */
    protected void updateState(State state) {
        mCurrentState = state;
    }
    public State getCurrentState() {
        return mCurrentState;
    }
    /**
     * Delegates to the configuration passed to the constructor.
     */
    public Context getContext() {
        return mParkConfiguration.getContext();
    }
    public ParkConfiguration getConfiguration() {
        return this.mParkConfiguration;
    }

    private ParkConfiguration mParkConfiguration;
}

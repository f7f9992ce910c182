package gov.fendabex.browser.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Loads a screen's data and hands it to the observers. Observers are read from worker threads as
 * well, so they are held in a copy-on-write set.
 */
public abstract class BasePresenter<O extends IBaseObserver> {

    private final Set<O> mObservers = new CopyOnWriteArraySet<>();

    public abstract void load();

    public abstract void load(@Nullable String query);

    public void observe(O observer) {
        mObservers.add(observer);
    }

    public void unobserve(O observer) {
        mObservers.remove(observer);
    }

    protected Set<O> getObserversSet() {
        return mObservers;
    }

    /**
     * Tells the observers on the main thread that a load has started.
     */
    protected void notifyStart() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (O observer : mObservers) {
                observer.onStartLoad();
            }
        });
    }
}

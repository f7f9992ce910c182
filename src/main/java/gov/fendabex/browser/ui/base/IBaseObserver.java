package gov.fendabex.browser.ui.base;

/**
 * Hears how a presenter's load goes.
 */
public interface IBaseObserver<T> {
    void onStartLoad();

    void onSuccessLoad(T data);

    void onError();
}

// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): a router paired with the holder of its navigator.
package ru.terrakok.cicerone;

/**
 * Pairs a router with the navigator holder that its commands go through.
 */
public class Cicerone<T extends Router> {
    private final T mRouter;

    private Cicerone(T router) {
        mRouter = router;
    }

    public static Cicerone<Router> create() {
        return new Cicerone<>(new Router());
    }

    public T getRouter() {
        return mRouter;
    }

    public NavigatorHolder getNavigatorHolder() {
        return mRouter.getNavigatorHolder();
    }
}

/*
 * Loads the favorites list off the main thread and delivers it to every registered observer on the
 * main thread. Each load starts a new thread. The synchronized preparation step runs one load at a
 * time and creates the model only once. notifyStart fires only on that first load.
 */
package gov.fendabex.browser.ui.home.favoritespages.favoriteslist;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.base.BasePresenter;
import gov.fendabex.browser.ui.base.IBaseObserver;
import gov.fendabex.browser.viewmodel.model.business.FavoritesList;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.List;

class FavoritesListPresenter extends BasePresenter<FavoritesListPresenter.IFavoritesListObserver> {
    private FavoritesList mModel;

    @Override
    public void load() {
        // Each call starts a new thread; overlapping calls wait on the synchronized method and
        // each delivers its own result.
        new Thread(() -> FavoritesListPresenter.this.prepareDataForFavoritesScreen()).start();
    }

    @Override
    public void load(@Nullable String url) {
        // The url is ignored, so this behaves exactly like load().
        load();
    }

    private synchronized void prepareDataForFavoritesScreen() {
        if (mModel == null) {
            mModel = new FavoritesList();
            // Reached only when the model is first created, so later reloads report a result
            // without a start.
            notifyStart();
        }
        onSuccess(mModel.getFavoritesList(ParkMobileApplication.INSTANCE.getApplicationContext()));
    }

    private void onSuccess(List<GroupItem> favoritesList) {
        // Posting to the main looper lets observers touch views.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IFavoritesListObserver observer : getObserversSet()) {
                observer.onSuccessLoad(favoritesList);
            }
        });
    }

    interface IFavoritesListObserver extends IBaseObserver<List<GroupItem>> {

    }
}

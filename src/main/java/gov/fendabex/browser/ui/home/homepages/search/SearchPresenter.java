/*
 * Turns search text changes into queries on a SearchList model and sends the results to every
 * registered ISearchObserver. Text of two characters or fewer skips the model and sends an empty
 * list. Each result delivery also tells observers to show or hide the empty view.
 */
package gov.fendabex.browser.ui.home.homepages.search;

import android.text.TextUtils;
import android.widget.SearchView;

import gov.fendabex.browser.ui.base.BasePresenter;
import gov.fendabex.browser.ui.base.IBaseObserver;
import gov.fendabex.browser.viewmodel.model.business.SearchList;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchPresenter.ISearchObserver> implements SearchView.OnQueryTextListener, SearchList.ISearchResultListener {

    private SearchList mModel;
    /**
     * True while the text is too short to search. In that case an empty result hides the empty
     * view rather than showing it.
     */
    private boolean mIsEmptySearch;

    SearchPresenter() {
        mModel = new SearchList();
    }

    @Override
    public void load() {
    }

    @Override
    public void load(String query) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // "ab" (length 2) clears the results without searching, and "abc" starts a search.
        if (TextUtils.isEmpty(newText) || newText.length() <= 2) {
            mIsEmptySearch = true;
            onSuccess(new ArrayList());
        } else {
            applySearch(newText);
            mIsEmptySearch = false;
        }
        return false;
    }

    private void applySearch(String query) {
        // Any search still running is cancelled before the new one starts, and the presenter then
        // subscribes for its result.
        mModel.cancel();
        mModel.search(query);
        mModel.observe(this);
    }

    @Override
    public void onSuccess(List data) {
        // The model is unsubscribed after each delivery, so this presenter gets at most one result
        // per search.
        mModel.unobserve(this);
        // The empty view appears only when a real search returned zero items.
        if (!mIsEmptySearch && data.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        notifySuccess(data);
    }

    private void hideEmptyView() {
        for (ISearchObserver observer :
                getObserversSet()) {
            observer.hideEmptyView();
        }
    }

    private void showEmptyView() {
        for (ISearchObserver observer :
                getObserversSet()) {
            observer.showEmptyView();
        }
    }

    private void notifySuccess(List data) {
        for (ISearchObserver observer :
                getObserversSet()) {
            observer.onSuccessLoad(data);
        }
    }

    interface ISearchObserver extends IBaseObserver<List> {
        void showEmptyView();

        void hideEmptyView();
    }
}

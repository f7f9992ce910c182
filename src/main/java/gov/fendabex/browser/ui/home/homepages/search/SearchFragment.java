/*
 * Hosts the search screen: a search view, a results list and an empty-state label. Typing in the
 * search view goes straight to a SearchPresenter set as its query listener. While the fragment is
 * resumed it is registered as the presenter's observer, and it passes each result list and the
 * current query to the SearchAdapter. The presenter is created in onCreateView, and the list is
 * set up in onViewCreated.
 */
package gov.fendabex.browser.ui.home.homepages.search;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.FragmentSearchBinding;
import gov.fendabex.browser.ui.base.BaseFragment;

import java.util.List;

/**
 * Search fragment | Controller
 *
 */
public class SearchFragment extends BaseFragment implements SearchPresenter.ISearchObserver {

    FragmentSearchBinding mBinding;
    private SearchPresenter mPresenter;

    /**
     * The arguments bundle is empty; it is created and attached anyway.
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false);
        // init needs the binding, so it must run after inflation.
        init();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    /**
     * initialise the presenter and the query listener
     */
    private void init() {
        mPresenter = new SearchPresenter();
        // The presenter itself receives every text change, so it decides when to search.
        mBinding.searchBadge.setOnQueryTextListener(mPresenter);
    }

    private void bindViews() {
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing true tells the RecyclerView that item changes will not change its own size.
        mBinding.recycler.setHasFixedSize(true);

        // The adapter is made here and fetched again in onSuccessLoad by casting, so results are
        // delivered only to this SearchAdapter.
        mBinding.recycler.setAdapter(new SearchAdapter(getContext()));
        mBinding.recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Top padding equal to the status bar height keeps the search bar clear of the status bar.
        mBinding.llSearch.setPadding(0, getStatusBarHeight(), 0, 0);

        // noinspection CodeBlock2Expr
        mBinding.ivBack.setOnClickListener(v -> {
            getActivity().onBackPressed();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered from onResume and removed again in onPause, so this fragment is an observer
        // only while it is resumed.
        mPresenter.observe(this);
        showKeyboard(mBinding.searchBadge);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unobserve(this);
        hideKeyboard();
    }

    @Override
    public void onStartLoad() {
    }

    @Override
    public void onSuccessLoad(List data) {
        // The query is read from the search view at delivery time and used to highlight the new
        // rows.
        SearchAdapter adapter = (SearchAdapter) mBinding.recycler.getAdapter();
        adapter.notifyDataSetChanged(data, mBinding.searchBadge.getQuery().toString());
    }

    @Override
    public void showEmptyView() {
        mBinding.tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mBinding.tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
    }
}

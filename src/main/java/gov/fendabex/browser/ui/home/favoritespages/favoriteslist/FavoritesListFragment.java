/*
 * Shows the user's favorites as a list with a map of their site locations, fed by a presenter that
 * loads on a background thread. The presenter is created once in onCreate. It is observed and
 * loaded in onResume and unobserved in onPause. While resumed, this fragment also listens to
 * shared preferences and reloads when a favorites key changes. Each result toggles the empty view
 * against the map, refills the adapter and passes site coordinates to the map.
 */
package gov.fendabex.browser.ui.home.favoritespages.favoriteslist;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.geometry.LatLng;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentFavoritesListBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.ArrayList;
import java.util.List;

public class FavoritesListFragment extends BaseFragment implements FavoritesListPresenter.IFavoritesListObserver,
        SharedPreferences.OnSharedPreferenceChangeListener {
    private FragmentFavoritesListBinding mBinding;
    private FavoritesListAdapter mFavoritesListAdapter;
    private FavoritesListPresenter mPresenter;

    /**
     * The arguments bundle is always empty; it only gives the fragment a non-null arguments
     * object.
     */
    public static FavoritesListFragment newInstance() {
        Bundle bundle = new Bundle();
        FavoritesListFragment favoritesListFragment = new FavoritesListFragment();

        favoritesListFragment.setArguments(bundle);

        return favoritesListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView, so the presenter and its cached model
        // survive view recreation.
        mPresenter = new FavoritesListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applied before inflation so the inflated views resolve SettingsStyle attributes; the
        // true flag lets it override attributes already set on the theme.
        getContext().getTheme().applyStyle(R.style.SettingsStyle, true);
        // The status-bar call below dereferences getParentFragment(), so this fragment must be
        // hosted as a child of another fragment.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_favorites_list, container, false);
        //Light status bar style
        StatusBarHelper.setStatusBarLightStyle(true, getActivity(),
                getParentFragment().getClass().getSimpleName());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mBinding is already set when bindViews uses it.
        bindViews();
    }

    private void bindViews() {
        // A fresh adapter is made each time the view is created and is filled by the next
        // onSuccessLoad.
        mFavoritesListAdapter = new FavoritesListAdapter(getContext());

        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recycler.setHasFixedSize(true);
        mBinding.recycler.setAdapter(mFavoritesListAdapter);
        mBinding.recycler.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));

        //Configure collapsing toolbar
        mBinding.collapsingToolbar.tintPrimaryBack(Color.WHITE);
        mBinding.collapsingToolbar.setCustomTitle(getResources()
                .getString(R.string.str_title_favorites));
        mBinding.collapsingToolbar.enableBackButton(false);
        mBinding.collapsingToolbar.setExpanded();

        //Reload the list when a deletion leaves the adapter with four items
        mFavoritesListAdapter.setOnItemDeletedListener(() -> {
            if (mFavoritesListAdapter.getItemCount() - 3 == 1) {
                mPresenter.load();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observe comes before load so the posted result reaches this fragment, because the
        // presenter reads its observer set only when the main-thread callback runs.
        mPresenter.observe(this);
        mPresenter.load();
        // The listener is active only while resumed; changes made while paused are covered by the
        // load call above.
        StorageUtil.getInstance().registerOnSharedPrefsChangeListener(getActivity(),
                this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unobserve(this);
        // A load started before pausing can no longer report back, so the progress indicator is
        // cleared here.
        hideProgress();
        StorageUtil.getInstance().unregisterOnSharedPrefsChangeListener(getActivity(),
                this);
    }

    @Override
    public void onStartLoad() {
        showProgress();
    }

    @Override
    public void onSuccessLoad(List<GroupItem> groupItemList) {
        // A null or empty list shows the empty view and hides the map, while a list of two items
        // does the reverse.
        mBinding.llEmpty.setVisibility((groupItemList != null && groupItemList.size() > 0)
                ? View.GONE
                : View.VISIBLE);
        mBinding.map.setVisibility((groupItemList != null && groupItemList.size() > 0)
                ? View.VISIBLE
                : View.GONE);
        hideProgress();
        mFavoritesListAdapter.notifyDataSetChanged(groupItemList);

        //Map handler
        if (groupItemList != null) {
            mBinding.map.prepareMap(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getParkBounds(),
                    prepareLocationsForMapHolder(groupItemList));
        }
    }

    @Override
    public void onError() {
        hideProgress();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only these three keys trigger a reload; changes to any other preference are ignored.
        if (key.equals("favorite_events")
            || key.equals("favorite_set")
                || key.equals("favorite_set_services")) {
            mPresenter.load();
        }
    }

    /**
     * Only Site items with a non-null coordinate add a point, in list order, so a list of one
     * event and two sites with coordinates gives two points.
     */
    private List<LatLng> prepareLocationsForMapHolder(List<GroupItem> groupItemList) {
        List<LatLng> locations = new ArrayList<>();
        LatLng tempLatLng;

        for (GroupItem groupItem : groupItemList) {
            tempLatLng = null;
            if (groupItem instanceof Site) {
                Site site = (Site) groupItem;
                if (site.getCoordinate() != null)
                    tempLatLng = site.getCoordinate().toLatLng();
            }

            if (tempLatLng != null)
                locations.add(tempLatLng);
        }

        return locations;
    }
}

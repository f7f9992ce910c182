/*
 * Hosts the detail screen for one service group: a collapsing header, a static map preview of the
 * group's markers, and the list built by ServiceDetailsCollectionsAdapter. The group id arrives
 * through the arguments set by newInstance. bindViews resolves the group and takes its first item
 * as the sites collection. When a live-data item exists for that collection, bindViews subscribes
 * to the repository's network-bound resource and pushes each successful result into the adapter.
 * The embedded MapView gets each host lifecycle event forwarded by hand. The binding, adapter and
 * map are kept across view recreation, so each is built only the first time.
 */
package gov.fendabex.browser.ui.home.homepages.services.servicedetails;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentSiteCollectionsServiceBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.map.MapProvider;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.NetworkBoundResource;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.Resource;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.group.Group;

import java.util.List;

import org.json.JSONObject;

public class ServiceDetailsCollectionsFragment extends BaseFragment implements MapProvider.MapProviderListener {

    private static String GROUP_ID = "group_id";

    private FragmentSiteCollectionsServiceBinding mBinding;

    private MapboxMap mMapboxMap;
    private MapProvider mMapProvider;
    private ServiceDetailsCollectionsAdapter mAdapter;

    /**
     * Replaced on each bindViews when live data exists. The refresh listener reads this field at
     * tap time, so it always forces the current resource.
     */
    private NetworkBoundResource<List<LiveDataItemInfo>, JSONObject> mLiveDataResource;

    /**
     * Create the fragment through this method instead of the constructor; getGroupId reads the
     * argument stored here.
     */
    public static ServiceDetailsCollectionsFragment newInstance(@NonNull String groupID) {
        Bundle args = new Bundle();
        args.putString(GROUP_ID, groupID);
        ServiceDetailsCollectionsFragment fragment = new ServiceDetailsCollectionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getContext().getTheme().applyStyle(R.style.HomeStyle_SiteCollections, true);

        // The binding is kept across view recreation, so inflation and MapView.onCreate run only
        // once per fragment instance. The theme, however, is applied on every call.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_site_collections_service, container, false);
            mBinding.mapView.onCreate(savedInstanceState);
            mBinding.mapView.setStyleUrl(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGeneralSettings().getMapboxStyleURLString());
            // The toolbar starts shifted 1000 pixels up; bindViews later calls setExpanded on it.
            mBinding.collapsingToolbarCustom.setTranslationY(-1000);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    /**
     * The MapView needs each host lifecycle event forwarded. Each override passes its event on
     * after super, except onDestroy, which tears the map down first.
     */
    @Override
    public void onPause() {
        super.onPause();
        mBinding.mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBinding.mapView.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        mBinding.mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.mapView.onResume();
    }

    @Override
    public void onDestroy() {
        mBinding.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mBinding.mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The binding may not exist yet if state is saved before any view was created.
        if (mBinding != null) {
            mBinding.mapView.onSaveInstanceState(outState);
        }
    }

    private void bindViews() {
        final Group group = getPark().getParkContent().getGroupsProvider().findGroupById(getGroupId());
        // The group's first item is taken to be the SitesCollection; the cast throws if it is
        // anything else.
        final SitesCollection siteCollection = (SitesCollection) group.getItems().get(0);
        final LiveDataItem liveDataItem = LiveDataRepository.getInstance()
                .getItemByCollectionTitle(siteCollection.getName(), ParkMobileApplication.INSTANCE
                        .getCurrentPark().getParkContent());
        // The adapter is created once and reattached to the recycler on every bindViews.
        if (mAdapter == null) {
            mAdapter = new ServiceDetailsCollectionsAdapter(siteCollection, liveDataItem, this);
        }
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recycler.setHasFixedSize(true);
        mBinding.recycler.setAdapter(mAdapter);
        // Without a live-data item there is no fetch and no refresh listener, so the adapter keeps
        // the collection as first built.
        if (liveDataItem != null) {
            // The old resource's observers are removed before it is replaced, so a repeated
            // bindViews does not leave two streams updating the adapter.
            if (mLiveDataResource != null) {
                mLiveDataResource.asLiveData().removeObservers(this);
            }
            mLiveDataResource = LiveDataRepository.getInstance().fetchLiveDataInfo(liveDataItem, true);
            mLiveDataResource.asLiveData().observe(this, resource -> {
                // Loading and error states are ignored; only successful data reaches the adapter.
                if (resource != null && resource.status == Resource.Status.SUCCESS) {
                    mAdapter.update(siteCollection, resource.data);
                }
            });
            mAdapter.setRefreshClickListener(() -> mLiveDataResource.forceRefresh());
        }
        SelectorHelper.applySelectorAlpha(mBinding.ivClose, 0.5f);
        mBinding.ivClose.setOnClickListener(view -> getActivity().onBackPressed());
        mBinding.ivClose.setColorFilter(Color.WHITE);
        mBinding.fabFavourite.initWithIdentifier(siteCollection.getName());
        mBinding.fabRight.initWithIdentifier(siteCollection.getName());
        mBinding.collapsingToolbarCustom.setExpanded();
        mBinding.collapsingToolbarCustom.setCustomTitle(siteCollection.getName());
        mBinding.collapsingToolbarCustom.enableBackButton(true);
        mBinding.collapsingToolbarCustom.setRecyclerView(mBinding.recycler);
        mBinding.collapsingToolbarCustom.dependOnlyOnRecyclerView();
        bindMap(group);
    }

    private void bindMap(final Group group) {
        // The map is requested only once. On later bindViews calls, the markers and listeners set
        // up here stay in place.
        if (mMapboxMap == null) {
            mBinding.mapView.getMapAsync(mapboxMap -> {
                mMapboxMap = mapboxMap;
                // Gestures are off so the map acts as a static preview. Any tap, on the map or on
                // a marker, opens the sites map for the first item's identifier.
                mMapboxMap.getUiSettings().setAllGesturesEnabled(false);
                if (mMapProvider == null) {
                    mMapProvider = new MapProvider(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent(), ServiceDetailsCollectionsFragment.this);
                }
                // The drawable is looked up by the group's icon name; getIdentifier returns 0 when
                // no such drawable exists.
                int resource = getResources().getIdentifier(group.getIconName(), "drawable", getContext().getPackageName());
                mMapProvider.drawServiceMarkersWithoutClusterGroupId(getGroupId(), resource);
                mMapboxMap.setOnMapClickListener(latLng -> ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter().getRouter().navigateTo("FragmentSitesMap", group.getItems().get(0).getIdentifier()));
                mMapboxMap.setOnMarkerClickListener(marker -> {
                    ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter().getRouter().navigateTo("FragmentSitesMap", group.getItems().get(0).getIdentifier());
                    // Returning true marks the marker click as handled, so the map's default
                    // marker behaviour does not run.
                    return true;
                });
            });
        }
    }

    public String getGroupId() {
        return getArguments().getString(GROUP_ID);
    }

    @Override
    public MapboxMap getMap() {
        // Null until getMapAsync has delivered the map.
        return mMapboxMap;
    }
}

/*
 * Shows one site collection, chosen by an identifier stored in the fragment arguments, as a static
 * map preview, a collapsing toolbar, favourite buttons and a list backed by CollectionsAdapter.
 * bindViews runs from onViewCreated: it resolves the collection and any live-data item, then
 * builds the adapter. When a live-data item exists, it observes a NetworkBoundResource, passes
 * successful results to adapter.update, and forces a refetch when Refresh is tapped. The embedded
 * MapView receives each lifecycle callback forwarded here, and getMap exposes the map to
 * MapProvider once it is ready.
 */
package gov.fendabex.browser.ui.home.homepages.collections;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentSiteCollectionsBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.map.MapProvider;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.NetworkBoundResource;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.Resource;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;

import java.util.List;

import org.json.JSONObject;

/**
 * Fragment displays single collection presented as {@link CollectionsAdapter}.
 */
public class SiteCollectionsFragment extends BaseFragment implements MapProvider.MapProviderListener {

    /**
     * Argument key written by newInstance and read by getSiteCollectionId.
     */
    private static String SITE_COLLECTION_ID = "SITE_COLLECTION_ID";

    private MapProvider mMapProvider;
    private FragmentSiteCollectionsBinding mBinding;
    private MapboxMap mMapboxMap;
    private CollectionsAdapter mAdapter;
    /**
     * Kept so a repeated bindViews can remove this fragment's observers from the old resource, and
     * so the refresh callback can reach the current one.
     */
    private NetworkBoundResource<List<LiveDataItemInfo>, JSONObject> mLiveDataResource;

    /**
     * The identifier travels in the arguments bundle, which Android restores when it recreates the
     * fragment.
     */
    public static SiteCollectionsFragment newInstance(@NonNull String siteCollectionIdentifier) {
        Bundle args = new Bundle();
        args.putString(SITE_COLLECTION_ID, siteCollectionIdentifier);
        SiteCollectionsFragment fragment = new SiteCollectionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The style is applied to the theme before inflation so the layout resolves its attributes
        // from it; true forces it over existing values.
        this.getContext().getTheme().applyStyle(R.style.HomeStyle_SiteCollections, true);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_site_collections, container, false);
        // The custom toolbar starts 1000 px above its place.
        mBinding.collapsingToolbarCustom.setTranslationY(-1000f);
        // MapView.onCreate has to run before the map's other lifecycle calls, and it receives the
        // saved state so the map can restore itself.
        mBinding.mapView.onCreate(savedInstanceState);
        mBinding.mapView.setStyleUrl(ParkMobileApplication.INSTANCE.getCurrentPark()
                .getParkContent().getGeneralSettings().getMapboxStyleURLString());

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.mapView.onPause();
        // getParentFragment must be non-null, so this fragment has to be hosted inside another
        // fragment; pausing passes true and resuming passes false.
        StatusBarHelper.setStatusBarLightStyle(true, this.getActivity(), getParentFragment().getClass().getSimpleName());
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
        StatusBarHelper.setStatusBarLightStyle(false, this.getActivity(), getParentFragment().getClass().getSimpleName());

        forceCoordinatorRelayout();
        // The screen name uses the collection's display name, and the park code is sent as custom
        // dimension index 1.
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Collection: " + getPark().getParkContent().getSiteCollectionWithId(getSiteCollectionId()).getName());
        ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                .build());
    }

    // Hides and re-shows the coordinator so it is laid out again.
    private void forceCoordinatorRelayout () {
        mBinding.coordinator.setVisibility(View.GONE);
        mBinding.coordinator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // The map is torn down with the fragment's view.
        mBinding.mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mBinding.mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded only while a view exists, because mBinding outlives onDestroyView, where the
        // map was already destroyed.
        if (getView() != null) {
            mBinding.mapView.onSaveInstanceState(outState);
        }
    }

    private void bindViews() {
        SitesCollection currentCollection = getPark().getParkContent().getSiteCollectionWithId(getSiteCollectionId());

        // A null item means the collection has no live availability, and none of the live-data
        // wiring below runs.
        LiveDataItem liveDataItem = LiveDataRepository.getInstance()
                .getItemByCollectionTitle(currentCollection.getName(),
                        ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent());

        // The fragment is passed as the lifecycle owner for the site rows' LiveData observers.
        mAdapter = new CollectionsAdapter(currentCollection, getContext(), liveDataItem, SiteCollectionsFragment.this);

        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recycler.setHasFixedSize(true);
        mBinding.recycler.setAdapter(mAdapter);

        SelectorHelper.applySelectorAlpha(mBinding.ivClose, 0.5f);
        mBinding.ivClose.setOnClickListener(view -> SiteCollectionsFragment.this.getActivity().onBackPressed());
        mBinding.collapsingToolbarCustom.setOnBackClickListener(() -> getActivity().onBackPressed());

        // A collection whose lowercased name matches a service group is treated as a service.
        // setIsService must run before initWithIdentifier.
        Group group = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGroupsProvider().findGroupById(currentCollection.getName().toLowerCase());
        if (group == null || !group.isServiceBased()) {
            mBinding.fabFavourite.initWithIdentifier(currentCollection.getName());
        } else {
            mBinding.fabFavourite.setIsService();
            mBinding.fabFavourite.initWithIdentifier(currentCollection.getName());
        }
        // fabRight is initialised with the collection name in both cases.
        mBinding.fabRight.initWithIdentifier(currentCollection.getName());
        mBinding.collapsingToolbarCustom.setExpanded();
        mBinding.collapsingToolbarCustom.setCustomTitle(currentCollection.getName());
        mBinding.collapsingToolbarCustom.enableBackButton(true);
        mBinding.collapsingToolbarCustom.setRecyclerView(mBinding.recycler);
        // The toolbar's collapse follows scrolling of this RecyclerView only.
        mBinding.collapsingToolbarCustom.dependOnlyOnRecyclerView();

        if(liveDataItem != null) {
            // This removes the observers from an earlier resource so a repeat call does not
            // deliver results twice.
            if (mLiveDataResource != null) {
                mLiveDataResource.asLiveData().removeObservers(this);
            }
            mLiveDataResource = LiveDataRepository.getInstance()
                    .fetchLiveDataInfo(liveDataItem, true);

            mLiveDataResource
                    .asLiveData()
                    .observe(this, result -> {
                        // Only non-null SUCCESS results reach the adapter; other statuses leave
                        // the list as it is.
                        if(result != null && result.status == Resource.Status.SUCCESS) {
                            mAdapter.update(currentCollection, result.data);
                        }
                    });

            mAdapter.setRefreshClickListener(() -> {
                // Reads the field at tap time, so it always refreshes the resource most recently
                // assigned.
                mLiveDataResource.forceRefresh();
            });
        }

        bindMap();
    }

    private void bindMap() {
        // All gestures are turned off, and both a map tap and a marker tap open FragmentSitesMap
        // for this collection; returning true marks the marker tap as handled.
        mBinding.mapView.getMapAsync(mapboxMap -> {
            mMapboxMap = mapboxMap;
            mapboxMap.getUiSettings().setAllGesturesEnabled(false);
            // The MapProvider is created once per fragment instance and reused if the map callback
            // fires again.
            if (mMapProvider == null) {
                mMapProvider = new MapProvider(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent(), this);
            }
            mMapboxMap.setOnMapClickListener(lng ->
                    ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().getRouter()
                            .navigateTo("FragmentSitesMap", getSiteCollectionId()));
            mMapboxMap.setOnMarkerClickListener(marker -> {
                ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().getRouter()
                        .navigateTo("FragmentSitesMap", getSiteCollectionId());
                return true;
            });
            mMapProvider.drawMarkersWithoutClusterSiteCollectionId(getSiteCollectionId(), getActivity());
        });
    }

    public String getSiteCollectionId() {
        // getArguments is non-null only when the fragment was created through newInstance.
        return getArguments().getString(SITE_COLLECTION_ID);
    }

    @Override
    public MapboxMap getMap() {
        // Null until the getMapAsync callback in bindMap has run.
        return mMapboxMap;
    }
}

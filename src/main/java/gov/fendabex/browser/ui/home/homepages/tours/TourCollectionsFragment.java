/*
 * Shows one tour, the site collection chosen by the group id in the arguments, as a map preview, a
 * start-audio-tour button, a collapsing toolbar and a list of its sites. onCreateView inflates the
 * layout and starts the MapView, then onViewCreated calls bindViews, which looks up the
 * collection, wires the views and calls bindMap to draw once the map is ready. Each lifecycle
 * callback is passed on to the MapView, and resume and pause switch the host activity's tab bar
 * and status bar style. Tapping the start button, the map or a marker opens the tour map for the
 * same group id.
 */
package gov.fendabex.browser.ui.home.homepages.tours;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentSiteCollectionsTourBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.map.MapDirections;
import gov.fendabex.browser.viewmodel.map.MapProvider;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;

public class TourCollectionsFragment extends BaseFragment implements MapProvider.MapProviderListener {

    private final static String GROUP_ID = "group_id";

    private FragmentSiteCollectionsTourBinding mBinding;

    /**
     * Stays null until the getMapAsync callback runs. getMap returns it to the MapProvider, which
     * uses it as its drawing target.
     */
    private MapboxMap mMapboxMap;

    /**
     * Created at most once, inside the first map-ready callback.
     */
    private MapProvider mMapProvider;

    public static TourCollectionsFragment newInstance(@NonNull String groupId) {
        Bundle args = new Bundle();

        args.putString(GROUP_ID, groupId);

        TourCollectionsFragment fragment = new TourCollectionsFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The style is applied to the theme before inflating, so the inflated views pick up its
        // attributes.
        getContext().getTheme().applyStyle(R.style.HomeStyle_SiteCollections, true);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_site_collections_tour, container, false);

        // The MapView must receive onCreate with the saved state before its other lifecycle calls.
        mBinding.mapView.onCreate(savedInstanceState);
        mBinding.mapView.setStyleUrl(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGeneralSettings().getMapboxStyleURLString());

        // The custom toolbar starts 1000 pixels above its place; bindViews later calls setExpanded
        // on it.
        mBinding.collapsingToolbarCustom.setTranslationY(-1000);

        return mBinding.getRoot();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();
    }

    /**
     * Undoes what onResume set: the tab bar shows again and the light status bar style returns.
     * The parent fragment's simple class name is passed along with the style.
     */
    @Override public void onPause() {
        super.onPause();

        mBinding.mapView.onPause();

        showTabBar(true);
        StatusBarHelper.setStatusBarLightStyle(true, getActivity(), getParentFragment().getClass().getSimpleName());
    }

    @Override public void onStop() {
        super.onStop();

        mBinding.mapView.onStop();
        // Shows the tab bar again on stop too, which matters when pause did not reach the
        // activity.
        showTabBar(true);
    }

    @Override public void onStart() {
        super.onStart();

        mBinding.mapView.onStart();
    }

    @Override public void onResume() {
        super.onResume();

        mBinding.mapView.onResume();

        // While this screen is in front, the tab bar is hidden and the status bar uses the
        // non-light style.
        showTabBar(false);
        StatusBarHelper.setStatusBarLightStyle(false, getActivity(), getParentFragment().getClass().getSimpleName());

        // The screen name uses the collection's name, found by group id. A collection named
        // "Harbor Walk" gives "Tour: Harbor Walk".
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Tour: " + getPark().getParkContent().getSiteCollectionWithId(getGroupId()).getName());

        ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders
                .ScreenViewBuilder()
                .setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                .build());

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The MapView is tied to the view hierarchy, so it is destroyed with the view rather than
        // with the fragment.
        mBinding.mapView.onDestroy();
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        mBinding.mapView.onLowMemory();
    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mBinding.mapView.onSaveInstanceState(outState);
    }

    private void bindViews() {
        SitesCollection siteCollection = getPark().getParkContent().getSiteCollectionWithId(getGroupId());

        // bringToFront plus invalidate makes the start button draw above any sibling views that
        // overlap it.
        mBinding.startAudioTourView.bringToFront();
        mBinding.startAudioTourView.invalidate();
        mBinding.startAudioTourView.setSitesCollection(siteCollection);
        mBinding.startAudioTourView.setOnClickListener(v -> {
            ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showTourMap(getGroupId());
        });

        TourCollectionsAdapter adapter = new TourCollectionsAdapter(siteCollection, getContext());

        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells the RecyclerView that item changes do not resize it, so it can skip relayout of
        // the list itself.
        mBinding.recycler.setHasFixedSize(true);
        mBinding.recycler.setAdapter(adapter);

        SelectorHelper.applySelectorAlpha(mBinding.ivClose, 0.5f);

        // The close icon and the toolbar's back button both go through the activity's back
        // handling.
        mBinding.ivClose.setOnClickListener(view -> getActivity().onBackPressed());
        mBinding.ivClose.setColorFilter(Color.WHITE);

        // Both floating buttons are keyed by the collection's name, not by the group id.
        mBinding.fabFavourite.initWithIdentifier(siteCollection.getName());
        mBinding.fabRight.initWithIdentifier(siteCollection.getName());

        mBinding.collapsingToolbarCustom.setExpanded();
        mBinding.collapsingToolbarCustom.setCustomTitle(siteCollection.getName());
        mBinding.collapsingToolbarCustom.enableBackButton(true);
        mBinding.collapsingToolbarCustom.setOnBackClickListener(() -> getActivity().onBackPressed());
        // The toolbar tracks this RecyclerView's scrolling to collapse and expand.
        mBinding.collapsingToolbarCustom.setRecyclerView(mBinding.recycler);
        mBinding.collapsingToolbarCustom.dependOnlyOnRecyclerView();

        bindMap();
    }

    private void bindMap() {
        mBinding.mapView.getMapAsync(mapboxMap -> {
            mMapboxMap = mapboxMap;

            // All gestures are off, so the map acts as a static preview, and taps on it lead to
            // the full tour map.
            mMapboxMap.getUiSettings().setAllGesturesEnabled(false);

            // The null check keeps the one existing provider if the map-ready callback runs again.
            if(mMapProvider == null) {
                mMapProvider = new MapProvider(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent(), this);
            }

            mMapboxMap.setOnMapClickListener(point -> {
                ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showTourMap(getGroupId());
            });

            mMapboxMap.setOnMarkerClickListener(new MapboxMap.OnMarkerClickListener() {

                @Override public boolean onMarkerClick(@NonNull Marker marker) {
                    ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showTourMap(getGroupId());
                    // Returning true marks the marker tap as handled, so the map does not run its
                    // own marker behaviour.
                    return true;
                }
            });

            MapDirections directions = new MapDirections();

            // Directions arrive asynchronously. A path is drawn only when a result is returned and
            // it has map points.
            directions.getDirectionsForTour(getParkContent().getParkConfiguration().getParkCode(), getGroupId(), (direction) -> {

                if(direction != null)
                    if(direction.hasMapPoints())
                        mMapProvider.drawPathOnMap(direction.mapPoints);

                // Markers are drawn whether or not directions came back, but only while the
                // fragment still has an activity, because drawing them needs it.
                if(getActivity() != null) {
                    mMapProvider.drawMarkersWithoutClusterSiteCollectionId(getGroupId(), getActivity());
                }

            });

        });
    }

    /**
     * The host must be a HomeActivity, since the cast would fail otherwise. With no activity
     * attached, the call does nothing.
     */
    private void showTabBar(boolean show) {
        FragmentActivity activity = getActivity();

        if(activity == null)
            return;

        if(show)
            ((HomeActivity) activity).showTabBar();
        else
            ((HomeActivity) activity).hideTabBar();
    }

    /**
     * Requires arguments set by newInstance. The same id serves as the collection lookup key and
     * as the key for the tour map and directions.
     */
    public String getGroupId() {
        return getArguments().getString(GROUP_ID);
    }

    /**
     * Returns null until the map-ready callback has stored the map.
     */
    @Override public MapboxMap getMap() {
        return mMapboxMap;
    }
}

/*
 * Shows every site of one site collection on a Mapbox map, with a card for the tapped site.
 * onViewCreated resolves the collection from the identifier in the arguments, then bindViews wires
 * the close and user-location buttons and requests the map. Once the map is ready, a MapProvider
 * initialises it and takes the collection as its data source, and listeners tie marker taps, map
 * taps and zoom changes to the site card. The lifecycle callbacks overridden here pass on to the
 * map view, and the tab bar is hidden while the screen is resumed.
 */
package gov.fendabex.browser.ui.home.homepages.map;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.analytics.HitBuilders;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentSitesMapBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.utils.LocationUtils;
import gov.fendabex.browser.utils.Utils;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.map.MapProvider;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;

import java.util.List;

public class SitesMapFragment extends BaseFragment implements MapProvider.MapProviderListener {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the location request.
     */
    private static final int ACCESS_FINE_LOCATION_PERMISSION = 1040;
    private static final String SITE_COLLECTION_ID = "SITE_COLLECTION_ID";

    /**
     * Keeps the collection identifier in the arguments so it survives recreation;
     * getSiteCollectionId reads it back.
     */
    public static SitesMapFragment newInstance(@NonNull String siteCollectionId) {
        Bundle args = new Bundle();
        args.putString(SITE_COLLECTION_ID, siteCollectionId);

        SitesMapFragment fragment = new SitesMapFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private FragmentSitesMapBinding mBinding;
    private MapboxMap mMapboxMap;
    private MapProvider mMapProvider;
    /**
     * Set in onViewCreated and searched first by onMarkerSelected.
     */
    private SitesCollection mSitesCollection;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getContext().getTheme().applyStyle(R.style.HomeStyle_SiteCollections, true);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sites_map, container, false);
        // The map view gets the saved state that onSaveInstanceState below writes into the same
        // bundle.
        mBinding.mapView.onCreate(savedInstanceState);
        mBinding.mapView.setStyleUrl(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGeneralSettings().getMapboxStyleURLString());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resolved before bindViews so marker lookups have the collection once the map is ready.
        mSitesCollection = getPark().getParkContent().getSiteCollectionWithId(getSiteCollectionId());

        bindViews();
    }

    private void bindViews() {
        // init views
        SelectorHelper.applySelector(mBinding.ivClose, R.color.color_selection_transparent);
        SelectorHelper.applySelector(mBinding.ivUserLocation, R.color.color_selection_transparent);
        // Hidden until the map is ready, because its click handler uses mMapboxMap.
        mBinding.ivUserLocation.setVisibility(View.GONE);

        mBinding.ivClose.setOnClickListener(view -> getActivity().onBackPressed());
        initMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        showTabBar(true);
        mBinding.mapView.onPause();
        // Status bar style is keyed by the parent fragment's class name, so this fragment must be
        // nested in a parent fragment.
        StatusBarHelper.setStatusBarLightStyle(true, getActivity(), getParentFragment().getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        showTabBar(true);
        mBinding.mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mBinding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mBinding.mapView.onLowMemory();
    }

    @Override
    public void onStart() {
        super.onStart();
        mBinding.mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        showTabBar(false);
        mBinding.mapView.onResume();
        StatusBarHelper.setStatusBarLightStyle(false, getActivity(), getParentFragment().getClass().getSimpleName());

        // Unlike the single-site screen, every collection shares one screen name; the park code
        // goes in custom dimension 1.
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Collection map");
        ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                .build());
    }

    private void showTabBar(boolean shown) {
        FragmentActivity activity = getActivity();
        // No activity means the fragment is detached; otherwise the host is cast to HomeActivity,
        // so it must be one.
        if (activity == null) {
            return;
        }
        if (shown) {
            ((HomeActivity) activity).showTabBar();
        } else {
            ((HomeActivity) activity).hideTabBar();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map view is torn down with the view; a later view creates a fresh one in
        // onCreateView.
        mBinding.mapView.onDestroy();
    }


    private void initMap() {
        // All map setup sits in this callback because the MapboxMap exists only once the map view
        // has loaded.
        mBinding.mapView.getMapAsync(mapboxMap -> {
            mMapboxMap = mapboxMap;

            // Listeners are installed before the provider sets up the map, so camera idles caused
            // by that setup are already tracked.
            setSiteCardWatcher();
            mMapboxMap.getUiSettings().setAllGesturesEnabled(true);

            // The provider is built once per fragment instance and reused when the view is
            // recreated; this fragment is its listener through getMap.
            if (mMapProvider == null)
                mMapProvider = new MapProvider(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent(), this);

            // The provider is initialised before it receives its data source.
            mMapProvider.initMap();
            // Looks the collection up again by the same identifier used in onViewCreated.
            SitesCollection sitesCollection = getParkContent().getSiteCollectionWithId(getSiteCollectionId());

            mMapProvider.updateDatasource(sitesCollection);

            mBinding.ivUserLocation.setVisibility(View.VISIBLE);
            setCompassMargin();
            mBinding.ivUserLocation.setOnClickListener(view -> {
                // Permission is requested only when neither fine nor coarse location is granted;
                // with coarse alone the location plugin is enabled straight away.
                if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION_PERMISSION);
                } else {
                    if (!LocationUtils.isLocationEnabled(getContext()))
                        LocationUtils.showDialogEnableLocationIfNeed(getContext());
                    enableLocationPlugin(mBinding.mapView, mMapboxMap);
                }

                // Right after a permission request the plugin may be absent or have no fix, so the
                // camera moves only when a last location exists.
                Location location = locationLayerPlugin != null ? locationLayerPlugin.getLastKnownLocation() : null;
                if (location != null)
                    mMapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).build()));

                // Every tap, whatever the permission state, logs an event with the park code as
                // category and the collection name as label.
                ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                        .setLabel(getParkContent().getSiteCollectionWithId(getSiteCollectionId()).getName())
                        .setAction("Directions pressed")
                        .build());
            });
        });
    }

    private void setCompassMargin() {
        mBinding.buttonHolder.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removes itself so the margin is set only once, after buttonHolder has
                        // been laid out.
                        mBinding.buttonHolder.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Puts the compass just below the button holder, 20 dp from the right
                        // edge; returning false cancels this draw pass.
                        mMapboxMap.getUiSettings().setCompassMargins(0, mBinding.buttonHolder.getBottom(), Utils.dpToPx(20, getActivity()), 0);
                        return false;
                    }
                }
        );
    }

    /**
     * Callers pass null when no site should be shown.
     */
    private void showSiteCard(Site site) {
        mBinding.siteCard.setSite(site);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unlike the single-site screen, the location-services dialog and plugin run only when the
        // first result is a grant; an empty result array is skipped.
        if (requestCode == ACCESS_FINE_LOCATION_PERMISSION
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!LocationUtils.isLocationEnabled(getContext()))
                LocationUtils.showDialogEnableLocationIfNeed(getContext());

            if (mMapboxMap != null)
                enableLocationPlugin(mBinding.mapView, mMapboxMap);
            if (mMapboxMap != null && locationLayerPlugin != null) {
                Location location = locationLayerPlugin.getLastKnownLocation();
                if (location != null)
                    mMapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).build()));
            }
        }
        // Passed on so the base class still sees every result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setSiteCardWatcher() {
        // A zoom of 0 counts as unset, so a camera really at zoom 0 is never recorded.
        mMapboxMap.setOnCameraIdleListener(new MapboxMap.OnCameraIdleListener() {

            // Set on the first idle with non-zero zoom and again whenever the zoom changes. Later
            // idles compare against the last recorded zoom.
            private double mPrevZoom;

            @Override
            public void onCameraIdle() {
                // Example: first idle at zoom 12 stores 12. Panning at 12 keeps the card; stopping
                // at 14 clears it and stores 14; panning at 14 keeps it again.
                if (mPrevZoom == 0)
                    mPrevZoom = mMapboxMap.getCameraPosition().zoom;
                else {
                    // Zoom values are compared exactly, so any change, however small, deselects
                    // markers and clears the card.
                    if (mPrevZoom != mMapboxMap.getCameraPosition().zoom) {
                        mPrevZoom = mMapboxMap.getCameraPosition().zoom;
                        mMapboxMap.deselectMarkers();
                        showSiteCard(null);
                    }
                }
            }
        });
        // Returning true marks the tap as handled, so the selection and card come only from
        // onMarkerSelected.
        mMapboxMap.getMarkerViewManager().setOnMarkerViewClickListener((marker, view, adapter) -> {
            onMarkerSelected(marker);
            return true;
        });
        // A tap on empty map clears the card but leaves the marker selected.
        mMapboxMap.setOnMapClickListener(point -> {
                    showSiteCard(null);
                }
        );
    }

    private void onMarkerSelected(Marker marker) {
        // Deselecting first keeps at most one marker selected.
        mMapboxMap.deselectMarkers();
        mMapboxMap.selectMarker(marker);

        // Sites are matched to the marker by exact coordinate equality, first in the collection
        // and then among all park sites; the first match gets the card. Example: two sites at the
        // same point show whichever is listed first, and a marker matching no site clears the
        // card.
        List<Site> sites = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getSites();
        for (Site s : mSitesCollection.getSites()) {
            LatLng latLng = s.getCoordinate().toLatLng();
            LatLng latLng2 = marker.getPosition();
            if (Double.compare(latLng.getLatitude(), latLng2.getLatitude()) == 0 && Double.compare(latLng.getLongitude(), latLng2.getLongitude()) == 0) {
                showSiteCard(s);
                return;
            }
        }
        for (Site s : sites) {
            LatLng latLng = s.getCoordinate().toLatLng();
            LatLng latLng2 = marker.getPosition();
            if (Double.compare(latLng.getLatitude(), latLng2.getLatitude()) == 0 && Double.compare(latLng.getLongitude(), latLng2.getLongitude()) == 0) {
                showSiteCard(s);
                return;
            }
        }

        showSiteCard(null);
    }

    private String getSiteCollectionId() {
        // Null if the key was never stored; the fragment is meant to be created through
        // newInstance.
        return getArguments().getString(SITE_COLLECTION_ID);
    }

    @Override
    public MapboxMap getMap() {
        // Returns null until the map is ready.
        return mMapboxMap;
    }

}

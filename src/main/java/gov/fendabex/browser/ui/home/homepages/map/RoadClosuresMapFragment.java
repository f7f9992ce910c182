/*
 * Displays road closures on a Mapbox map, with a road status legend and a card for the selected
 * road. Each MapView lifecycle call is forwarded from the matching fragment callback, and the tab
 * bar is hidden while the fragment is resumed and shown again on pause and stop. Once the map is
 * ready, initMap sets listeners, builds a MapProvider filtered to road closures, and feeds it road
 * data from a repository LiveData. The provider reaches the map through getMap and reports loaded
 * layers through onMarkerLoad. Marker clicks fill the card, while map clicks and zoom changes
 * clear it.
 */
package gov.fendabex.browser.ui.home.homepages.map;

import android.Manifest;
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
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentSitesMapBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.mappages.mapfilters.FilterMapModel;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.utils.LocationUtils;
import gov.fendabex.browser.utils.Utils;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;
import gov.fendabex.browser.viewmodel.map.MapProvider;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadConditions;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.RoadClosuresRepository;

public class RoadClosuresMapFragment extends BaseFragment implements MapProvider.MapProviderListener, MapProvider.MarkerLoadListener {
    private FragmentSitesMapBinding mBinding;
    private MapboxMap mMapboxMap;

    private MapProvider mMapProvider;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise this fragment's location request.
     */
    private static final int ACCESS_FINE_LOCATION_PERMISSION = 1040;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getContext().getTheme().applyStyle(R.style.HomeStyle_SiteCollections, true);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sites_map, container, false);

        // The MapView receives its create call and the saved state here; every later lifecycle
        // call is forwarded from the matching fragment callback.
        mBinding.mapView.onCreate(savedInstanceState);
        mBinding.mapView.setStyleUrl(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGeneralSettings().getMapboxStyleURLString());

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        SelectorHelper.applySelector(mBinding.ivClose, R.color.color_selection_transparent);
        SelectorHelper.applySelector(mBinding.ivUserLocation, R.color.color_selection_transparent);
        // The location button stays hidden until the map is ready; showMyLocation makes it visible
        // from the getMapAsync callback.
        mBinding.ivUserLocation.setVisibility(View.GONE);

        mBinding.ivClose.setOnClickListener(v -> getActivity().onBackPressed());
        // The road status legend is shown only while the site card is not visible; showSiteCard
        // keeps the same rule after each change.
        mBinding.roadStatus.setVisibility(mBinding.siteCard.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);

        initMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        showTabBar(true);
        mBinding.mapView.onPause();
        // Requires a parent fragment, whose simple class name is passed to the status bar helper.
        StatusBarHelper.setStatusBarLightStyle(true, getActivity(), getParentFragment().getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        showTabBar(true);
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
        // Hidden while this map is in front; onPause and onStop show it again.
        showTabBar(false);
        mBinding.mapView.onResume();
        StatusBarHelper.setStatusBarLightStyle(false, getActivity(), getParentFragment().getClass().getSimpleName());

        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Collection map");
        ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                .build());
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

    private void showTabBar(boolean visible) {
        FragmentActivity activity = getActivity();
        // Does nothing while the fragment is detached; otherwise the host activity is cast to
        // HomeActivity, so this fragment must live inside one.
        if (activity != null) {
            if (visible)
                ((HomeActivity) activity).showTabBar();
            else ((HomeActivity) activity).hideTabBar();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView inflates a new binding every time, so the MapView is destroyed together
        // with the view rather than with the fragment.
        mBinding.mapView.onDestroy();
    }

    private void initMap() {
        // Everything below needs the map instance, so it runs in the async callback; until then
        // mMapboxMap is null and getMap returns null.
        mBinding.mapView.getMapAsync(mapboxMap -> {
            mMapboxMap = mapboxMap;
            mMapboxMap.setMaxZoomPreference(13.2);

            setSiteCardWatcher();
            showMyLocation();
            mapboxMap.getUiSettings().setAllGesturesEnabled(true);

            // The provider is built once and reused when the view is re-created, with this
            // fragment as its listener.
            if (mMapProvider == null) {
                mMapProvider = new MapProvider(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent(), this);
            }

            // The provider keeps the road filter's zoom cap whenever the connection changes.
            mMapProvider.applyFilter(new FilterMapModel.FilterItem(false, "Road Closures"));
            mMapProvider.initMap();
            mMapProvider.zoomCameraToPosition(mapboxMap, ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getParkBounds());

            LiveDataItem liveDataItem = RoadClosuresRepository.getInstance().getRoadsLiveData(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent());
            // Observed with this fragment as lifecycle owner. Each emission that carries data
            // passes its roads to the provider; emissions that are null or hold null data are
            // skipped.
            RoadClosuresRepository.getInstance().getRoadsData(liveDataItem, true).observe(this, roadsData -> {
                if (roadsData != null && roadsData.data != null) {
                    mMapProvider.updateDatasourceWithRoads(roadsData.data, false, this);
                }
            });

            // On every map change, the view markers in the visible region are invalidated so they
            // are redrawn for the new camera.
            mBinding.mapView.addOnMapChangedListener(change -> {
                if (mMapboxMap != null) {
                    mMapboxMap.getMarkerViewManager().invalidateViewMarkersInVisibleRegion();
                }
            });
        });
    }

    private void showMyLocation() {
        mBinding.ivUserLocation.setVisibility(View.VISIBLE);
        setCompassMargin();
        mBinding.ivUserLocation.setOnClickListener(v -> {
            // Requests permission only when neither fine nor coarse location is granted. With
            // either one granted, it prompts the user to turn on location services if they are
            // off, then enables the location plugin.
            if (ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION_PERMISSION);
            } else {
                if (!LocationUtils.isLocationEnabled(getContext())) {
                    LocationUtils.showDialogEnableLocationIfNeed(getContext());
                }
                enableLocationPlugin(mBinding.mapView, mMapboxMap);
            }

            // The plugin stays null if location was never enabled, and then the camera does not
            // move.
            Location lastLocation = locationLayerPlugin != null ? locationLayerPlugin.getLastKnownLocation() : null;
            if (lastLocation != null) {
                mMapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                        .build()));
            }

            // The analytics event is sent on every click, whether or not the camera moved.
            ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.EventBuilder()
                    .setCategory(ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                    .setAction("Directions pressed")
                    .setLabel("Road Closures")
                    .build());
        });
    }

    private void setCompassMargin() {
        // The button holder's bottom is known only after layout, so the margin is set in the first
        // pre-draw pass. That pass removes its own listener and returns false to cancel that one
        // drawing pass.
        mBinding.buttonHolder.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mBinding.buttonHolder.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Puts the compass just below the button holder with a 20 dp right margin;
                        // the arguments are left, top, right, bottom.
                        mMapboxMap.getUiSettings().setCompassMargins(0, mBinding.buttonHolder.getBottom(),
                                Utils.dpToPx(20, getActivity()),0);

                        return false;
                    }
                });
    }

    private void showSiteCard(RoadData.Feature road, RoadConditions.Feature condition) {
        mBinding.siteCard.setRoadCondition(road, condition);
        mBinding.roadStatus.setVisibility(mBinding.siteCard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == ACCESS_FINE_LOCATION_PERMISSION) {
            // This runs whether the permission was granted or denied; the location plugin is
            // enabled only when granted.
            if (!LocationUtils.isLocationEnabled(getContext()))
                LocationUtils.showDialogEnableLocationIfNeed(getContext());

            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first result.
            if (mMapboxMap != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                enableLocationPlugin(mBinding.mapView, mMapboxMap);
            // A plugin enabled earlier still centres the camera on the last known location, even
            // if this request was denied.
            if (mMapboxMap != null && locationLayerPlugin != null) {
                Location lastLocation = locationLayerPlugin.getLastKnownLocation();
                if (lastLocation != null) {
                    mMapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                            .build()));
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setSiteCardWatcher() {
        mMapboxMap.setOnCameraIdleListener(new MapboxMap.OnCameraIdleListener() {
            private double mPrevZoom;

            @Override
            public void onCameraIdle() {
                // The first idle only records the zoom. Every later idle compares against the
                // last recorded zoom and records it again when it changed. A zoom of exactly 0 is
                // treated as not yet recorded.
                if (mPrevZoom == 0) {
                    mPrevZoom = mMapboxMap.getCameraPosition().zoom;
                } else if (mPrevZoom != mMapboxMap.getCameraPosition().zoom) {
                    mPrevZoom = mMapboxMap.getCameraPosition().zoom;
                    mMapboxMap.deselectMarkers();
                    showSiteCard(null, null);
                }
            }
        });

        // Every clicked marker view is cast to MapClusterAnnotation; returning true marks the
        // click as handled.
        mMapboxMap.getMarkerViewManager().setOnMarkerViewClickListener((marker, view, adapter) -> {
            onMarkerSelected((MapClusterAnnotation) marker);
            return true;
        });

        // A tap on the map clears the card and brings the legend back.
        mMapboxMap.setOnMapClickListener(point -> {
            showSiteCard(null, null);
        });
    }

    private void onMarkerSelected(MapClusterAnnotation markerOptions) {
        // Deselecting first leaves exactly one selected marker.
        mMapboxMap.deselectMarkers();
        mMapboxMap.selectMarker(markerOptions);

        showSiteCard(markerOptions.getRoad(), markerOptions.getCondition());
    }

    /**
     * MapProvider reads the map through this method; it returns null until getMapAsync delivers
     * the map.
     */
    @Override
    public MapboxMap getMap() {
        return mMapboxMap;
    }

    @Override
    public void onMarkerLoad() {
        // Posted to the UI thread so the view changes below run there, whichever thread the
        // provider calls from. Each legend entry is shown only when its matching line layer exists
        // in the map.
        getActivity().runOnUiThread(() -> {
            if (mMapboxMap.getLayer("linelayer-oversnow") != null)
                mBinding.roadStatus.showOverSnow();
            else mBinding.roadStatus.hideOverSnow();

            if (mMapboxMap.getLayer("linelayer-closed") != null)
                mBinding.roadStatus.showClosedRoad();
            else mBinding.roadStatus.hideClosedRoad();
        });
    }
}

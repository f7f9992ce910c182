/*
 * Hosts the park map: it forwards the fragment lifecycle to the map view, sets up the map once it
 * arrives asynchronously, and routes marker and map taps to a card showing a site or a road
 * condition. Filter choices from the filter dialog pass through applyFilter, which adjusts the
 * zoom limit, starts or stops observing live road closure data, and hands the filter to
 * MapProvider. The map reference, the last filter and the saved camera position are shared between
 * the async map callback and the lifecycle methods. Code that needs the map checks it for null
 * first, because it is absent before the async callback runs and after onDestroyView.
 */
package gov.fendabex.browser.ui.home.mappages;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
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
import gov.fendabex.browser.databinding.FragmentMapBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.mappages.mapfilters.FilterMapDialog;
import gov.fendabex.browser.ui.home.mappages.mapfilters.FilterMapModel;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.utils.LocationUtils;
import gov.fendabex.browser.utils.Utils;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;
import gov.fendabex.browser.viewmodel.map.MapProvider;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadConditions;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.Resource;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.RoadClosuresRepository;

import java.util.List;

/**
 * A map fragment that holds the view to show site locations as annotations
 * on the map.
 */

public class MapFragment extends BaseFragment implements FilterMapDialog.OnFilterChangeListener, MapProvider.MapProviderListener {

    private static final String MAP_ACTION = "mapaction";
    /**
     * Request code for the location permission prompt, matched again in
     * onRequestPermissionsResult.
     */
    private static final int ACCESS_FINE_LOCATION_PERMISSION = 1050;

    private FragmentMapBinding mBinding;
    private MapboxMap mMapboxMap;
    private MapProvider mMapProvider;
    /**
     * Filter to apply when the map becomes ready; it is kept even when applyFilter runs before the
     * map exists.
     */
    private FilterMapModel.FilterItem mLastFilter;
    /**
     * Saved in onPause and restored when the map is ready again; onFilterChange clears it so a new
     * filter is not paired with the old view.
     */
    private CameraPosition mLastCameraPosititon;
    /**
     * Non-null only while the "Road Closures" filter is active; applyFilter detaches its observers
     * before choosing a new filter.
     */
    private LiveData<Resource<List<RoadData.Feature>>> mRoadClosures;
    /**
     * Zoom the map had when it first became ready, used by the user location button to tell
     * whether the user has zoomed yet.
     */
    private double mDefaultZoomLevel;

    public static MapFragment newInstance()
    {
        Bundle args = new Bundle();
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The map view must receive onCreate before anything else; onStart, onResume, onPause,
        // onStop, onDestroyView, onSaveInstanceState and onLowMemory below forward the rest of the
        // lifecycle.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_map, container, false);

        mBinding.mapView.onCreate(savedInstanceState);
        mBinding.mapView.setStyleUrl(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGeneralSettings().getMapboxStyleURLString());

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        bindViews();

        // A pending request from the map tab to open on tours is consumed here: the flag is
        // cleared first so it is not acted on again, then the Tours filter is applied.
        if(((HomeActivity) getActivity()).getMapTabNavigationFragment().isTransactionToTours())
        {
            ((HomeActivity) getActivity()).getMapTabNavigationFragment().setTransactionToTours(false);
            showTours();
        }
    }

    /**
     * Binds the map's controls.
     */
    private void bindViews()
    {
        SelectorHelper.applySelector(mBinding.ivFilter, R.color.color_selection_transparent);
        // mMapProvider is read when the button is clicked, not here, so creating it on the next
        // lines is early enough.
        mBinding.ivFilter.setOnClickListener(view ->
                FilterMapDialog.newInstance(this, mMapProvider.getCurrentFilterItem()).show(getChildFragmentManager(), "MapFilter"));

        SelectorHelper.applySelector(mBinding.ivUserLocation, R.color.color_selection_transparent);
        mMapProvider = new MapProvider(getParkContent(), this);

        // Everything needing the map runs in this callback, which may arrive after onViewCreated
        // returns; filters chosen earlier wait in mLastFilter.
        mBinding.mapView.getMapAsync(mapboxMap -> {

            mMapboxMap = mapboxMap;

            mDefaultZoomLevel = mMapboxMap.getCameraPosition().zoom;

            mMapboxMap.getUiSettings().setRotateGesturesEnabled(true);

            mMapProvider.initMap();

            // First display with no earlier filter falls back to "What to See".
            if(mLastFilter == null)
            {
                mLastFilter = new FilterMapModel.FilterItem(false, "What to See");
            }

            applyFilter(mLastFilter);

            // Restores the view from before the last pause, unless a filter change has since
            // cleared it.
            if(mLastCameraPosititon != null)
            {
                mMapboxMap.setCameraPosition(mLastCameraPosititon);
            }

            setSiteCardWatcher();

            setCompassMargin();

            mBinding.ivUserLocation.setVisibility(View.VISIBLE);
            mBinding.ivUserLocation.setOnClickListener(view -> {
                // With neither location permission granted, only fine location is requested and
                // the result arrives in onRequestPermissionsResult; otherwise the location plugin
                // is enabled directly, after asking the user to turn location on if it is off.
                if ( ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission( getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED )
                {
                    requestPermissions(new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION }, ACCESS_FINE_LOCATION_PERMISSION);
                }
                else
                {
                    if(!LocationUtils.isLocationEnabled(getContext()))
                    {
                        LocationUtils.showDialogEnableLocationIfNeed(getContext());
                    }
                    enableLocationPlugin(mBinding.mapView, mMapboxMap);
                }

                // The camera moves only if the location layer plugin is present and has a last
                // location.
                if (locationLayerPlugin != null)
                {
                    Location lastLocation = locationLayerPlugin.getLastKnownLocation();

                    if (lastLocation != null)
                    {
                        // If the user has not changed the zoom since the map loaded, zoom in by
                        // half a level, for example 12.0 becomes 12.5; otherwise keep the current
                        // zoom, so 14.0 stays 14.0.
                        mMapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                                .zoom(mDefaultZoomLevel == mMapboxMap.getCameraPosition().zoom ? mDefaultZoomLevel + 0.5 : mMapboxMap.getCameraPosition().zoom)
                                .target(new com.mapbox.mapboxsdk.geometry.LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                                .build()));
                    }
                }
            });
        });

        mBinding.mapView.addOnMapChangedListener(change -> {
            // Map changes can fire before the map is ready or after onDestroyView has cleared it,
            // so the null check is needed.
            if(mMapboxMap != null)
            {
                mMapboxMap.getMarkerViewManager().invalidateViewMarkersInVisibleRegion();
            }
        });
    }

    private void setCompassMargin()
    {
        // buttonHolder has no final position until layout, so the margin is set just before its
        // first draw.
        mBinding.buttonHolder.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw()
            {
                // The listener removes itself, so the margin is set only once.
                mBinding.buttonHolder.getViewTreeObserver().removeOnPreDrawListener(this);
                // Puts the compass just below the button holder, with a right margin of 20 dp
                // converted to pixels; returning false cancels the current drawing pass.
                mMapboxMap.getUiSettings().setCompassMargins(0, mBinding.buttonHolder.getBottom(), Utils.dpToPx(20, getActivity()), 0);
                return false;
            }
        });
    }

    private void setSiteCardWatcher()
    {
        mMapboxMap.setOnCameraIdleListener(new MapboxMap.OnCameraIdleListener() {

            // Starts at 0, which the check below reads as "no zoom recorded yet".
            private double mPrevZoom;

            @Override
            public void onCameraIdle()
            {
                // The first idle records the zoom, with 0 meaning not yet recorded. Later idles
                // are compared against the last recorded value, and any difference hides the card,
                // deselects markers and records the new zoom.
                if(mPrevZoom == 0)
                {
                    mPrevZoom = mMapboxMap.getCameraPosition().zoom;
                }
                else if(mPrevZoom != mMapboxMap.getCameraPosition().zoom)
                {
                    showSiteCard(null);
                    mMapboxMap.deselectMarkers();
                    mPrevZoom = mMapboxMap.getCameraPosition().zoom;
                }
            }
        });

        // Returning true marks the click as handled here.
        mMapboxMap.getMarkerViewManager().setOnMarkerViewClickListener((marker, view, adapter) -> {

            onMarkerSelected((MapClusterAnnotation) marker);

            return true;
        });

        // A tap on empty map closes the card.
        mMapboxMap.setOnMapClickListener(point -> showSiteCard(null));
    }

    /**
     * A cluster of several annotations is zoomed into; a single annotation with no road is matched
     * to a park site by coordinates; otherwise the road and its condition are shown.
     */
    private void onMarkerSelected(MapClusterAnnotation marker)
    {
        mMapboxMap.deselectMarkers();
        mMapboxMap.selectMarker(marker);

        if (marker.getAnnotations().size() > 1)
        {
            mMapProvider.zoomCameraOnClusterClick(mMapboxMap, marker.getAnnotations());
        }
        else if(marker.getRoad() == null)
        {
            for (Site site : ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getSites())
            {
                LatLng siteLatLng = site.getCoordinate().toLatLng();
                LatLng targetLatLng = marker.getPosition();

                // Coordinates must match exactly. The first site at the marker's position wins,
                // and if none matches the card is cleared.
                if (Double.compare(siteLatLng.getLatitude(), targetLatLng.getLatitude()) == 0 &&
                        Double.compare(siteLatLng.getLongitude(), targetLatLng.getLongitude()) == 0)
                {
                    showSiteCard(site);
                    return;
                }
            }

            showSiteCard(null);
        }
        else
        {
            showSiteCard(marker.getRoad(), marker.getCondition());
        }
    }

    /**
     * When road closures are being observed and the card is cleared with null, the road status
     * legend is shown again.
     */
    private void showSiteCard(Site targetSite)
    {
        mBinding.siteCard.setSite(targetSite);

        if(targetSite == null && mRoadClosures != null)
        {
            mBinding.roadStatus.setVisibility(View.VISIBLE);
        }
    }

    private void showSiteCard(RoadData.Feature road, RoadConditions.Feature condition)
    {
        mBinding.siteCard.setRoadCondition(road, condition);
        // The road status legend and a visible card are never shown together.
        mBinding.roadStatus.setVisibility((mBinding.siteCard.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // This runs whatever the grant result is, and a grant enables the location plugin. The
        // camera moves only if a location is already available.
        if (requestCode == ACCESS_FINE_LOCATION_PERMISSION )
        {
            if(!LocationUtils.isLocationEnabled(getContext()))
            {
                LocationUtils.showDialogEnableLocationIfNeed(getContext());
            }

            if (mMapboxMap != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                enableLocationPlugin(mBinding.mapView, mMapboxMap);
            }

            if (mMapboxMap != null && locationLayerPlugin != null)
            {
                Location lastLocation = locationLayerPlugin.getLastKnownLocation();

                if (lastLocation != null)
                {
                    mMapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                            .build()));
                }
            }
        }

        // The base fragment gets the result too, whatever the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        mBinding.mapView.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mBinding.mapView.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mBinding.mapView.onResume();
        // Sets the status bar style for the map, passing false on resume; onPause passes true when
        // the map is left.
        StatusBarHelper.setStatusBarLightStyle(false, getActivity(), getParentFragment().getClass().getSimpleName());

        //Analytics Entry Point
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Map");

        // Set a custom dimension.
        ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode()).build());
    }

    /**
     * Keeps the camera so the next map-ready callback can restore it.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        if(mMapboxMap != null)
        {
            mLastCameraPosititon = mMapboxMap.getCameraPosition();
        }

        mBinding.mapView.onPause();
        StatusBarHelper.setStatusBarLightStyle(true, getActivity(), getParentFragment().getClass().getSimpleName());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if(mBinding != null)
        {
            mBinding.mapView.onDestroy();
        }
        // Clearing the map makes later callbacks and applyFilter treat the map as not ready.
        mMapboxMap = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if(mBinding != null)
        {
            mBinding.mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();

        if(mBinding != null)
        {
            mBinding.mapView.onLowMemory();
        }
    }

    @Override
    public void onFilterChange(FilterMapModel.FilterItem selectedFilter)
    {
        // Clearing the saved camera also means road updates below get true as their second
        // argument.
        mLastCameraPosititon = null;
        applyFilter(selectedFilter);
    }

    /**
     * Runs for every filter change and again when the map becomes ready.
     */
    private void applyFilter(FilterMapModel.FilterItem selectedFilter)
    {
        // Before the map is ready the filter is only stored. bindViews applies mLastFilter once the
        // map arrives.
        mLastFilter = selectedFilter;
        if(mMapboxMap == null)
        {
            return;
        }

        // Only one road closure subscription stays active; the previous one is dropped whatever
        // the new filter is.
        if(mRoadClosures != null)
        {
            mRoadClosures.removeObservers(this);
            mRoadClosures = null;
        }

        // Road closures are chosen by exact title match; they cap zoom at 13.2, while every other
        // filter allows up to 20.0.
        if(selectedFilter.getTitle().equals("Road Closures"))
        {
            mMapboxMap.setMaxZoomPreference(13.2);
            mBinding.roadStatus.setVisibility((mBinding.siteCard.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
            LiveDataItem liveDataItem = RoadClosuresRepository.getInstance().getRoadsLiveData(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent());
            mRoadClosures = RoadClosuresRepository.getInstance().getRoadsData(liveDataItem, true);
            // Each update carrying data refreshes the road lines; the callback then shows or hides
            // the over-snow and closed-road legend entries depending on whether the matching map
            // layers exist.
            mRoadClosures.observe(this, resource -> {

                if(resource != null && resource.data != null)
                {
                    mMapProvider.updateDatasourceWithRoads(resource.data, (mLastCameraPosititon == null), () -> {

                        if(mMapboxMap.getLayer("linelayer-oversnow") != null)
                        {
                            mBinding.roadStatus.showOverSnow();
                        }
                        else
                        {
                            mBinding.roadStatus.hideOverSnow();
                        }

                        if(mMapboxMap.getLayer("linelayer-closed") != null)
                        {
                            mBinding.roadStatus.showClosedRoad();
                        }
                        else
                        {
                            mBinding.roadStatus.hideClosedRoad();
                        }
                    });
                }
            });
        }
        else
        {
            mMapboxMap.setMaxZoomPreference(20.0);
            mBinding.roadStatus.setVisibility(View.GONE);
        }

        // MapProvider receives the filter in both branches.
        mMapProvider.applyFilter(selectedFilter);
    }

    /**
     * Used by MapProvider; returns null before the map is ready and after onDestroyView.
     */
    @Override
    public MapboxMap getMap()
    {
        return mMapboxMap;
    }

    /**
     * Goes through onFilterChange, so the saved camera position is cleared as for a user-chosen
     * filter.
     */
    private void showTours()
    {
        onFilterChange(new FilterMapModel.FilterItem(false, "Tours"));
    }
}

/*
 * Shows one park site on a Mapbox map, chosen by the site identifier stored in the fragment
 * arguments. onCreateView inflates the layout and starts the map view. onViewCreated looks the
 * site up among the park's sites and either leaves through the selected sub-flow router or wires
 * the buttons and requests the map. Once the map is ready, a MapProvider draws a single pin and
 * the camera target is held inside a box around the site. The lifecycle callbacks overridden here
 * pass on to the map view, and the tab bar and status bar style switch on resume and back on
 * pause.
 */
package gov.fendabex.browser.ui.home.homepages.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.net.Uri;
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
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.navigation.HomeSubFlowFragmentRouter;
import gov.fendabex.browser.application.navigation.MapSubFlowFragmentRouter;
import gov.fendabex.browser.databinding.FragmentSiteMapBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.utils.LocationUtils;
import gov.fendabex.browser.utils.Utils;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.map.MapProvider;
import gov.fendabex.browser.viewmodel.model.business.Site;

import java.util.ArrayList;
import java.util.List;

public class SiteMapFragment extends BaseFragment implements MapProvider.MapProviderListener {

    /**
     * Keeps the site identifier in the arguments bundle so it survives fragment recreation;
     * getSiteId reads it back.
     */
    public static SiteMapFragment newInstance(@NonNull String siteId) {
        Bundle args = new Bundle();
        args.putString(SITE_ID, siteId);

        SiteMapFragment fragment = new SiteMapFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Request code that onRequestPermissionsResult matches to recognise this fragment's location
     * request.
     */
    private static final int ACCESS_FINE_LOCATION_PERMISSION = 1040;

    private static final String SITE_ID = "site_id";
    private FragmentSiteMapBinding mBinding;
    /**
     * Stays null when no site matched the identifier; onResume and the back-navigation branch rely
     * on that.
     */
    private Site mSite;
    /**
     * Null until the getMapAsync callback runs, which is why the permission result checks it
     * before use.
     */
    private MapboxMap mMapboxMap;
    private MapProvider mMapProvider;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applied to the context theme before inflating so the layout resolves its attributes from
        // this style; true forces it over values already set.
        getContext().getTheme().applyStyle(R.style.HomeStyle_SiteCollections, true);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_site_map, container, false);
        // The map view gets the saved state that onSaveInstanceState below writes into the same
        // bundle.
        mBinding.mapView.onCreate(savedInstanceState);
        mBinding.mapView.setStyleUrl(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGeneralSettings().getMapboxStyleURLString());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Site> allSites = getParkContent().getSites();

        // Reset first so a recreated view never keeps a site from an earlier pass.
        mSite = null;
        // Matching ignores case and stops at the first hit, so of two identifiers differing only
        // in case the earlier one in the list wins.
        for (Site s : allSites) {
            if (s.getIdentifier().equalsIgnoreCase(getSiteId())) {
                mSite = s;
                break;
            }
        }

        // With no match, the screen leaves through whichever router is selected; if it is neither
        // router type nothing happens and bindViews is never called.
        if (mSite == null) {
            if (HomeSubFlowFragmentRouter.class.isInstance(ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter())) {
                ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().onPressBack();
            } else if (MapSubFlowFragmentRouter.class.isInstance(ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter())) {
                ParkMobileApplication.INSTANCE.getParkRouter().getMapSubFlowFragmentRouter().onPressBack();
            }
        } else {
            bindViews();
        }
    }

    private void bindViews() {
        SelectorHelper.applySelector(mBinding.ivClose, R.color.color_selection_transparent);
        SelectorHelper.applySelector(mBinding.ivUserLocation, R.color.color_selection_transparent);
        // Hidden until the map is ready, because its click handler uses mMapboxMap.
        mBinding.ivUserLocation.setVisibility(View.GONE);
        mBinding.ivClose.setOnClickListener(view -> getActivity().onBackPressed());
        SelectorHelper.applySelectorAlpha(mBinding.btnViewDirection, 0.5f);
        mBinding.btnViewDirection.setOnClickListener(view -> openDirections());

        initMap();
    }

    private void openDirections() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Builds a geo URI with the coordinate and a query naming the site, e.g. latitude 44.5,
        // longitude -110.2 and name "Old Well" give geo:44.5,-110.2?q=44.5%2C-110.2(Old%20Well).
        intent.setData(Uri.parse( "geo:"+mSite.getCoordinate().getLatitude()+","+mSite.getCoordinate().getLongitude()+"?q="+Uri.encode(mSite.getCoordinate().getLatitude()+","+mSite.getCoordinate().getLongitude()+"("+mSite.getName()+")")));
        // Started only when some installed app can handle the URI; otherwise the tap does nothing.
        if(intent.resolveActivity(getContext().getPackageManager()) != null){
            startActivity(intent);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The tab bar hidden in onResume is brought back as soon as the screen leaves the
        // foreground.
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
    public void onStart() {
        super.onStart();
        mBinding.mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab bar stays hidden while the map is in front.
        showTabBar(false);
        mBinding.mapView.onResume();
        StatusBarHelper.setStatusBarLightStyle(false, getActivity(), getParentFragment().getClass().getSimpleName());

        // An unknown site has already gone back.
        if (mSite == null) {
            return;
        }
        // The screen name carries the site name, and custom dimension 1 carries the park code.
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Site: " + mSite.getName());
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

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mBinding.mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mBinding.mapView.onSaveInstanceState(outState);
    }


    private void initMap() {
        // All map setup sits in this callback because the MapboxMap exists only once the map view
        // has loaded.
        mBinding.mapView.getMapAsync(mapboxMap -> {
            mMapboxMap = mapboxMap;
            mMapboxMap.getUiSettings().setAllGesturesEnabled(true);

            // The provider is built once per fragment instance and reused when the view is
            // recreated; this fragment is its listener, and getMap hands it the current map.
            if (mMapProvider == null)
                mMapProvider = new MapProvider(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent(), this);

            // Clears existing annotations so a repeated setup does not stack pins.
            mMapboxMap.clear();
            mMapProvider.drawSingleMarker(getSiteId(), R.drawable.ic_pin_not_selected_green, () -> {
            });

            List<LatLng> latLngs = new ArrayList<LatLng>();
            // calculate bound points 0.1 degrees down/up in both sides
            LatLng northEast = mSite.getCoordinate().toLatLng();
            // Example: a site at 44.50, -110.20 gives a north-east corner of 44.60, -110.10 and a
            // south-west corner of 44.40, -110.30.
            northEast.setLatitude(northEast.getLatitude() + 0.1);
            northEast.setLongitude(northEast.getLongitude() + 0.1);
            LatLng southWest = mSite.getCoordinate().toLatLng();
            southWest.setLatitude(southWest.getLatitude() - 0.1);
            southWest.setLongitude(southWest.getLongitude() - 0.1);

            latLngs.add(northEast);
            latLngs.add(southWest);

            LatLngBounds latLngBounds = new LatLngBounds.Builder()
                    .includes(latLngs)
                    .build();
            // Limits only where the camera centre may go, so at low zoom the map can still show
            // area outside the box.
            mMapboxMap.setLatLngBoundsForCameraTarget(latLngBounds);

            mBinding.ivUserLocation.setVisibility(View.VISIBLE);
            setCompassMargin();
            mBinding.ivUserLocation.setOnClickListener(view -> {
                // Permission is requested only when neither fine nor coarse location is granted;
                // with coarse alone the location plugin is enabled straight away.
                if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The fragment's own requestPermissions routes the answer to
                    // onRequestPermissionsResult below.
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION_PERMISSION);
                } else {
                    if (!LocationUtils.isLocationEnabled(getContext()))
                        LocationUtils.showDialogEnableLocationIfNeed(getContext());
                    enableLocationPlugin(mBinding.mapView, mMapboxMap);
                }

                // Right after a permission request the plugin may be absent or have no fix, so the
                // camera moves only when a last location exists; the permission handler repeats
                // this step.
                Location location = locationLayerPlugin != null ? locationLayerPlugin.getLastKnownLocation() : null;
                if (location != null)
                    mMapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).build()));
            });
        });
    }

    private void setCompassMargin() {
        // Waits for the next draw, when buttonHolder has been laid out and its bottom edge is
        // known.
        mBinding.buttonHolder.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removes itself so the margin is set only once.
                        mBinding.buttonHolder.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Puts the compass just below the button holder, 20 dp from the right
                        // edge.
                        mMapboxMap.getUiSettings().setCompassMargins(0, mBinding.buttonHolder.getBottom(), Utils.dpToPx(20, getActivity()), 0);
                        // Returning false cancels this draw pass; the view draws again on the next
                        // frame.
                        return false;
                    }
                }
        );

    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runs for any result of the request; the location plugin is enabled only when granted.
        if (requestCode == ACCESS_FINE_LOCATION_PERMISSION) {
            // The location-services dialog is offered whether or not permission was granted.
            if (!LocationUtils.isLocationEnabled(getContext()))
                LocationUtils.showDialogEnableLocationIfNeed(getContext());

            // grantResults can be empty when the request is interrupted, so its length is checked
            // before index 0 is read.
            if (mMapboxMap != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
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

    private String getSiteId() {
        return getArguments().getString(SITE_ID);
    }

    @Override
    public MapboxMap getMap() {
        return mMapboxMap;
    }

}

/*
 * Map screen for one site. It loads the park's map style and drops a pin on the site. Once the map
 * is ready, it draws a line from the user's last known location when location permission is
 * granted. Most map work waits for getMapAsync, which stores the map that getMap later returns,
 * and the location layer is created only on the first location request, after that map exists. The
 * fragment forwards the map view's lifecycle through its own callbacks, from onCreate in
 * onCreateView to onDestroy in onDestroyView.
 */
package gov.fendabex.browser.ui.home.homepages.directions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.FragmentDirectionsMapBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.viewmodel.map.MapProvider;
import gov.fendabex.browser.viewmodel.model.business.Site;

import java.util.Arrays;

/**
 * The route to a site on the map: the site's pin and the line to it from the user's last known
 * location. "Directions" hands the site to a maps app.
 */
public class DirectionsMapFragment extends BaseFragment implements MapProvider.MapProviderListener {

    private static final String SITE_ID = "site_id";

    private FragmentDirectionsMapBinding mBinding;
    private MapboxMap mMapboxMap;
    private Site mSite;

    public static DirectionsMapFragment newInstance(@NonNull String siteId) {
        Bundle args = new Bundle();
        args.putString(SITE_ID, siteId);
        DirectionsMapFragment fragment = new DirectionsMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_directions_map, container, false);
        // The map view needs onCreate, with the saved state, before any other call on it.
        mBinding.mapView.onCreate(savedInstanceState);
        mBinding.mapView.setStyleUrl(getParkContent().getGeneralSettings().getMapboxStyleURLString());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSite = getParkContent().findSite(getArguments().getString(SITE_ID));

        // One site has no pages to swipe.
        mBinding.viewPagerSites.setVisibility(View.GONE);
        mBinding.ivClose.setOnClickListener(v -> getActivity().onBackPressed());
        mBinding.btnViewDirection.setOnClickListener(v -> {
            // Builds a geo URI centred on the site, with a query that labels the point with the
            // site's name; the query is encoded so spaces and brackets in the name survive.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + mSite.getCoordinate().getLatitude() + "," + mSite.getCoordinate().getLongitude()
                    + "?q=" + Uri.encode(mSite.getCoordinate().getLatitude() + "," + mSite.getCoordinate().getLongitude() + "(" + mSite.getName() + ")")));
            // Starts only when some app can handle the intent; with none installed, startActivity
            // would throw, so the tap does nothing.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        });

        mBinding.mapView.getMapAsync(mapboxMap -> {
            mMapboxMap = mapboxMap;
            // mMapboxMap is assigned first, so getMap already returns the map when the provider is
            // built.
            MapProvider mapProvider = new MapProvider(getParkContent(), this);
            mapProvider.drawSingleMarker(mSite.getIdentifier(), R.drawable.ic_pin_not_selected_green, () -> {
            });
            Location location = getLastKnownLocation();
            // Without permission or a known position, the pin is shown alone with no line.
            if (location != null) {
                mapProvider.drawPathOnMap(Arrays.asList(new LatLng(location.getLatitude(), location.getLongitude()), mSite.getCoordinate().toLatLng()));
            }
            // Set inside the callback, so a tap can never run before the map, and so the location
            // layer, exists.
            mBinding.ivUserLocation.setOnClickListener(v -> {
                Location last = getLastKnownLocation();
                if (last != null) {
                    mMapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(new LatLng(last.getLatitude(), last.getLongitude())).build()));
                }
            });
        });
    }

    /**
     * The user's position, when the location permission is held (the way here asked for it).
     */
    @Nullable
    private Location getLastKnownLocation() {
        // Either fine or coarse permission is enough; the result is null only when neither is
        // granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Created lazily from the ready map; this method is reached only from the getMapAsync
        // callback or from listeners set within it, so mMapboxMap is not null here.
        if (locationLayerPlugin == null) {
            enableLocationPlugin(mBinding.mapView, mMapboxMap);
        }
        return locationLayerPlugin.getLastKnownLocation();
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
    public void onDestroyView() {
        super.onDestroyView();
        // The map view is destroyed with the fragment's view, matching its onCreate in
        // onCreateView.
        mBinding.mapView.onDestroy();
    }

    @Override
    public MapboxMap getMap() {
        return mMapboxMap;
    }
}

/*
 * Hosts a non-interactive Mapbox map that frames given bounds and draws a set of green pins.
 * Callers pass bounds and points to prepareMap, which stores them. If the map has not loaded yet,
 * the load callback in initMap draws them once it arrives, and a later initMap call on a loaded
 * map redraws them. initMap runs on each attach and takes the MapView from create through resume,
 * while detach pauses and destroys it. Drawing goes through a MapProvider built from the current
 * park's content, with this view as its listener for getMap.
 */
package gov.fendabex.browser.ui.widget.mapsectionview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ViewMapSectionBinding;
import gov.fendabex.browser.viewmodel.map.MapProvider;

import java.util.ArrayList;
import java.util.List;

public class FavoritesMapView extends LinearLayout implements MapProvider.MapProviderListener {

	private MapboxMap mMapboxMap;
	private ViewMapSectionBinding mBinding;
	private MapProvider mMapProvider;
	private LatLngBounds mLatLngBounds;
	private List<LatLng> mLatLngs;

	public FavoritesMapView(@NonNull Context context) {
		super(context);
		init();
	}

	public FavoritesMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_map_section, this, false);
		addView(mBinding.getRoot());
	}

	public void initMap() {
		// Null only before the first call, so the MapView create, style and provider setup run
		// once per view instance.
		if (mMapProvider == null) {
			mBinding.mapView.onCreate(null);

			String styleUrl = getStyleUrl();
			if (styleUrl != null) {
				mBinding.mapView.setStyleUrl(styleUrl);
			}

			mMapProvider = new MapProvider(ParkMobileApplication.INSTANCE.getCurrentPark()
				.getParkContent(), this);

			// Gestures are turned off so the map stays on the framed bounds, and pins stored by an
			// earlier prepareMap are drawn here.
			mBinding.mapView.getMapAsync(mapboxMap -> {
				mMapboxMap = mapboxMap;
				mapboxMap.getUiSettings().setAllGesturesEnabled(false);

				if (mLatLngBounds != null) {
					prepareMap(mLatLngBounds, mLatLngs);
				}
			});

		} else if (mMapboxMap != null) {
			if (mLatLngBounds != null) {
				prepareMap(mLatLngBounds, mLatLngs);
			}
		}
		mBinding.mapView.onStart();
		mBinding.mapView.onResume();
	}

	public void prepareMap(LatLngBounds latLngBounds, List<LatLng> latLngs) {
		mLatLngBounds = latLngBounds;
		// The list is copied so later changes to the caller's list do not change what initMap
		// redraws, and latLngs must be non-null for addAll.
		mLatLngs = new ArrayList<>();
		mLatLngs.addAll(latLngs);
		if (mMapboxMap != null) {
			mMapboxMap.clear();
			mMapProvider.boundMap(latLngBounds);
			mMapProvider.drawMarkers(latLngs, R.drawable.ic_pin_not_selected_green);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		initMap();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mBinding.mapView.onPause();
		mBinding.mapView.onDestroy();
	}

	@Override
	public MapboxMap getMap() {
		return mMapboxMap;
	}

	@Nullable
	private String getStyleUrl() {
		try {
			return ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGeneralSettings().getMapboxStyleURLString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

package gov.fendabex.browser.ui.widget.mapsectionview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ViewMapSectionBinding;
import gov.fendabex.browser.viewmodel.map.MapProvider;

/**
 * custom view with one of the modes: {@link MapSectionView.Mode}
 */
public class MapSectionView extends LinearLayout implements MapProvider.MapProviderListener {

	public enum Mode {
		MAP_WITH_PINS,
		SINGLE_SNAP,
		ROUTE
	}

	private ViewMapSectionBinding mBinding;

	private MapboxMap mMapboxMap;
	private MapProvider mMapProvider;

	/**
	 * Site id, pin and mode are read only when the map loads. Set them before the view is attached
	 * or before the map is ready.
	 */
	private String mSiteId = "";
	private int mPinResDrawable = R.drawable.ic_pin_not_selected_green;

	private Mode mMode = Mode.MAP_WITH_PINS;

	public MapSectionView(@NonNull Context context) {
		super(context);
		init();
	}

	public MapSectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapSectionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public MapSectionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_map_section, this, false);
		addView(mBinding.getRoot());
	}

	/**
	 * set state of view
	 *
	 * @param mode {@link Mode}
	 */
	public void setMode(Mode mode) {
		mMode = mode;
	}

	/**
	 * @param siteId      used in modes {@link MapSectionView.Mode#SINGLE_SNAP} and {@link MapSectionView.Mode#MAP_WITH_PINS}
	 * @param pinResDrawable used in mode {@link MapSectionView.Mode#SINGLE_SNAP}
	 */
	public void setupMap(String siteId, int pinResDrawable) {
		mSiteId = siteId;
		mPinResDrawable = pinResDrawable;
	}

	public void initMap() {

		// mMapProvider marks that the map was created, so setup happens once. Later attaches
		// redraw only if the map has already loaded.
		if (mMapProvider == null) {
			mBinding.mapView.onCreate(null);
			mBinding.mapView.setStyleUrl("mapbox://styles/nps/cj3ynnc2a039f2sobrtnp22uq");

			mMapProvider = new MapProvider(ParkMobileApplication.INSTANCE.getCurrentPark()
				.getParkContent(), this);

			mBinding.mapView.getMapAsync(mapboxMap -> {
				mMapboxMap = mapboxMap;
				// Gestures are off because the map is a fixed preview, not something to pan.
				mapboxMap.getUiSettings().setAllGesturesEnabled(false);

				prepareMap();
			});

		} else if (mMapboxMap != null) {
			prepareMap();
		}

		mBinding.mapView.onStart();
		mBinding.mapView.onResume();
	}

	/**
	 * prepare the map depends on mMode.
	 */
	private void prepareMap() {
		// In ROUTE mode nothing is drawn here.
		if (mMode == Mode.MAP_WITH_PINS) {
			drawMarkers();
		} else if (mMode == Mode.SINGLE_SNAP) {
			// This white placeholder stays in the image view until the snapshot bitmap arrives.
			mBinding.ivSnap.setImageDrawable(new ColorDrawable(Color.WHITE));
			// The snapshot is taken only in drawSingleMarker's completion callback, so the marker
			// is in the image.
			mMapProvider.drawSingleMarker(getSiteId(), getPinResId(), () -> mMapboxMap.snapshot(bitmap -> {
				// replaces the live map with its snapshot image
				mBinding.parent.removeView(mBinding.mapView);
				mBinding.ivSnap.setImageBitmap(bitmap);
			}));
		}
	}

	/**
	 * draws the markers for the site id once the map is ready
	 */
	private void drawMarkers() {
		if (mMapboxMap != null) {
			mMapProvider.drawMarkersWithoutClusterGroupId(getSiteId());
		}
	}

	@Override
	protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// This also fires when an ancestor's visibility changes, so the map pauses whenever any
		// parent hides it.
		if (visibility == View.VISIBLE) {
			mBinding.mapView.onResume();
		} else {
			mBinding.mapView.onPause();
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
		// The map is paused and stopped here, not destroyed, so on reattach the loaded map is reused
		// through the mMapboxMap branch of initMap, which starts and resumes it again.
		mBinding.mapView.onPause();
		mBinding.mapView.onStop();
	}

	public String getSiteId() {
		return mSiteId;
	}

	public int getPinResId() {
		return mPinResDrawable;
	}

	@Override
	public MapboxMap getMap() {
		return mMapboxMap;
	}
}

/*
 * Shows one tour (a site collection) on a Mapbox map, with a horizontal pager of site cards below
 * it, and keeps the selected card, the highlighted marker, the camera and the audio track in step.
 * The tour id comes from the arguments bundle. onViewCreated looks up the collection, and
 * bindViews builds the pager before initMap waits for the map asynchronously to draw the route and
 * markers. Page swipes go through onSitePageSelected and marker taps through onMarkerSelected, and
 * both reach updateViews, which reads mLastSelectedIndex as the previous stop before overwriting
 * it. For guided audio tours an AudioPlayerHelper plays the current stop's track, and the cards
 * drive it through the IAudioProvider callbacks, while the map view's lifecycle is forwarded from
 * the fragment's own.
 */
package gov.fendabex.browser.ui.home.homepages.tourmap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.analytics.HitBuilders;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.services.commons.models.Position;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentTourMapBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.utils.LocationUtils;
import gov.fendabex.browser.utils.Utils;
import gov.fendabex.browser.utils.audio.AudioPlayerHelper;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.map.MapDirections;
import gov.fendabex.browser.viewmodel.map.MapProvider;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.media.MediaAudio;
import gov.fendabex.browser.viewmodel.model.common.CollectionType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A simple {@link Fragment} subclass.
 */
public class TourMapFragment extends BaseFragment implements MapProvider.MapProviderListener {

	/**
	 * Request code that onRequestPermissionsResult matches to recognise the reply to the location
	 * permission request.
	 */
	private static final int ACCESS_FINE_LOCATION_PERMISSION = 1040;
	/**
	 * Arguments key under which newInstance stores the tour id and getTourId reads it back.
	 */
	private static final String TOUR_ID = "tour_id";

	private FragmentTourMapBinding mBinding;
	/**
	 * Null until getMapAsync calls back in initMap, so onSitePageSelected and
	 * onRequestPermissionsResult check it before touching the map.
	 */
	private MapboxMap mMapboxMap;
	private MapProvider mMapProvider;

	/**
	 * Index into mSitesCollection.getSites() of the selected stop, starting at the first one;
	 * animateCamera and updateViews read it as the previous stop before it is overwritten.
	 */
	private int mLastSelectedIndex = 0;

	/**
	 * Created only for guided tours with audio and null otherwise, which is why each audio
	 * callback checks it.
	 */
	private AudioPlayerHelper mAudioPlayerHelper;

	/**
	 * Set in onViewCreated from the tour id; bindViews reads its first site, so the collection
	 * must hold at least one site.
	 */
	private SitesCollection mSitesCollection;

	/**
	 * The tour id travels in the arguments bundle, which Android keeps when it recreates the
	 * fragment.
	 */
	public static TourMapFragment newInstance(@NonNull String tourId) {

		Bundle args = new Bundle();
		args.putString(TOUR_ID, tourId);

		TourMapFragment fragment = new TourMapFragment();
		fragment.setArguments(args);

		return fragment;
	}

	public TourMapFragment() {
		// Required empty public constructor
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The theme is applied before inflation so the layout's theme attributes resolve against
		// it.
		getContext().getTheme().applyStyle(R.style.HomeStyle_SiteCollections, true);

		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tour_map, container, false);

		// The MapView must get onCreate with the saved state before the other lifecycle calls
		// forwarded further down.
		mBinding.mapView.onCreate(savedInstanceState);

		// The map style URL comes from the current park's general settings.
		mBinding.mapView.setStyleUrl(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGeneralSettings().getMapboxStyleURLString());

		return mBinding.getRoot();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// bindViews dereferences the result directly, so the id from the arguments must name an
		// existing collection.
		mSitesCollection = getPark().getParkContent().getSiteCollectionWithId(getTourId());

		bindViews();
	}

	private void bindViews() {

		SelectorHelper.applySelector(mBinding.ivClose, R.color.color_selection_transparent);
		SelectorHelper.applySelector(mBinding.ivUserLocation, R.color.color_selection_transparent);
		mBinding.ivClose.setOnClickListener(v -> getActivity().onBackPressed());

		// Only guided tours with audio get a player and the taller card pager.
		boolean isGuidedTour = mSitesCollection.getType() == CollectionType.COLLECTION_TYPE_GUIDED_TOUR_WITH_AUDIO;
		// mLastSelectedIndex is still 0 on first binding, so this is the first stop.
		Site firstSite = mSitesCollection.getSites().get(mLastSelectedIndex);

		if (isGuidedTour) {

			mAudioPlayerHelper = new AudioPlayerHelper(getActivity());

			setAudioFromSite(firstSite);
		}

		// The transcription icon is hidden when the stop's audio description is null or empty.
		mBinding.ivAudioDescr.setVisibility(firstSite.getAudioDescription() == null || firstSite.getAudioDescription().isEmpty() ? View.GONE : View.VISIBLE);
		// The site at mLastSelectedIndex is read at tap time rather than firstSite, so the dialog
		// follows the current page.
		mBinding.ivAudioDescr.setOnClickListener(v -> new TranscriptionDialog().newInstance(mSitesCollection.getSites().get(mLastSelectedIndex).getAudioDescription(), mSitesCollection.getSites().get(mLastSelectedIndex).getName()).show(getFragmentManager(), TranscriptionDialog.class.getSimpleName()));

		// Converts dp to pixels, rounding to the nearest pixel: for example 90 dp at density 2.625
		// is 236.25, and adding 0.5 and truncating gives 236.
		final float scale = getResources().getDisplayMetrics().density;
		ViewGroup.LayoutParams layoutParams = mBinding.viewPagerSites.getLayoutParams();
		// Guided tours use a 174 dp pager and other tours use 90 dp.
		layoutParams.height = (int) ((isGuidedTour ? 174 : 90) * scale + 0.5);
		mBinding.viewPagerSites.setLayoutParams(layoutParams);

		// The cards call back through this provider; without a player each method does nothing or
		// returns a default (progress 0, duration -1).
		TourMapViewPagerAdapter tourMapViewPagerAdapter = new TourMapViewPagerAdapter(getChildFragmentManager(), mSitesCollection, new SiteSmallInfoFragment.IAudioProvider() {

			@Override
			public long getAudioProgress() {
				return mAudioPlayerHelper != null ? mAudioPlayerHelper.getCurrentProgress() : 0;
			}

			@Override
			public long getAudioDuration() {
				return mAudioPlayerHelper != null ? mAudioPlayerHelper.getDuration() : -1;
			}

			@Override
			public void onAudioPlayPause(boolean isPlaying) {
				if (mAudioPlayerHelper != null) {
					if (isPlaying) {
						mAudioPlayerHelper.play();
					} else {
						mAudioPlayerHelper.pause();
					}
				}
			}

			@Override
			public void scrollBack() {
				if (mAudioPlayerHelper != null) {
					// Steps back 10 seconds (10000 ms) from the current position; for example, at
					// 25000 ms it seeks to 15000 ms.
					mAudioPlayerHelper.seekTo(mAudioPlayerHelper.getCurrentProgress() - TimeUnit.SECONDS.toMillis(10));
				}
			}

			@Override
			public void scrollForward() {
				if (mAudioPlayerHelper != null) {
					mAudioPlayerHelper.seekTo(mAudioPlayerHelper.getCurrentProgress() + TimeUnit.SECONDS.toMillis(10));
				}
			}
		});

		mBinding.viewPagerSites.setAdapter(tourMapViewPagerAdapter);
		// Any scroll movement pauses both the current card's playback state and the player, so
		// audio stops as soon as a swipe begins.
		mBinding.viewPagerSites.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				((TourMapViewPagerAdapter) mBinding.viewPagerSites.getAdapter()).getCurrentFragment().pausePlay();

				if (mAudioPlayerHelper != null)
					mAudioPlayerHelper.pause();
			}

			@Override
			public void onPageSelected(int position) {

				// Selecting a page syncs the marker, camera and audio track in onSitePageSelected.
				onSitePageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Map setup is asynchronous, and the pager works before the map is ready.
		initMap();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Restores the host's tab bar on leaving, since onResume hides it while this fragment is
		// shown.
		showTabBar(true);
		mBinding.mapView.onPause();
		// getParentFragment is dereferenced here, so this fragment must be hosted inside another
		// fragment.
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
		showTabBar(false);
		mBinding.mapView.onResume();
		StatusBarHelper.setStatusBarLightStyle(false, getActivity(), getParentFragment().getClass().getSimpleName());
	}

	/**
	 * Casts the activity to HomeActivity, so the fragment must live in one; a detached fragment
	 * with no activity is skipped.
	 */
	private void showTabBar(boolean bShow) {
		final FragmentActivity activity = getActivity();
		if (activity != null) {
			if (bShow) {
				((HomeActivity) activity).showTabBar();
			} else {
				((HomeActivity) activity).hideTabBar();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// A player exists only for guided tours.
		if (mAudioPlayerHelper != null)
			mAudioPlayerHelper.release();

		// Ends the map view's lifecycle together with the view hierarchy, pairing with the
		// onCreate call in onCreateView.
		mBinding.mapView.onDestroy();
	}

	private void initMap() {

		mBinding.mapView.getMapAsync(mapboxMap -> {

			// Storing the map here is what lets the null checks in onSitePageSelected and
			// onRequestPermissionsResult pass.
			mMapboxMap = mapboxMap;

			mMapboxMap.getUiSettings().setAllGesturesEnabled(true);

			// The MapProvider is created once and kept across later callbacks; it gets this
			// fragment as listener, through which it can read the map via getMap.
			if (mMapProvider == null) {
				mMapProvider = new MapProvider(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent(), this);
			}

			// One LatLng per site, in collection order, used both for the bounds and for drawing.
			ArrayList<LatLng> geoPoints = new ArrayList<>();

			for (Site site : mSitesCollection.getSites()) {
				geoPoints.add(site.getCoordinate().toLatLng());
			}

			// Bounds need two stops; a one-stop tour keeps the camera.
			if (geoPoints.size() > 1) {
				LatLngBounds latLngBounds = new LatLngBounds.Builder()
						.includes(geoPoints)
						.build();
				mMapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
			}
			// Clears existing annotations before the route and markers are drawn.
			mMapboxMap.clear();

			// Drawing is skipped when the fragment no longer has an activity.
			if (getActivity() != null) {
				drawRoutesAndMarkers(geoPoints);
			}

			// Returning true consumes the tap, so the map's default marker behaviour does not run.
			mMapboxMap.setOnMarkerClickListener(marker -> {
				onMarkerSelected(marker);
				return true;
			});

			setCompassMargin();

			mMapboxMap.getUiSettings().setAttributionTintColor(ContextCompat.getColor(getActivity(), R.color.color_self_pin));
			// The location button asks for permission if neither fine nor coarse location is
			// granted; otherwise it enables the location layer and centres on the last known fix.
			// It logs an analytics event either way.
			mBinding.ivUserLocation.setOnClickListener(v -> {

				// enable location plugin for this map if fine location is granted
				if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
						ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					// Only fine location is requested, and the reply arrives in
					// onRequestPermissionsResult.
					requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION_PERMISSION);
				} else {
					if (!LocationUtils.isLocationEnabled(getContext())) {
						LocationUtils.showDialogEnableLocationIfNeed(getContext());
					}

					enableLocationPlugin(mBinding.mapView, mMapboxMap);
				}

				// locationLayerPlugin comes from the base class and is set by
				// enableLocationPlugin; while it is null, for instance on a tap that only asked
				// for permission, the camera stays put.
				Location location = locationLayerPlugin != null ? locationLayerPlugin.getLastKnownLocation() : null;

				// move camera on location
				if (location != null) {
					mMapboxMap.animateCamera(CameraUpdateFactory.
							newCameraPosition(new CameraPosition.Builder()
									.target(new LatLng(location.getLatitude(), location.getLongitude()))
									.build()));
				}

				// Sends an event under the park code category, labelled with the tour name, on
				// every tap, including taps that only request permission.
				ParkMobileApplication.INSTANCE.getDefaultTracker()
						.send(new HitBuilders.EventBuilder()
								.setCategory(ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
								.setLabel(getPark().getParkContent().getSiteCollectionWithId(getTourId()).getName())
								.setAction("Directions pressed")
								.build());
			});
		});
	}

	/**
	 * Waits for the next pre-draw, when buttonHolder has been laid out, to place the compass just
	 * below it. The listener removes itself so it runs once, and returning false cancels that one
	 * drawing pass.
	 */
	private void setCompassMargin() {

		mBinding.buttonHolder.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				mBinding.buttonHolder.getViewTreeObserver().removeOnPreDrawListener(this);
				// The top margin equals the holder's bottom edge in pixels, and the right margin
				// is 20 dp.
				mMapboxMap.getUiSettings().setCompassMargins(0, mBinding.buttonHolder.getBottom(), Utils.dpToPx(20, getActivity()), 0);
				return false;
			}
		});
	}

	@SuppressLint("MissingPermission")
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == ACCESS_FINE_LOCATION_PERMISSION) {

			// The location-services dialog is offered whatever the user answered.
			if (!LocationUtils.isLocationEnabled(getContext())) {
				LocationUtils.showDialogEnableLocationIfNeed(getContext());
			}

			// The map may not be ready yet if getMapAsync has not called back; the location layer
			// needs the permission.
			if (mMapboxMap != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				enableLocationPlugin(mBinding.mapView, mMapboxMap);
				// enableLocationPlugin must set locationLayerPlugin here, because it is
				// dereferenced without a check.
				Location location = locationLayerPlugin.getLastKnownLocation();

				// move camera on location
				if (location != null) {
					mMapboxMap.animateCamera(CameraUpdateFactory.
							newCameraPosition(new CameraPosition.Builder()
									.target(new LatLng(location.getLatitude(), location.getLongitude()))
									.build()));
				}
			}
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Finds the site whose coordinate exactly equals the tapped marker's position. The first match
	 * wins, so sites sharing a coordinate resolve to the earlier one, and a marker with no match
	 * does nothing.
	 */
	private void onMarkerSelected(Marker marker) {

		for (Site site : mSitesCollection.getSites()) {

			if (site.getCoordinate().toLatLng().equals(marker.getPosition())) {

				updateViews(site, marker);
				break;
			}
		}
	}

	/**
	 * With no map yet or no matching marker, only the index, the audio track and the
	 * audio-description icon are updated.
	 */
	private void onSitePageSelected(int markerIndex) {

		if (mMapboxMap != null) {

			Site site = mSitesCollection.getSites().get(markerIndex);

			// Markers are matched to the site by coordinate, not by index.
			for (Marker marker : mMapboxMap.getMarkers()) {

				if (site.getCoordinate().toLatLng().equals(marker.getPosition())) {

					updateViews(site, marker);
					break;
				}
			}
		}

		// When updateViews ran above, it has usually already set mLastSelectedIndex to this page,
		// so this branch mainly runs when the map is not ready or no marker matched.
		if (mLastSelectedIndex != markerIndex) {
			setAudioFromSite(mSitesCollection.getSites().get(markerIndex));
			mLastSelectedIndex = markerIndex;
		}
		Site site = mSitesCollection.getSites().get(mLastSelectedIndex);
		// Reads the site again by mLastSelectedIndex so the icon reflects the page that is now
		// selected.
		mBinding.ivAudioDescr.setVisibility(site.getAudioDescription() == null || site.getAudioDescription().isEmpty() ? View.GONE : View.VISIBLE);
	}

	/**
	 * Loads the site's audio into the player, or an empty track when the collection has none for
	 * that site; it does nothing when there is no player.
	 */
	private void setAudioFromSite(Site site) {

		if (mAudioPlayerHelper != null) {

			MediaAudio audio = mSitesCollection.audioForSite(site);

			if (audio != null) {
				Uri uri = audio.audioURL();
				mAudioPlayerHelper.setTrack(uri.toString());
			} else {
				mAudioPlayerHelper.setTrack("");
			}
		}
	}

	/**
	 * Order matters here. The marker at the old mLastSelectedIndex is set unselected and the
	 * camera moves from the old stop to the new one; only then is mLastSelectedIndex overwritten.
	 * Markers are assumed to be in site order. For example, moving from stop 2 to stop 5 passes 3
	 * for the old marker and 6 for the new one.
	 */
	private void updateViews(Site site, Marker marker) {

		setAudioFromSite(site);

		mMapProvider.setSelectionMarker(mMapboxMap.getMarkers().get(mLastSelectedIndex), mLastSelectedIndex + 1, false);

		animateCamera(site);

		for (Site tSite : mSitesCollection.getSites()) {

			if (!tSite.getIdentifier().equals(site.getIdentifier())) continue;

			int index = mSitesCollection.getSites().indexOf(tSite);
			// Moves the pager, with animation, to the card whose site identifier matches.
			mBinding.viewPagerSites.setCurrentItem(index, true);
			mLastSelectedIndex = index;
			mMapProvider.setSelectionMarker(marker, index + 1, true);
			break;
		}
	}

	/**
	 * Eases the camera from the stop at mLastSelectedIndex toward the new one, with the bearing
	 * pointing from old to new, and does nothing when both coordinates are equal. The first stop
	 * gets a fixed zoom of 20 centred on it, while others fit both stops inside padding of 120 dp
	 * left and right and 220 dp top and bottom.
	 */
	private void animateCamera(Site selectedSite) {

		LatLng selectedLatLng = selectedSite.getCoordinate().toLatLng();
		LatLng previousSelectedLatLng = mSitesCollection.getSites().get(mLastSelectedIndex).getCoordinate().toLatLng();

		//Check for coordinates to not be equal to perform camera bounds:
		if (!selectedLatLng.equals(previousSelectedLatLng)) {

			LatLngBounds bounds = new LatLngBounds.Builder()
					.include(selectedLatLng)
					.include(previousSelectedLatLng)
					.build();

			if (mSitesCollection.getSites().indexOf(selectedSite) == 0) {

				mMapboxMap.easeCamera(CameraUpdateFactory.
						newCameraPosition(new CameraPosition.Builder()
								.target(selectedSite.getCoordinate().toLatLng())
								.zoom(20)
								.bearing(angleFromCoordinate(previousSelectedLatLng, selectedLatLng))
								.build()));
			} else {
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, Utils.dpToPx(120, getActivity()), Utils.dpToPx(220, getActivity()), Utils.dpToPx(120, getActivity()), Utils.dpToPx(220, getActivity()));

				// The bounds update is resolved against the current map into a target and zoom, so
				// the bearing can be added to a new camera position.
				CameraPosition cameraPosition = cu.getCameraPosition(mMapboxMap);

				mMapboxMap.easeCamera(CameraUpdateFactory.
						newCameraPosition(new CameraPosition.Builder()
								.target(cameraPosition.target)
								.zoom(cameraPosition.zoom)
								.bearing(angleFromCoordinate(previousSelectedLatLng, selectedLatLng))
								.build()));
			}
		}
	}

	private void drawRoutesAndMarkers(List<LatLng> geoPoints) {

		final List<Position> positions = new ArrayList<>();

		for (LatLng geoPoint : geoPoints) {
			positions.add(Position.fromLngLat(geoPoint.getLongitude(), geoPoint.getLatitude()));
		}

		// Fetches directions by park code and tour id. The path is drawn only when points came
		// back, but markers are drawn in any case, including a null direction, with
		// mLastSelectedIndex as the selected one.
		new MapDirections()
				.getDirectionsForTour(getPark().getParkConfiguration().getParkCode(), getTourId(), direction -> {

					if (direction != null && direction.hasMapPoints())
						mMapProvider.drawPathOnMap(direction.mapPoints);

					mMapProvider.drawMarkersWithoutClusterGroupIdTour(mSitesCollection.getName().toLowerCase(), mLastSelectedIndex);
				});
	}

	/**
	 * Gives the compass bearing in degrees from `from` to `to` using Location.bearingTo, in the
	 * range -180 to 180; for example, due west is about -90.
	 */
	private double angleFromCoordinate(LatLng from, LatLng to) {

		Location fromLocation = new Location("");
		fromLocation.setLatitude(from.getLatitude());
		fromLocation.setLongitude(from.getLongitude());

		Location toLocation = new Location("");
		toLocation.setLongitude(to.getLongitude());
		toLocation.setLatitude(to.getLatitude());

		return fromLocation.bearingTo(toLocation);
	}

	/**
	 * Needs the arguments set by newInstance, since getArguments is dereferenced directly.
	 */
	private String getTourId() {
		return getArguments().getString(TOUR_ID);
	}

	/**
	 * Lets MapProvider reach the map, which is null before getMapAsync calls back.
	 */
	@Override
	public MapboxMap getMap() {
		return mMapboxMap;
	}
}

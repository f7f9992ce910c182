/*
 * Shows a compact card for one tour stop: its name, an "n of m" position, a thumbnail, a
 * directions button and, if the stop has audio, playback controls. newInstance packs the site id,
 * position text and audio flag into the arguments, and later steps read them back and look the
 * Site up through getParkContent().findSite. Playback lives in a static provider shared by every
 * instance: a Timer polls it for progress, and button taps are forwarded to it, while the
 * play/pause button's tag holds the playing flag. Directions first check location permission, then
 * offer in-app routing or an external map app.
 */
package gov.fendabex.browser.ui.home.homepages.tourmap;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentTourMapSiteInfoBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.utils.ui.ImageLoaderHelper;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.Size;

import java.util.Timer;
import java.util.TimerTask;

/**
 * SiteSmallInfoFragment displays small banner about Site: text, image and some controls like Directions and Play
 */
public class SiteSmallInfoFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back by the private getters further down.
     */
    private static final String SITE_ID = "SITE_ID";
    private static final String SITE_POSITION = "SITE_POSITION";
    private static final String SITE_POSITION_TEXT = "SITE_POSITION_TEXT";
    private static final String SITE_WITH_AUDIO = "SITE_WITH_AUDIO";
    /**
     * Request code sent with the location permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int ACCESS_FINE_LOCATION_PERMISSION = 1040;

    /**
     * Shared by every instance and null until setAudioProvider runs, so each audio handler checks
     * it before use.
     */
    private static IAudioProvider sAudioProvider;

    private FragmentTourMapSiteInfoBinding mBinding;

    /**
     * Held so onDestroyView can stop polling once the binding's views are gone.
     */
    private Timer mAudioTimer;

    /**
     * Returns new instance of the screen
     *
     * @param site         Site to be shown on the screen
     * @param sitePosition position of the site
     * @param sitesCount   count of all sites
     * @param withAudio    flag if stop has audio
     * @return new instance of the screen
     */
    public static SiteSmallInfoFragment newInstance(@NonNull Site site, int sitePosition, int sitesCount, boolean withAudio) {
        Bundle args = new Bundle();
        args.putString(SITE_ID, site.getIdentifier());
        args.putInt(SITE_POSITION, sitePosition);
        // The zero-based position is shown one-based, so sitePosition 0 with sitesCount 5 gives "1
        // of 5"; only this text keeps the count.
        args.putString(SITE_POSITION_TEXT, (sitePosition + 1) + " of " + sitesCount);
        args.putBoolean(SITE_WITH_AUDIO, withAudio);
        SiteSmallInfoFragment fragment = new SiteSmallInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applied with force before inflation so the inflated views pick up this style's attribute
        // values.
        getContext().getTheme().applyStyle(R.style.HomeStyle_SiteCollections, true);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tour_map_site_info, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews uses mBinding, so onCreateView must have run first.
        bindViews();

        // Get a Tracker
        Tracker t = ParkMobileApplication.INSTANCE.getDefaultTracker();

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setCategory(ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode()).setLabel(getParkContent().findSite(getSiteId()).getName()).setAction("Tours/stops swiped").build());
    }

    @Override
    public void onDestroyView() {
        // Stops the polling thread so it no longer posts progress updates to this fragment's
        // views.
        if (mAudioTimer != null) {
            mAudioTimer.cancel();
            mAudioTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since only the single fine-location permission is
        // requested; once it is granted the directions dialog opens without another tap.
        if (requestCode == ACCESS_FINE_LOCATION_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openDirections(getParkContent().findSite(getSiteId()));
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void bindViews() {
        final Site site = getParkContent().findSite(getSiteId());

        SelectorHelper.applySelectorAlpha(mBinding.flButtonRoute, 0.5f);
        SelectorHelper.applySelectorAlpha(mBinding.containerSiteInfo, 0.5f);

        mBinding.flButtonRoute.setOnClickListener(view -> {
            // Either fine or coarse location is enough to continue, but only fine location is
            // requested when both are missing.
            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION_PERMISSION);
                return;
            }

            openDirections(site);
        });

        if (isWithAudio()) {
            mBinding.containerAudioControls.setVisibility(View.VISIBLE);

            SelectorHelper.applySelector(mBinding.ivPlayPause, R.color.color_selection_transparent);
            SelectorHelper.applySelectorAlpha(mBinding.ivAudioForward, 0.5f);
            SelectorHelper.applySelectorAlpha(mBinding.ivAudioBack, 0.5f);

            // The timer polls every 200 ms, starting after 200 ms, on its own thread. It cancels
            // itself once getActivity() returns null, and is also cancelled when the view is
            // destroyed.
            final Timer timer = new Timer();
            mAudioTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A null activity means the fragment is detached, so the timer stops itself
                    // instead of posting to the UI thread.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if (sAudioProvider != null) {
                                    // Progress is a percentage computed in long arithmetic,
                                    // multiplying before dividing: progress 30000 with duration
                                    // 120000 gives 3000000 / 120000 = 25.
                                    mBinding.audioProgress.setProgress((int) (sAudioProvider.getAudioProgress() * 100 / sAudioProvider.getAudioDuration()));
                                }
                            }
                        });
                    } else {
                        timer.cancel();
                    }
                }
            }, 200, 200);

            mBinding.audioProgress.setProgress(0);
            // The maximum of 100 matches the percentage scale produced by the polling task.
            mBinding.audioProgress.setMax(100);
            mBinding.ivPlayPause.setImageResource(R.drawable.ic_audio_play);
            // False means not playing; the tag must be a Boolean before isPlaing can read it.
            mBinding.ivPlayPause.setTag(false);
            mBinding.ivPlayPause.setOnClickListener(view -> {
                if (sAudioProvider != null) {
                    // The tag flips first, so the icon and the provider call below both see the
                    // new state: a tap while stopped shows the pause icon and passes true.
                    mBinding.ivPlayPause.setTag(!isPlaing());
                    mBinding.ivPlayPause.setImageResource(isPlaing() ? R.drawable.ic_audio_pause : R.drawable.ic_audio_play);
                    sAudioProvider.onAudioPlayPause(isPlaing());

                    // Get a Tracker
                    Tracker t = ParkMobileApplication.INSTANCE.getDefaultTracker();

                    // Build and send an Event.
                    t.send(new HitBuilders.EventBuilder().setCategory(ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode()).setLabel(getParkContent().findSite(getSiteId()).getName()).setAction("Tour audio played").build());
                }
            });

            mBinding.ivAudioForward.setOnClickListener(view -> {
                if (sAudioProvider != null) {
                    sAudioProvider.scrollForward();
                }
            });

            mBinding.ivAudioBack.setOnClickListener(view -> {
                if (sAudioProvider != null) {
                    sAudioProvider.scrollBack();
                }
            });
        } else {
            mBinding.containerAudioControls.setVisibility(View.GONE);
        }

        mBinding.tvTitle.setText(site.getName());
        mBinding.tvPosition.setText(getSitePositionText());

        if (!site.getMedia().isEmpty()) {
            // Converts 60 dp to pixels with the system display density, so a density of 2.0 gives
            // a 120 by 120 pixel request.
            int imageSize = (int) (60 * Resources.getSystem().getDisplayMetrics().density);
            // Only the first media item is loaded, cast to MediaImage; with no media the image
            // view is left as inflated.
            ImageLoaderHelper.loadImage(mBinding.ivSite, new Size(imageSize, imageSize), (MediaImage) site.getMedia().get(0), false);
        }

        // Tapping the card's info area opens the full details screen for this site.
        mBinding.containerSiteInfo.setOnClickListener(view ->
                ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showSiteDetails(site.getIdentifier()));
    }

    private void openDirections(Site site) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Open on map: " + site.getName()).setTitle("Direction");

        // The in-app choice passes only the site identifier to the selected router.
        builder.setPositiveButton("In app", (dialogInterface, i) -> {
                    // In the tab that shows this tour.
                    ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter().showDirectionsList(site.getIdentifier());
                }
        );

        builder.setNeutralButton("Other map", (dialogInterface, i) -> {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            // Builds a geo URI whose query carries the coordinates and the name in parentheses,
            // encoded: latitude 40.1, longitude -105.2 and name Falls give
            // geo:40.1,-105.2?q=40.1%2C-105.2%28Falls%29.
            intent.setData(Uri.parse("geo:" + site.getCoordinate().getLatitude() + "," + site.getCoordinate().getLongitude() + "?q=" + Uri.encode(site.getCoordinate().getLatitude() + "," + site.getCoordinate().getLongitude() + "(" + site.getName() + ")")));
            // Starts the map only if some installed app can handle the intent; otherwise the tap
            // does nothing.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        });

        builder.create().show();
    }

    private boolean isPlaing() {
        // Unboxes the Boolean tag set in bindViews or pausePlay.
        return (boolean) mBinding.ivPlayPause.getTag();
    }

    private String getSiteId() {
        return getArguments().getString(SITE_ID);
    }

    private String getSitePositionText() {
        return getArguments().getString(SITE_POSITION_TEXT);
    }

    @SuppressWarnings("unused")
    private int getSitePosition() {
        return getArguments().getInt(SITE_POSITION);
    }

    private boolean isWithAudio() {
        return getArguments().getBoolean(SITE_WITH_AUDIO, false);
    }

    /**
     * Resets only the button icon and tag to the stopped state; it does not call the provider.
     */
    public void pausePlay() {
        mBinding.ivPlayPause.setImageResource(R.drawable.ic_audio_play);
        mBinding.ivPlayPause.setTag(false);
    }

    /**
     * Being static, one provider serves every instance, including fragments created after this
     * call.
     */
    public static void setAudioProvider(IAudioProvider audioProvider) {
        sAudioProvider = audioProvider;
    }

    /**
     * The polling task divides getAudioProgress by getAudioDuration, so both values must use the
     * same unit.
     */
    public interface IAudioProvider {
        long getAudioDuration();

        long getAudioProgress();

        void onAudioPlayPause(boolean isPlaying);

        void scrollBack();

        void scrollForward();
    }

}

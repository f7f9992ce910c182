/*
 * Footer that fills in a title, an icon and a route distance for a sites collection. Each of the
 * four constructors inflates the layout into this view and caches its text and image children.
 * setSitesCollection stores the collection and switches the title and icon for audio guided tours.
 * It then asks MapDirections for the tour's route; the callback replaces a placeholder with the
 * route length, scaled by 1.25 and shown in miles, or clears it when no route comes back. Click
 * listeners go to the inner start button rather than to the whole footer.
 */
package gov.fendabex.browser.ui.widget.tourfooter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.services.api.utils.turf.TurfHelpers;
import com.mapbox.services.commons.models.Position;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.map.MapDirections;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.common.CollectionType;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Footer view with a start button for an audio tour that shows the tour distance
 */

public class StartAudioTourView extends RelativeLayout {

    /**
     * Factor applied to the route length in meters before conversion; the float literal 1.25
     * widens to exactly 1.25 as a double.
     */
    private static final double WEIRD_MULTIPLIER_FROM_CUSTOMER = 1.25f;
    private TextView                    mTvDistance;
    private TextView                    mTvTitle;
    private SitesCollection             mSitesCollection;
    private ImageView                   mIvIcon;

    public StartAudioTourView(Context context) {
        super(context);
        init(context);
    }

    public StartAudioTourView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StartAudioTourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    public StartAudioTourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates with attachToRoot true so the layout's children become children of this view; the
     * three lookups only work after that.
     */
    private void init (Context context) {
        LayoutInflater layoutInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        layoutInflater.inflate(R.layout.start_audio_tour_view, this, true);
        mTvDistance = findViewById(R.id.tv_distance);
        mTvTitle = findViewById(R.id.tv_title);
        mIvIcon = findViewById(R.id.iv_icon);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show () {
        setVisibility(VISIBLE);
    }

    /**
     * Only the audio guided tour type changes the title and icon; other types keep whatever the
     * layout or an earlier call set. The distance is requested again on every call.
     */
    public void setSitesCollection(SitesCollection sitesCollection) {
        mSitesCollection = sitesCollection;
        if (mSitesCollection.getType() == CollectionType.COLLECTION_TYPE_GUIDED_TOUR_WITH_AUDIO) {
            setTitleText(getContext().getString(R.string.str_start_audio_tour));
            setIcon(R.drawable.ic_tour_audio);
        }
        calculateDistance();
    }

    private void calculateDistance() {
        if (mSitesCollection != null) {
            // The placeholder stays until the directions callback overwrites it.
            setDistanceText(getContext().getString(R.string.str_start_audio_tour_calculating));
            ArrayList<LatLng> latLngArrayList = new ArrayList<>();
            for (Site s : mSitesCollection.getSites())
                latLngArrayList.add(s.getCoordinate().toLatLng());
            ArrayList<Position> points = new ArrayList<>();
            // Position.fromLngLat takes longitude first, the reverse of the LatLng getters' usual
            // reading order.
            for (LatLng latLng : latLngArrayList)
                points.add(Position.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
            // The request is keyed by the current park's code and the tour's identifier.
            new MapDirections().getDirectionsForTour(ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode(),
                    mSitesCollection.getTour().getIdentifier(), direction -> {
                        if (direction == null) {
                            setDistanceText("");
                        } else {
                            // Example: a route of 1609.344 m becomes 2011.68 m, which converts to
                            // 1.25 miles and, with at most two decimals, shows as 1.25 followed by
                            // the miles string.
                            setDistanceText(
                                    new DecimalFormat("#.##").format(
                                            TurfHelpers.convertDistance(direction.distance * WEIRD_MULTIPLIER_FROM_CUSTOMER, "meters", "miles")
                                    ) + " " + getContext().getString(R.string.str_start_audio_tour_miles));
                            // calculated distance with some weird weighing multiplier that was provided by customer in order to meet their needs
                        }
            });
        }
    }

    private void setDistanceText(String distance) {
        if (mTvDistance != null)
            mTvDistance.setText(distance);
    }

    private void setTitleText(String title) {
        if (mTvTitle != null)
            mTvTitle.setText(title);
    }

    /**
     * The listener is attached to the start button, not to this view, so taps elsewhere on the
     * footer don't reach it; the alpha helper is applied with 0.5 on each call.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        SelectorHelper.applySelectorAlpha(findViewById(R.id.rl_start_button), 0.5f);
        findViewById(R.id.rl_start_button).setOnClickListener(listener);
    }

    /**
     * Public so a caller can replace the icon chosen in setSitesCollection.
     */
    public void setIcon(@DrawableRes int iconResource) {
        mIvIcon.setImageResource(iconResource);
    }
}

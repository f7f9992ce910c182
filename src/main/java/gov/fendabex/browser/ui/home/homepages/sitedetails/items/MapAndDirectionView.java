/*
 * Shows a static map image centred on a site's coordinate, built from the current park's map
 * style. bindModel reads the park's style URL from the application singleton, takes its last two
 * path segments as style id and username, and builds a request URL sized to the screen. Glide then
 * loads that URL into the view's image.
 */
package gov.fendabex.browser.ui.home.homepages.sitedetails.items;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.mapbox.services.api.staticimage.v1.MapboxStaticImage;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ViewSiteMapDirectionsBinding;
import gov.fendabex.browser.viewmodel.model.business.Site;

/**
 * A FrameLayout holding one data-bound layout with a static-map image; every constructor runs init
 * before bindModel is used.
 */
public class MapAndDirectionView extends FrameLayout {

    private ViewSiteMapDirectionsBinding mBinding;

    public MapAndDirectionView(@NonNull Context context) {
        super(context);
        init();
    }

    public MapAndDirectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapAndDirectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MapAndDirectionView(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_site_map_directions, this, false);
        addView(mBinding.getRoot());
    }

    public void bindModel(Site siteDetailsModel) {
        // Splitting on "/" means the URL needs at least two segments: for a URL ending in
        // "/abc/xyz", the username is "abc" and the style id is "xyz".
        String[] mapboxStyleUrlParts = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGeneralSettings().getMapboxStyleURLString().split("/");
        // The cast is needed because the builder's build call returns a more general type.
        MapboxStaticImage staticImage = (MapboxStaticImage) new MapboxStaticImage.Builder()
                .setStyleId(mapboxStyleUrlParts[mapboxStyleUrlParts.length - 1])
                .setUsername(mapboxStyleUrlParts[mapboxStyleUrlParts.length - 2])
                .setLogo(false)
                .setLat(siteDetailsModel.getCoordinate().getLatitude())
                .setLon(siteDetailsModel.getCoordinate().getLongitude())
                .setZoom(14f)
                .setBearing(0f)
                .setPitch(0f)
                .setWidth((int) ((Math.min(getResources().getDisplayMetrics().widthPixels, 1280) / 4f) + (0.5)))
                .setHeight((int) ((Math.min(201f * getContext().getResources().getDisplayMetrics().density, 1280) / 4f) + (0.5)))
                .setRetina(true)
                .setAccessToken(getContext().getString(R.string.mapbox_access_token))
                .setBaseUrl(getContext().getString(R.string.mapbox_base_url))
                .build();

        // Glide loads the image asynchronously, tied to this view's context.
        Glide.with(getContext()).load(staticImage.getUrl().url()).into(mBinding.ivStaticMap);
    }
}

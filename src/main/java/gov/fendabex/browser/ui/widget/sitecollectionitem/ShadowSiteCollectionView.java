/*
 * A square tile that shows either one Site or a SitesCollection. It sizes itself from the screen
 * width and loads a background image, or falls back to a solid colour with the shadow hidden. A
 * tap opens site details or the collection screen through the home sub-flow router. Each bind
 * replaces a Rebound spring whose updates go to ItemSpringListener. Depending on a build flag,
 * that listener either shrinks the tile or enlarges the image and slides the title.
 * mHasImageContent, written during binding and read by the listener, decides between scaling the
 * image and fading it.
 */
package gov.fendabex.browser.ui.widget.sitecollectionitem;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

import gov.fendabex.browser.BuildConfig;
import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ViewSiteCollectionShadowBinding;
import gov.fendabex.browser.ui.utils.animation.SpringItemAnimation;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.common.Size;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;
import gov.fendabex.browser.viewmodel.model.image.ImageLoader;

public class ShadowSiteCollectionView extends LinearLayout implements View.OnClickListener {
    /**
     * One spring system per view; every spring created in bindModel comes from it.
     */
    private final BaseSpringSystem mSpringSystem = SpringSystem.create();
    /**
     * A single listener instance, attached to each new spring, so the animation logic lives in one
     * place.
     */
    private final ItemSpringListener mSpringListener = new ItemSpringListener();
    private Spring mScaleSpring;

    private ViewSiteCollectionShadowBinding mBinding;

    private SpringItemAnimation mSpringItemAnimation;

    /**
     * Set to true when an image loader starts loading; the spring listener reads it to pick
     * between scaling the image and fading its alpha.
     */
    private boolean mHasImageContent = false;

    public ShadowSiteCollectionView(Context context) {
        super(context);
        init();
    }

    public ShadowSiteCollectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShadowSiteCollectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShadowSiteCollectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_site_collection_shadow, this, false);

        mSpringItemAnimation = new SpringItemAnimation(null);

        addView(mBinding.getRoot());

        // click listener
        mBinding.getRoot().setOnClickListener(this);
    }

    public void bindModel(Site site) {

        // Clearing the collection first makes the layout bind as a single site even if the view
        // previously showed a collection.
        mBinding.setCollection(null);
        mBinding.setSite(site);

        // Half the screen width, for example 1080 px gives 540. With shadowHeight 0 the tile is
        // square, 540 x 540.
        int containerWidth = getResources().getDisplayMetrics().widthPixels / 2;
        // TODO calculate the proper size

        int shadowHeight = 0;

        int containerHeight = containerWidth + shadowHeight;
        // Shadow and parent get the same height through their existing layout params.
        mBinding.shadow.getLayoutParams().height = containerHeight;
        mBinding.parent.getLayoutParams().height = containerHeight;

        // TODO use generic background item in case of not existing image / color
        ImageItem imageItem = null;
        ItemBackground background = site.getBackground();
        if (background != null) {
            imageItem = background.getImageItem();
        }
        else {
            applyAlternativeBackground(site);
        }


        // The image is requested at exactly the tile size. If there is no image item or no loader
        // for that size, the solid colour fallback is used instead.
        if (imageItem != null) {

            ImageLoader imageLoader = imageItem.imageLoaderForSize(new Size(containerWidth, containerHeight));

            if (imageLoader != null) {
                //load the image only if an imasgeloader is available
                imageLoader.load(mBinding.ivBackground);
                mHasImageContent = true;
                mBinding.shadow.setVisibility(View.VISIBLE);
            }
            else {
                // change background color for shadow site
                applyAlternativeBackground(site);
            }
        }
        else {
            // change background color for shadow site
            applyAlternativeBackground(site);
        }

        // A single site shows no count text.
        mBinding.tvSiteCount.setText("");

        // Destroying the previous spring before creating a new one stops a rebound view from
        // keeping an old spring registered in the system.
        if (mScaleSpring != null) {
            mScaleSpring.destroy();
        }
        mScaleSpring = mSpringSystem.createSpring();
        mScaleSpring.addListener(mSpringListener);

        SelectorHelper.applySelectorAlpha(mBinding.parent, 0.5f);
        // The lambda captures this site, so each rebind routes taps to the newest model's
        // identifier.
        mBinding.parent.setOnClickListener(v ->
                                           {
                                               // show site details
                                               ParkMobileApplication.INSTANCE.getParkRouter()
                                                       .getHomeSubFlowFragmentRouter()
                                                       .showSiteDetails(site.getIdentifier());
                                           });
    }

    /**
     * Same sizing and background logic as the Site overload, but it also shows the site count and
     * a tap opens the whole collection.
     */
    public void bindModel(SitesCollection collection) {

        mBinding.setCollection(collection);

        // TODO store the size somewhere else
        int containerWidth = getResources().getDisplayMetrics().widthPixels / 2;
        // TODO calculate the proper size

        int shadowHeight = 0;

        int containerHeight = containerWidth + shadowHeight;
        mBinding.shadow.getLayoutParams().height = containerHeight;
        mBinding.parent.getLayoutParams().height = containerHeight;

        // TODO use generic background item in case of not existing image / color
        ImageItem imageItem = null;
        if (collection.getBackground() != null) {
            imageItem = collection.getBackground().getImageItem();
        }
        else {
            applyAlternativeBackground(collection);
        }


        if (imageItem != null) {

            ImageLoader imageLoader = imageItem.imageLoaderForSize(new Size(containerWidth, containerHeight));

            if (imageLoader != null) {
                //load the image only if an imasgeloader is available
                imageLoader.load(mBinding.ivBackground);
                mHasImageContent = true;
                mBinding.shadow.setVisibility(View.VISIBLE);
            }
            else {
                // change background color for shadow site
                applyAlternativeBackground(collection);
            }
        }
        else {
            // change background color for shadow site
            applyAlternativeBackground(collection);
        }

        // For example, a collection of 3 sites shows "3 " followed by the str_sites string.
        mBinding.tvSiteCount.setText(
                collection.getSites().size() + " " + getResources().getString(R.string.str_sites));

        if (mScaleSpring != null) {
            mScaleSpring.destroy();
        }
        mScaleSpring = mSpringSystem.createSpring();
        mScaleSpring.addListener(mSpringListener);

        SelectorHelper.applySelectorAlpha(mBinding.parent, 0.5f);
        mBinding.parent.setOnClickListener(v ->
                                           {
                                               // show site collection
                                               ParkMobileApplication.INSTANCE.getParkRouter()
                                                       .getHomeSubFlowFragmentRouter()
                                                       .showSiteCollection(collection);
                                           });
    }

    /**
     * Takes a GroupItem so both overloads can share it; it paints the item's background colour
     * into the image view and hides the shadow.
     */
    private void applyAlternativeBackground(GroupItem item) {
        int color = item.getBackground().getColor();
        mBinding.ivBackground.setImageDrawable(new ColorDrawable(color));
        mBinding.shadow.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScaleSpring.addListener(mSpringListener);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Turns the spring's current value into view transforms. The range 0 to 1 is mapped linearly
     * onto the target scales below.
     */
    private class ItemSpringListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            if (!BuildConfig.HM_ANIMATION) {
                // Shrink mode maps 0 to 1 and 1 to 0.95, for example 0.5 gives 0.975, applied to
                // the whole parent.
                float scaleV = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(),
                                                                           0,
                                                                           1,
                                                                           1,
                                                                           .95);

                mBinding.parent.setScaleX(scaleV);
                mBinding.parent.setScaleY(scaleV);
            }
            else {
                // Enlarge mode maps 0 to 1 and 1 to 1.5, for example 1 gives a 1.5x image.
                float scaleV = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(),
                                                                           0,
                                                                           1,
                                                                           1,
                                                                           1.5);
                //scale view as enlarge animation

                if (mHasImageContent) {
                    mBinding.ivBackground.setScaleX(scaleV);
                    mBinding.ivBackground.setScaleY(scaleV);
                }
                else {
                    // Without an image, the colour fades instead: scale 1 gives alpha 1, and scale
                    // 1.5 gives alpha 0.5.
                    mBinding.ivBackground.setAlpha(2f - scaleV);
                }

                // The title offset factor runs from 1 to 3 over the same spring range.
                float moveScale = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(),
                                                                              0,
                                                                              1,
                                                                              1,
                                                                              3);
                // remember the title's original position before moving it
                if (mBinding.tvTitle.getTag() == null) {
                    // The title's starting Y is cached in its tag on the first update, so later
                    // moves multiply the original position rather than compounding on the last
                    // one.
                    mBinding.tvTitle.setTag((int) mBinding.tvTitle.getY());
                }
                if (mHasImageContent) {
                    // For example, an original Y of 100 with spring value 1 moves the title to
                    // 300.
                    mBinding.tvTitle.setY((int) mBinding.tvTitle.getTag() * moveScale);
                }
            }
        }
    }
}

/*
 * A non-interactive collection tile: it binds a SitesCollection, fixes its height at 135 dp, loads
 * a background image or falls back to a solid colour, and shows the site count. Unlike the shadow
 * variant, it has no spring animation or tap routing, and it keeps no state besides the binding.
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

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewSiteCollectionBinding;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.common.Size;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;
import gov.fendabex.browser.viewmodel.model.image.ImageLoader;

public class SiteCollectionView extends LinearLayout {

    private ViewSiteCollectionBinding mBinding;

    public SiteCollectionView(Context context) {
        super(context);
        init();
    }

    public SiteCollectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SiteCollectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SiteCollectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated without attaching, then added explicitly as the only child.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_site_collection, this, false);

        addView(mBinding.getRoot());

    }

    public void bindModel(SitesCollection collection) {
        mBinding.setItem(collection);
        //TODO store the size somewhere else
        int containerWidth = getResources().getDisplayMetrics().widthPixels / 2;
        // The height is a fixed 135 dp, for example 405 px at density 3. The half-screen width is
        // used only to size the image request.
        int containerHeight = (int) (getContext().getResources().getDisplayMetrics().density * 135);

        // Shadow and parent share this height.
        mBinding.shadow.getLayoutParams().height = containerHeight;
        mBinding.parent.getLayoutParams().height = containerHeight;

        // TODO use generic background item in case of not existing image / color
        ImageItem imageItem = null;
        if (collection.getBackground() != null) {
            imageItem = collection.getBackground().getImageItem();
        }
        else
        {
            applyAlternativeBackground(collection) ;
        }


        // The image is requested at width x 135 dp, for example 540 x 405. If there is no image
        // item or no loader, the colour fallback is used.
        if (imageItem != null)
        {
            ImageLoader imageLoader = imageItem.imageLoaderForSize(new Size(containerWidth, containerHeight));

            if ( imageLoader != null) {
                //load the image only if an imasgeloader is available
                imageLoader.load(mBinding.ivBackground);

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

        // For example, 12 sites show "12 " followed by the str_sites string.
        mBinding.tvSiteCount.setText(collection.getSites().size() + " " + getResources().getString(R.string.str_sites));
    }


    /**
     * Shows the collection's background colour as a flat drawable and hides the shadow, which only
     * accompanies a loaded image.
     */
    private void applyAlternativeBackground(SitesCollection collection) {
        int color = collection.getBackground().getColor();
        mBinding.ivBackground.setImageDrawable(new ColorDrawable(color));
        mBinding.shadow.setVisibility(GONE);
    }
}

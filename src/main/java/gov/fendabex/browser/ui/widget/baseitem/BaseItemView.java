/*
 * Base for item views that fill their background from a HomeItem: applyBackground picks either an
 * image loaded into the subclass's background ImageView or a plain color with an optional group
 * icon. Subclasses supply the background image, shadow and icon views through the three abstract
 * getters, and the shadow is shown only when an image is loaded.
 */
package gov.fendabex.browser.ui.widget.baseitem;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gov.fendabex.browser.ui.utils.DrawableUtil;
import gov.fendabex.browser.viewmodel.HomeItem;
import gov.fendabex.browser.viewmodel.model.common.Size;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;
import gov.fendabex.browser.viewmodel.model.image.ImageLoader;

public abstract class BaseItemView extends LinearLayout {

    /**
     * Set to true once an image loader has been started for the background; this class does not
     * set it back to false.
     */
    protected boolean mHasImageContent = false;

    public BaseItemView(Context context) {
        super(context);
    }

    public BaseItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void applyBackground(HomeItem bindItem, int itemWidth, int itemHeight) {

        ImageItem imItem = bindItem.getBackground().getImageItem();
        boolean hasDrawableForIcon = DrawableUtil.hasIconWithName(bindItem.getGroup().getIconName(), getContext());
        ImageLoader imageLoader = null;

        // The group icon takes priority when a drawable exists for its name and the item has not
        // overridden its background image.
        boolean shouldLoadGroup = hasDrawableForIcon && !bindItem.isBackgroundImageOverridden();

        // An image is loaded in two cases: the item has an image and the group icon does not take
        // priority, or the group icon would take priority but the group has not overridden its
        // icon. Example: drawable present, background not overridden and group icon overridden
        // gives the color fallback instead.
        if (imItem != null && !shouldLoadGroup) { // item can have image!
            imageLoader = imItem.imageLoaderForSize(new Size(itemWidth, itemHeight));
        }
        else if(shouldLoadGroup && !bindItem.getGroup().isIconOverriden() && imItem != null){
            imageLoader = imItem.imageLoaderForSize(new Size(itemWidth, itemHeight));
        }
        else {
            applyAlternativeBackground(bindItem);
        }

        // A null loader, including one returned by imageLoaderForSize, falls back to the color
        // background.
        if (imageLoader != null) {
            imageLoader.load(getImageBackground());
            mHasImageContent = true;
            getShadow().setVisibility(VISIBLE);
        } else { // item background have to be color
            applyAlternativeBackground(bindItem);
        }
    }

    /**
     * Paints the item color into the background view and hides the shadow. The icon is shown only
     * when the subclass provides an icon view and the group has a non-empty icon name; otherwise
     * it stays hidden.
     */
    private void applyAlternativeBackground(HomeItem bindItem){
        int colorBackground = bindItem.getBackground().getColor();

        getImageBackground().setImageDrawable(new ColorDrawable(colorBackground));
        getShadow().setVisibility(GONE);

        Group group = bindItem.getGroup();
        if (getIcon() != null) {
            getIcon().setVisibility(GONE);
            if(group != null) {
                String iconName = group.getIconName();
                if (!TextUtils.isEmpty(iconName)) {
                    DrawableUtil.applyDrawableWithName(iconName, getIcon());
                    getIcon().setVisibility(VISIBLE);
                }
            }
        }
    }

    public abstract ImageView getImageBackground();
    public abstract View getShadow();
    public abstract ImageView getIcon();
}

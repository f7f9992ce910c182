package gov.fendabex.browser.utils.ui;

import android.widget.ImageView;

import gov.fendabex.browser.viewmodel.model.business.PlaceholderGenerator;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.common.Size;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;
import gov.fendabex.browser.viewmodel.model.image.ImageLoader;

/**
 * Utility class for Loading images
 */
public class ImageLoaderHelper {

    /**
     * Loads the background image of a GroupItem, falling back to a placeholder.
     *
     * @return true if an image loader was found and started
     */
    public static boolean loadImage(ImageView imageView, Size size, GroupItem groupItem) {

        // Each path that finds no loader shows the placeholder and returns false, so the view
        // always gets an image. groupItem must be non-null.
        ItemBackground background = groupItem.getBackground();
        if (background != null) {
            ImageItem groupItemBackground = groupItem.getBackground().getImageItem();
            if (groupItemBackground != null) {
                ImageLoader imageLoader = groupItemBackground.imageLoaderForSize(size);
                if (imageLoader != null) {
                    imageLoader.load(imageView);
                    return true;
                } else {
                    applyAlternativeBackground(imageView);
                    return false;
                }
            } else {
                applyAlternativeBackground(imageView);
                return false;
            }
        }

        applyAlternativeBackground(imageView);

        return false;
    }

    /**
     * Loads a MediaImage.
     *
     * @return true if an image loader was found and started
     */
    public static boolean loadImage(ImageView imageView, Size size, MediaImage mediaImage) {

        // Check the media image for the desired size
        ImageItem mediaImageItem = mediaImage.getImageItem();
        // Unlike the GroupItem overload, this shows no placeholder: with no loader for this size
        // the ImageView is left as it was. mediaImage and its ImageItem are dereferenced without a
        // null check.
        ImageLoader mediaImageLoader = mediaImageItem.imageLoaderForSize(size);
        if (mediaImageLoader != null) {
            mediaImageLoader.load(imageView);
            return true;
        }

        return false;
    }

    /**
     * Loads a MediaImage, optionally with a cross fade.
     *
     * @return true if an image loader was found and started
     */
    public static boolean loadImage(ImageView imageView, Size size, MediaImage mediaImage, boolean isCrossFade) {

        // Check the media image for the desired size
        ImageItem mediaImageItem = mediaImage.getImageItem();
        // Same as the two-argument MediaImage overload, but passes the cross-fade flag through to
        // the loader.
        ImageLoader mediaImageLoader = mediaImageItem.imageLoaderForSize(size);
        if (mediaImageLoader != null) {
            mediaImageLoader.load(imageView, isCrossFade);
            return true;
        }

        return false;
    }

    /**
     * Shows the placeholder image.
     */
    private static void applyAlternativeBackground(ImageView imageView) {
        // Uses the drawable resource supplied by the shared PlaceholderGenerator instance.
        imageView.setImageResource(PlaceholderGenerator.getInstance().getPlaceholder());
    }


    /**
     * Loads an ImageItem if present.
     */
    public static void loadImage(ImageView imageView, Size size, ImageItem imageItem) {
        // A null item or a missing loader leaves the view unchanged, and the caller is not told
        // which happened.
        if (imageItem != null) {
            ImageLoader imageLoader = imageItem.imageLoaderForSize(size);
            if (imageLoader != null) {
                imageLoader.load(imageView);
            }
        }
    }

}

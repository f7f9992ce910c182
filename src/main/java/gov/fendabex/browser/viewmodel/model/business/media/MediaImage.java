package gov.fendabex.browser.viewmodel.model.business.media;

import android.support.annotation.NonNull;
import android.util.Log;

import gov.fendabex.browser.viewmodel.model.image.ImageInfoV1;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Representation of image assets; contains all data relevant to images, including caption information,
 * extra-locator codes, and a handle to the associated image cell.
 */
public class MediaImage extends BaseMedia {
    /** Contains all potential URL path components. */
    @NonNull
    private ImageItem mImageItem;

    /** Default getter. */
    public ImageItem getImageItem () {
        return mImageItem;
    }

    /**
     * Constructs a media image from its individual fields
     * @param identifier ID
     * @param caption Caption
     * @param name Alias
     * @param audioDescription Audio description
     */
    MediaImage (String identifier, String caption, String name, String audioDescription) {
        // This leaves mImageItem unset; createMediaImage assigns it right after.
        super(identifier, caption, name, audioDescription);
    }

    /**
     * Constructs a generic Media Image, including all valid image URLs (index -> URL)
     * @param json BaseImage-compliant JSON format
     * @param mediaResolver Resolver for media; used by the image item
     */
    MediaImage (JSONObject json, MediaResolver mediaResolver) {
        super(json, mediaResolver);

        // This is the fallback path when no width-specific entry fits. A missing key yields an
        // empty string.
        String fallbackURLPathComponent = json.optString("relative_url");

        ImageInfoV1 imageInfo = new ImageInfoV1(fallbackURLPathComponent);

        // names() returns null for an empty object, hence the check.
        JSONArray keys = json.names();

        if (keys != null) {
            for (int keyIndex = 0; keyIndex < keys.length(); keyIndex++) {
                String key = keys.optString(keyIndex);
                if (key != null) {
                    // A key such as "image_640" registers its value as the path for width 640.
                    if (key.startsWith("image_")) {
                        String width = key.replaceFirst("image_", "");

                        try {
                            // A suffix that is not numeric, such as "image_large", throws here.
                            // Only that key is logged and skipped; the other widths still
                            // register.
                            int widthValue = Integer.parseInt(width);
                            String value = json.getString(key);
                            imageInfo.registerImageURLPathComponentForWidth(value, widthValue);
                        } catch (Exception e) {
                            Log.d(MediaImage.class.getSimpleName(), "Failed to parse size prefix for image: " + key);
                        }
                    }
                }
            }
        }

        this.mImageItem = new ImageItem(imageInfo, mediaResolver);
    }

    /**
     * Creates a media image for a given image object, caption text, and name.
     *
     * @param id Identifier of media item
     * @param imageItem Corresponding image item
     * @param caption Textual description of image
     * @return MediaImage data
     */
    public static MediaImage createMediaImage(String id, ImageItem imageItem, String caption) {
        // Name and audio description are null here, not empty strings as in the JSON constructor.
        MediaImage newItem = new MediaImage(id, caption, null, null);
        newItem.mImageItem = imageItem;

        return newItem;
    }

    /**
     * Special validation method for base class
     * @param json BaseImage-compliant JSON format
     * @return If JSON meets all base-image criteria
     */
    public static boolean isValid (JSONObject json) {

        if (!BaseMedia.isValid(json)) {
            return false;
        }

        return json.optString("relative_url") != null;
    }
}

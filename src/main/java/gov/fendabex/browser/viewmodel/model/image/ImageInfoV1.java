/*
 * Keeps image variants keyed by pixel width in ascending width order, with the original path
 * component as the fallback. A lookup can match a width exactly, pick the narrowest width not
 * below a request, return the widest entry as hi-res, or walk all widths from narrowest upward
 * through a callback.
 */
package gov.fendabex.browser.viewmodel.model.image;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import gov.fendabex.browser.viewmodel.model.common.Size;

import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings({"CanBeFinal", "AssignmentToMethodParameter", "LocalCanBeFinal", "WeakerAccess", "unused", "SameParameterValue"})
public final class ImageInfoV1 implements ImageInfo {

    // Sorted by width ascending; registering the same width again replaces its path.
    private TreeMap<Integer, String> mSizeAssociations;
    @NonNull private String mOriginalImageURLPathComponent;

    public ImageInfoV1(@NonNull String originalImageURLPathComponent) {
        this.mSizeAssociations = new TreeMap<>();
        this.mOriginalImageURLPathComponent = originalImageURLPathComponent;
    }


    @Override
    public String getOriginalImageURLPathComponent() {
        return this.mOriginalImageURLPathComponent;
    }

    public void registerImageURLPathComponentForWidth(String imageURLPathComponent, int width) {
        this.mSizeAssociations.put(width, imageURLPathComponent);
    }

    /**
     * Looks up the path component registered for exactly the given width
     */
    @Nullable @Override
    public String getImageURLPathForSize(Size size) {
        return this.mSizeAssociations.get(size.getWidth());
    }

    @Override
    public int getImageURLsCount() {
        return this.mSizeAssociations.size();
    }

    /**
     * We take the image size which is not smaller than Provided size, to avoid image pixelization
     */
    @Nullable @Override
    public ImageURLPathComponentContext getImageURLPathComponentClosestToSize(Size size) {

        // Example with widths 320, 640 and 1280: a request for 500 gets 640, while a request for
        // 2000 finds nothing in the loop and falls back to 1280. The returned size is square, with
        // the width used for both sides. An empty map gives the original path with a 512 by 512
        // size.
        Integer keyFound = null;
        for(Integer key : this.mSizeAssociations.keySet()) {
            if(key >= size.getWidth()) {
                keyFound = key;
                return new ImageURLPathComponentContext(this.mSizeAssociations.get(keyFound), new Size(keyFound, keyFound));
            }
        }

        if(this.mSizeAssociations.size() > 0) {
            keyFound = this.mSizeAssociations.lastEntry().getKey();
            if (keyFound != null) {
                return new ImageURLPathComponentContext(this.mSizeAssociations.get(keyFound), new Size(keyFound, keyFound));
            }

            return null;
        }
        else {
            return new ImageURLPathComponentContext(this.getOriginalImageURLPathComponent(), new Size(512, 512));
        }
    }
    @Nullable
    public String getHiResImageURLPath() {
        // Returns the widest registered variant, or the original path when no variant is
        // registered.
        Map.Entry<Integer, String> lastEntry = this.mSizeAssociations.lastEntry();
        if( lastEntry != null && lastEntry.getValue() != null ) {
            return lastEntry.getValue();
        }
        return getOriginalImageURLPathComponent();
    }
    @Override
    public void enumerateImageURLPathsComponentsWithCallout(@NonNull ImageURLPathComponentsEnumerator imageURLPathComponentsEnumerator) {
        for(Integer key : this.mSizeAssociations.keySet()) {
            // Sizes here carry only the width, with height passed as zero; returning true from the
            // callback ends the walk.
            if( imageURLPathComponentsEnumerator.element(this.mSizeAssociations.get(key), new Size(key, 0)) ) {
                break;
            };
        }
    }
}

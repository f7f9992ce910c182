package gov.fendabex.browser.viewmodel.model.image;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import gov.fendabex.browser.viewmodel.model.common.Size;

/**
 * One image available as several URL path component variants. Implementations decide how sizes are
 * keyed and matched.
 */
public interface ImageInfo {
    @Nullable String getOriginalImageURLPathComponent();
    @Nullable String getImageURLPathForSize(Size size);
    int getImageURLsCount();

    /**
     * Returns the path component whose size is closest to the given size
     */
    @Nullable ImageURLPathComponentContext getImageURLPathComponentClosestToSize(Size size);


    /**
     * Get hi resolution image URL path
     */
    @Nullable String getHiResImageURLPath();
    /**
     * Calls the enumerator once per variant and stops as soon as it returns true.
     */
    void enumerateImageURLPathsComponentsWithCallout(@NonNull ImageURLPathComponentsEnumerator imageURLPathComponentsEnumerator);
}

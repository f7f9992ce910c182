/*
 * Turns an ImageInfo's path components into ImageLoaders by resolving each path to a Uri through
 * the MediaResolver. Callers can ask for the original, the hi-res variant, the variant closest to
 * a size, or a main loader paired with a cached loader to show while the main one loads.
 */
package gov.fendabex.browser.viewmodel.model.image;

import android.net.Uri;
import android.support.annotation.Nullable;

import gov.fendabex.browser.viewmodel.model.business.media.MediaResolver;
import gov.fendabex.browser.viewmodel.model.common.Size;

@SuppressWarnings({"SameParameterValue", "WeakerAccess", "UnusedReturnValue"})
public final class ImageItem {

    private ImageInfo mImageInfo;
    private MediaResolver mMediaResolver;

    public ImageItem(ImageInfo imageInfo, MediaResolver mediaResolver) {
        this.mImageInfo = imageInfo;
        this.mMediaResolver = mediaResolver;
    }

    public ImageLoader originalImage() {
        return new ImageLoader(this.mMediaResolver.uriForPath(this.mImageInfo.getOriginalImageURLPathComponent()));
    }

    // Both loaders are null when no variant path is found for the size. When the main loader is
    // cached it doubles as the cached one; otherwise any cached variant is searched for, and that
    // search may give null.
    public ImageLoaderContext imageLoaderForSizeWithCachedOne(Size size) {
        ImageLoader mainImageLoader = null;
        ImageLoader cachedImageLoader = null;

        mainImageLoader = imageLoaderForSize(size);

        if (mainImageLoader != null) {
            if (mainImageLoader.isCached()) {
                cachedImageLoader = mainImageLoader;
            } else {
                // let's try to find any cached loader
                cachedImageLoader = anyCachedImageLoader();
            }
        }

        return new ImageLoaderContext(size, mainImageLoader, cachedImageLoader);
    }

    public ImageLoader anyCachedImageLoader() {
        final ImageLoader[] loader = {null};
        final MediaResolver resolver = this.mMediaResolver;
        // Stops at the first variant whose Uri is cached, in the order the ImageInfo enumerates
        // (narrowest first for ImageInfoV1); the result stays null when no variant is cached.
        this.mImageInfo.enumerateImageURLPathsComponentsWithCallout(
                new ImageURLPathComponentsEnumerator() {
                    @Override
                    public boolean element(String s, Size size) {
                        Uri imageUri = resolver.uriForPath(s);
                        if (ImageLoader.hasCachedImageForUri(imageUri)) {
                            loader[0] = new ImageLoader(imageUri);
                            return true;
                        }

                        return false;
                    }
                }
        );

        return loader[0];
    }

    @Nullable
    public ImageLoader imageLoaderForSize(Size size) {
        // Gives null when the info returns no context, or a context without a path.
        ImageURLPathComponentContext imageURLPathComponent = this.mImageInfo.getImageURLPathComponentClosestToSize(size);
        if (imageURLPathComponent != null && imageURLPathComponent.getImageURLPathComponent() != null) {
            return new ImageLoader(this.mMediaResolver.uriForPath(imageURLPathComponent.getImageURLPathComponent()));
        }

        return null;
    }

    public ImageLoader hiResImageLoader() {
        return new ImageLoader(this.mMediaResolver.uriForPath(this.mImageInfo.getHiResImageURLPath()));
    }
}

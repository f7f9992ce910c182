/*
 * Bundles the size requested from ImageItem with the loader chosen for that size and a loader for
 * an already cached variant. ImageItem.imageLoaderForSizeWithCachedOne builds it, and either
 * loader may be null.
 */
package gov.fendabex.browser.viewmodel.model.image;

import gov.fendabex.browser.viewmodel.model.common.Size;

final class ImageLoaderContext {

    private Size mSize;
    private ImageLoader mOriginalImageLoader;
    private ImageLoader mCachedImageLoader;

    public Size getSize() {
        return this.mSize;
    }

    public ImageLoader getOriginalImageLoader() {
        return this.mOriginalImageLoader;
    }

    public ImageLoader getCachedImageLoader() {
        return this.mCachedImageLoader;
    }

    public ImageLoaderContext(Size size, ImageLoader loader, ImageLoader cachedLoader) {
        this.mSize = size;
        this.mOriginalImageLoader = loader;
        this.mCachedImageLoader = cachedLoader;
    }
}

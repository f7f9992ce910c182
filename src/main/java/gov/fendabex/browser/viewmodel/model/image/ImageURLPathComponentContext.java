/*
 * Pairs a chosen path component with the size it stands for. The size is approximate: ImageInfoV1
 * reports a square built from the width, and the fallbacks in both ImageInfo classes report 512 by
 * 512.
 */
package gov.fendabex.browser.viewmodel.model.image;

import gov.fendabex.browser.viewmodel.model.common.Size;

class ImageURLPathComponentContext
{

    private String mImageURLPathComponent;
    private Size mApproximateSize;

    public String getImageURLPathComponent()
    {
        return this.mImageURLPathComponent;
    }

    public Size getApproximateSize()
    {
        return this.mApproximateSize;
    }

    public ImageURLPathComponentContext(String imageURLPathComponent, Size approximateSize)
    {
        this.mImageURLPathComponent = imageURLPathComponent;
        this.mApproximateSize = approximateSize;
    }
}

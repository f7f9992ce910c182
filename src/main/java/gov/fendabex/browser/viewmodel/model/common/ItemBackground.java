/*
 * Stores an item's background as a color int, an image, or both, with setters to change either one
 * later.
 */
package gov.fendabex.browser.viewmodel.model.common;

import android.graphics.Color;

import gov.fendabex.browser.viewmodel.model.image.ImageItem;

/**
 * Represents a background for an item: a color (black by default) or an image.
 */
public class ItemBackground {
    private int mHexColor = Color.BLACK;
    private ImageItem mImageItem;

    public ItemBackground(int color) {
        mHexColor = color;
    }

    /**
     * mHexColor keeps its black default here, so getColor on an image background returns black.
     * The color constructor likewise leaves mImageItem null until setImageItem is called.
     */
    public ItemBackground(ImageItem image) {
        mImageItem = image;
    }

    public int getColor() {
        return mHexColor;
    }

    public ImageItem getImageItem() {
        return mImageItem;
    }

    public void setHexColor(int color) {
        mHexColor = color;
    }

    public void setImageItem(ImageItem image) {
        mImageItem = image;
    }
}

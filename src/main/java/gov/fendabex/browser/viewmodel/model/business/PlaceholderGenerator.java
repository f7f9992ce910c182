package gov.fendabex.browser.viewmodel.model.business;

import android.support.annotation.DrawableRes;

import gov.fendabex.browser.R;

/**
 * Supplies the image shown where an item's own image is missing or fails to load.
 */
public final class PlaceholderGenerator {

    private static final PlaceholderGenerator INSTANCE = new PlaceholderGenerator();

    public static PlaceholderGenerator getInstance() {
        return INSTANCE;
    }

    @DrawableRes
    public int getPlaceholder() {
        return R.drawable.placeholder;
    }
}

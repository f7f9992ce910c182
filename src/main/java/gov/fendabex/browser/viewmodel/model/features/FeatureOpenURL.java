/*
 * Represents an entry that carries a Uri and a title. It exposes the title as its GroupItem name
 * and derives its identifier from that title; the background is a black ItemBackground created per
 * instance.
 */
package gov.fendabex.browser.viewmodel.model.features;

import android.graphics.Color;
import android.net.Uri;

import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

/**
 * A feature that opens a URL under a given title.
 */
public final class FeatureOpenURL implements GroupItem {

    private Uri mUrl;
    private String mTitle;
    private ItemBackground mBackground = new ItemBackground(Color.BLACK);

    public FeatureOpenURL(Uri url, String title) {
        mUrl = url;
        mTitle = title;
    }

    public Uri getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public ItemBackground getBackground() {
        return mBackground;
    }

    @Override
    public String getIdentifier() {
        // Appending the title gives each title its own identifier, so the title Maps yields
        // feature_open_url_Maps. Two instances with the same title share an identifier, and a null
        // title yields feature_open_url_null.
        return "feature_open_url_" + mTitle;
    }

    @Override
    public String getName() {
        return mTitle;
    }


}

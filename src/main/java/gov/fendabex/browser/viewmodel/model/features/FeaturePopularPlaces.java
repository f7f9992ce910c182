/*
 * Describes the Popular Areas for Photography entry as a GroupItem with a fixed identifier, a
 * display name and a black ItemBackground. The background is created per instance and returned as
 * is by getBackground.
 */
package gov.fendabex.browser.viewmodel.model.features;

import android.graphics.Color;

import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

/**
 * The "Popular Areas for Photography" feature.
 */
public final class FeaturePopularPlaces implements GroupItem {

    private ItemBackground mBackground = new ItemBackground(Color.BLACK);

    @Override
    public ItemBackground getBackground() {
        return mBackground;
    }

    @Override
    public String getIdentifier() {
        return "feature_popular_areas_for_photography";
    }

    @Override
    public String getName() {
        return "Popular Areas for Photography";
    }

}

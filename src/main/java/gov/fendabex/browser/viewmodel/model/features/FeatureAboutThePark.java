/*
 * Describes the About the Park entry as a GroupItem with a fixed identifier, a display name and a
 * black ItemBackground. The background is created per instance and returned as is, so changes made
 * through its setters persist.
 */
package gov.fendabex.browser.viewmodel.model.features;

import android.graphics.Color;

import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

/**
 * The "About the Park" feature.
 */
public final class FeatureAboutThePark implements GroupItem {

    private ItemBackground mBackground = new ItemBackground(Color.BLACK);

    @Override
    public ItemBackground getBackground() {
        return mBackground;
    }

    @Override
    public String getIdentifier() {
        return "feature_about_the_park";
    }

    @Override
    public String getName() {
        return "About the Park";
    }

}

/*
 * Wraps the calendar's TextItem list as a GroupItem named Calendar, with a black background
 * created per instance.
 */
package gov.fendabex.browser.viewmodel.model.features;

import android.graphics.Color;

import gov.fendabex.browser.viewmodel.model.business.TextItem;
import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.List;

/**
 * The calendar feature, holding its event text items.
 */
public final class FeatureCalendar implements GroupItem {
    private ItemBackground mBackground = new ItemBackground(Color.BLACK);

    /**
     * Stored as passed, so getTextItems hands back the same list the constructor received.
     */
    private List<TextItem> mTextItems;

    public FeatureCalendar(List<TextItem> textItems) {
        mTextItems = textItems;
    }

    public List<TextItem> getTextItems() {
        return mTextItems;
    }

    @Override
    public ItemBackground getBackground() {
        return mBackground;
    }

    @Override
    public String getIdentifier() {
        // The identifier is feature_events while the name is Calendar, so the identifier cannot be
        // derived from the display name.
        return "feature_events";
    }

    @Override
    public String getName() {
        return "Calendar";
    }
}

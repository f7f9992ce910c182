/*
 * Puts the list of service Groups behind a GroupItem entry named All Services, with a fixed
 * identifier and a black background created per instance.
 */
package gov.fendabex.browser.viewmodel.model.features;

import android.graphics.Color;

import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.List;

/**
 * The "All Services" feature, holding the service groups.
 */
public final class FeatureAllServices implements GroupItem {

    private ItemBackground mBackground = new ItemBackground(Color.BLACK);

    /**
     * Package-private and stored as passed, so getGroups returns the caller's own list; a change
     * made to it by either side is seen by the other.
     */
    List<Group> mGroups;

    public FeatureAllServices(List<Group> groups) {
        mGroups = groups;
    }

    @Override
    public ItemBackground getBackground() {
        return mBackground;
    }

    public List<Group> getGroups() {
        return mGroups;
    }

    @Override
    public String getIdentifier() {
        return "feature_all_services";
    }

    @Override
    public String getName() {
        return "All Services";
    }

}

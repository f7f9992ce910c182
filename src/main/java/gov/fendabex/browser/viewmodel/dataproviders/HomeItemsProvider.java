/*
 * Builds the home screen's items once, in the constructor, from the park's groups and the config
 * plist; later calls only read the finished list. For each group the constructor finds the group's
 * plist entry by title, then createItemForGroupWithName looks the group up again by identifier,
 * picks the tile background and applies the boolean overrides with their defaults. A group that
 * the identifier lookup cannot find gets no item.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import android.graphics.Color;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;

import gov.fendabex.browser.viewmodel.HomeItem;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.image.ImageInfoV2;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The home screen's items: one per group, in the groups' order. Service groups are hidden (the
 * Services tile holds them) and the text-page groups are footer rows. The config plist's "Home" >
 * "Items" dictionary can change each group's item by title: "Hidden", "Footer", "Larger Tile"
 * (booleans) and "Image" (a path on the configuration server, shown as the tile's background).
 */
public final class HomeItemsProvider implements HomeItemCreator {

    /**
     * Matched against the group identifier exactly, so case matters; a group listed here becomes a
     * footer row unless its "Footer" value says otherwise.
     */
    private static final List<String> FOOTER_GROUPS = Arrays.asList("basic information", "about",
            "accessibility", "faqs", "safety");

    private final ParkContent mParkContent;
    private final List<HomeItem> mHomeItems = new ArrayList<>();

    public HomeItemsProvider(ParkContent parkContent) {
        // Must be set before the loop below, since createItemForGroupWithName reads it.
        mParkContent = parkContent;
        Map<String, NSObject> home = parkContent.getConfigPlist().getDictionary("Home");
        NSObject items = home != null ? home.get("Items") : null;
        for (Group group : parkContent.getGroupsProvider().getGroups()) {
            // A missing "Home" or "Items", or an "Items" that is not a dictionary, leaves
            // properties null, so every item takes its defaults.
            NSObject properties = items instanceof NSDictionary ? ((NSDictionary) items).get(group.getTitle()) : null;
            HomeItem item = createItemForGroupWithName(group.getIdentifier(), properties);
            if (item != null) {
                mHomeItems.add(item);
            }
        }
    }

    public List<HomeItem> getAllHomeItems() {
        // The live list, not a copy; changes made through it are seen by every later caller.
        return mHomeItems;
    }

    @Override
    public HomeItem createItemForGroupWithName(String identifier, NSObject groupProperties) {
        Group group = mParkContent.getGroupsProvider().findGroupById(identifier);
        if (group == null) {
            return null;
        }
        // An empty dictionary stands in for missing or non-dictionary properties, so the lookups
        // below need no null checks and each falls back to its default.
        NSDictionary properties = groupProperties instanceof NSDictionary ? (NSDictionary) groupProperties : new NSDictionary();
        NSObject image = properties.get("Image");
        // Priority runs plist "Image" string, then the group's own image, then its first item's
        // background, then plain dark grey; for example, a group with no image whose first item
        // has a background reuses that item's background.
        ItemBackground background;
        if (image instanceof NSString) {
            ImageInfoV2 imageInfo = new ImageInfoV2(((NSString) image).getContent());
            background = new ItemBackground(new ImageItem(imageInfo, mParkContent.getConfigurationMediaResolver()));
        } else if (group.getImage() != null) {
            background = new ItemBackground(group.getImage());
        } else if (!group.getItems().isEmpty() && group.getItems().get(0).getBackground() != null) {
            background = group.getItems().get(0).getBackground();
        } else {
            background = new ItemBackground(Color.DKGRAY);
        }
        HomeItem item = new HomeItem(group, group.getTitle(), background);
        // Only the plist image counts as an override; images taken from the group or its first
        // item do not.
        item.setBackgroundImageOverridden(image instanceof NSString);
        item.setHidden(boolValue(properties.get("Hidden"), group.isServiceBased()));
        item.setFooterItem(boolValue(properties.get("Footer"), FOOTER_GROUPS.contains(identifier)));
        item.setShouldBeDisplayedWithLargerTile(boolValue(properties.get("Larger Tile"), false));
        return item;
    }

    private static boolean boolValue(NSObject value, boolean defaultValue) {
        // Anything other than a plist number, such as a string, yields the default rather than
        // failing.
        return value instanceof NSNumber ? ((NSNumber) value).boolValue() : defaultValue;
    }
}

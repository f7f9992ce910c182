/*
 * Reads one group's entry from the "Groups" dictionary in the park's config plist and applies it
 * to a Group's items. An entry is either a plain array of item names or a dictionary holding flags
 * (Replace, Never Display As Collection), a Description, an icon name and an Items array. The
 * constructor turns the entry into add and remove lists plus color and position maps keyed by
 * name. applyOverrides later resolves those names against the park's sites, collections and text
 * pages and edits the item list. It may then fold an all-site list into a new SitesCollection
 * registered with the park content.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import gov.fendabex.browser.utils.Logger;
import gov.fendabex.browser.utils.Utils;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.TextItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GroupOverride {

    ParkContent mParkContent;
    String mGroupTitle;

    /**
     * When true, applyOverrides starts from an empty list instead of the group's current items.
     */
    boolean mReplace = false;
    boolean mNeverDisplayAsCollection = false;
    List<String> mItemsToAdd = new ArrayList<>();
    List<String> mItemsToRemove = new ArrayList<>();
    /**
     * Keyed by the trimmed item name, the same string stored in mItemsToAdd or mItemsToRemove, so
     * applyOverrides can look entries up by that name.
     */
    Map<String,String> mColorsMap = new HashMap<>();
    Map<String, Integer> mPositionMap = new HashMap<>();
    String mGroupDescription;
    String mIconName;

    public GroupOverride(ParkContent parkContent, String groupTitle) {
        mParkContent = parkContent;
        mGroupTitle = groupTitle;
        // When there is no "Groups" dictionary, or no entry for this title, every override keeps
        // its default, and applyOverrides then only runs the collection check.
        Map<String,NSObject> map = mParkContent.getConfigPlist().getDictionary("Groups");
        if (map == null) {
            return;
        }
        NSObject obj = map.get(mGroupTitle);
        // A bare array carries items only, so the flags, description and icon keep their defaults.
        if (obj instanceof NSArray) {
            NSArray items = (NSArray) obj;
            loadItemsFromArray(items);
        }
        else if (obj instanceof NSDictionary) {
            NSDictionary groupMap = (NSDictionary)obj;
            NSObject replaceObj = groupMap.get("Replace");
            if (replaceObj instanceof NSNumber) {
                mReplace = ((NSNumber) replaceObj).boolValue();
            }
            replaceObj = groupMap.get("Never Display As Collection");
            if (replaceObj instanceof NSNumber) {
                mNeverDisplayAsCollection = ((NSNumber) replaceObj).boolValue();
            }
            replaceObj = groupMap.get("Description");
            if (replaceObj instanceof NSString) {
                mGroupDescription = ((NSString)replaceObj).getContent();
            }
            replaceObj = groupMap.get("Use Icon");
            if (replaceObj instanceof NSString) {
                // Normalized for use as an icon name: "Visitor Center" becomes "visitor_center".
                mIconName = ((NSString)replaceObj).getContent()
                        .toLowerCase().replaceAll(" ", "_");
            }
            NSObject itemsObj = groupMap.get("Items");
            if (itemsObj instanceof  NSArray) {
                loadItemsFromArray((NSArray) itemsObj);
            }
        }
    }

    /**
     * Returns every key of the "Groups" dictionary trimmed of surrounding spaces, or an empty list
     * when the dictionary is absent.
     */
    public static List<String> overriddenGroupsFromContent(ParkContent parkContent) {
        Map<String,NSObject> map = parkContent.getConfigPlist().getDictionary("Groups");
        List<String> groups = new ArrayList<>();
        if (map != null) {
            Object[] keys = map.keySet().toArray();
            for (Object key : keys) {
                if (key instanceof String) {
                    groups.add(((String) key).trim());
                }
            }
        }
        return groups;
    }


    /**
     * Each entry is either a plain string name or a dictionary with Name, Color and Position keys.
     * Entries without a non-empty name are skipped.
     */
    private void loadItemsFromArray(NSArray items) {
        for (NSObject item : items.getArray()) {
            boolean add = true;
            String name = null;
            String color = null;
            // Defaults to 0 but is recorded only when the entry gives a Position, so an entry
            // without one is appended rather than placed first.
            int position = 0;
            boolean hasPosition = false;

            if (item instanceof NSString) {
                name = ((NSString) item).getContent();
            }
            else if (item instanceof NSDictionary) {
                //  retrieve item's properties
                NSDictionary dic = (NSDictionary) item;
                NSObject nameObj = dic.get("Name");
                if (nameObj instanceof NSString) {
                    name = ((NSString)nameObj).getContent();
                }
                nameObj = dic.get("Color");
                if (nameObj instanceof NSString) {
                    color = nameObj.toString();
                }
                nameObj = dic.get("Position");
                if (nameObj instanceof NSNumber) {
                    position = ((NSNumber)nameObj).intValue();
                    hasPosition = true;
                }
            }

            if (name == null || name.length() == 0) {
                continue;
            }
            // A leading "-" marks the item for removal, and a leading "+" is simply dropped, so
            // "-Ranger Station" removes "Ranger Station". Only one prefix character is stripped,
            // and trimming happens afterwards.
            if (name.startsWith("-")) {
                add = false;
                name = name.substring(1);
            }
            else if (name.startsWith("+")) {
                name = name.substring(1);
            }

            //  trim name
            name = name.trim();
            if (add) {
                // A name listed twice is added twice, and its later color or position replaces the
                // earlier one in the maps.
                mItemsToAdd.add(name);
            }
            else {
                mItemsToRemove.add(name);
            }
            // Color and position are recorded for removed names too, though applyOverrides reads
            // them only for added names.
            if (color != null && color.length() > 0) {
                mColorsMap.put(name, color);
            }

            if (hasPosition) {
                mPositionMap.put(name, position);
            }

        }
    }

    /**
     * A "site:", "collection:" or "text:" prefix first searches that kind only, matching
     * identifier or name. If nothing matches there, the stripped title falls through to the
     * name-only search below. Without a prefix only names are compared, sites before collections
     * before text pages, so a site and a collection sharing a name resolve to the site.
     */
    private GroupItem findGroupItem(String item) {
        String title = item;
        if (item.startsWith("site:")) {
            title = item.substring("site:".length()).trim();

            //  search in sites by id or name
            for (Site s : mParkContent.getSites()) {
                if (s.getIdentifier().equalsIgnoreCase(title) ||
                        s.getName().equalsIgnoreCase(title)) {
                    return s;
                }
            }
        }
        else if (item.startsWith("collection:")) {
            title = item.substring("collection:".length()).trim();

            //  collections?
            for (SitesCollection c : mParkContent.getCollections()) {
                if (c.getIdentifier().equalsIgnoreCase(title) ||
                        c.getName().equalsIgnoreCase(title)) {
                    return c;
                }
            }
        }
        else if (item.startsWith("text:")) {
            title = item.substring("text:".length()).trim();

            //  text pages?
            for (TextItem t : mParkContent.getTextPagesProvider().getTextItems()) {
                if (t.getName().equalsIgnoreCase(title) ||
                        t.getIdentifier().equalsIgnoreCase(title)) {
                    return t;
                }
            }
        }

        //  search in sites
        for (Site s : mParkContent.getSites()) {
            if (s.getName().equalsIgnoreCase(title)) {
                return s;
            }
        }

        //  collections?
        for (SitesCollection c : mParkContent.getCollections()) {
            if (c.getName().equalsIgnoreCase(title)) {
                return c;
            }
        }

        //  text pages?
        for (TextItem t : mParkContent.getTextPagesProvider().getTextItems()) {
            if (t.getName().equalsIgnoreCase(title)) {
                return t;
            }
        }

        // Unresolved names are logged and return null, which applyOverrides treats as "skip".
        Logger.e(GroupOverride.class, "WARNING! Item not found: \"" + item + "\" for group \"" + mGroupTitle + "\"");
        return null;
    }


    public void applyOverrides(Group group) {
        if (mGroupDescription != null) {
            group.setGroupDescription(mGroupDescription);
        }
        if (mIconName != null) {
            group.setIconName(mIconName);
            group.setIconOverriden(true);
        }
        //  start from the group's items unless they are replaced
        List<GroupItem> items = mReplace ?
                new ArrayList<GroupItem>() : new ArrayList<>(group.getItems());
        // Positioned items are gathered here and inserted only after all additions and removals,
        // so their positions index into that later list.
        List<Map<String,Object>> toInsert = new ArrayList<>();

        //  add items
        for (String name : mItemsToAdd) {
            GroupItem gi = findGroupItem(name);
            if (gi == null) {
                //  skip items that were not found
                continue;
            }
            String strColor = mColorsMap.get(name);
            if (strColor != null && strColor.length() > 0) {
                int color = Utils.parseColorFromHex(strColor);
                // Colors the found item's own background object.
                gi.getBackground().setHexColor(color);
            }
            // A positioned item is taken out of the list so that it ends up only at its forced
            // position and not twice.
            if (mPositionMap.get(name) != null) {
                //  add to insert list
                if (items.contains(gi)) {
                    items.remove(gi);
                }
                int position = mPositionMap.get(name);
                toInsert.add(new HashMap<String, Object>() {{
                    put("Item", gi); put("Position", position); }});
            }
            else {
                //  add at the end of this list
                if (!items.contains(gi)) {
                    // The contains check keeps an unpositioned item from appearing twice when the
                    // group already holds it.
                    items.add(gi);
                }
            }
        }

        //  remove items
        for (String name : mItemsToRemove) {
            // Removals run after additions, so a name that is both added and removed ends up
            // absent. A positioned item is the exception, because it is inserted after this loop.
            GroupItem gi = findGroupItem(name);
            if (gi != null) {
                items.remove(gi);
            }
        }
        //  force position for items
        for (Map<String,Object> elem : toInsert) {
            GroupItem item = (GroupItem) elem.get("Item");
            int pos = (Integer)elem.get("Position");
            // Positions past the end are clamped to an append: with three items, a position of 7
            // inserts at index 3. Insertions follow mItemsToAdd order, so each one shifts the
            // later indices.
            if (pos > items.size()) {
                pos = items.size();
            }
            items.add(pos, item);
        }

        //  check for collection
        if (!mNeverDisplayAsCollection &&
            !LiveDataRepository.getInstance().isGeyserPrediction(mGroupTitle, mParkContent)
        ) {
            boolean sitesOnly = true;
            List<Site> sites = new ArrayList<>();
            // Stops at the first non-site item, which sets sitesOnly to false.
            for (GroupItem gi : items) {
                if (gi instanceof Site) {
                    sites.add((Site) gi);
                } else {
                    sitesOnly = false;
                    break;
                }
            }
            // Needs at least two items, all sites; a service group, whose page shows one
            // collection, needs one. Otherwise a single site stays a plain item.
            if (sitesOnly && (items.size() > 1 || (group.isServiceBased() && items.size() == 1))) {
                // Only the case changes: a group titled "Hot Springs" gets the id "group_hot
                // springs".
                String id = "group_" + mGroupTitle.toLowerCase();
                SitesCollection sitesCollection = SitesCollection.create(mGroupTitle, group.getGroupDescription(), sites, id);
                // If create returns null, the item list is left as built above.
                if (sitesCollection != null) {
                    mParkContent.addCollection(sitesCollection);
                    // On success the new collection is registered with the park content and
                    // becomes the group's only item.
                    items.clear();
                    items.add(sitesCollection);
                }
            }
        }

        // The group receives this newly built list in place of the one it held, even when nothing
        // changed.
        group.setItems(items);
    }
}

package gov.fendabex.browser.viewmodel.model.business;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import gov.fendabex.browser.viewmodel.model.group.GroupItem;

/**
 * A link from the configuration's "Quicklinks" shown with the items it names in "Items"
 * (identifiers or names, matched ignoring case).
 */
public final class Quicklink {

    private String mTitle;
    private String mURLString;
    private String[] mItems = new String[0];

    /**
     * @return the quicklink, or null when it has no title or URL.
     */
    public static Quicklink quickLinkFromJSON(NSDictionary data) {
        Quicklink quicklink = new Quicklink();
        quicklink.mTitle = stringValue(data.get("Title"));
        quicklink.mURLString = stringValue(data.get("URL"));
        if (quicklink.mTitle.length() == 0 || quicklink.mURLString.length() == 0) {
            return null;
        }
        Object items = data.get("Items") != null ? data.get("Items").toJavaObject() : null;
        if (items instanceof Object[]) {
            Object[] array = (Object[]) items;
            quicklink.mItems = new String[array.length];
            for (int i = 0; i < array.length; i++) {
                quicklink.mItems[i] = String.valueOf(array[i]);
            }
        }
        return quicklink;
    }

    private static String stringValue(NSObject object) {
        return object == null ? "" : object.toString();
    }

    public boolean isRelatedTo(GroupItem groupItem) {
        for (String item : mItems) {
            if (item.equalsIgnoreCase(groupItem.getIdentifier()) || item.equalsIgnoreCase(groupItem.getName())) {
                return true;
            }
        }
        return false;
    }
}

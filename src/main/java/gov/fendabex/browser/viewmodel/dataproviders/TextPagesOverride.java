/*
 * Merges the string entries of the "Texts" dictionary from the park config plist into a list of
 * text pages. A key that matches an existing page by identifier or name, ignoring case, replaces
 * that page's description. Any other key adds a new page. Non-string values are skipped, and when
 * there is no dictionary the input list is returned as is.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.TextItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class responsible for overriding text page content with the "Texts" object from the config plist
 */
public final class TextPagesOverride {

    ParkContent mParkContent;
    /**
     * Read once, in the constructor. When it is null, apply passes the list through untouched.
     */
    Map<String, NSObject> mOverride;

    public TextPagesOverride(ParkContent parkContent) {
        mParkContent = parkContent;
        mOverride = mParkContent.getConfigPlist().getDictionary("Texts");
    }

    public List<TextItem> apply(List<TextItem> textItems) {
        if (mOverride != null) {
            // The returned list is new, but matched pages are changed in place, so the caller's
            // own items also get the overriding description.
            List<TextItem> overriden = new ArrayList<>(textItems);

            Set<String> keys = mOverride.keySet();
            for (String key : keys) {
                // The lookup uses the trimmed key, but a page added for an unmatched key keeps the
                // key untrimmed as its identifier.
                TextItem page = getPage(key.trim(), textItems);
                Object obj = mOverride.get(key);
                if (obj instanceof NSString) {
                    if (page != null) {
                        page.setPageDescription(((NSString) obj).getContent());
                    } else {
                        overriden.add(new TextItem(key, ((NSString) obj).getContent()));
                    }
                }
            }

            return overriden;
        } else {
            return textItems;
        }
    }

    /**
     * Returns the first top-level item whose identifier or name equals pageId, ignoring case, or
     * null. Subpages are not searched here.
     */
    public TextItem getPage(String pageId, List<TextItem> textItems) {
        for (TextItem i : textItems) {
            if (i.getIdentifier().equalsIgnoreCase(pageId)
                    || i.getName().equalsIgnoreCase(pageId)) {
                return i;
            }
        }
        return null;
    }
}

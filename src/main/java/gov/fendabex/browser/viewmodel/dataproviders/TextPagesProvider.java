/*
 * Loads text pages from the "more" array of the park data JSON, taking each entry's "pages" array
 * in order into one flat top-level list. It then answers lookups over that list and the subpages
 * beneath it. Lookups by id or name search depth first. Regex lookups walk the same tree through
 * an enumerator callback that applies a predicate. Loading happens once, in the constructor.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import gov.fendabex.browser.utils.Logger;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.TextItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TextPagesProvider {

    /**
     * Holds top-level pages only; nested pages are reached through getSubPages.
     */
    private List<TextItem> mTextItems = new ArrayList<>();
    private ParkContent mParkContent;

    public TextPagesProvider(ParkContent parkContent) {
        mParkContent = parkContent;
        load();
    }

    public List<TextItem> getTextItems() {
        return mTextItems;
    }

    private void load() {

        new TextPagesOverride(mParkContent);

        JSONObject data = mParkContent.getDataJSON();

        // A missing "more" array, a missing "pages" array, or a non-object entry is skipped
        // without error, because only the opt accessors are used.
        JSONArray jsonArray = data.optJSONArray("more");
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.optJSONObject(index);
                if (jsonObject != null) {
                    JSONArray pages = jsonObject.optJSONArray("pages");
                    if (pages != null) {
                        for (int pageIndex = 0; pageIndex < pages.length(); pageIndex++) {
                            JSONObject jsonTextObject = pages.optJSONObject(pageIndex);
                            if (jsonTextObject != null) {
                                TextItem textItem = new TextItem(jsonTextObject);
                                mTextItems.add(textItem);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The result follows the order of identifiers. An identifier with no match is left out, and a
     * repeated identifier yields the same item twice.
     */
    public List<TextItem> getTextItems(List<String> identifiers) {

        List<TextItem> textItems = new ArrayList<>();

        for (String identifier : identifiers) {
            TextItem item = getTextItem(identifier);
            if (item != null) {
                textItems.add(item);
            }
        }

        return textItems;
    }

    public TextItem getTextItem(String id) {
        return getTextItem(id, mTextItems);
    }

    /**
     * Searches depth first: each item's trimmed identifier or its name is compared with id,
     * ignoring case. If neither matches, the item's subpages are searched before its next sibling,
     * so a nested match can win over a later top-level one. The id itself is not trimmed.
     */
    public TextItem getTextItem(String id, final List<TextItem> textItems) {
        for (TextItem i : textItems) {
            if (i.getIdentifier().trim().equalsIgnoreCase(id)
                    || i.getName().equalsIgnoreCase(id)) {
                return i;
            } else {
                TextItem subItem = getTextItem(id, i.getSubPages());
                if (subItem != null) {
                    return subItem;
                }
            }
        }
        return null;
    }

    /**
     * matches() requires the whole identifier to fit the pattern. For example, "park.*" matches
     * "parkInfo" but "park" does not. A pattern that fails to compile is logged, and an empty list
     * is returned.
     */
    public List<TextItem> getTextItemsWithIdentifiersMatchingRegexp(String regexp) {
        try {
            Pattern p = Pattern.compile(regexp);

            return gatherTextItemsMatchingPredicate(mTextItems, item -> p.matcher(item.getIdentifier()).matches());
        } catch (Exception e) {
            Logger.e(TextPagesProvider.class, "Couldn't compile regexp: \"" + regexp + "\"");
        }

        return new ArrayList<>();
    }

    /**
     * Results come in pre-order, with each parent ahead of its subpages.
     */
    private List<TextItem> gatherTextItemsMatchingPredicate(List<TextItem> textItems, TextPagesPredicate predicate) {
        List<TextItem> textItemsMatching = new ArrayList<>();

        enumerateTextItems(textItems, item -> {
            if (predicate.shouldInclude(item)) {
                textItemsMatching.add(item);
            }
        });

        return textItemsMatching;
    }

    /**
     * Every item's getSubPages must return a non-null list, because it is iterated directly during
     * the recursion.
     */
    private void enumerateTextItems(List<TextItem> textItems, TextPagesEnumerator enumerator) {
        for (TextItem t : textItems) {

            enumerator.item(t);

            List<TextItem> subpages = t.getSubPages();

            enumerateTextItems(subpages, enumerator);
        }
    }

    private TextItem licenseItem() {
        return null;
    }
}

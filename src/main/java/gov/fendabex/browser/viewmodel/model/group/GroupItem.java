/*
 * Contract for a Group entry: a background carrying an optional image, an identifier and a name.
 */
package gov.fendabex.browser.viewmodel.model.group;

import gov.fendabex.browser.viewmodel.model.common.ItemBackground;

public interface GroupItem {
    ItemBackground getBackground();
    String getIdentifier();
    String getName();
}

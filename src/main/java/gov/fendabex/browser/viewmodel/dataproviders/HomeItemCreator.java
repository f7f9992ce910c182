/*
 * Builds a HomeItem from a group identifier and its plist NSObject properties.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import com.dd.plist.NSObject;
import gov.fendabex.browser.viewmodel.HomeItem;

interface HomeItemCreator {
    HomeItem createItemForGroupWithName(String identifier, NSObject groupProperties);
}

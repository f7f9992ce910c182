/*
 * Callback that a recursive walk calls once for each text item it visits.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import gov.fendabex.browser.viewmodel.model.business.TextItem;

interface TextPagesEnumerator {
    void item(TextItem i);
}

/*
 * Test that decides whether a visited text item goes into a gathered result.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import gov.fendabex.browser.viewmodel.model.business.TextItem;

interface TextPagesPredicate {
    boolean shouldInclude(TextItem i);
}

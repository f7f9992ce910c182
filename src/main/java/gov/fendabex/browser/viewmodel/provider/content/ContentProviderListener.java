/*
 * A content-specific listener type that adds nothing to the provider callbacks.
 */
package gov.fendabex.browser.viewmodel.provider.content;

import gov.fendabex.browser.viewmodel.provider.base.IProviderListener;

public interface ContentProviderListener extends IProviderListener {
}

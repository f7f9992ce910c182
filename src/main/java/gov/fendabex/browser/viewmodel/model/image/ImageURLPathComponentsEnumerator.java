package gov.fendabex.browser.viewmodel.model.image;

import gov.fendabex.browser.viewmodel.model.common.Size;

/**
 * Receives each image variant in turn. Returning true ends the enumeration.
 */
interface ImageURLPathComponentsEnumerator {
    /**
     * Return true if the enumeration should stop
     */
    boolean element(String s, Size size);
}

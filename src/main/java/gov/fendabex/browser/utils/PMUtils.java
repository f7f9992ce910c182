package gov.fendabex.browser.utils;

import gov.fendabex.browser.utils.ddplist.NSNumber;
import gov.fendabex.browser.utils.ddplist.NSObject;
import gov.fendabex.browser.utils.ddplist.NSString;

/**
 * Utils for working with NSObjects when loading Plist
 */

public final class PMUtils {

    /**
     * Any other type, including null input, gives null rather than throwing.
     */
    public static String stringFromValue(NSObject id) {
        if (!NSString.class.isInstance(id)) {
            return null;
        }
        NSString string = (NSString) id;
        return string.getContent();
    }

    /**
     * Returns null for anything that is not an NSNumber, including null.
     */
    public static Integer integerFromValue(NSObject id) {
        if (!NSNumber.class.isInstance(id)) {
            return null;
        }
        NSNumber number = (NSNumber) id;
        return number.intValue();
    }
}

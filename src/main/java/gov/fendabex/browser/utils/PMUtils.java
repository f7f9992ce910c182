/*
 * Converts plist values to Java types: stringFromValue accepts only NSString and integerFromValue
 * only NSNumber, and each returns null for null or any other type.
 */
package gov.fendabex.browser.utils;

import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;

/**
 * Utils for working with NSObjects when loading Plist
 */

public final class PMUtils {

    public static String stringFromValue(NSObject id) {
        if (!NSString.class.isInstance(id)) {
            return null;
        }
        NSString string = (NSString) id;
        return string.getContent();
    }

    public static Integer integerFromValue(NSObject id) {
        if (!NSNumber.class.isInstance(id)) {
            return null;
        }
        NSNumber number = (NSNumber) id;
        return number.intValue();
    }
}

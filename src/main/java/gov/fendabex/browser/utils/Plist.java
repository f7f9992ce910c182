/*
 * Parses plist text whose root must be a dictionary and offers typed lookups by key. Every getter
 * casts the value and turns any failure, such as a missing key, a value of another type or a
 * failed parse, into a fallback: null, false or the given default.
 */
package gov.fendabex.browser.utils;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

import java.io.IOException;
import java.text.ParseException;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * class for parsing Plists
 */

public class Plist {
    NSDictionary mNSDictionary;
    public Plist (String plistText){

        try {
            // A parse error is printed and leaves the dictionary null, after which each getter
            // returns its fallback; a root that is not a dictionary throws ClassCastException out
            // of the constructor instead.
            mNSDictionary = (NSDictionary) PropertyListParser.parse(plistText.getBytes("UTF-8"));

        } catch (IOException | PropertyListFormatException | ParserConfigurationException | ParseException | SAXException e) {
            e.printStackTrace();
        }
    }

    public Integer getInt(String key){
        try {
            // A missing key yields null, so intValue throws and the catch returns null.
            return ((NSNumber)mNSDictionary.get(key)).intValue();
        } catch (Exception e) {
            return null;
        }
    }

    public Double getDouble(String key){
        try {
            return ((NSNumber)mNSDictionary.get(key)).doubleValue();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns false both for a false value and for a missing or non-number key, so callers cannot
     * tell these apart.
     */
    public boolean getBool(String key){
        try {
            return ((NSNumber)mNSDictionary.get(key)).boolValue();
        } catch (Exception e) {
            return false;
        }
    }

    public String getString(String key, String defaultValue){
        try {
            // Only NSString values are accepted; a missing key makes toString throw, and the
            // default is returned.
            String result = ((NSString)mNSDictionary.get(key)).toString();
            return result != null ? result : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public Map<String, NSObject> getDictionary(String key){
        try {
            return ((NSDictionary)mNSDictionary.get(key)).getHashMap();

        } catch (Exception e) {
            return null;
        }
    }

    public NSObject[] getArray(String key){
        try {
            return ((NSArray)mNSDictionary.get(key)).getArray();
        } catch (Exception e) {
            return null;
        }
    }

    public NSObject get(String key){
        try {
            return mNSDictionary.get(key);
        } catch (Exception e) {
            return null;
        }
    }

}

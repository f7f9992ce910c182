/*
 * Reads the park's general settings once, in the constructor; each field keeps its initial default
 * unless the dictionary has that key with the expected plist type, and a null dictionary keeps
 * every default. The getters only return those stored values.
 */
package gov.fendabex.browser.viewmodel.model.business;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;

/**
 * The park's general settings from the configuration's "General" dictionary, each with a default
 * when the key or the dictionary is missing.
 */
public final class GeneralSettings {

    private String mMapboxStyleURLString = "mapbox://styles/mapbox/outdoors-v10";
    private int mMapboxOfflineMinZoomLevel = 9;
    private int mMapboxOfflineMaxZoomLevel = 15;
    /**
     * Stays null when "Park Codes For Events" is absent or not an array, so callers must check
     * before use.
     */
    private String[] mParkCodesForEvents;
    /**
     * False by default, so clustering stays on unless the plist turns it off.
     */
    private boolean mClusteringDisabled;

    public GeneralSettings(NSDictionary general) {
        if (general == null) {
            return;
        }
        NSObject style = general.get("Mapbox Style URL");
        if (style instanceof NSString) {
            mMapboxStyleURLString = ((NSString) style).getContent();
        }
        NSObject minZoom = general.get("Mapbox Offline Min Zoom Level");
        // A value of another type, such as a string, is ignored and the default stays; the two
        // zoom levels are read independently and never checked against each other.
        if (minZoom instanceof NSNumber) {
            mMapboxOfflineMinZoomLevel = ((NSNumber) minZoom).intValue();
        }
        NSObject maxZoom = general.get("Mapbox Offline Max Zoom Level");
        if (maxZoom instanceof NSNumber) {
            mMapboxOfflineMaxZoomLevel = ((NSNumber) maxZoom).intValue();
        }
        NSObject codes = general.get("Park Codes For Events");
        if (codes instanceof NSArray) {
            NSObject[] array = ((NSArray) codes).getArray();
            // One string per array element, in plist order; an empty array gives a zero-length
            // array, not null.
            mParkCodesForEvents = new String[array.length];
            for (int i = 0; i < array.length; i++) {
                mParkCodesForEvents[i] = array[i].toString();
            }
        }
        NSObject clustering = general.get("Disable Clustering");
        if (clustering instanceof NSNumber) {
            mClusteringDisabled = ((NSNumber) clustering).boolValue();
        }
    }

    public String getMapboxStyleURLString() {
        return mMapboxStyleURLString;
    }

    public int getMapboxOfflineMinZoomLevel() {
        return mMapboxOfflineMinZoomLevel;
    }

    public int getMapboxOfflineMaxZoomLevel() {
        return mMapboxOfflineMaxZoomLevel;
    }

    public String[] getParkCodesForEvents() {
        return mParkCodesForEvents;
    }

    public boolean isClusteringDisabled() {
        return mClusteringDisabled;
    }
}

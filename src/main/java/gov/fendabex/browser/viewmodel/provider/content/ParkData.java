/*
 * Pairs a configuration plist with a content JSON object as one loaded result; either part may be
 * null.
 */
package gov.fendabex.browser.viewmodel.provider.content;

import gov.fendabex.browser.utils.Plist;

import org.json.JSONObject;

public class ParkData {

    public Plist getPlist() {
        return mPlist;
    }

    public JSONObject getData() {
        return mData;
    }

    /**
     * ParkData store :
     * plist - configuration files
     * json - content data
     *
     */
    private JSONObject mData;
    private Plist mPlist;

    public ParkData(Plist mPlist, JSONObject jsonObject) {
        this.mPlist = mPlist;
        this.mData = jsonObject;
    }

    public boolean isValid() {
        // True only when both parts are present. The cache manager reports a cache hit only on
        // true.
        return mPlist !=null && mData!=null;
    }
}

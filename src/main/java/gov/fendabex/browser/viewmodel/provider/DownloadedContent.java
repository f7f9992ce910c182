/*
 * Holds a configuration plist and a data JSON object together, each read through a getter; the
 * constructor accepts null for either part.
 */
package gov.fendabex.browser.viewmodel.provider;

import gov.fendabex.browser.utils.Plist;

import org.json.JSONObject;

public class DownloadedContent {

    public Plist getConfigurationPlist() {
        return mConfigurationPlist;
    }

    public JSONObject getDataJSON() {
        return mDataJSON;
    }

    Plist mConfigurationPlist;
    JSONObject mDataJSON;

    public DownloadedContent(Plist mConfigurationPlist, JSONObject mDataJSON) {
        this.mConfigurationPlist = mConfigurationPlist;
        this.mDataJSON = mDataJSON;
    }
}

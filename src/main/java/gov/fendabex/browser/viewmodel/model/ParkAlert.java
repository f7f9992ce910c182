/*
 * Builds a park alert from a JSON object, reading its category, description, id, title and url
 * with a default for each missing key, and exposes the values through getters.
 */
package gov.fendabex.browser.viewmodel.model;

import android.net.Uri;

import org.json.JSONObject;

/**
 * Alert of a park, read from its JSON description.
 */
public final class ParkAlert {
    private String mAlertCategory;
    private String mAlertDescription;
    private String mAlertIdentifier;
    private String mAlertTitle;
    private Uri mAlertURI;

    public String getAlertCategory() {
        return mAlertCategory;
    }

    public String getAlertDescription() {
        return mAlertDescription;
    }

    public String getAlertIdentifier() {
        return mAlertIdentifier;
    }

    public String getAlertTitle() {
        return mAlertTitle;
    }

    public Uri getAlertURI() {
        return mAlertURI;
    }

    public ParkAlert(JSONObject alertJson) {

        mAlertCategory = alertJson.optString("category", "None");

        mAlertDescription = alertJson.optString("description", "");

        mAlertIdentifier = alertJson.optString("id", "no_identifier");

        mAlertTitle =  alertJson.optString("title", "Untitled");

        // optString without a fallback yields an empty string for a missing key, so mAlertURI
        // holds a Uri parsed from that string rather than null.
        mAlertURI = Uri.parse(alertJson.optString("url"));
    }
}

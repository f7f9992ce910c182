package gov.fendabex.browser.viewmodel.model.business.media;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * Base object for all other media types (ie., Media Image).
 */
public class BaseMedia {
    /** relates to a unique alpha-numeric identifier of the given media. */
    @NonNull
    private String mIdentifier;
    /** Descriptive caption; may be empty string */
    @NonNull
    private String mCaption;
    /** Alternate/common name; may be empty string. */
    @NonNull
    private String mName;
    /** Audio alternative description; may be empty string. */
    @NonNull
    private String mAudioDescription;

    // pass-thru accessors

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getCaption() {
        return mCaption;
    }

    public String getName() {
        return mName;
    }

    public String getAudioDescription() {
        return mAudioDescription;
    }

    /**
     * Returns an accessibility caption for this item, using the caption as a fall-back value if necessary
     * @return Caption
     */
    public String getAccessibilityCaption() {
        // The audio description wins when it is non-empty; otherwise the caption is returned, and
        // that may itself be empty.
        if (getAudioDescription().length() > 0) {
            return getAudioDescription();
        }

        return getCaption();
    }

    /**
     * Validation logic for inner-JSON case.
     *
     * @param json InnerJSON
     * @return True if valid, false otherwise
     */
    public static boolean isValid (JSONObject json) {
        // A missing or empty "id" makes the item invalid. For a missing key, org.json's optString
        // gives an empty string.
        String id = json.optString("id");

        if (id == null) {
            return false;
        } else return id.length() != 0;
    }

    /**
     * Constructs a media item from its individual fields
     * @param identifier ID
     * @param caption Caption
     * @param name Alias
     * @param audioDescription Audio description
     */
    public BaseMedia (String identifier, String caption, String name, String audioDescription) {
        this.mIdentifier = identifier;
        this.mCaption = caption;
        this.mName = name;
        this.mAudioDescription = audioDescription;
    }

    /**
     * Constructs a Base Media given an appropriately-formatted JSON object
     * @param json Base media-compliant JSON
     * @param mediaResolver Resolver for media; may be used by subclasses
     */
    public BaseMedia (@NonNull JSONObject json, @NonNull MediaResolver mediaResolver) {
        // Every field falls back to an empty string, so for JSON-built items the getters return no
        // null. "alt" feeds the audio description. The resolver is not kept here.
        this.mIdentifier = json.optString("id", "");
        this.mCaption = json.optString("caption", "");
        this.mName = json.optString("name", "");
        this.mAudioDescription = json.optString("alt", "");
    }
}

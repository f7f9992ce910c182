package gov.fendabex.browser.viewmodel.model.business.media;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * Represents an audio file and transcript data.
 */
public class MediaAudio extends BaseMedia
{

    /** Relative URL path; may be empty string. */
    @NonNull
    private String mAudioURLPathComponent;

    /** Transcript of the audio/video. */
    @NonNull
    private String mTranscript;

    /** Duration of audio-part. */
    private double mDuration;

    @NonNull
    private MediaResolver mMediaResolver;

    // accessors

    public String getTranscript() {
        return mTranscript;
    }

    public double getDuration() {
        return mDuration;
    }

    /**
     * The relative path is resolved on each call, so a copy downloaded after construction is
     * picked up. Otherwise the path is appended to the resolver's base URI.
     */
    public Uri audioURL () {
        return mMediaResolver.uriForPath(mAudioURLPathComponent);
    }

    // constructors

    /**
     * Default constructor; constructs media audio object from an inner JSON object.
     *
     * @param json Inner-most JSON data
     * @param resolver MediaResolver object
     */
    public MediaAudio (JSONObject json, MediaResolver resolver) {
        super(json, resolver);

        // The resolver is kept, unlike in BaseMedia, because audioURL() needs it later.
        this.mMediaResolver = resolver;

        // initialize remainder of content
        this.mAudioURLPathComponent = json.optString("relative_url", "");
        this.mTranscript = json.optString("transcript", "");
        // A missing length gives 0.0 seconds.
        this.mDuration = json.optDouble("length_in_seconds", 0.0);
    }

    /**
     * Validation logic for inner-JSON case.
     *
     * @param json InnerJSON
     * @return True if valid, false otherwise
     */
    public static boolean isValid (JSONObject json) {
        // An item is rejected only when it lacks a non-empty id.
        if (!BaseMedia.isValid(json)) {
            return false;
        }

        return json.optString("relative_url") != null;
    }
}

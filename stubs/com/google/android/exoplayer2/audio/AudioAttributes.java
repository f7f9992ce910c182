// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served), which plays here through android.media.MediaPlayer:
// the audio attributes of what is played.
package com.google.android.exoplayer2.audio;

/**
 * What the played audio is and what it is used for.
 */
public final class AudioAttributes {
    private final android.media.AudioAttributes mPlatformAttributes;

    private AudioAttributes(android.media.AudioAttributes platformAttributes) {
        mPlatformAttributes = platformAttributes;
    }

    /** The same attributes for android.media. */
    public android.media.AudioAttributes getPlatformAttributes() {
        return mPlatformAttributes;
    }

    public static final class Builder {
        private final android.media.AudioAttributes.Builder mBuilder = new android.media.AudioAttributes.Builder();

        /** One of the C.CONTENT_TYPE_ values. */
        public Builder setContentType(int contentType) {
            mBuilder.setContentType(contentType);
            return this;
        }

        /** One of the C.USAGE_ values. */
        public Builder setUsage(int usage) {
            mBuilder.setUsage(usage);
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes(mBuilder.build());
        }
    }
}

// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served), which plays here through android.media.MediaPlayer:
// the constants the app uses.
package com.google.android.exoplayer2;

/**
 * Constants of the player.
 */
public final class C {
    /** Audio content types and usages, as android.media.AudioAttributes numbers them. */
    public static final int CONTENT_TYPE_MUSIC = android.media.AudioAttributes.CONTENT_TYPE_MUSIC;
    public static final int USAGE_MEDIA = android.media.AudioAttributes.USAGE_MEDIA;

    /** A time that is not known, such as the duration before the media is prepared. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}

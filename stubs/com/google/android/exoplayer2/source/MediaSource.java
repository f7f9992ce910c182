// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served), which plays here through android.media.MediaPlayer:
// a source of media.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Media that a player can prepare.
 */
public interface MediaSource {
    /** Points the media player at this media. */
    void open(MediaPlayer player) throws IOException;
}

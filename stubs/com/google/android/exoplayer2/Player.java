// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served), which plays here through android.media.MediaPlayer:
// the state and repeat mode constants.
package com.google.android.exoplayer2;

/**
 * Constants of a player's state and repeat mode.
 */
public interface Player {
    /** No media is prepared, or preparing it failed. */
    int STATE_IDLE = 1;
    /** The media is being prepared. */
    int STATE_BUFFERING = 2;
    /** The media is prepared; it plays while play-when-ready is set. */
    int STATE_READY = 3;
    /** The media played to its end. */
    int STATE_ENDED = 4;

    /** Plays the media again and again. */
    int REPEAT_MODE_ONE = 1;
}

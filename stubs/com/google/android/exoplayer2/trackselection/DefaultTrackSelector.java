// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served), which plays here through android.media.MediaPlayer:
// the track selector.
package com.google.android.exoplayer2.trackselection;

/**
 * Chooses the tracks to play. MediaPlayer plays the media's default tracks, so there is nothing to set.
 */
public class DefaultTrackSelector {
}

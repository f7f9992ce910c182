// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served), which plays here through android.media.MediaPlayer:
// the factory of container format readers.
package com.google.android.exoplayer2.extractor;

/**
 * Reads the media's container formats. MediaPlayer recognises the format itself, so there is nothing to set.
 */
public class DefaultExtractorsFactory {
}

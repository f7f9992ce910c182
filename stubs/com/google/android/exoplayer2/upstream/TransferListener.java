// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served), which plays here through android.media.MediaPlayer:
// the listener to data transfers.
package com.google.android.exoplayer2.upstream;

/**
 * Listens to the loading of media data. The app passes none, and MediaPlayer reports no transfers.
 */
public interface TransferListener {
}

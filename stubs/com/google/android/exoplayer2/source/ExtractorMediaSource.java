// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served), which plays here through android.media.MediaPlayer:
// media read from a URI.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;

/**
 * Media at a URI, read through a data source factory.
 */
public class ExtractorMediaSource implements MediaSource {
    private final Uri mUri;
    private final DefaultDataSourceFactory mDataSourceFactory;

    /**
     * The extractors factory, event handler and event listener are not used: MediaPlayer reads the
     * format itself, and the app passes no listener.
     */
    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
            DefaultExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
        mUri = uri;
        mDataSourceFactory = dataSourceFactory;
    }

    @Override
    public void open(MediaPlayer player) throws IOException {
        mDataSourceFactory.open(player, mUri);
    }

    /** Listens to load events. The app passes none, so none are sent. */
    public interface EventListener {
    }
}

// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served), which plays here through android.media.MediaPlayer:
// the source of media data.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;

/**
 * Reads media from files, content and http(s) URIs, sending the user agent to servers.
 */
public class DefaultDataSourceFactory {
    private final Context mContext;
    private final String mUserAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        mContext = context;
        mUserAgent = userAgent;
    }

    /** Points the media player at the URI. */
    public void open(MediaPlayer player, Uri uri) throws IOException {
        player.setDataSource(mContext, uri, Collections.singletonMap("User-Agent", mUserAgent));
    }
}

// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served), which plays here through
// android.media.MediaPlayer: the player.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

/**
 * Plays one media source through a MediaPlayer. prepare loads it in the background (state
 * buffering, then ready, or idle when it fails); it plays while play-when-ready is set.
 */
public class SimpleExoPlayer {
    private final Context mContext;
    private MediaPlayer mMediaPlayer;
    private int mPlaybackState = Player.STATE_IDLE;
    private boolean mPlayWhenReady;
    private boolean mLooping;
    private AudioAttributes mAudioAttributes;
    private float mVolume = 1f;
    /** Where a seek goes, until it is done (a seek asked before preparing waits for it), or -1. */
    private long mSeekPosition = -1;

    SimpleExoPlayer(Context context) {
        mContext = context;
    }

    public void setRepeatMode(int repeatMode) {
        mLooping = repeatMode == Player.REPEAT_MODE_ONE;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(mLooping);
        }
    }

    /** The attributes the next prepared media plays with. */
    public void setAudioAttributes(AudioAttributes audioAttributes) {
        mAudioAttributes = audioAttributes;
    }

    /** Loads the media source, dropping the one before. */
    public void prepare(MediaSource mediaSource) {
        releaseMediaPlayer();
        MediaPlayer mediaPlayer = new MediaPlayer();
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (mp != mMediaPlayer) {
                return;
            }
            mPlaybackState = Player.STATE_READY;
            if (mSeekPosition > 0) {
                seekTo(mSeekPosition);
            } else {
                mSeekPosition = -1;
            }
            if (mPlayWhenReady) {
                mp.start();
            }
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> mSeekPosition = -1);
        mediaPlayer.setOnCompletionListener(mp -> mPlaybackState = Player.STATE_ENDED);
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stop();
            return true;
        });
        try {
            if (mAudioAttributes != null) {
                mediaPlayer.setAudioAttributes(mAudioAttributes.getPlatformAttributes());
            }
            mediaPlayer.setLooping(mLooping);
            mediaPlayer.setVolume(mVolume, mVolume);
            mediaSource.open(mediaPlayer);
            mPlaybackState = Player.STATE_BUFFERING;
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            stop();
        }
    }

    /** Drops the media; the player can be prepared again. */
    public void stop() {
        releaseMediaPlayer();
        mPlaybackState = Player.STATE_IDLE;
        mSeekPosition = -1;
    }

    public void release() {
        stop();
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public int getPlaybackState() {
        return mPlaybackState;
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    /** Plays the prepared media, or pauses it; before it is prepared, says what to do then. */
    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
        if (mPlaybackState != Player.STATE_READY) {
            return;
        }
        if (playWhenReady) {
            mMediaPlayer.start();
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    private boolean isPrepared() {
        return mPlaybackState == Player.STATE_READY || mPlaybackState == Player.STATE_ENDED;
    }

    public long getCurrentPosition() {
        if (mSeekPosition >= 0) {
            return mSeekPosition;
        }
        return isPrepared() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /** The duration in milliseconds, or C.TIME_UNSET while it is not known. */
    public long getDuration() {
        long duration = isPrepared() ? mMediaPlayer.getDuration() : 0;
        return duration > 0 ? duration : C.TIME_UNSET;
    }

    /** Moves to the position, kept within the media; at the end, playback can go on from there. */
    public void seekTo(long positionMs) {
        mSeekPosition = Math.max(0, positionMs);
        if (!isPrepared()) {
            return;
        }
        long duration = getDuration();
        if (duration != C.TIME_UNSET) {
            mSeekPosition = Math.min(mSeekPosition, duration);
        }
        mMediaPlayer.seekTo((int) mSeekPosition);
        if (mPlaybackState == Player.STATE_ENDED) {
            mPlaybackState = Player.STATE_READY;
            setPlayWhenReady(mPlayWhenReady);
        }
    }

    public void setVolume(float volume) {
        mVolume = volume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }
}

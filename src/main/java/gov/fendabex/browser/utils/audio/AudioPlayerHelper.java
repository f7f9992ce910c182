/*
 * Plays one audio track at a time from a URL with an ExoPlayer that repeats it, and coordinates
 * that playback with Android audio focus behind the Playback interface. setTrack stops any current
 * playback, gives up focus and prepares the new source without starting it. play records the wish
 * to play in mPlayOnFocusGain, requests focus and lets configurePlayerState set volume and
 * playWhenReady from the focus state. The focus listener updates the same two fields,
 * mCurrentAudioFocusState and mPlayOnFocusGain, and reapplies configurePlayerState, so ducking,
 * pausing and resuming follow focus changes. After release the player is null, and setTrack, stop
 * and play must not be called again.
 */
package gov.fendabex.browser.utils.audio;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class AudioPlayerHelper implements Playback {

    /**
     * Focus states kept in mCurrentAudioFocusState: no focus and must pause, no focus but may play
     * quietly, or full focus.
     */
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;

    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;

    private static final int AUDIO_FOCUSED = 2;

    /**
     * Volume used while ducking, a fifth of VOLUME_NORMAL.
     */
    public static final float VOLUME_DUCK = 0.2f;

    public static final float VOLUME_NORMAL = 1.0f;

    private Context mContext;
    /**
     * Starts with no focus, so nothing plays until tryToGetAudioFocus succeeds or the listener
     * reports a gain.
     */
    private int mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
    /**
     * Set when playback is wanted but not yet started, by play or by a transient focus loss while
     * playing; configurePlayerState clears it once it starts the player, and release clears it
     * too.
     */
    private boolean mPlayOnFocusGain;
    private Callback mCallback;
    /**
     * The same listener object is passed on request and on abandon, which the framework uses to
     * match the two calls.
     */
    private final AudioManager mAudioManager;
    private SimpleExoPlayer mPlayer;

    public AudioPlayerHelper(Context context) {
        this.mAudioManager = (AudioManager)
                context.getApplicationContext()
                        .getSystemService(Context.AUDIO_SERVICE);
        this.mContext = context;
        mPlayer = ExoPlayerFactory.newSimpleInstance(mContext, new DefaultTrackSelector());
        // Each prepared track loops until paused or stopped.
        mPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
    }

    public void setTrack(String url) {
        // Stops the previous track and abandons focus before the new source is prepared; the
        // player object itself is kept.
        stop();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build();
        mPlayer.setAudioAttributes(audioAttributes);

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "park-mobile"), null);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaSource audioSource =
                new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, null, null);
        // Prepares only; playback starts when play obtains focus and configurePlayerState sets
        // playWhenReady.
        mPlayer.prepare(audioSource);
    }

    @Override
    public void setState(int state) {
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        mPlayer.stop();
        giveUpAudioFocus();
        // With false nothing is freed, so setTrack can prepare another source on the same player;
        // mPlayOnFocusGain is not reset here.
        releaseResources(false);
    }

    @Override
    public void release() {
        giveUpAudioFocus();
        // Unlike stop, this nulls the player, after which getState returns STATE_NONE, getDuration
        // -1 and getCurrentProgress 0.
        releaseResources(true);
    }

    @Override
    public int getState() {
        if (mPlayer == null) return PlaybackStateCompat.STATE_NONE;
        int state;
        // Idle and ended count as paused, and ready counts as playing only when playWhenReady is
        // set, so a ready player after pause() reports STATE_PAUSED.
        switch (mPlayer.getPlaybackState()) {
            case Player.STATE_IDLE:
                state = PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_BUFFERING:
                state = PlaybackStateCompat.STATE_BUFFERING;
                break;
            case Player.STATE_READY:
                state = mPlayer.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_ENDED:
                state = PlaybackStateCompat.STATE_PAUSED;
                break;
            default:
                state = PlaybackStateCompat.STATE_NONE;
        }
        return state;
    }


    @Override
    public boolean isPlaying() {
        // Also true while play waits for focus: if the request is denied, configurePlayerState
        // pauses but leaves mPlayOnFocusGain true, so this stays true until focus arrives and
        // playback starts.
        return mPlayOnFocusGain || (mPlayer != null && mPlayer.getPlayWhenReady());
    }

    @Override
    public long getCurrentProgress() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : -1;
    }

    @Override
    public void play() {
        mPlayOnFocusGain = true;
        tryToGetAudioFocus();
        configurePlayerState();
    }

    @Override
    public void pause() {
        // Does not clear mPlayOnFocusGain, so a play request still waiting for focus starts
        // playback once focus is gained.
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void seekTo(long position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    private void tryToGetAudioFocus() {
        int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Any result other than granted, including a delayed grant, is treated as no focus.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mCurrentAudioFocusState = AUDIO_FOCUSED;
        } else {
            mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    private void giveUpAudioFocus() {
        int result = mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        // The focus state is reset only when the framework reports that the abandon succeeded.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    private void configurePlayerState() {
        // Called from play and from the focus listener. Example: play is granted focus, so volume
        // goes to 1.0, playWhenReady turns true and the flag clears; a later duck loss while
        // playing sets the flag again, volume drops to 0.2 and playback continues.
        if (mCurrentAudioFocusState == AUDIO_NO_FOCUS_NO_DUCK) {
            // We don't have audio focus and can't duck, so we have to pause
            pause();
        } else {
            if (mCurrentAudioFocusState == AUDIO_NO_FOCUS_CAN_DUCK) {
                // We're permitted to play, but only if we 'duck', ie: play softly
                mPlayer.setVolume(VOLUME_DUCK);
            } else {
                mPlayer.setVolume(VOLUME_NORMAL);
            }

            // If we were playing when we lost focus, we need to resume playing.
            if (mPlayOnFocusGain) {
                mPlayer.setPlayWhenReady(true);
                mPlayOnFocusGain = false;
            } else {
                // With focus but no pending play request the player stays paused; after a gain
                // this happens only if it was not playing, since the listener sets the flag when
                // playWhenReady is on.
                pause();
            }
        }

    }

    /**
     * Releases the player when releasePlayer is set.
     */
    private void releaseResources(boolean releasePlayer) {
        if (releasePlayer && mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mPlayOnFocusGain = false;
        }
    }

    /**
     * The field initializer runs before the constructor body, so the listener exists before any
     * focus request.
     */
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            mCurrentAudioFocusState = AUDIO_FOCUSED;
                            // Playback resumes if it was playing at a transient loss or still is,
                            // and a pause made meanwhile stays.
                            mPlayOnFocusGain = mPlayOnFocusGain || (mPlayer != null && mPlayer.getPlayWhenReady());
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            // We have lost focus, but we can keep playing at a low volume.
                            // We don't release the mPlayer because we might get focus back later
                            mCurrentAudioFocusState = AUDIO_NO_FOCUS_CAN_DUCK;
                            // Remembers whether playback was running so that configurePlayerState,
                            // run below, keeps it going at VOLUME_DUCK.
                            mPlayOnFocusGain = mPlayer != null && mPlayer.getPlayWhenReady();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            // We have lost focus for a short time. Remember if we were playing or not
                            mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                            // Playback is paused below, but the flag keeps the fact that it was
                            // running so the next AUDIOFOCUS_GAIN resumes it.
                            mPlayOnFocusGain = mPlayer != null && mPlayer.getPlayWhenReady();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            // We have lost focus permanently
                            mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                            // mPlayOnFocusGain is left as it was, so a play request still waiting
                            // for focus survives; running playback is paused below, and because
                            // pause clears playWhenReady a later gain does not resume it.
                            break;
                    }

                    // Skipped after release, since configurePlayerState uses the player without a
                    // null check on its ducking and resuming paths.
                    if (mPlayer != null) {
                        configurePlayerState();
                    }
                }
            };
}

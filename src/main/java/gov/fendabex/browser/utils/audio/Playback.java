package gov.fendabex.browser.utils.audio;

/**
 * A player of one audio stream: its state, position and controls.
 */
public interface Playback {

    void setState(int state);

    void start();

    void stop();

    void release();

    int getState();

    boolean isPlaying();

    long getCurrentProgress();

    long getDuration();

    void play();

    void pause();

    void seekTo(long position);

    void setCallback(Callback callback);

    /**
     * Receives the player's events.
     */
    interface Callback {
    }
}

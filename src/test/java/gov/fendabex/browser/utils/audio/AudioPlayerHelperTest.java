/*
 * Checks how AudioPlayerHelper answers audio focus changes. It uses the listener that play handed
 * over when requesting focus, taken from Robolectric's shadow of AudioManager. A duck followed by
 * a regain leaves playback running; after the user pauses, a short loss and regain must not
 * restart it.
 */
package gov.fendabex.browser.utils.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tour audio when another app takes the audio focus for a while.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerHelperTest {

    @Test
    public void aPauseOutlastsAShortFocusLossAndADuckOnlyLowersTheSound() {
        Context app = RuntimeEnvironment.getApplication();
        AudioPlayerHelper helper = new AudioPlayerHelper(app);
        helper.play();
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;

        // A duck only lowers the volume, so playback is still running when focus returns.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(helper.isPlaying());

        // The pause comes first here, so the regain below must not resume audio the user stopped.
        helper.pause();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(helper.isPlaying());
    }
}

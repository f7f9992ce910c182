package gov.fendabex.browser.ui.utils;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Stops a live-data timer while its view is off the window and starts it again when the view
 * returns, so a closed screen is not kept alive by its timer. The timer is asked for on each
 * change, because rebinding replaces it.
 */
public final class TimerAttachStateListener implements View.OnAttachStateChangeListener {

    public interface TimerSource {
        CountDownTimer getTimer();
    }

    private final TimerSource mTimerSource;

    public TimerAttachStateListener(TimerSource timerSource) {
        mTimerSource = timerSource;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        CountDownTimer timer = mTimerSource.getTimer();
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        CountDownTimer timer = mTimerSource.getTimer();
        if (timer != null) {
            timer.cancel();
        }
    }
}

/*
 * Attaches touch listeners that give views a pressed look: on press they apply a color filter,
 * background color or alpha, and on release or cancel they restore it. Each listener returns true
 * for every event, so the view's own touch handling never runs; the click is raised by
 * performClick on ACTION_UP, which falls through to the same reset code as ACTION_CANCEL. Setting
 * a listener replaces any touch listener already on the view.
 */
package gov.fendabex.browser.utils.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Static Util class for create the selector effect
 */
public class SelectorHelper {

    /**
     * This method will create a dynamic color filter
     */
    public static void applySelector(ImageView imageView, @ColorRes final int colorId) {

        // The drawable is read on each event, so one swapped in later still gets tinted.
        imageView.setOnTouchListener((view, motionEvent) -> {

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    Drawable d = imageView.getDrawable();
                    if (d != null) {
                        // SRC_ATOP tints only the drawable's opaque pixels; the filter is set on
                        // the drawable object itself, which is then set back on the view.
                        d.setColorFilter(imageView.getContext().getResources().getColor(colorId), PorterDuff.Mode.SRC_ATOP);
                        imageView.setImageDrawable(d);
                    }

                }
                return true;

                case MotionEvent.ACTION_UP:
                    // ACTION_MOVE is ignored, so a finger that slides off the view and lifts still
                    // clicks.
                    imageView.performClick();
                    // fall through to reset the state

                case MotionEvent.ACTION_CANCEL: {
                    Drawable d = imageView.getDrawable();
                    if (d != null) {
                        d.clearColorFilter();
                    }
                }
                return true;

                default:
                    return true;
            }
        });
    }

    /**
     * This method will create a dynamic background change
     */
    public static void applySelector(Button button, @ColorRes final int resetColor, @ColorRes final int colorId) {
        // The enabled check runs once at registration: a button disabled then gets no listener,
        // and one disabled later keeps it.
        if (!button.isEnabled()) {
            return;
        }
        button.setOnTouchListener((view, motionEvent) -> {

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The background becomes a solid color, so any drawable background is gone
                    // until resetColor is applied.
                    button.setBackgroundColor(button.getContext().getResources().getColor(colorId));
                }
                return true;

                case MotionEvent.ACTION_UP:
                    button.performClick();
                    // fall through to reset the state

                case MotionEvent.ACTION_CANCEL: {
                    button.setBackgroundColor(button.getContext().getResources().getColor(resetColor));
                }
                return true;
                default:
                    return true;
            }
        });
    }

    /**
     * This method will create a dynamic background change
     */
    public static void applySelector(Button button, @ColorRes final int colorId) {
        if (!button.isEnabled()) {
            return;
        }

        // Captured once; if the background is replaced later, the filter still goes to this old
        // drawable.
        final Drawable d = button.getBackground();
        button.setOnTouchListener((view, motionEvent) -> {

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (d != null) {
                        d.setColorFilter(button.getContext().getResources().getColor(colorId), PorterDuff.Mode.SRC_ATOP);
                    }
                }
                return true;

                case MotionEvent.ACTION_UP:
                    button.performClick();
                    // fall through to reset the state

                case MotionEvent.ACTION_CANCEL: {
                    if (d != null) {
                        d.clearColorFilter();
                    }
                }

                return true;
                default:
                    return true;
            }
        });

    }

    /**
     * This method will create a dynamic alpha change on a View
     */
    public static void applySelectorAlpha(View view, final float alpha) {
        // Release restores full opacity, not the view's earlier alpha.
        view.setOnTouchListener((v, motionEvent) -> {

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(alpha);
                    return true;

                case MotionEvent.ACTION_UP:
                    view.performClick();
                    // fall through to reset the state

                case MotionEvent.ACTION_CANCEL:
                    view.setAlpha(1.0F);

                    return true;
                default:
                    return true;
            }

        });
    }

    /**
     * This method will create a dynamic background change via a ColorId
     */
    public static void applySelector(View view, @ColorRes final int resetColor, @ColorRes final int colorId) {
        // Unlike the Button overloads, there is no enabled check, so disabled views get the
        // listener too.
        view.setOnTouchListener((v, motionEvent) -> {

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.setBackgroundColor(view.getContext().getResources().getColor(colorId));
                    return true;

                case MotionEvent.ACTION_UP:
                    view.performClick();
                    // fall through to reset the state

                case MotionEvent.ACTION_CANCEL:
                    view.setBackgroundColor(view.getContext().getResources().getColor(resetColor));

                    return true;
                default:
                    return true;
            }
        });

    }

}

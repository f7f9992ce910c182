/*
 * Hands out colours in a fixed cycle from a list copied at construction, falling back to the
 * default five colours when the given list is empty.
 */
package gov.fendabex.browser.viewmodel.model.business;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Colours handed out in turn, starting again after the last one.
 */
public final class Palette {

    private final List<Integer> mColors;
    private int mNextIndex;

    public Palette(List<Integer> colors) {
        // Because an empty list is replaced here, mColors is never empty and the modulo in
        // nextColor never divides by zero.
        mColors = colors.isEmpty() ? defaultColors() : new ArrayList<>(colors);
    }

    public static Palette defaultPalette() {
        return new Palette(defaultColors());
    }

    private static List<Integer> defaultColors() {
        return Arrays.asList(Color.rgb(0x4E, 0x82, 0x60), Color.rgb(0x5A, 0x6F, 0x8C),
                Color.rgb(0x8C, 0x5A, 0x3C), Color.rgb(0x6B, 0x5B, 0x8E), Color.rgb(0x3F, 0x7F, 0x8C));
    }

    public int nextColor() {
        int color = mColors.get(mNextIndex);
        // With five colours, index 4 returns the fifth colour and wraps back to 0.
        mNextIndex = (mNextIndex + 1) % mColors.size();
        return color;
    }
}

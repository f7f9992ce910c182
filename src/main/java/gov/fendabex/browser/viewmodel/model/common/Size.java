package gov.fendabex.browser.viewmodel.model.common;

import android.support.annotation.NonNull;

/**
 * Represents an image size with width and height.
 * See: int getWidth() and int getHeight();
 */
public final class Size {
    private int mWidth;
    private int mHeight;

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * No range check: zero or negative sizes are accepted as given.
     */
    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     *Parses a string into a dimensional object.
     * Warning: The parser is case sensitive. An uppercase 'X'
     * separator is not recognized.
     *
     * Input:   1x2
     * Output:  Size of width 1 and height 2
     * @return {#Size} object or null.
     */
    public static Size parseSize(@NonNull String input) {
        // Splits at the first lowercase 'x', so "640x480" gives width 640 and height 480.
        int xIdx = input.indexOf('x');

        if (xIdx < 0) return null;

        // An empty side, as in "x5" or "5x", fails parseInt and yields null; a sign, as in "-1x2",
        // is accepted.
        try {
            return new Size(Integer.parseInt(input.substring(0, xIdx)), Integer.parseInt(input.substring(xIdx + 1)));
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Same "WxH" form that parseSize reads, so the two round-trip.
        return mWidth + "x" + mHeight;
    }
}

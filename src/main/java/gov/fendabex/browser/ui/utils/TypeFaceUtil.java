/*
 * Loads a font file from the assets "fonts/" folder and applies it to a TextView, Button or
 * EditText while keeping the style the view already has. The three overloads run the same steps.
 */
package gov.fendabex.browser.ui.utils;

import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class TypeFaceUtil {
    private static String FONT_DIR = "fonts/";

    public static void applyTypeface(TextView textView, String fontName) {
        // createFromAsset throws a RuntimeException when the file cannot be loaded, so fontName
        // must name a file under fonts/.
        Typeface myTypeface = Typeface.createFromAsset(textView.getContext()
                .getAssets(), FONT_DIR + fontName);
        // -1 stands for no current typeface. getStyle returns 0 to 3, so a bold view (style 1)
        // gets setTypeface(font, BOLD) and stays bold.
        int typefaceValue = -1;
        if (textView.getTypeface() != null)
            typefaceValue = textView.getTypeface().getStyle();
        //checking if textView.getTypeface() not rewrite current style
        if (typefaceValue != -1)
            textView.setTypeface(myTypeface, typefaceValue);
        else
            textView.setTypeface(myTypeface);
    }

    public static void applyTypeface(Button button, String fontName) {
        Typeface myTypeface = Typeface.createFromAsset(button.getContext()
                .getAssets(), FONT_DIR + fontName);
        int typefaceValue = -1;
        if (button.getTypeface() != null)
            typefaceValue = button.getTypeface().getStyle();
        //checking if textView.getTypeface() not rewrite current style
        if (typefaceValue != -1)
            button.setTypeface(myTypeface, typefaceValue);
        else
            button.setTypeface(myTypeface);
    }

    public static void applyTypeface(EditText editText, String fontName) {
        Typeface myTypeface = Typeface.createFromAsset(editText.getContext()
                .getAssets(), FONT_DIR + fontName);
        int typefaceValue = -1;
        if (editText.getTypeface() != null)
            typefaceValue = editText.getTypeface().getStyle();
        //checking if textView.getTypeface() not rewrite current style
        if (typefaceValue != -1)
            editText.setTypeface(myTypeface, typefaceValue);
        else
            editText.setTypeface(myTypeface);
    }
}

// Stand-in for android.databinding.adapters.TextViewBindingAdapter of the data binding adapters 3.1
// (com.android.databinding:adapters, not served): only setText, which the bindings call.
package android.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/**
 * Static adapters the bindings use to write text views.
 */
public class TextViewBindingAdapter {
    /**
     * Writes text to the view unless the view already shows the same plain text, so a rebind keeps
     * the cursor and selection of an unchanged text. A null text clears the view.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == null) {
            if (old.length() == 0) {
                return;
            }
        } else if (!(text instanceof Spanned) && !(old instanceof Spanned)
                && text.toString().equals(old.toString())) {
            return;
        }
        view.setText(text);
    }
}

/*
 * Gives a text view a custom typeface. The attribute constructors read the fontName attribute and
 * pass it to TypeFaceUtil, or the Montserrat regular string resource when fontName is missing or
 * empty. setFont changes the font later by string resource.
 */
package gov.fendabex.browser.ui.widget.fonttextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.utils.TypeFaceUtil;

public class FontTextView extends AppCompatTextView {
    /**
     * This constructor does not run init, so no typeface is applied until setFont is called.
     */
    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
        String fontName = typedArray.getString(R.styleable.FontTextView_fontName);
        if (!TextUtils.isEmpty(fontName)) {
            TypeFaceUtil.applyTypeface(this, fontName);
        } else {
            TypeFaceUtil.applyTypeface(this, getContext().getString(R.string.montserrat_regular));
        }
        typedArray.recycle();
    }

    /**
     * The resource must hold a font name in the same form that fontName takes, since both go to
     * TypeFaceUtil.
     */
    public void setFont(@StringRes int resource) {
        TypeFaceUtil.applyTypeface(this, getContext().getString(resource));
    }


}

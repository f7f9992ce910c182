/*
 * Draws a thin vertical line. Every constructor calls init, which adds a single plain child view
 * that is as wide as the divider dimension and as tall as the parent, and fills it with the
 * divider colour.
 */
package gov.fendabex.browser.ui.widget.divider;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;

public class Divider extends LinearLayout {

    public Divider(Context context) {
        super(context);
        init();
    }

    public Divider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Divider(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Divider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View view = new View(getContext());
        // A LinearLayout is horizontal by default, so a fixed width with MATCH_PARENT height gives
        // a vertical stripe. getDimension returns pixels as a float and the cast truncates it, so
        // 1.5 px becomes 1.
        LayoutParams params = new LayoutParams((int) getResources().getDimension(R.dimen.divider_size), LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        addView(view);
        view.setBackgroundColor(getResources().getColor(R.color.color_divider));
    }

}

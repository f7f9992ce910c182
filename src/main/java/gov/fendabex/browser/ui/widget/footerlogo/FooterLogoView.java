/*
 * Wraps the view_footer_logo layout in a LinearLayout so it can be used by class name. Every
 * constructor calls init, which inflates the layout through data binding and adds its root as a
 * child.
 */
package gov.fendabex.browser.ui.widget.footerlogo;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewFooterLogoBinding;

public class FooterLogoView extends LinearLayout {
    private ViewFooterLogoBinding mBinding;

    public FooterLogoView(Context context) {
        super(context);
        init();
    }

    public FooterLogoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FooterLogoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FooterLogoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * This method is public, so each call beyond the constructor's inflates and appends another
     * copy of the logo layout.
     */
    public void init() {
        // With attachToRoot false, the XML layout params fit this parent and the explicit addView
        // attaches the root.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_footer_logo, this, false);
        addView(mBinding.getRoot());
    }
}

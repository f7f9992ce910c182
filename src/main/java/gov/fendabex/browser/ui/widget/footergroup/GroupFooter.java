/*
 * Wraps the view_group_footer layout in a LinearLayout so it can be placed by class name. Every
 * constructor calls init, which inflates the layout through data binding and adds its root as the
 * single child.
 */
package gov.fendabex.browser.ui.widget.footergroup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewGroupFooterBinding;

public class GroupFooter extends LinearLayout {

    private ViewGroupFooterBinding mBinding;

    public GroupFooter(Context context) {
        super(context);
        init();
    }

    public GroupFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Passing this as the parent with attachToRoot false builds the root's XML layout params
        // for a LinearLayout. The addView on the next line then attaches it exactly once.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_group_footer, this, false);
        addView(mBinding.getRoot());
    }

}

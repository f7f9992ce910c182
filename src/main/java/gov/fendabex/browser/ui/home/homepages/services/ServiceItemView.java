/*
 * A LinearLayout that inflates a data-bound service item layout into itself and fills it from a
 * Group with an icon looked up by name, a title, and a height derived from the screen width. Every
 * constructor calls init, so the binding exists before bindModel is used.
 */
package gov.fendabex.browser.ui.home.homepages.services;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewServiceItemBinding;
import gov.fendabex.browser.ui.utils.DrawableUtil;
import gov.fendabex.browser.viewmodel.model.group.Group;

public class ServiceItemView extends LinearLayout {

    private ViewServiceItemBinding mBinding;

    public ServiceItemView(Context context) {
        super(context);
        init();
    }

    public ServiceItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ServiceItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ServiceItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated with attachToRoot false and then added explicitly, so the binding's root
        // becomes this layout's child.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_service_item, this, false);
        addView(mBinding.getRoot());
    }

    public void bindModel(Group group) {

        // Half the screen width, so each tile is as tall as one column of a two-column grid is
        // wide; for example, a 1080 px wide screen gives 540 px.
        int itemHeight = getResources().getDisplayMetrics().widthPixels / 2;

        // Changes the existing layout params object of the parent view in place instead of
        // assigning new params.
        mBinding.parent.getLayoutParams().height = itemHeight;

        DrawableUtil.applyDrawableWithName(group.getIconName(), mBinding.ivIcon);
        mBinding.tvTitle.setText(group.getTitle());
    }
}

/*
 * Shows the header of a feature plan screen. The constructors inflate view_header_text_item
 * through data binding into this layout. bindModel fills its three text fields from a fixed string
 * resource, the given group's title and the title of the current park.
 */
package gov.fendabex.browser.ui.widget.headerfeature;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ViewHeaderTextItemBinding;
import gov.fendabex.browser.viewmodel.model.group.Group;

public class HeaderFeatureView extends LinearLayout {
    private ViewHeaderTextItemBinding mBinding;

    public HeaderFeatureView(Context context) {
        super(context);
        init();
    }

    public HeaderFeatureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderFeatureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HeaderFeatureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_header_text_item, this, false);
        addView(mBinding.getRoot());
    }

    /**
     * Call this after construction, since it writes into the bound views. The park title is looked
     * up from the application singleton on each call, so rebinding shows the park that is current
     * at that moment.
     */
    public void bindModel(Group group) {
        mBinding.tvDescription.setText(getResources().getString(R.string.str_feature_your_plan));
        mBinding.tvSubtitle.setText(group.getTitle());
        mBinding.tvTitle.setText(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getParkTitle());
    }

}

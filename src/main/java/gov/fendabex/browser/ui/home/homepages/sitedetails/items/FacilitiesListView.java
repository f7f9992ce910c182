/*
 * Shows a site's facilities as a vertical list of icon-and-title rows inside an inflated
 * container, and collapses or opens the section based on a flag on the shared
 * SiteDetailsInfoModel. The constructors all run init, which inflates the container once.
 * bindModel fills the rows only the first time, using the view tag as a marker, then sets up the
 * collapsed look and a Read More button. The button writes expanded mode back into the model, so
 * the model's owner decides when to rebind.
 */
package gov.fendabex.browser.ui.home.homepages.sitedetails.items;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ItemFacilityBinding;
import gov.fendabex.browser.databinding.ViewFacilitiesListBinding;
import gov.fendabex.browser.ui.home.homepages.sitedetails.content.SiteDetailsInfoModel;
import gov.fendabex.browser.utils.ui.ImageLoaderHelper;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.Facility;
import gov.fendabex.browser.viewmodel.model.common.Size;

/**
 * A FrameLayout that wraps a single data-bound container; every constructor funnels into init so
 * the binding exists before bindModel can be called.
 */
public class FacilitiesListView extends FrameLayout {
    private ViewFacilitiesListBinding mBinding;

    public FacilitiesListView(@NonNull Context context) {
        super(context);
        init();
    }

    public FacilitiesListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FacilitiesListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FacilitiesListView(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflates with attachToRoot false and then calls addView, so the binding's root becomes
        // this view's only child.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_facilities_list, this, false);
        addView(mBinding.getRoot());
    }

    /**
     * The tag is null only before the first call, so facility rows are added once; later calls
     * with the same view only update the collapse state instead of appending the list again.
     */
    public void bindModel(SiteDetailsInfoModel siteDetailsInfoModel) {
        if (getTag() == null) {
            for (Facility facilityViewModel : siteDetailsInfoModel.getFacilitiesList())
                renderFacility(facilityViewModel);
        }

        // When the flag is false, the section is clipped to the fixed collapsed height and the
        // shadow and Read More button are shown; when true, both are hidden.
        if (!siteDetailsInfoModel.isShouldCollapseFacilities()) {
            mBinding.rlParent.getLayoutParams().height = (int) getResources().getDimension(R.dimen.site_details_collapsed_facilities_section_height);
            mBinding.llShadow.setVisibility(View.VISIBLE);
            mBinding.btnReadMore.setVisibility(View.VISIBLE);

            SelectorHelper.applySelectorAlpha(mBinding.btnReadMore, 0.5f);
            // Tapping only sets expanded mode on the model and does not resize this view itself.
            mBinding.btnReadMore.setOnClickListener(view -> siteDetailsInfoModel.setExpandedMode(true));
        }
        else {
            mBinding.llShadow.setVisibility(View.GONE);
            mBinding.btnReadMore.setVisibility(View.GONE);
        }

        // Marks the rows as rendered, and this holds even when the facilities list was empty.
        setTag(true);
    }

    private void renderFacility(Facility facilityViewModel) {
        // Each row is inflated unattached and then added to the inner linear layout, so rows
        // appear in list order.
        ItemFacilityBinding itemFacilityBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_facility, this, false);
        mBinding.llParent.addView(itemFacilityBinding.getRoot());

        // The icon is requested at the full screen width and height as its target size.
        ImageLoaderHelper.loadImage(itemFacilityBinding.ivIcon,
                new Size(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels),
                facilityViewModel.getImageItem());

        itemFacilityBinding.tvTitle.setText(facilityViewModel.getServiceDescription());
    }
}

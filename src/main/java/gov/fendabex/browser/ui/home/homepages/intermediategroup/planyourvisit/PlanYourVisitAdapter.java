/*
 * Lists one group's plan-your-visit entries in a RecyclerView, framed by a header row and a footer
 * logo row. The constructor copies the entries from the group's first item. getItemViewType,
 * getItemCount and onBindViewHolder share one position scheme: row 0 is the header, the last row
 * is the footer, and each row between shows entry position - 1. The header binds the group itself,
 * and entry rows bind a title, an icon and a click handler that passes the entry to one of two
 * routers.
 */
package gov.fendabex.browser.ui.home.homepages.intermediategroup.planyourvisit;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.HolderFooterLogoBinding;
import gov.fendabex.browser.databinding.HolderPlanYourVisitBinding;
import gov.fendabex.browser.databinding.HolderPlanYourVisitHeaderBinding;
import gov.fendabex.browser.ui.utils.DrawableUtil;
import gov.fendabex.browser.viewmodel.model.features.FeaturePlanYourVisit;
import gov.fendabex.browser.viewmodel.model.features.PlanYourVisitItemInterface;
import gov.fendabex.browser.viewmodel.model.features.PlanYourVisitURLItem;
import gov.fendabex.browser.viewmodel.model.group.Group;

import java.util.ArrayList;
import java.util.List;

public class PlanYourVisitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private static final int VIEW_HEADER_ITEM = 0;
    private static final int VIEW_TEXT_ITEM = 1;
    private static final int VIEW_FOOTER_ITEM = 2;
    private Context mContext;
    private List<PlanYourVisitItemInterface> mPlanYourVisitItemInterfaceList;
    private LayoutInflater mLayoutInflater;
    private Group mGroup;


    PlanYourVisitAdapter(Group group, Context context) {
        mGroup = group;
        mContext = context;
        prepareGroup(group);
        mLayoutInflater = LayoutInflater.from(context);

    }

    /**
     * Expects the group's first item to be a FeaturePlanYourVisit, or the cast fails. Its entries
     * are copied into a new list, so adding to or removing from the source list later does not
     * change this adapter's rows.
     */
    private void prepareGroup(Group group) {
        mPlanYourVisitItemInterfaceList = new ArrayList<>();
        mPlanYourVisitItemInterfaceList.addAll(((FeaturePlanYourVisit) group.getItems().get(0)).getPlanYourVisitItems());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Unknown view types throw, so every value getItemViewType can return needs a branch here.
        if (viewType == VIEW_TEXT_ITEM) {
            HolderPlanYourVisitBinding mBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_plan_your_visit, parent, false);
            holder = new ItemHolder(mBinding);
        } else if (viewType == VIEW_HEADER_ITEM) {
            HolderPlanYourVisitHeaderBinding headerBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_plan_your_visit_header, parent, false);
            holder = new HeaderHolder(headerBinding);
        } else if (viewType == VIEW_FOOTER_ITEM) {
            HolderFooterLogoBinding footerLogoBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_footer_logo, parent, false);
            holder = new FooterHolder(footerLogoBinding.getRoot());
        } else throw new RuntimeException("No such view type");

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class rather than by position; entry rows read position - 1 because
        // the header occupies row 0.
        if (ItemHolder.class.isInstance(holder)) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final PlanYourVisitItemInterface pyvii = mPlanYourVisitItemInterfaceList.get(position - 1);
            itemHolder.bindModel(pyvii);
        } else if (FooterHolder.class.isInstance(holder)) {
            // The footer has nothing to bind
        } else if (HeaderHolder.class.isInstance(holder)) {
            ((HeaderHolder) holder).bindModel();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return VIEW_HEADER_ITEM;
        // With three entries the count is 5: row 0 is the header, rows 1 to 3 are entries and row
        // 4 is the footer. With no entries, row 1 is the footer.
        if (position == getItemCount() - 1)
            return VIEW_FOOTER_ITEM;

        return VIEW_TEXT_ITEM;
    }

    @Override
    public int getItemCount() {
        // Adds two rows for the header and footer, so the count is never below 2.
        return mPlanYourVisitItemInterfaceList.size() + 2;
    }

    private class FooterHolder extends RecyclerView.ViewHolder {

        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        private HolderPlanYourVisitHeaderBinding mBinding;

        HeaderHolder(HolderPlanYourVisitHeaderBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindModel() {
            mBinding.headerText.bindModel(mGroup);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private HolderPlanYourVisitBinding mBinding;

        ItemHolder(HolderPlanYourVisitBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindModel(final PlanYourVisitItemInterface pyvii) {
            mBinding.tvTitle.setText(pyvii.getTitle());
            // Every occurrence of "_small" is removed from the image name, so "trail_small" loads
            // the drawable named "trail". replaceAll treats the pattern as a regular expression,
            // which this literal text matches as plain text.
            final String replaced = pyvii.getLargeImageName().replaceAll("_small", "");

            DrawableUtil.applyDrawableWithName(replaced, mBinding.ivIcon);

            // URL entries go to the selected router together with the adapter's context; every
            // other entry goes to the home sub-flow router's plan-your-visit navigation.
            mBinding.getRoot().setOnClickListener(v -> {
                if (PlanYourVisitURLItem.class.isInstance(pyvii)) {
                    final PlanYourVisitURLItem item = (PlanYourVisitURLItem) pyvii;
                    ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter().resolveNavigation(item, mContext);
                } else {
                    ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().resolvePlanYourVisitNavigation(pyvii);
                }
            });
        }
    }
}

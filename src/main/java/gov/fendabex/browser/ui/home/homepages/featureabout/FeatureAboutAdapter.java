/*
 * Builds a fixed three-row list for the park's About page: a header row, a markdown description
 * row and a footer logo row. Each row's type is decided by its position alone, and the header and
 * description rows read their text from the application-wide current park each time they are
 * bound. The adapter keeps no data of its own, so whatever park is current at bind time is what
 * appears.
 */
package gov.fendabex.browser.ui.home.homepages.featureabout;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.HolderTextPageDescriptionBinding;
import gov.fendabex.browser.databinding.ItemViewGroupHeaderBinding;
import gov.fendabex.browser.utils.ui.MarkdownParser;
import gov.fendabex.browser.viewmodel.model.group.Group;

public class FeatureAboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * These values are view-type ids, but getItemViewType also compares the position against
     * VIEW_HEADER_ITEM, so the header only lands at position 0 while this constant stays 0.
     */
    private static final int VIEW_HEADER_ITEM = 0;
    private static final int VIEW_DESCR = 1;
    private static final int VIEW_FOOTER_ITEM = 2;

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public FeatureAboutAdapter(Context context)
    {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;

        // Each view type inflates its own layout with attachToRoot false, because RecyclerView
        // attaches the row itself; any other type throws.
        if (viewType == VIEW_DESCR)
        {
            HolderTextPageDescriptionBinding binding;
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_text_page_description, parent, false);
            holder = new DescriptionHolder(binding);
        }
        else if (viewType == VIEW_HEADER_ITEM)
        {
            ItemViewGroupHeaderBinding binding;
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_view_group_header, parent, false);
            holder = new HeaderHolder(binding);
        }
        else if (viewType == VIEW_FOOTER_ITEM)
        {
            ViewDataBinding binding;
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_footer_logo, parent, false);
            // The footer layout has nothing to bind, so only its root view is kept and the binding
            // object is dropped.
            holder = new FooterHolder(binding.getRoot());
        }
        else
        {
            throw new RuntimeException("No such view type");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The type is recomputed from the position rather than read from the holder, so the casts
        // rely on getItemViewType and onCreateViewHolder agreeing on each type.
        if (getItemViewType(position) == VIEW_DESCR)
        {
            ((DescriptionHolder)holder).bindView();
        }
        else if (getItemViewType(position) == VIEW_HEADER_ITEM)
        {
            ((HeaderHolder)holder).bindModel();
        }
        else if (getItemViewType(position) == VIEW_FOOTER_ITEM)
        {
            // nothing
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // With a count of 3, position 0 is the header, position 2 (count minus 1) is the footer
        // and position 1 falls through to the description.
        if (position == VIEW_HEADER_ITEM)
        {
            return VIEW_HEADER_ITEM;
        }
        else if (position == getItemCount() - 1)
        {
            return VIEW_FOOTER_ITEM;
        }
        else
        {
            return VIEW_DESCR;
        }
    }

    @Override
    public int getItemCount()
    {
        // The count is fixed. A larger value would add more description rows between header and
        // footer, each bound to the same text.
        return 3;
    }

    private class HeaderHolder extends RecyclerView.ViewHolder
    {
        private ItemViewGroupHeaderBinding mBinding;

        HeaderHolder(ItemViewGroupHeaderBinding binding)
        {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindModel()
        {
            // A new Group is built on every bind, with a fixed title, the current park's title as
            // hint text and its subtitle as description.
            Group group = new Group();

            group.setTitle("About the Park");
            group.setHintText(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getParkTitle());
            group.setGroupDescription(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getParkSubtitle());

            mBinding.headerGroup.bindModel(group);
        }
    }

    private class DescriptionHolder extends RecyclerView.ViewHolder
    {
        HolderTextPageDescriptionBinding mBinding;

        DescriptionHolder(HolderTextPageDescriptionBinding binding)
        {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindView()
        {
            // The park's extended description is parsed as markdown and written into tvDescription
            // on every bind, so a recycled holder always shows the current park's text.
            MarkdownParser.applyMarkdownText(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getParkExtendedDescription(), mBinding.tvDescription);
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder
    {

        FooterHolder(View itemView)
        {
            super(itemView);
        }
    }
}

/*
 * Shows a group's webcam entries as rows between a group header and a footer. Row types come from
 * position: the first row is the header, the last is the footer, and each row in between maps to
 * one entry of the list. Tapping an entry shows an OpenUrlDialog with that entry's URL and name on
 * the FragmentManager passed in.
 */
package gov.fendabex.browser.ui.home.homepages.featureopenurl;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ItemViewGroupHeaderBinding;
import gov.fendabex.browser.databinding.ItemViewOpenUrlBinding;
import gov.fendabex.browser.ui.widget.openurldialog.OpenUrlDialog;
import gov.fendabex.browser.viewmodel.model.business.WebcamsInfo;
import gov.fendabex.browser.viewmodel.model.group.Group;

import java.util.List;

public class FeatureOpenUrlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final int VIEW_HEADER_ITEM = 0;
    private static final int VIEW_OPEN_URL_ITEM = 1;
    private static final int VIEW_FOOTER_ITEM = 2;

    /**
     * The list is held as given, and its size is read on each getItemCount call.
     */
    private List<WebcamsInfo> mWebcamsInfos;
    private Group mGroup;
    private FragmentManager mFragmentManager;
    private LayoutInflater mLayoutInflater;

    FeatureOpenUrlAdapter(List<WebcamsInfo> webcamsInfos, FragmentManager fragmentManager, Group group, Context context)
    {
        mWebcamsInfos = webcamsInfos;
        mGroup = group;
        mFragmentManager = fragmentManager;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_OPEN_URL_ITEM)
        {
            ItemViewOpenUrlBinding binding;
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_view_open_url, parent, false);
            holder = new OpenUrlHolder(binding);
        }
        else if (viewType == VIEW_HEADER_ITEM)
        {
            ItemViewGroupHeaderBinding binding;
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_view_group_header, parent, false);
            holder = new GroupHeaderHolder(binding);
        }
        else if (viewType == VIEW_FOOTER_ITEM)
        {
            ViewDataBinding binding;
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_view_group_footer, parent, false);
            holder = new GroupFooterHolder(binding.getRoot());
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
        // Rows are dispatched on the holder's class rather than on the view type; the footer needs
        // no binding.
        if (OpenUrlHolder.class.isInstance(holder))
        {
            ((OpenUrlHolder)holder).bindModel(mWebcamsInfos.get(position - 1));
        }
        else if (GroupFooterHolder.class.isInstance(holder))
        {
        }
        else if (GroupHeaderHolder.class.isInstance(holder))
        {
            ((GroupHeaderHolder)holder).bindModel();
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // With an empty list the count is 2, so position 0 is the header and position 1 is the
        // footer.
        if (position == 0)
        {
            return VIEW_HEADER_ITEM;
        }
        else if(position == getItemCount() - 1)
        {
            return VIEW_FOOTER_ITEM;
        }

        return VIEW_OPEN_URL_ITEM;
    }

    @Override
    public int getItemCount()
    {
        // The two extra rows are the header and the footer.
        return mWebcamsInfos.size() + 2;
    }

    private class OpenUrlHolder extends RecyclerView.ViewHolder
    {
        private ItemViewOpenUrlBinding mBinding;

        OpenUrlHolder(ItemViewOpenUrlBinding binding)
        {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindModel(WebcamsInfo webcamsInfo)
        {
            mBinding.homeItem.bindModel(webcamsInfo);

            // The listener is set again on every bind and captures the entry being bound, so a
            // recycled holder opens its current entry rather than an earlier one.
            mBinding.homeItem.setOnClickListener(v -> {
                OpenUrlDialog.newInstance(webcamsInfo.getUrl(), webcamsInfo.getName()).show(mFragmentManager, "openUrl");
            });
        }
    }

    private class GroupHeaderHolder extends RecyclerView.ViewHolder
    {
        private ItemViewGroupHeaderBinding mBinding;

        GroupHeaderHolder(ItemViewGroupHeaderBinding binding)
        {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindModel()
        {
            // Every header bind shows the same Group that was handed to the constructor.
            mBinding.headerGroup.bindModel(mGroup);
        }
    }

    private class GroupFooterHolder extends RecyclerView.ViewHolder
    {
        GroupFooterHolder(View itemView)
        {
            super(itemView);
        }
    }
}

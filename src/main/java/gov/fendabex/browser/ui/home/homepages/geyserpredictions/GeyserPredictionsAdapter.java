/*
 * Fills a RecyclerView with a header row, one row per group item and a footer row, so every item
 * position is one more than its list index. The constructor copies the group's items, and update
 * later replaces that list. Header rows bind the group and add a live-data update timer. Item rows
 * bind a Site and, when the site has geyser predictions and the repository accepts the live data
 * item, observe that site's database record under the fragment's lifecycle. Holders are recycled,
 * so each item holder keeps at most one observation and drops it before it binds again.
 */
package gov.fendabex.browser.ui.home.homepages.geyserpredictions;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ItemViewGeyserPredictionsBinding;
import gov.fendabex.browser.databinding.ItemViewGroupHeaderBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.LiveDataDB;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.ArrayList;
import java.util.List;

public class GeyserPredictionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater                  mLayoutInflater;

    private List<GroupItem>                 mGroupItemList;
    private Group                           mGroup;

    private BaseFragment                    mFragment;

    private LiveDataItem mLiveDataItem;

    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder switches on them.
     */
    private static final int VIEW_HEADER_ITEM = 0;
    private static final int VIEW_GEYSER_ITEM = 1;
    private static final int VIEW_FOOTER_ITEM = 2;

    public GeyserPredictionsAdapter(Group group, LiveDataItem item, BaseFragment fragment) {
        mGroup = group;
        mFragment = fragment;
        mLayoutInflater = LayoutInflater.from(fragment.getContext());
        mLiveDataItem = item;

        prepareGroup(group);
    }

    /**
     * Copies the item references into a new ArrayList, so adding to or removing from the group's
     * own list later does not change what the adapter shows.
     */
    private void prepareGroup(Group group) {
        // Compose the datasource list
        mGroupItemList = new ArrayList<>();
        mGroupItemList.addAll(group.getItems());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        if (viewType == VIEW_GEYSER_ITEM) {
            // Geyser predictions item view holder
            ItemViewGeyserPredictionsBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_view_geyser_predictions, parent, false);
            viewHolder = new GeyserPredictionsItemHolder(binding);

        } else if (viewType == VIEW_HEADER_ITEM) {
            // Header view
            ItemViewGroupHeaderBinding headerBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_view_group_header, parent, false);
            viewHolder = new GroupHeaderHolder(headerBinding);

        } else if (viewType == VIEW_FOOTER_ITEM) {
            // Footer view
            ViewDataBinding footerBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_view_group_footer, parent, false);
            viewHolder = new GroupFooterHolder(footerBinding.getRoot());

        } else {
            // getItemViewType only returns the three codes above, so this branch only runs if that
            // mapping changes.
            throw new RuntimeException("No such view type");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (GeyserPredictionsItemHolder.class.isInstance(holder)) {
            GeyserPredictionsItemHolder itemHolder = (GeyserPredictionsItemHolder)holder;
            // Subtracts one because position 0 is the header. With 3 items, positions 1 to 3 read
            // indices 0 to 2. The cast requires every GroupItem in the list to be a Site, or it
            // throws ClassCastException.
            Site site = (Site)mGroupItemList.get(position - 1);
            itemHolder.bindModel(site);

        } else if (GroupHeaderHolder.class.isInstance(holder)) {
            GroupHeaderHolder headerHolder = (GroupHeaderHolder)holder;
            headerHolder.bindModel();

        } else if(!GroupFooterHolder.class.isInstance(holder)) {
            throw new RuntimeException("No such view type");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 5, so position 0 is the header, 4 is the footer and 1 to 3 are
        // geysers. With an empty list, 0 is the header and 1 is the footer.
        if(position == 0) {
            return VIEW_HEADER_ITEM;
        } else if(position == getItemCount() - 1) {
            return VIEW_FOOTER_ITEM;
        } else {
            return VIEW_GEYSER_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Adds two rows, one for the header and one for the footer.
        return mGroupItemList.size() + 2;
    }

    public void update(List<GroupItem> groupItems) {
        // Keeps the caller's list itself, not a copy. The range starts at 0 and holds count minus
        // one positions, so it covers the header and item rows but not the footer. With 3 items
        // that is 4 positions, 0 to 3.
        mGroupItemList = groupItems;
        notifyItemRangeChanged(0, getItemCount() - 1);
    }

    // Group Footer Holder
    private class GroupFooterHolder extends RecyclerView.ViewHolder {

        GroupFooterHolder(View itemView) {
            super(itemView);
        }
    }

    // Group Header Holder
    private class GroupHeaderHolder extends RecyclerView.ViewHolder {

        private ItemViewGroupHeaderBinding mBinding;

        GroupHeaderHolder(ItemViewGroupHeaderBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        private void bindModel() {
            mBinding.headerGroup.bindModel(mGroup);
            mBinding.headerGroup.setSubtitle("");

            // Finds the repository item whose collection title matches the live data item's group
            // in the current park's content, and uses that item's group for the timer.
            mBinding.headerGroup.addLiveDataUpdateTimer(LiveDataRepository.getInstance().getItemByCollectionTitle(mLiveDataItem.getGroup(), ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent()).getGroup());
        }
    }

    // Geyser predictions item holder
    private class GeyserPredictionsItemHolder extends RecyclerView.ViewHolder {

        private ItemViewGeyserPredictionsBinding mBinding;

        public GeyserPredictionsItemHolder(ItemViewGeyserPredictionsBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        private void bindModel(Site site) {
            this.mBinding.geyserItem.bindModel(site);

            bindLiveData(site);
        }

        /**
         * The observation that feeds this holder's view, or null when the bound site has no live
         * data.
         */
        private LiveData<LiveDataItemInfo> mInfoLiveData;

        private void bindLiveData(Site site) {

            // Live values are shown only when the site has prediction data and the repository
            // reports the live data item as valid.
            if(site.getGeyserPredictions() == null || !LiveDataRepository.getInstance().isValidItems(mLiveDataItem)) {
                // no live data available for this site
                if (mInfoLiveData != null) {
                    // Detaches the previous site's observation so its later emissions cannot
                    // overwrite this recycled row.
                    mInfoLiveData.removeObservers(mFragment);
                    mInfoLiveData = null;
                }
                // Binds with null info so the view gets no record for this site.
                this.mBinding.geyserItem.bindLiveData(mLiveDataItem, null);
                return;
            }

            observeLiveData(site);
        }

        private void observeLiveData(Site site) {

            // Removes any earlier observation first, because the same holder may be rebound to
            // another site.
            if (mInfoLiveData != null){
                mInfoLiveData.removeObservers(mFragment);
                mInfoLiveData = null;
            }

            // Queries by the npMapId of the site's predictions, so each row tracks only its own
            // geyser's record.
            mInfoLiveData = LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE).mLiveDataItemDAO().getItemByNpMapIdLive(site.getGeyserPredictions().getNpMapId());

            // Uses the fragment as lifecycle owner, so callbacks stop when it is destroyed. Each
            // emitted record rebinds the geyser view.
            mInfoLiveData.observe(mFragment, itemInfo -> mBinding.geyserItem.bindLiveData(mLiveDataItem, itemInfo));
        }
    }
}

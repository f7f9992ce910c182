/*
 * Shows the favorites screen as a RecyclerView with an alerts header, a sort bar and one swipeable
 * row per favorite. Data, view types and positions all come from a FavoriteListModel that this
 * adapter creates and hands itself to for change notifications. onBindViewHolder picks its work by
 * holder class. Deleting a row clears the stored favorite through StorageUtil and informs the
 * listener. The row is removed from the list only while more than one favorite remains.
 * SwipeViewHelper keeps each row's swipe state by item identifier.
 */
package gov.fendabex.browser.ui.home.favoritespages.favoriteslist;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.HolderSiteCollectionsSortBinding;
import gov.fendabex.browser.databinding.ItemFavAlertsBinding;
import gov.fendabex.browser.databinding.ItemFavItemBinding;
import gov.fendabex.browser.ui.widget.swipereveallayout.SwipeViewHelper;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.utils.ui.ImageLoaderHelper;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.Event;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.common.Size;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.List;

public class FavoritesListAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private FavoriteListModel mModel;
    /**
     * Swipe state is stored by item identifier, so an open or closed row stays that way when views
     * are recycled.
     */
    private SwipeViewHelper mSwipeViewHelper = new SwipeViewHelper();
    private OnItemDeletedListener mOnItemDeletedListener;

    FavoritesListAdapter(Context context) {
        mContext = context;
        // The model holds this adapter so it can notify changes after updates and sorts.
        mModel = new FavoriteListModel(this, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The model's getViewTypeByPosition yields only these three constants.
        if (viewType == mModel.ALERTS) {
            final ItemFavAlertsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_fav_alerts, parent, false);
            return new AlertsHolder(binding);
        } else if (viewType == mModel.SORT) {
            final HolderSiteCollectionsSortBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.holder_site_collections_sort, parent, false);
            return new SortHolder(binding);
        } else if (viewType == mModel.ITEM) {
            final ItemFavItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_fav_item, parent, false);
            return new ItemHolder(binding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (AlertsHolder.class.isInstance(holder)) {
            AlertsHolder alertsHolder = (AlertsHolder) holder;
            alertsHolder.bind();
            alertsHolder.mBinding.checkbox.setChecked(StorageUtil.getInstance().isToShowSitesNotificationFavorite(mContext));
            alertsHolder.mBinding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) ->
                    StorageUtil.getInstance().setNotificationsFavoriteShow(mContext, isChecked));
        } else if (SortHolder.class.isInstance(holder)) {
            SortHolder sortHolder = (SortHolder) holder;
            sortHolder.bind();

        } else if (ItemHolder.class.isInstance(holder)) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.bind(mModel.getSite(position));
            // Binding by identifier lets the swipe state follow the item rather than the recycled
            // view.
            mSwipeViewHelper.bind(itemHolder.mBinding.swipeLayout, mModel.getSite(position).getIdentifier());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mModel.getViewTypeByPosition(position);
    }

    @Override
    public int getItemCount() {
        return mModel.getItemCount();
    }

    /**
     * The model swaps the lists and notifies on the main thread, so this can be called from
     * another thread.
     */
    public void notifyDataSetChanged(List<GroupItem> list) {
        mModel.notifyDataSetChanged(list);
    }

    public FavoriteListModel getModel() {
        return mModel;
    }

    public void removeItem(int position) {
        // Collections are stored as either site or service favorites keyed by name, and
        // StorageUtil decides which. Events and sites are keyed by identifier.
        // The swipe state is kept by identifier, as bound.
        mSwipeViewHelper.itemRemoved(mModel.getSite(position).getIdentifier());
        if (mModel.getSite(position) instanceof SitesCollection) {
            if (!StorageUtil.getInstance().isServiceFavourite(mContext, mModel.getSite(position).getName())) {
                removeSite(mModel.getSite(position).getName());
            } else {
                removeService(mModel.getSite(position).getName());
            }
        } else if (mModel.getSite(position) instanceof Event) {
            removeEvent(mModel.getSite(position).getIdentifier());
        } else {
            removeSite(mModel.getSite(position).getIdentifier());
        }
        // The listener is called before the row is removed from the list.
        if (mOnItemDeletedListener != null){
            mOnItemDeletedListener.onDelete();
        }
        // this condition is checked to prevent a case when all sites that was on the list will be deleted, we do not want to update the list in this case
        // so it needs to be checked if size is more then 1
        if ((mModel.getItemCount() - 2) > 1) {
            // The adapter position minus 2 gives the list index. For example, with 3 favorites,
            // tapping position 4 removes index 2. With a single favorite, the stored state is
            // cleared but the row stays.
            mModel.removeFavItem(position - 2);
            notifyItemRemoved(position);
        }
    }

    private void removeEvent(String identifier) {
        StorageUtil.getInstance().setEventFavouriteState(mContext,identifier, false);
    }

    private void removeSite(String identifier) {
        StorageUtil.getInstance().setSiteFavouriteState(mContext,identifier, false);
    }

    private void removeService(String identifier) {
        StorageUtil.getInstance().setServiceFavouriteState(mContext,identifier, false);
    }

    public void setOnItemDeletedListener(OnItemDeletedListener onItemDeletedListener) {
        mOnItemDeletedListener = onItemDeletedListener;
    }

    private class AlertsHolder extends RecyclerView.ViewHolder {
        private ItemFavAlertsBinding mBinding;

        AlertsHolder(ItemFavAlertsBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public void bind() {
            // Tapping the alerts icon shows the same dialog the model opens after a refresh.
            SelectorHelper.applySelector(mBinding.ivAlerts, R.color.black_transparent);
            mBinding.ivAlerts.setOnClickListener(v -> mModel.showAlertDialog());
            // The checkbox shows the stored notification preference and writes each change back.
            mBinding.checkbox.setChecked(StorageUtil.getInstance().isToShowSitesNotificationFavorite(mContext));
            mBinding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) ->
                    StorageUtil.getInstance().setNotificationsFavoriteShow(mContext, isChecked));
        }
    }

    private class SortHolder extends RecyclerView.ViewHolder {
        private HolderSiteCollectionsSortBinding mBinding;

        SortHolder(HolderSiteCollectionsSortBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        /**
         * The sort bar shows the model's current choice and passes picks to onSortUpdate. Sorting
         * then notifies from position 1, so this bar is rebound with the new choice.
         */
        public void bind() {
            mBinding.sortBy.removeDividers();
            mBinding.sortBy.bind(mModel.getSortBy(), sortItem -> mModel.onSortUpdate(sortItem));
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ItemFavItemBinding mBinding;

        ItemHolder(ItemFavItemBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public void bind(final GroupItem info) {
            String title = "";
            String description = "";
            // The icon side is a quarter and a bit of the screen width, truncated. A 1080 px wide
            // screen gives 240 px.
            int size = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 4.5);

            ImageLoaderHelper.loadImage(mBinding.ivLogo, new Size(size, size), info);

            if (SitesCollection.class.isInstance(info)) {
                SitesCollection collection = (SitesCollection) info;
                title = collection.getName();
                description = collection.getCollectionDescription();
            } else if (Site.class.isInstance(info)) {
                Site site = (Site) info;
                title = site.getName();
                description = site.getSiteDescriptionPreview();
            } else if (Event.class.isInstance(info)) {
                Event event = (Event) info;
                title = event.getName();
                // The event's details are HTML, as its details screen shows them.
                description = Html.fromHtml(event.getEventDetails()).toString();
            }

            // for keeping a square for icons
            mBinding.ivLogo.getLayoutParams().height = size;
            mBinding.ivLogo.getLayoutParams().width = size;
            // The content spans the full screen width and uses the icon's height, so each row is
            // as tall as its icon.
            mBinding.contentParent.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels;
            mBinding.contentParent.getLayoutParams().height = size;
            mBinding.tvTitle.setText(title);
            mBinding.tvDescription.setText(description);

            // A tap on an open row only closes its swipe. A tap on a closed row opens the item.
            mBinding.container.setOnClickListener(v -> {
                if (mBinding.swipeLayout.isOpened()) {
                    mBinding.swipeLayout.close(true);
                } else {
                    mModel.onItemClick(info);
                }
            });
            // Tapping the background revealed by a swipe deletes the row. NO_POSITION means the
            // row is no longer bound to a position, and such taps are ignored.
            mBinding.viewBackground.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    removeItem(position);
                }
            });
        }
    }

    /**
     * This is called after a favorite's stored state has been cleared.
     */
    public interface OnItemDeletedListener{
        void onDelete();
    }
}

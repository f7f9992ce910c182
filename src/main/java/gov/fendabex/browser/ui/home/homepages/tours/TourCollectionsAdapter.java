/*
 * Feeds a RecyclerView that shows one site collection as a header, a sort control and one row per
 * site. A TourCollectionModel, built in the constructor, decides the item count and the view type
 * at each position. onCreateViewHolder picks one of three inner holder classes from that type, and
 * the holders read the adapter's shared fields directly. Tapping a site row opens that site's
 * details through the selected router.
 */
package gov.fendabex.browser.ui.home.homepages.tours;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.navigation.BaseApplicationRouter;
import gov.fendabex.browser.application.navigation.HomeSubFlowFragmentRouter;
import gov.fendabex.browser.databinding.HolderSiteCollectionsInfoBinding;
import gov.fendabex.browser.databinding.HolderSiteCollectionsItemBinding;
import gov.fendabex.browser.databinding.HolderSiteCollectionsSortBinding;
import gov.fendabex.browser.ui.home.homepages.tours.content.TourCollectionModel;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;

class TourCollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SitesCollection mSiteCollection;
    /**
     * Owns the mapping from position to view type and site, and the current sort order. Every
     * lookup by position goes through it.
     */
    private TourCollectionModel mModel;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Tag for the debug log written on each bind.
     */
    private String TAG = TourCollectionsAdapter.class.getSimpleName();


    /**
     * The collection and context must be assigned before prepareSiteCollectionsModel runs, because
     * the model is built from both together with this adapter.
     */
    TourCollectionsAdapter(SitesCollection siteCollection, Context context) {
        mSiteCollection = siteCollection;
        mContext = context;

        mLayoutInflater = LayoutInflater.from(mContext);

        prepareSiteCollectionsModel();
    }

    private void prepareSiteCollectionsModel() {
        mModel = new TourCollectionModel(mSiteCollection, this, mContext);
    }

    /**
     * Any view type other than the three model constants throws a RuntimeException.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;

        // view types: 0 = info header, 1 = sort bar, 2 = site item
        if(viewType == TourCollectionModel.VIEW_INFO_ITEM) {
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_site_collections_info, parent, false);
            return new HolderSiteCollectionsInfo((HolderSiteCollectionsInfoBinding) binding);
        } else if(viewType == TourCollectionModel.VIEW_SITE_ITEM) {
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_site_collections_item, parent, false);
            return new HolderSiteItem((HolderSiteCollectionsItemBinding) binding);
        } else if(viewType == TourCollectionModel.VIEW_SORT_ITEM) {
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_site_collections_sort, parent, false);
            return new HolderSort((HolderSiteCollectionsSortBinding) binding);
        } else
            throw new RuntimeException("No such view type");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        // Dispatches on the holder's class. Only site rows use the position, which the model turns
        // into a Site; the header and sort rows take no position.
        if(HolderSiteCollectionsInfo.class.isInstance(holder)) {
            ((HolderSiteCollectionsInfo) holder).bind();
        } else if(HolderSort.class.isInstance(holder)) {
            ((HolderSort) holder).bind();
        } else if(HolderSiteItem.class.isInstance(holder)) {
            ((HolderSiteItem) holder).bind(mModel.getSite(position));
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

    private class HolderSiteItem extends RecyclerView.ViewHolder {

        private HolderSiteCollectionsItemBinding mBinding;

        HolderSiteItem(HolderSiteCollectionsItemBinding binding) {
            super(binding.getRoot());

            mBinding = binding;
            // Gives the row a pressed-state alpha of 0.5 as touch feedback.
            SelectorHelper.applySelectorAlpha(mBinding.getRoot(), 0.5f);

            // The position is read when the row is tapped, not when it is bound, so the site still
            // matches the row after the list has been re-sorted.
            mBinding.getRoot().setOnClickListener(view -> {
                BaseApplicationRouter router =  ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter();

                // Navigation happens only when the selected router is a HomeSubFlowFragmentRouter;
                // with a null or other router the tap does nothing.
                if(router != null && HomeSubFlowFragmentRouter.class.isInstance(router)) {
                    ((HomeSubFlowFragmentRouter) router).showSiteDetails(mModel.getSite(getAdapterPosition()).getIdentifier());
                }
            });
        }

        public void bind(Site site) {
            mBinding.siteItem.bind(site, false);
        }

    }

    private class HolderSort extends RecyclerView.ViewHolder {

        private HolderSiteCollectionsSortBinding mBinding;

        HolderSort(HolderSiteCollectionsSortBinding binding) {
            super(binding.getRoot());

            mBinding = binding;

        }

        public void bind() {
            // Shows the model's current sort choice, and passes any new choice the user makes to
            // the model's onSortUpdate.
            mBinding.sortBy.bind(mModel.getSortBy(), sortBy -> mModel.onSortUpdate(sortBy));
        }
    }

    private class HolderSiteCollectionsInfo extends RecyclerView.ViewHolder {

        private HolderSiteCollectionsInfoBinding mBinding;

        HolderSiteCollectionsInfo(HolderSiteCollectionsInfoBinding binding) {
            super(binding.getRoot());

            mBinding = binding;
        }

        public void bind() {
            mBinding.tvTitle.setText(mSiteCollection.getName());
            mBinding.tvSubtitle.setText(mSiteCollection.getCollectionDescription());

            // For a collection of 12 sites, the count reads "12 " followed by the str_places
            // string resource.
            mBinding.tvSiteCount.setText(mSiteCollection.getSites().size() + " " + mContext.getResources().getString(R.string.str_places));
        }
    }

}

/*
 * Renders one site collection as a RecyclerView list whose row count, view types and sites all
 * come from a SiteCollectionModel built around the current SitesCollection. Three inner holders
 * bind the info header, the sort row and the site rows, and they all read shared adapter fields:
 * the collection, the live-data item, the fragment and the refresh listener. The owning fragment
 * calls update() with fresh live-data info, which pushes it into the model and re-sorts. The
 * header's Refresh link calls back to the fragment through OnRefreshClickListener, site rows
 * observe Room LiveData against the fragment's lifecycle, and the header runs a one-minute timer
 * that rewrites its subtitle.
 */
package gov.fendabex.browser.ui.home.homepages.collections;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.navigation.BaseApplicationRouter;
import gov.fendabex.browser.application.navigation.HomeSubFlowFragmentRouter;
import gov.fendabex.browser.databinding.HolderSiteCollectionsInfoBinding;
import gov.fendabex.browser.databinding.HolderSiteCollectionsItemBinding;
import gov.fendabex.browser.databinding.HolderSiteCollectionsSortBinding;
import gov.fendabex.browser.ui.home.homepages.collections.content.SiteCollectionModel;
import gov.fendabex.browser.ui.utils.TimerAttachStateListener;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.utils.ui.MarkdownParser;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.livedata.CampingData;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.LiveDataDB;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Adapter displays a single collection: an info header (title, description),
 * a sort row and the list of sites ({@link Site}).
 *
 * Preparation of the collection data is delegated to {@link SiteCollectionModel}.
 */
class CollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater mLayoutInflater;
    private SitesCollection mSiteCollection;
    private Context mContext;
    private SiteCollectionModel mModel;
    private String TAG = CollectionsAdapter.class.getSimpleName();
    /**
     * Shared by every holder and may be replaced by HolderSiteItem.bind, so an item looked up for
     * one site row becomes the item the header and later rows see.
     */
    private LiveDataItem mLiveDataItem;

    /**
     * Lifecycle owner for every LiveData observer the site rows register, and the owner passed to
     * removeObservers on rebind.
     */
    private Fragment mFragment;
    /**
     * Stays null unless the fragment sets it, which it does only when it has a live-data item; the
     * Refresh span checks for null before calling it.
     */
    private OnRefreshClickListener mRefreshClickListener;

    CollectionsAdapter(SitesCollection siteCollection, Context context,
                       LiveDataItem liveDataItem, Fragment fragment) {
        this.mSiteCollection = siteCollection;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mLiveDataItem = liveDataItem;
        this.mFragment = fragment;
        // The model starts with no live-data info; the first update() call supplies it.
        prepareSiteCollectionsModel(null);
    }

    /**
     * Replaces mModel and hands it this adapter and the context along with the collection; in the
     * shown code this runs only from the constructor.
     */
    private void prepareSiteCollectionsModel(List<LiveDataItemInfo> liveDataItemInfos) {
        mModel = new SiteCollectionModel(mSiteCollection, this,
                mContext, liveDataItemInfos);
    }

    /**
     * Inflates the layout for the given view type and wraps it in a holder.
     * View types: 0 - info header, 1 - sort row, 2 - site item.
     * @param parent the parent view group
     * @param viewType the view type of the new holder
     * @return a new holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // viewType comes from mModel.getViewTypeByPosition, so the model must return only its
        // three VIEW_* constants; any other value reaches the default branch and throws.
        switch (viewType) {
            case SiteCollectionModel.VIEW_INFO_ITEM:{
                HolderSiteCollectionsInfoBinding holderSiteCollectionsInfoBinding = DataBindingUtil.inflate(
                        mLayoutInflater, R.layout.holder_site_collections_info, parent, false);
                viewHolder = new HolderSiteCollectionsInfo(holderSiteCollectionsInfoBinding);
                break;
            }
            case SiteCollectionModel.VIEW_SITE_ITEM:{
                HolderSiteCollectionsItemBinding holderSiteCollectionsItemBinding =
                        DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_site_collections_item, parent, false);
                viewHolder = new HolderSiteItem(holderSiteCollectionsItemBinding);
                break;
            }
            case SiteCollectionModel.VIEW_SORT_ITEM:{
                HolderSiteCollectionsSortBinding siteCollectionsSortBinding = DataBindingUtil.inflate(
                        mLayoutInflater, R.layout.holder_site_collections_sort, parent, false);
                viewHolder = new HolderSort(siteCollectionsSortBinding);
                break;
            }
            default:throw new RuntimeException("No such view type");
        }
        return viewHolder;
    }

    /**
     * Binds the holder at the given position to its data.
     * @param holder describes an item view and its position inside the RecyclerView
     * @param position the position of the item in the adapter
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Log.d(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");

        // Dispatch goes by holder class, which matches the view type chosen in onCreateViewHolder;
        // only site rows need the position.
        if(HolderSiteCollectionsInfo.class.isInstance(holder)) {
            final HolderSiteCollectionsInfo holderSiteCollectionsInfo = (HolderSiteCollectionsInfo) holder;
            holderSiteCollectionsInfo.bind();
        }else if(HolderSort.class.isInstance(holder)) {
            final HolderSort holderSort = (HolderSort) holder;
            holderSort.bind();
        }else if(HolderSiteItem.class.isInstance(holder)) {
            final HolderSiteItem holderSiteItem = (HolderSiteItem) holder;
            // The raw adapter position goes to the model, so getSite must map positions past the
            // info and sort rows to the right site.
            holderSiteItem.bind(mModel.getSite(position));
        }
    }

    /**
     * Return the view type of the item at position for the purposes of view recycling
     * @param position is the position of the item
     * @return the view type of the item
     */
    @Override
    public int getItemViewType(int position) {
        return mModel.getViewTypeByPosition(position);
    }

    /**
     * Simply the getItemCount() method returns the total number of the items <br>
     * inside the data set that the RecyclerView presents
     * @return the total number of items
     */
    @Override
    public int getItemCount() {
        return mModel.getItemCount();
    }


    /**
     * Sets the live info before the collection, then re-applies the unchanged sort key through
     * onSortUpdate, the same call the sort row makes, so both new inputs are in place before it
     * runs; mSiteCollection is also replaced so the header reads the new collection.
     */
    public void update(SitesCollection sitesCollection, List<LiveDataItemInfo> liveDataItemInfos) {
        this.mSiteCollection = sitesCollection;
        mModel.setLiveDataItemInfos(liveDataItemInfos);
        mModel.setSitesCollection(sitesCollection);
        mModel.onSortUpdate(mModel.getSortBy());
    }

    public void setRefreshClickListener(OnRefreshClickListener listener) {
        this.mRefreshClickListener = listener;
    }

    /**
     * Holder for displaying each site ({@link Site}) individually
     * as list item inside collection (represented by this Adapter).
     */
    private class HolderSiteItem extends RecyclerView.ViewHolder {

        private HolderSiteCollectionsItemBinding mBinding;

        /**
         * The click handler resolves the site from getAdapterPosition at click time rather than
         * from the site passed to bind, and it navigates only when the selected router is a
         * HomeSubFlowFragmentRouter.
         */
        HolderSiteItem(HolderSiteCollectionsItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            SelectorHelper.applySelectorAlpha(binding.getRoot(), 0.5f);
            binding.getRoot().setOnClickListener(view -> {
                BaseApplicationRouter router = ParkMobileApplication.INSTANCE.getParkRouter()
                        .getSelectedRouter();
                if (router != null && HomeSubFlowFragmentRouter.class.isInstance(router)) {
                    HomeSubFlowFragmentRouter homeRouter = (HomeSubFlowFragmentRouter) router;
                    homeRouter.showSiteDetails(mModel.getSite(getAdapterPosition())
                            .getIdentifier());
                }
            });
        }

        /**
         * The LiveData this row currently observes, kept so that a rebind can detach it before the
         * recycled row shows another site.
         */
        private LiveData<List<LiveDataItemInfo>> mInfoLiveData;

        public void bind(Site site) {
            // The shared item is kept only when its title equals the collection name exactly;
            // otherwise it is looked up by this site's identifier and stored back into the shared
            // field. Example: a collection named Campgrounds with an item titled Campgrounds keeps
            // it, while any other title triggers a lookup per site.
            if (mLiveDataItem == null
                    || !mLiveDataItem.getTitle().equals(mSiteCollection.getName())) {
                mLiveDataItem = LiveDataRepository.getInstance()
                        .getLiveDataItemBySiteId(site.getIdentifier(),
                                ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent());
            }
            // removeObservers(mFragment) drops every observer this fragment owns on that LiveData,
            // so updates for the previous site cannot reach the recycled row.
            if(mInfoLiveData != null) {
                mInfoLiveData.removeObservers(mFragment);
                mInfoLiveData = null;
            }
            // With no item or an empty camping-data list the live label is hidden and no query is
            // made, which leaves mInfoLiveData null.
            if(mLiveDataItem == null
                    || mLiveDataItem.getCampingData() == null
                    || mLiveDataItem.getCampingData().size() <= 0) {
                mBinding.siteItem.hideLiveDataLable();
            } else {
                observeLiveData(site);
            }
            // The flag is true only when observeLiveData found camping data for the item's group
            // and started a query.
            mBinding.siteItem.bind(site, (mInfoLiveData != null));
        }

        /**
         * isLiveDataUpToDate is computed once per bind and captured by the observer, so it keeps
         * that value until the row is rebound. Example: a long interval of 30 gives 1,800,000 ms,
         * and an update 20 minutes old (1,200,000 ms) counts as up to date.
         */
        private void observeLiveData(Site site) {
            // true while the last update is newer than the item's long interval
            boolean isLiveDataUpToDate = LiveDataRepository.getInstance()
                    .getMillisBetweenUpdated(mLiveDataItem.getGroup())
                    < TimeUnit.MINUTES.toMillis(mLiveDataItem.getLongInterval().intValue());

            // A site with no camping data for this group gets no query, and mInfoLiveData stays
            // null.
            CampingData campingData = site.getCampingData(mLiveDataItem.getGroup());
            if(campingData != null) {
                mInfoLiveData = LiveDataDB
                        .getAppDatabase(ParkMobileApplication.INSTANCE)
                        .mLiveDataItemDAO()
                        .getItemListByNpMapIdLive(campingData.getNpMapId());

                // The observer is tied to the fragment's lifecycle, so it delivers only while the
                // fragment is active and is removed when the fragment is destroyed.
                mInfoLiveData.observe(mFragment, liveDataItems ->
                        mBinding.siteItem.bindLiveData(site, liveDataItems, isLiveDataUpToDate));
            }
        }
    }

    private class HolderSiteCollectionsInfo extends RecyclerView.ViewHolder {

        private HolderSiteCollectionsInfoBinding mBinding;
        /**
         * Passed to TimerAttachStateListener as a supplier, so the listener reads whichever timer
         * is current rather than the null value present at construction.
         */
        private CountDownTimer mCountDownTimer;
        HolderSiteCollectionsInfo(HolderSiteCollectionsInfoBinding holderSiteCollectionsInfoBinding) {
            super(holderSiteCollectionsInfoBinding.getRoot());
            mBinding = holderSiteCollectionsInfoBinding;
            itemView.addOnAttachStateChangeListener(new TimerAttachStateListener(() -> mCountDownTimer));
        }

        public void bind() {

            mBinding.tvTitle.setText(mSiteCollection.getName());
            MarkdownParser.applyMarkdownText(mSiteCollection.getCollectionDescription(),
                    mBinding.tvSubtitle);

            // The header matches the item's group, ignoring case, against the collection name,
            // whereas site rows match the title exactly. On a match the site count is not set and
            // the timer drives the subtitle; otherwise 12 sites show as "12 " plus the str_places
            // string.
            if (mLiveDataItem != null
                    && mLiveDataItem.getGroup()
                        .equalsIgnoreCase(mSiteCollection.getName())) {
                // LinkMovementMethod is what routes taps on the subtitle to the Refresh
                // ClickableSpan.
                mBinding.tvSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
                addLiveDataUpdateTimer();
            } else {
                mBinding.tvSiteCount.setText(mSiteCollection.getSites().size() + " " +
                        mContext.getResources().getString(R.string.str_places));
            }

            // An empty description hides the subtitle and gives the count row the bottom padding
            // instead.
            if (mSiteCollection.getCollectionDescription().equals("")) {
                mBinding.tvSubtitle.setVisibility(View.GONE);
                mBinding.tvSiteCount.setPadding(0, 0, 0, (int) (mContext.getResources().getDimension(R.dimen.default_margin_x0_5)));
            }
        }

        /**
         * Builds description, a blank line, the status, a newline and "Refresh". Example:
         * "Sites\n\nAvailability updated 5 min ago\nRefresh". A stored last-update time of
         * Long.MAX_VALUE replaces the status with the no-internet text, and both spans cover only
         * the last seven characters.
         */
        private void setLiveDataSubtitle(String timeFormat) {
            SpannableStringBuilder spannableStringBuilder =
                    new SpannableStringBuilder(mSiteCollection.getCollectionDescription());
            spannableStringBuilder.append("\n\n");
            String statusText = timeFormat;
            if (StorageUtil.getInstance().getLastUpdatedLiveData
                    (mLiveDataItem.getGroup(), ParkMobileApplication.INSTANCE) == Long.MAX_VALUE)
                statusText = "Availability No internet";
            spannableStringBuilder.append(statusText);
            spannableStringBuilder.append("\n");
            spannableStringBuilder.append("Refresh");
            spannableStringBuilder.setSpan(new RelativeSizeSpan(0.8f),
                    (spannableStringBuilder.length() - "Refresh".length()),
                    spannableStringBuilder.length(), 0);
            // The span draws without an underline, and a tap goes to the fragment's refresh
            // listener if one is set.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    if(mRefreshClickListener != null) {
                        mRefreshClickListener.onClick();
                    }
                }
            }, spannableStringBuilder.length() - "Refresh".length(), spannableStringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mBinding.tvSubtitle.setText(spannableStringBuilder);
            // The font is applied after the text is set.
            mBinding.tvSubtitle.setFont(R.string.sf_regular);
        }

        /**
         * Any earlier timer is cancelled first so rebinds don't stack tickers. CountDownTimer
         * calls onTick once at start and then every minute, so the subtitle appears immediately
         * and its age text advances each minute.
         */
        private void addLiveDataUpdateTimer() {
            if(mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mCountDownTimer = new CountDownTimer(Long.MAX_VALUE, TimeUnit.MINUTES.toMillis(1)) {
                @Override
                public void onTick(long l) {
                    String timeFormat = getOutputTimeFormat(LiveDataRepository
                            .getInstance().getMillisBetweenUpdated
                                    (mLiveDataItem.getGroup()));
                    setLiveDataSubtitle(timeFormat);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }

        /**
         * Picks the largest whole unit, truncating. Example: 5,400,000 ms (90 min) passes the hour
         * check and gives "1 hours ago", while 59,000 ms is below a minute and gives "recently".
         */
        private String getOutputTimeFormat(long timeMillis) {
            String string;
            if (TimeUnit.DAYS.toMillis(1) <= timeMillis) {
                string = String.format("Availability updated %s days ago",
                        TimeUnit.MILLISECONDS.toDays(timeMillis));
            } else if (TimeUnit.HOURS.toMillis(1) <= timeMillis) {
                string = String.format("Availability updated %s hours ago",
                        TimeUnit.MILLISECONDS.toHours(timeMillis));
            } else if(TimeUnit.MINUTES.toMillis(1) <= timeMillis) {
                string = String.format("Availability updated %s min ago",
                        TimeUnit.MILLISECONDS.toMinutes(timeMillis));
            } else  {
                string = "Availability updated recently";
            }
            return string;
        }
    }

    private class HolderSort extends RecyclerView.ViewHolder {

        private HolderSiteCollectionsSortBinding mBinding;
        HolderSort(HolderSiteCollectionsSortBinding holderSiteCollectionsSortBinding) {
            super(holderSiteCollectionsSortBinding.getRoot());
            mBinding = holderSiteCollectionsSortBinding;
        }

        public void bind() {
            // Shows the model's current sort key, and any new choice goes straight to
            // mModel.onSortUpdate.
            mBinding.sortBy.bind(mModel.getSortBy(), sortBy -> mModel.onSortUpdate(sortBy));
        }
    }

    /**
     * Raised by the header's Refresh link; the fragment implements it to force a live-data
     * refetch.
     */
    public interface OnRefreshClickListener {
        void onClick();
    }
}

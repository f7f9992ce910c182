/*
 * Shows a sites collection as a scrolling list. The list has one info header, then a sort control,
 * then one row per site, and ServiceCollectionModel decides which view type sits at each position.
 * The hosting fragment builds the adapter with the collection and an optional live-data item, and
 * calls update whenever fresh availability records arrive. Each site row observes its own Room
 * query, tied to the fragment's lifecycle. The header runs a per-minute timer that rewrites its
 * subtitle with how long ago availability was refreshed, plus a tappable Refresh link that goes to
 * the listener set by setRefreshClickListener.
 */
package gov.fendabex.browser.ui.home.homepages.services.servicedetails;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.home.homepages.services.servicedetails.content.ServiceCollectionModel;
import gov.fendabex.browser.ui.utils.TimerAttachStateListener;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.livedata.CampingData;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.LiveDataDB;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

class ServiceDetailsCollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types as returned by ServiceCollectionModel.getViewTypeByPosition()
    private static final int HOLDER_INFO = 0;
    private static final int HOLDER_SORT = 1;
    private static final int HOLDER_SITE = 2;

    private String TAG = ServiceDetailsCollectionsAdapter.class.getSimpleName();

    private SitesCollection mSitesCollection;
    private LayoutInflater mLayoutInflater;
    private ServiceCollectionModel mModel;
    private BaseFragment mFragment;
    /**
     * Live-data item for the collection, which may be null. A site row can overwrite it with the
     * item looked up for its own site, and the header then reads that value too.
     */
    private LiveDataItem mLiveDataItem;
    /**
     * Set by the fragment only when the collection has live data. It stays null otherwise, so
     * tapping Refresh then does nothing.
     */
    private OnRefreshClickListener mRefreshClickListener;

    ServiceDetailsCollectionsAdapter(SitesCollection siteCollection, LiveDataItem liveDataItem,
                                     BaseFragment fragment) {
        mSitesCollection = siteCollection;
        mFragment = fragment;
        mLayoutInflater = LayoutInflater.from(fragment.getContext());
        mLiveDataItem = liveDataItem;
        // The model starts with no live records; update supplies them once the fragment's fetch
        // succeeds.
        prepareSiteCollectionsModel(null);
    }

    private void prepareSiteCollectionsModel(List<LiveDataItemInfo> infoList) {
        mModel = new ServiceCollectionModel(infoList, mSitesCollection, ServiceDetailsCollectionsAdapter.this,
                mFragment.getContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == HOLDER_INFO) {
            HolderSiteCollectionsInfoBinding binding = DataBindingUtil.inflate(mLayoutInflater,
                    R.layout.holder_site_collections_info, parent, false);
            viewHolder = new HolderSiteCollectionsInfo(binding);
        } else if (viewType == HOLDER_SITE) {
            HolderSiteCollectionsItemBinding binding = DataBindingUtil.inflate(mLayoutInflater,
                    R.layout.holder_site_collections_item, parent, false);
            viewHolder = new HolderSiteItem(binding);
        } else if (viewType == HOLDER_SORT) {
            HolderSiteCollectionsSortBinding binding = DataBindingUtil.inflate(mLayoutInflater,
                    R.layout.holder_site_collections_sort, parent, false);
            viewHolder = new HolderSort(binding);
        } else {
            // Any type other than the three constants means the model and this method disagree
            // about the row layout.
            throw new RuntimeException("No such view type");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder() called with: " + "holder = [" + holder + "], position = [" + position + "]");
        if (HolderSiteCollectionsInfo.class.isInstance(holder)) {
            ((HolderSiteCollectionsInfo) holder).bind();
        } else if (HolderSort.class.isInstance(holder)) {
            ((HolderSort) holder).bind();
        } else if (HolderSiteCollectionsInfo.class.isInstance(holder)) {
            ((HolderSiteCollectionsInfo) holder).bind();
        } else if (HolderSiteItem.class.isInstance(holder)) {
            ((HolderSiteItem) holder).bind(mModel.getSite(position));
        }
    }

    public void update(SitesCollection collection, List<LiveDataItemInfo> list) {
        mSitesCollection = collection;
        // The live records and the collection go to the model before the sort is re-applied, so
        // the re-sort works on the new data.
        mModel.setLiveDataItemInfos(list);
        mModel.setSitesCollection(collection);
        mModel.onSortUpdate(mModel.getSortBy());
    }

    @Override
    public int getItemViewType(int position) {
        return mModel.getViewTypeByPosition(position);
    }

    @Override
    public int getItemCount() {
        return mModel.getItemCount();
    }

    public void setRefreshClickListener(OnRefreshClickListener listener) {
        mRefreshClickListener = listener;
    }

    private class HolderSiteItem extends RecyclerView.ViewHolder {

        private LiveData<List<LiveDataItemInfo>> mInfoLiveData;
        private HolderSiteCollectionsItemBinding mBinding;

        HolderSiteItem(HolderSiteCollectionsItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // The position is read at click time with getAdapterPosition, not captured at bind, so
            // a recycled holder opens the site it currently shows.
            mBinding.getRoot().setOnClickListener(view -> {
                BaseApplicationRouter baseRouter = ParkMobileApplication.INSTANCE
                        .getParkRouter().getSelectedRouter();
                // Navigation happens only when the selected router is a HomeSubFlowFragmentRouter;
                // under any other router the tap is ignored.
                if (baseRouter != null && HomeSubFlowFragmentRouter.class.isInstance(baseRouter)) {
                    ((HomeSubFlowFragmentRouter) baseRouter)
                            .showSiteDetails(mModel.getSite(getAdapterPosition()).getIdentifier());
                }
            });
        }

        public void bind(Site site) {
            // The shared live-data item is replaced by a lookup for this site when none is set or
            // when its title differs from the collection name. The lookup itself may return null.
            if (mLiveDataItem == null || !mLiveDataItem.getTitle().equals(mSitesCollection.getName())) {
                mLiveDataItem = LiveDataRepository.getInstance()
                        .getLiveDataItemBySiteId(site.getIdentifier(), ParkMobileApplication.INSTANCE
                                .getCurrentPark().getParkContent());
            }
            // Holders are recycled, so the query observed for the previous site is dropped first.
            // Otherwise its results would keep rebinding this row with the old site's data.
            if (mInfoLiveData != null) {
                mInfoLiveData.removeObservers(mFragment);
                mInfoLiveData = null;
            }
            // With no camping data there is nothing to observe, and the live label is hidden.
            if (mLiveDataItem == null || mLiveDataItem.getCampingData() == null
                    || mLiveDataItem.getCampingData().size() <= 0) {
                mBinding.siteItem.hideLiveDataLable();
            } else {
                observeLiveData(site);
            }
            // The second argument tells the row whether a live query is attached. It stays false
            // when observeLiveData found no camping data for the group.
            mBinding.siteItem.bind(site, mInfoLiveData != null);
        }

        private void observeLiveData(final Site site) {
            // hasUpdate is true when the group's last refresh is newer than its long interval.
            // With an interval of 30, anything under 1,800,000 ms since the update counts. It is
            // computed once per bind and reused by every later emission of the query.
            final boolean hasUpdate = LiveDataRepository.getInstance()
                    .getMillisBetweenUpdated(mLiveDataItem.getGroup()) < TimeUnit.MINUTES
                    .toMillis(mLiveDataItem.getLongInterval());
            CampingData data = site.getCampingData(mLiveDataItem.getGroup());
            if (data != null) {
                mInfoLiveData = LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                        .mLiveDataItemDAO()
                        .getItemListByNpMapIdLive(data.getNpMapId());
                // Using the fragment as lifecycle owner ties the subscription to it, and each new
                // list rebinds the row.
                mInfoLiveData.observe(mFragment, list -> mBinding.siteItem.bindLiveData(site, list, hasUpdate));
            }
        }
    }

    private class HolderSort extends RecyclerView.ViewHolder {

        private HolderSiteCollectionsSortBinding mBinding;

        HolderSort(HolderSiteCollectionsSortBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bind() {
            // A sort picked in the control goes straight to the model, the same entry point that
            // update uses to re-sort.
            mBinding.sortBy.bind(mModel.getSortBy(), sortBy -> mModel.onSortUpdate(sortBy));
        }
    }

    private class HolderSiteCollectionsInfo extends RecyclerView.ViewHolder {

        private HolderSiteCollectionsInfoBinding mBinding;
        private CountDownTimer mCountDownTimer;

        HolderSiteCollectionsInfo(HolderSiteCollectionsInfoBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // The listener gets a supplier instead of the timer itself, so it always reads the
            // timer currently held in the field, which addLiveDataUpdateTimer replaces on each
            // bind.
            itemView.addOnAttachStateChangeListener(new TimerAttachStateListener(() -> mCountDownTimer));
        }

        public void bind() {
            mBinding.tvTitle.setText(mSitesCollection.getName());
            mBinding.tvSiteCount.setText(mSitesCollection.getSites().size() + " "
                    + mFragment.getResources().getString(R.string.str_places));
            // The live subtitle is used only when the live item's group matches the collection
            // name, ignoring case. Otherwise the plain description is shown and no timer starts.
            if (mLiveDataItem == null || !mLiveDataItem.getGroup().equalsIgnoreCase(mSitesCollection.getName())) {
                mBinding.tvSubtitle.setText(mSitesCollection.getCollectionDescription());
            } else {
                // LinkMovementMethod is what lets the TextView deliver taps to the ClickableSpan
                // added in setLiveDataSubtitle.
                mBinding.tvSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
                addLiveDataUpdateTimer();
            }
        }

        private void setLiveDataSubtitle(String time) {
            SpannableStringBuilder str = new SpannableStringBuilder(mSitesCollection.getCollectionDescription());
            str.append("\n\n");
            // A stored last-update time of Long.MAX_VALUE selects the no-internet text instead of
            // the elapsed time.
            if (StorageUtil.getInstance().getLastUpdatedLiveData(mLiveDataItem.getGroup(), ParkMobileApplication.INSTANCE) != Long.MAX_VALUE) {
                str.append(time);
            } else {
                str.append("Availability No internet");
            }
            str.append("\n");
            str.append("Refresh");
            // The span range covers the trailing Refresh word. For a builder of length 50 it runs
            // from 43 to 50, and that range is both shrunk and made clickable.
            int location = str.length() - "Refresh".length();
            str.setSpan(new RelativeSizeSpan(0.8f), location, str.length(), 0);
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mRefreshClickListener != null) {
                        mRefreshClickListener.onClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The underline is turned off after the default link styling is applied, so
                    // the word keeps its link colour without an underline.
                    ds.setUnderlineText(false);
                }
            }, location, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mBinding.tvSubtitle.setText(str);
            mBinding.tvSubtitle.setFont(R.string.sf_regular);
        }

        private void addLiveDataUpdateTimer() {
            // A rebind cancels the previous timer so only one timer writes to this subtitle.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            // The timer ticks once a minute, and each tick rebuilds the whole subtitle from the
            // repository's current elapsed time.
            mCountDownTimer = new CountDownTimer(Long.MAX_VALUE, TimeUnit.MINUTES.toMillis(1)) {
                @Override
                public void onTick(long millis) {
                    String str = getOutputTimeFormat(LiveDataRepository.getInstance()
                            .getMillisBetweenUpdated(mLiveDataItem.getGroup()));
                    setLiveDataSubtitle(str);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }

        private String getOutputTimeFormat(long millis) {
            String date;
            // Picks the largest whole unit and truncates. For example, 5,400,000 ms (90 minutes)
            // is under a day but at least an hour, so it reads 1 hours ago. Anything under 60,000
            // ms reads recently.
            if (TimeUnit.DAYS.toMillis(1) <= millis) {
                date = String.format("Availability updated %s days ago", TimeUnit.MILLISECONDS.toDays(millis));
            } else if (TimeUnit.HOURS.toMillis(1) <= millis) {
                date = String.format("Availability updated %s hours ago", TimeUnit.MILLISECONDS.toHours(millis));
            } else if (TimeUnit.MINUTES.toMillis(1) <= millis) {
                date = String.format("Availability updated %s min ago", TimeUnit.MILLISECONDS.toMinutes(millis));
            } else {
                date = "Availability updated recently";
            }
            return date;
        }
    }

    /**
     * The fragment implements this to force a live-data refresh when Refresh is tapped.
     */
    public interface OnRefreshClickListener {
        void onClick();
    }
}

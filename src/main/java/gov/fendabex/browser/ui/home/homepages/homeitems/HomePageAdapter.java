/*
 * Feeds the home grid a flat sequence of rows: visible non-footer home items first, then a
 * full-width divider and the info entries if there are any, and always one full-width footer row
 * last. Positions map to rows only by arithmetic on the two lists built in prepareData, so
 * getItemViewType, onBindViewHolder, getItemCount and insertParkAlertsItem must agree on that
 * layout. Info entries are HomeItems, plus at most one park-alerts list inserted later. Home item
 * rows check whether cached live data is fresh. When it is not, they observe repository LiveData
 * against the fragment's lifecycle until a successful result arrives.
 */
package gov.fendabex.browser.ui.home.homepages.homeitems;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ItemBasicInfoBinding;
import gov.fendabex.browser.databinding.ItemHomeFooterBinding;
import gov.fendabex.browser.databinding.ItemHomeInfoDividerBinding;
import gov.fendabex.browser.databinding.ItemViewHomeBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.utils.DrawableUtil;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.HomeItem;
import gov.fendabex.browser.viewmodel.model.ParkAlert;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.Resource;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.RoadClosuresRepository;
import gov.fendabex.browser.viewmodel.model.features.PlanYourVisitItemInterface;
import gov.fendabex.browser.viewmodel.model.features.PlanYourVisitURLItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value makes onCreateViewHolder throw.
     */
    private static final int VIEW_HOME_ITEM = 0;
    private static final int VIEW_HOME_INFO = 1;
    private static final int VIEW_HOME_INFO_DEVIDER = 2;
    private static final int VIEW_HOME_FOOTER = 3;
    private LayoutInflater mLayoutInflater;
    /**
     * Main grid rows in input order, excluding hidden items and footer items.
     */
    private List<HomeItem> mHomeItemsList;
    /**
     * Typed as Object because it mixes footer HomeItems with the park-alerts list.
     */
    private List<Object> mFooterHomeItemsList;
    private OnAlertsClickListener mOnAlertsClickListener;
    /**
     * Set by the first non-empty alerts insert so that later inserts are ignored.
     */
    private boolean mHasParkAlerts = false;
    /**
     * Used as the LifecycleOwner for every observer and as the source of context and activity.
     */
    private BaseFragment mFragment;

    public interface OnAlertsClickListener {
        void alertsClick(ArrayList<ParkAlert> items);
    }

    /**
     * The fragment's context creates the inflater used by every row, so the adapter has to be
     * built while the fragment has a context.
     */
    HomePageAdapter(List<HomeItem> data, BaseFragment fragment) {
        mFragment = fragment;
        mFooterHomeItemsList = new ArrayList<>();
        prepareData(data);
        mLayoutInflater = LayoutInflater.from(fragment.getContext());
    }

    /**
     * Splits the input into the two row lists, dropping hidden items and keeping relative order.
     * For example, items A, hidden B, footer C and D give home rows A and D and info row C.
     */
    private void prepareData(List<HomeItem> data) {
        mHomeItemsList = new ArrayList<>();
        mFooterHomeItemsList = new ArrayList<>();
        for (HomeItem item : data) {
            if (item.isHidden()) {
                continue;
            }
            if (!item.isFooterItem()) {
                mHomeItemsList.add(item);
            } else {
                mFooterHomeItemsList.add(item);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_HOME_ITEM) {
            ItemViewHomeBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_view_home, parent, false);
            holder = new HomeItemViewHolder(binding);
        } else if (viewType == VIEW_HOME_INFO) {
            ItemBasicInfoBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_basic_info, parent, false);
            holder = new HomeInfoItem(binding);
        } else if (viewType == VIEW_HOME_FOOTER) {
            // Footer and divider rows span both grid columns. The cast relies on the parent being
            // laid out by the staggered grid manager.
            ItemHomeFooterBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_home_footer, parent, false);
            ((StaggeredGridLayoutManager.LayoutParams) binding.getRoot().getLayoutParams()).setFullSpan(true);
            holder = new HomeFooterItem(binding);
        } else if (viewType == VIEW_HOME_INFO_DEVIDER) {
            ItemHomeInfoDividerBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_home_info_divider, parent, false);
            ((StaggeredGridLayoutManager.LayoutParams) binding.getRoot().getLayoutParams()).setFullSpan(true);
            holder = new DividerHolder(binding.getRoot());
        } else {
            throw new RuntimeException("No such view type");
        }
        return holder;
    }

    /**
     * Example with 3 home items and 2 info entries, giving 7 rows: positions 0 to 2 are home
     * items, 3 is the divider, 4 and 5 are info rows, and 6 is the footer. With no info entries
     * there is no divider, so the position equal to the home count falls through to the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < mHomeItemsList.size()) {
            return VIEW_HOME_ITEM;
        }
        if (mFooterHomeItemsList.size() > 0 && position == mHomeItemsList.size()) {
            return VIEW_HOME_INFO_DEVIDER;
        }
        if (position < (getItemCount() - 1)) {
            return VIEW_HOME_INFO;
        }
        return VIEW_HOME_FOOTER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class decides which list is read, and divider holders need no binding. Info
        // rows subtract the home count plus one for the divider, so position 4 in the example
        // above reads info entry 0.
        if (HomeItemViewHolder.class.isInstance(holder)) {
            HomeItem item = mHomeItemsList.get(position);
            ((HomeItemViewHolder) holder).bindModel(item);
        } else if (HomeInfoItem.class.isInstance(holder)) {
            ((HomeInfoItem) holder).bindModel(mFooterHomeItemsList.get(position - mHomeItemsList.size() - 1));
        } else if (HomeFooterItem.class.isInstance(holder)) {
            ((HomeFooterItem) holder).bindModel();
        }
    }

    // Home items, info items, the footer and a divider when there are info items
    @Override
    public int getItemCount() {
        return mHomeItemsList.size()
                + mFooterHomeItemsList.size()
                + 1 + (mFooterHomeItemsList.size() > 0 ? 1 : 0);
    }

    /**
     * Returns the divider's adapter position, which equals the home row count, or null when no
     * divider is shown.
     */
    @Nullable
    public Integer getViewHomeInfoDividerPosition() {
        if (mFooterHomeItemsList.size() > 0) {
            return mHomeItemsList.size();
        }
        return null;
    }

    /**
     * Inserts the alerts as one info row, only for a non-empty list and only once. With more than
     * one info entry the row goes at index 2; otherwise it goes at the end, so [A, B, C] becomes
     * [A, B, alerts, C]. If it is now the only info entry, the divider appears with it, so two
     * rows are announced at the home count. Otherwise one row is announced at home count + 1 for
     * the divider + index.
     */
    public void insertParkAlertsItem(@NonNull List<ParkAlert> parkAlerts) {
        if (parkAlerts.size() > 0 && !mHasParkAlerts) {
            mHasParkAlerts = true;
            int index = mFooterHomeItemsList.size() > 1 ? 2 : mFooterHomeItemsList.size();
            mFooterHomeItemsList.add(index, parkAlerts);

            if (mFooterHomeItemsList.size() == 1) {
                notifyItemRangeInserted(mHomeItemsList.size(), 2);
            } else {
                notifyItemInserted(mHomeItemsList.size() + 1 + index);
            }
        }
    }

    private class DividerHolder extends RecyclerView.ViewHolder {

        public DividerHolder(View itemView) {
            super(itemView);
        }
    }

    private class HomeInfoItem extends RecyclerView.ViewHolder {
        private ItemBasicInfoBinding mBinding;

        HomeInfoItem(ItemBasicInfoBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        /**
         * Alerts are told apart from HomeItems by type: anything that is not a HomeItem is cast to
         * an alerts list.
         */
        private void bindModel(@NonNull Object obj) {
            if (HomeItem.class.isInstance(obj)) {
                bindBasicInfo((HomeItem) obj);
            } else {
                bindParkAlerts((ArrayList<ParkAlert>) obj);
            }
            // Runs after the branch-specific icon is set, so the tint below applies to the new
            // drawable. mutate() keeps the tint from reaching other views that share the
            // drawable's state.
            SelectorHelper.applySelectorAlpha(mBinding.getRoot(), 0.5f);
            if (mBinding.ivItemIcon.getDrawable() != null) {
                mBinding.ivItemIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(mFragment.getActivity(), R.color.color_icon_basic_info), PorterDuff.Mode.SRC_IN);
            }
        }

        private void bindParkAlerts(ArrayList<ParkAlert> items) {
            mBinding.tvItemTitle.setText(R.string.str_alerts);
            mBinding.ivItemIcon.setImageResource(R.drawable.ic_alert_home);
            // The listener is read at click time, so one registered after binding still gets the
            // click.
            mBinding.getRoot().setOnClickListener(v -> {
                if (mOnAlertsClickListener != null) {
                    mOnAlertsClickListener.alertsClick(items);
                }
            });
        }

        /**
         * Plan-your-visit data takes precedence over text data, and a plain home item is the
         * fallback.
         */
        private void bindBasicInfo(@NonNull HomeItem item) {
            if (item.getPlanYourVisitItem() != null) {
                bindPlanYourVisit(item.getPlanYourVisitItem());
            } else if (item.getTextItem() != null) {
                bindTextItem(item);
            } else {
                bindHomeItem(item);
            }
        }

        private void bindTextItem(HomeItem item) {
            // Every text item uses this same named icon.
            DrawableUtil.applyDrawableWithName("ic_accessibility", mBinding.ivItemIcon);
            mBinding.tvItemTitle.setText(item.getTitle());
            mBinding.getRoot().setOnClickListener(v -> {
                ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showSubTextPage(item.getTextItem().getName());
            });
        }

        private void bindHomeItem(HomeItem item) {
            // Every "_small" is removed from the icon name, so ic_trails_small loads ic_trails.
            DrawableUtil.applyDrawableWithName(item.getGroup().getIconName().replaceAll("_small", ""), mBinding.ivItemIcon);
            mBinding.tvItemTitle.setText(item.getTitle());
            mBinding.getRoot().setOnClickListener(v -> {
                ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().resolveNavigation(item.getGroup());
            });
        }

        private void bindPlanYourVisit(PlanYourVisitItemInterface item) {
            DrawableUtil.applyDrawableWithName(item.getLargeImageName().replaceAll("_small", ""), mBinding.ivItemIcon);
            mBinding.tvItemTitle.setText(item.getTitle());
            mBinding.getRoot().setOnClickListener(v -> {
                // URL items are resolved by the selected router with the activity; all others go
                // to the home sub-flow router.
                if (item instanceof PlanYourVisitURLItem) {
                    ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter().resolveNavigation(item, mFragment.getActivity());
                } else {
                    ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().resolvePlanYourVisitNavigation(item);
                }
            });
        }
    }

    private class HomeFooterItem extends RecyclerView.ViewHolder {
        private ItemHomeFooterBinding mBinding;
        /**
         * Tracked per holder: the footer list is applied once, and later binds of the same holder
         * skip it.
         */
        private boolean mIsAlreadyBinded;

        HomeFooterItem(ItemHomeFooterBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindModel() {
            if (!mIsAlreadyBinded) {
                // The footer view always receives an empty list here.
                mBinding.homeFooterItem.applyFooterList(new ArrayList<>());
                mIsAlreadyBinded = true;
            }
        }
    }

    private class HomeItemViewHolder extends RecyclerView.ViewHolder {
        private ItemViewHomeBinding mBinding;
        /**
         * The current subscriptions, kept so that a rebind can remove their observers from the
         * fragment.
         */
        private LiveData<Resource<List<LiveDataItemInfo>>> mLiveData;
        private LiveData<Resource<List<RoadData.Feature>>> mRoadsData;

        HomeItemViewHolder(ItemViewHomeBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }


        private void bindModel(HomeItem item) {
            // Holders are recycled, so the previous item's observers are removed first. Their
            // callbacks would otherwise keep updating this row's view for the old item.
            if (mLiveData != null) {
                mLiveData.removeObservers(mFragment);
                mLiveData = null;
            }

            if (mRoadsData != null) {
                mRoadsData.removeObservers(mFragment);
                mRoadsData = null;
            }

            mBinding.homeItem.bindModel(item);
            // Live data is shown only when the park has live data and an item matches this row's
            // title. The lookup is repeated for the call below.
            if (LiveDataRepository.getInstance().hasLiveData(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent())
                    && LiveDataRepository.getInstance().getItemByCollectionTitle(item.getTitle(),
                    ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent()) != null) {

                showLiveData(LiveDataRepository.getInstance()
                        .getItemByCollectionTitle(item.getTitle(), ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent()));
            } else {
                mBinding.homeItem.hideLiveDataIcon();
            }
        }

        private void showLiveData(LiveDataItem liveDataItem) {
            // Freshness of road-closure items is decided by RoadClosuresRepository; every other
            // group uses a timestamp stored under its group name.
            if (liveDataItem.getGroup().equalsIgnoreCase("Road Closures")) {
                if (!RoadClosuresRepository.getInstance().needsFullUpdate(liveDataItem)) {
                    mBinding.homeItem.showLiveData(true);
                } else {
                    mBinding.homeItem.showLiveData(false);
                    observeLiveData(liveDataItem);
                }
            } else {
                // Example: with a 15-minute interval (900000 ms), an update 10 minutes ago (600000
                // ms) counts as fresh and nothing is observed. Long.MAX_VALUE is excluded because
                // the subtraction would go negative and would otherwise count as fresh.
                long lastTimeStamp = StorageUtil.getInstance().getLastUpdatedLiveData(liveDataItem.getGroup(), mFragment.getContext());
                // Elapsed time since the last update is compared with the full interval in
                // milliseconds, so intervals of any length are respected exactly.
                if (System.currentTimeMillis() - lastTimeStamp
                        < TimeUnit.MINUTES.toMillis(liveDataItem.getLongInterval().intValue())
                        && lastTimeStamp != Long.MAX_VALUE) {
                    mBinding.homeItem.showLiveData(true);
                } else {
                    // For stale data the row is set with false first; an observer started below
                    // may later switch it to true.
                    mBinding.homeItem.showLiveData(false);
                    observeLiveData(liveDataItem);
                }
            }
        }

        /**
         * An item with a request URL is observed through LiveDataRepository. A road-closure item
         * without one is observed through the park's own roads item from RoadClosuresRepository.
         * Any other item starts no observer, so its row keeps the false state. Both loads pass
         * false as their second argument.
         */
        private void observeLiveData(LiveDataItem liveDataItem) {

            if (liveDataItem.getRequestUrl() != null) {
                mLiveData = LiveDataRepository.getInstance().getLiveDataInfo(liveDataItem, false);
                mLiveData.observe(mFragment, listResource -> {
                    // Only a successful resource switches the row; loading or error states leave
                    // it unchanged.
                    if (listResource != null && listResource.status == Resource.Status.SUCCESS) {
                        mBinding.homeItem.showLiveData(true);
                    }
                });
            } else if (liveDataItem.getGroup().equalsIgnoreCase("Road Closures")) {
                LiveDataItem roadsLiveData = RoadClosuresRepository.getInstance().getRoadsLiveData(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent());
                mRoadsData = RoadClosuresRepository.getInstance().getRoadsData(roadsLiveData, false);
                mRoadsData.observe(mFragment, featureResource -> {
                    if (featureResource != null && featureResource.status == Resource.Status.SUCCESS) {
                        // Freshness is checked on the park's roads item, not on the item passed
                        // in, before the row is switched.
                        if (!RoadClosuresRepository.getInstance().needsFullUpdate(roadsLiveData)) {
                            mBinding.homeItem.showLiveData(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * May be set after construction, because bound alert rows read the listener only when tapped.
     */
    public void setOnAlertsClickListener(OnAlertsClickListener onAlertsClickListener) {
        this.mOnAlertsClickListener = onAlertsClickListener;
    }
}

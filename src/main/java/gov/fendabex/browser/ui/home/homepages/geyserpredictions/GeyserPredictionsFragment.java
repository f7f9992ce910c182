/*
 * Shows one group, chosen by the id stored in the arguments, as a two-column grid under a
 * collapsing toolbar, and keeps the status bar style matched to scroll position, pause and resume.
 * bindViews finds the group, wires the scroll listener and toolbar, then observes the repository's
 * live data info for the group. A missing or unsuccessful result builds the adapter with the group
 * as it is. A successful non-empty result sorts the group by predictions and then updates the
 * adapter, or creates it if it does not exist yet.
 */
package gov.fendabex.browser.ui.home.homepages.geyserpredictions;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentAllToursBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.Resource;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.group.Group;

import java.util.List;

/*
    IMPORTANT - there is an expectation this fragment is nested in another fragment.
 */

public class GeyserPredictionsFragment extends BaseFragment {

    private static final String KEY_GROUP_ID = "key_group_id";

    private FragmentAllToursBinding mBinding;
    private GeyserPredictionsAdapter mAdapter = null;
    private RecyclerView.OnScrollListener mScrollListener = null;

    /**
     * Stores the group id in the arguments, where getGroupId reads it back.
     */
    public static GeyserPredictionsFragment newInstance(String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        GeyserPredictionsFragment groupFragment = new GeyserPredictionsFragment();
        groupFragment.setArguments(bundle);
        return groupFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Applies the style before inflation so that views inflated below pick it up.
        getContext().getTheme().applyStyle(R.style.HomeStyle_AllTours, true);

        // Reuses the binding from an earlier view if one exists and returns its root again.
        if(mBinding == null) {
            mBinding = (FragmentAllToursBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_all_tours, container, false);
        }
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();
    }

    private void bindViews() {

        Group group = getPark().getParkContent().getGroupsProvider().findGroupById(getGroupId());

        // Removes the listener left by an earlier bindViews call, so repeated view creation does
        // not stack listeners.
        mBinding.recycler.removeOnScrollListener(mScrollListener);
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                View v = mBinding.recycler.getLayoutManager().findViewByPosition(0);
                // Takes the header's top edge, or -1000 when position 0 has no laid-out view.
                int top = v != null? v.getTop() : -1000;

                // Passes the toolbar's boolean result as the light-style flag, keyed by the parent
                // fragment's class name.
                StatusBarHelper.setStatusBarLightStyle(mBinding.collapsingToolbar.onScrolled(top), getActivity(), getParentFragment().getClass().getSimpleName());
            }
        };
        mBinding.recycler.addOnScrollListener(mScrollListener);

        mBinding.collapsingToolbar.bindModel(group);
        mBinding.collapsingToolbar.setRecyclerView(mBinding.recycler);

        // Finds the repository item by the group's title in the current park's content. The
        // observation ends with the fragment's view lifecycle.
        LiveDataRepository.getInstance().getLiveDataInfo(LiveDataRepository.getInstance().getItemByCollectionTitle(group.getTitle(), ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent()), true).observe(getViewLifecycleOwner(), listResource -> {
            if (listResource == null || listResource.status != Resource.Status.SUCCESS) {
                // Each such emission builds a new adapter and layout manager.
                initAdapter(group);
                return;
            }

            sortGeysersByEruptionTime(group, listResource.data);
        });
    }

    private void sortGeysersByEruptionTime(Group group, List<LiveDataItemInfo> itemInfoList) {
        // Returns without creating an adapter, so the list stays empty until a later emission
        // succeeds or fails.
        if (itemInfoList == null || itemInfoList.size() <= 0) {
            //no infos
            return;
        }

        // Sorts the group in place, then hands the group's own item list to the adapter.
        group.sortGroupByGeyserPredictions(itemInfoList);

        if (mAdapter != null) {
            mAdapter.update(group.getItems());
        } else {
            initAdapter(group);
        }
    }

    private void initAdapter(Group group) {
        mAdapter = new GeyserPredictionsAdapter(group, LiveDataRepository.getInstance().getItemByCollectionTitle(group.getTitle(), ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent()), this);
        // Uses two columns. The span lookup gives the header and footer both columns and each
        // geyser one.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Reads mAdapter when the layout asks, so the footer position follows the current
                // item count.
                if(position == 0 || position == (mAdapter.getItemCount() - 1)) {
                    //header or footer view
                    return 2;
                }
                return 1;
            }
        });
        mBinding.recycler.setLayoutManager(glm);
        mBinding.recycler.setAdapter(mAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing sets the light style to true and resuming sets it to false, under the same
        // parent fragment name.
        StatusBarHelper.setStatusBarLightStyle(true, getActivity(), getParentFragment().getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setStatusBarLightStyle(false, getActivity(), getParentFragment().getClass().getSimpleName());

        Tracker tracker = ParkMobileApplication.INSTANCE.getDefaultTracker();
        // Looks the group up again by id to use its title in the screen name, and sends the
        // current park code as custom dimension 1.
        tracker.setScreenName("Intermediate Group: " + getPark().getParkContent().getGroupsProvider().findGroupById(getGroupId()).getTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode()).build());
    }

    private String getGroupId() {
        return getArguments().getString(KEY_GROUP_ID);
    }
}

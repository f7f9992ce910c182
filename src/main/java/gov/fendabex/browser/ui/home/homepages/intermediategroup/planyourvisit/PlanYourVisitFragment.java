/*
 * Shows one group's plan-your-visit list under a collapsing toolbar, finding the group by the id
 * stored in the fragment arguments. newInstance writes that id, and bindViews reads it to build a
 * new adapter. bindViews also wires a scroll listener that feeds the header row's top offset to
 * the toolbar. onResume reports a screen view only for one specific group id.
 */
package gov.fendabex.browser.ui.home.homepages.intermediategroup.planyourvisit;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentPlanYourVisitBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.utils.DividerItemsExceptLastDecorator;
import gov.fendabex.browser.viewmodel.model.group.Group;

public class PlanYourVisitFragment extends BaseFragment {
    private static final String KEY_GROUP_ID = "key_group_id";
    private PlanYourVisitAdapter mAdapter = null;
    private FragmentPlanYourVisitBinding mBinding;
    private RecyclerView.OnScrollListener mScrollListener;

    public static PlanYourVisitFragment newInstance(String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        PlanYourVisitFragment fragment = new PlanYourVisitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getContext().getTheme().applyStyle(R.style.HomeStyle_Features, true);

        // The binding is kept across view re-creation, so the same root view is returned again and
        // its recycler may still hold the previous adapter and decorations.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_plan_your_visit, container, false);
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
        mAdapter = new PlanYourVisitAdapter(group, getContext());
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recycler.setHasFixedSize(true);
        // An existing adapter means this recycler was set up before and already has the divider
        // decoration; adding it again would draw doubled dividers.
        if (mBinding.recycler.getAdapter() == null) {
            mBinding.recycler.addItemDecoration(new DividerItemsExceptLastDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.divider)));
        }
        mBinding.recycler.setAdapter(mAdapter);

        // Removes the listener from the previous bindViews call so scroll events do not reach the
        // toolbar twice.
        if (mScrollListener != null) {
            mBinding.recycler.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Row 0 is the adapter's header; once it is scrolled out and no longer laid out,
                // -1000 is passed instead of its top.
                View v = mBinding.recycler.getLayoutManager().findViewByPosition(0);
                int i = v != null ? v.getTop() : -1000;
                mBinding.collapsingToolbar.onScrolled(i);
            }
        };
        mBinding.recycler.addOnScrollListener(mScrollListener);

        mBinding.collapsingToolbar.bindModel(group);
        mBinding.collapsingToolbar.setRecyclerView(mBinding.recycler);
    }

    private String getGroupId() {
        return getArguments().getString(KEY_GROUP_ID);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the group with id "basic information" is tracked, with custom dimension 1 set to
        // the current park's code.
        if (getGroupId().equals("basic information")) {
            // Send screen view to analytics
            ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Basic Information");
            ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder()
                    .setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                    .build());
        }
    }
}

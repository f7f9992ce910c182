/*
 * Shows a webcam group page whose group id travels in the fragment arguments. bindViews reads the
 * current park's webcam list, finds the group by id and hands both to FeatureOpenUrlAdapter with
 * the child fragment manager. The same group also fills the collapsing toolbar. The list's scroll
 * position drives the toolbar's collapse.
 */
package gov.fendabex.browser.ui.home.homepages.featureopenurl;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.FragmentAllToursBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.viewmodel.model.business.WebcamsInfo;
import gov.fendabex.browser.viewmodel.model.group.Group;

import java.util.List;

public class FeatureOpenUrlFragment extends BaseFragment
{
    /**
     * newInstance stores the group id under this key and getGroupId reads it back.
     */
    private static final String KEY_GROUP_ID = "key_group_id";
    private FeatureOpenUrlAdapter mAdapter = null;
    private FragmentAllToursBinding mBinding;

    public static FeatureOpenUrlFragment newInstance(String groupId)
    {
        Bundle args = new Bundle();

        FeatureOpenUrlFragment fragment = new FeatureOpenUrlFragment();
        args.putString(KEY_GROUP_ID, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The theme style is applied before inflating so the layout picks it up.
        getContext().getTheme().applyStyle(R.style.HomeStyle_AllTours, true);
        // A new binding is inflated on each view creation, so the scroll listener below is always
        // attached to a fresh recycler.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_all_tours, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews()
    {
        List<WebcamsInfo> webcamsInfos = getPark().getParkContent().getWebcamsInfo();
        // The group found by id feeds both the list header and the toolbar.
        Group group = getPark().getParkContent().getGroupsProvider().findGroupById(getGroupId());
        // The child fragment manager is passed so the dialogs that rows open belong to this
        // fragment.
        mAdapter = new FeatureOpenUrlAdapter(webcamsInfos, getChildFragmentManager(), group, getContext());
        mBinding.recycler.setLayoutManager(new FeatureOpenUrlLayoutManager(getContext()));
        // This tells RecyclerView that its own size does not change when the adapter contents
        // change.
        mBinding.recycler.setHasFixedSize(true);
        mBinding.recycler.setAdapter(mAdapter);

        mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                View view = mBinding.recycler.getLayoutManager().findViewByPosition(0);
                // A null first row, meaning the header has scrolled out of layout, is reported as
                // a top of -1000. Unlike the About page, the toolbar's return value is not used
                // here and the status bar is left unchanged.
                int top = view != null ? view.getTop() : -1000;
                mBinding.collapsingToolbar.onScrolled(top);
            }
        });

        mBinding.collapsingToolbar.bindModel(group);
    }

    private String getGroupId()
    {
        // This expects the arguments bundle that newInstance sets.
        return getArguments().getString(KEY_GROUP_ID);
    }
}

/*
 * Shows one group, found by an id stored in the fragment's arguments, as a vertical list under a
 * collapsing toolbar bound to the same group. bindViews runs from onViewCreated and wires the
 * adapter, the layout manager and a scroll listener whose first-row position drives the toolbar
 * and the status bar style. onPause and onResume set that style directly, and onResume also sends
 * an analytics screen view.
 */
package gov.fendabex.browser.ui.home.homepages.intermediategroup.intermediateb;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentAllToursBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.viewmodel.model.group.Group;

public class IntermediateBFragment extends BaseFragment {

  private static final java.lang.String KEY_GROUP_ID = "key_group_id";

  private FragmentAllToursBinding mBinding;
  private IntermediateBAdapter mAdapter = null;
  private RecyclerView.OnScrollListener mScrollListener = null;

  /**
   * The id is kept in the arguments bundle, so getGroupId can still read it after the system
   * recreates the fragment.
   */
  public static IntermediateBFragment newInstance(String mPgroupId){
    Bundle bundle = new Bundle();
    bundle.putString(KEY_GROUP_ID,mPgroupId);
    IntermediateBFragment fragment = new IntermediateBFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    // Apply style to use in actionbar, toolbar...
    getContext().getTheme().applyStyle(R.style.HomeStyle_AllTours, true);

    // The binding is kept across view destruction, so a returning fragment reuses its existing
    // view tree instead of inflating a new one.
    if (mBinding == null) {
      mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_all_tours, container, false);
    }

    return mBinding.getRoot();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    bindViews();
  }

  private void bindViews() {

    // Retrieve the group
    Group group =getPark().getParkContent().getGroupsProvider().findGroupById(getGroupId());

    // Setup adapter
    mAdapter = new IntermediateBAdapter(group, getContext());

    // Show items in a vertical list
    mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));

    // Set adapter
    mBinding.recycler.setHasFixedSize(true);
    mBinding.recycler.setAdapter(mAdapter);

    // Scroll listener
    if (mScrollListener != null) {
      // The binding may be reused and bindViews runs on every onViewCreated, so the old listener
      // is removed before the new one is added to avoid duplicate callbacks.
      mBinding.recycler.removeOnScrollListener(mScrollListener);
    }
    mScrollListener = new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        View firstCardView = mBinding.recycler.getLayoutManager().findViewByPosition(0);
        // When row 0 has been recycled off screen, findViewByPosition returns null and the top is
        // taken as -1000, well above the visible area. The toolbar's onScrolled turns this top
        // into the boolean that sets the status bar style.
        int top = firstCardView != null ? firstCardView.getTop() : -1000;
        StatusBarHelper.setStatusBarLightStyle(mBinding.collapsingToolbar.onScrolled(top),
            getActivity(), getParentFragment().getClass().getSimpleName());
      }
    };
    mBinding.recycler.addOnScrollListener(mScrollListener);

    // Collapsing toolbar
    mBinding.collapsingToolbar.bindModel(group);
    mBinding.collapsingToolbar.setRecyclerView(mBinding.recycler);
  }

  @Override public void onPause() {
    super.onPause();
    // Reads the parent fragment's class name, so this fragment must be hosted as a child fragment;
    // otherwise getParentFragment() returns null here.
    StatusBarHelper.setStatusBarLightStyle(true, getActivity(),
        getParentFragment().getClass().getSimpleName());
  }

  @Override public void onResume() {
    super.onResume();

    StatusBarHelper.setStatusBarLightStyle(false, getActivity(),
        getParentFragment().getClass().getSimpleName());

    // The group is looked up again by id for the screen name; custom dimension 1 carries the
    // current park's code.
    ParkMobileApplication.INSTANCE.getDefaultTracker()
        .setScreenName(
            "Intermediate Group: " + getPark().getParkContent()
                .getGroupsProvider()
                .findGroupById(getGroupId())
                .getTitle());

    ParkMobileApplication.INSTANCE.getDefaultTracker()
        .send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1,
            ParkMobileApplication.INSTANCE.getCurrentPark()
                .getParkConfiguration()
                .getParkCode())
            .build());
  }

  private String getGroupId(){
    return getArguments().getString(KEY_GROUP_ID);
  }

}

/*
 * Hosts the about-the-app list under a collapsing toolbar and drives a floating scroll button that
 * jumps to the bottom or back to the top. onCreateView inflates the binding, and onViewCreated
 * then wires the toolbar, the RecyclerView and the scroll listener. On each scroll the listener
 * updates the status bar style from the toolbar offset. It also shows or hides the scroll button
 * and flips its arrow and click action depending on whether the list can still scroll down.
 * onPause and onResume set the status bar style, and onResume also reports the screen view to the
 * analytics tracker.
 */
package gov.fendabex.browser.ui.home.settingspages.abouttheapp;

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
import gov.fendabex.browser.databinding.FragmentAboutTheAppBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.utils.StatusBarHelper;

public class AboutTheAppFragment extends BaseFragment {

  private FragmentAboutTheAppBinding mBinding;

  /**
   * Arguments are an empty bundle; the fragment reads nothing from them.
   */
  public static AboutTheAppFragment newInstance() {
    Bundle args = new Bundle();
    AboutTheAppFragment fragment = new AboutTheAppFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The style is applied to the theme before inflation so the inflated layout picks up its
    // attributes.
    getContext().getTheme().applyStyle(R.style.HomeStyle_TextPages, true);
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_the_app, container, false);
    return mBinding.getRoot();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews();
  }

  private void bindViews() {
    mBinding.collapsingToolbar.setOnBackClickListener(() -> getActivity().onBackPressed());
    mBinding.collapsingToolbar.setCustomTitle("About The App");
    mBinding.recycler.setAdapter(new AboutTheAppAdapter(getContext()));
    mBinding.recycler.setHasFixedSize(true);
    mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    mBinding.recycler.getAdapter().notifyDataSetChanged();

    // The tag records the arrow direction: 1 means the down arrow (rotation 0) and -1 means the up
    // arrow (rotation 180). The button starts with the down state and the scroll-down action.
    mBinding.ivScrollBottom.setTag(1);
    mBinding.ivScrollBottom.setScaleY(1f);
    mBinding.ivScrollBottom.invalidate();
    mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollDown);
    mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Set appearance status bar based on collapsing toolbar offset.
        View firstView = mBinding.recycler.getLayoutManager().findViewByPosition(0);
        // The toolbar's onScrolled result chooses the light or dark status bar style, keyed by the
        // parent fragment's class name.
        StatusBarHelper.setStatusBarLightStyle(
            mBinding.collapsingToolbar.onScrolled(firstView != null ? firstView.getTop() : -1000),
            getActivity(),
            getParentFragment().getClass().getSimpleName());

        // Set visibility of scroll button.
        if ((!mBinding.recycler.canScrollVertically(-1) && !mBinding.recycler.canScrollVertically(1)) || mBinding.recycler.getAdapter().getItemCount() == 1) {
          mBinding.ivScrollBottom.setVisibility(View.GONE);
        } else {
          mBinding.ivScrollBottom.setVisibility(View.VISIBLE);
        }

        // Set up or down arrow and actions for scroll button.
        if (!mBinding.recycler.canScrollVertically(1)) {
          // Comparing the tag first stops the rotation animation from restarting on every scroll
          // event, and the null check guards the cast.
          if (mBinding.ivScrollBottom.getTag() == null || ((int) mBinding.ivScrollBottom.getTag() != -1)) {
            mBinding.ivScrollBottom.animate().rotation(180f);
            mBinding.ivScrollBottom.setTag(-1);
          }
          mBinding.ivScrollBottom.invalidate();
          mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollUp);
        } else {
          if (mBinding.ivScrollBottom.getTag() == null || ((int) mBinding.ivScrollBottom.getTag() != 1)) {
            mBinding.ivScrollBottom.animate().rotation(0f);
            mBinding.ivScrollBottom.setTag(1);
          }
          mBinding.ivScrollBottom.invalidate();
          mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollDown);
        }
      }
    });

    // Set visibility of scroll button.
    if ((!mBinding.recycler.canScrollVertically(-1) && !mBinding.recycler.canScrollVertically(1)) || mBinding.recycler.getAdapter().getItemCount() == 1) {
      mBinding.ivScrollBottom.setVisibility(View.GONE);
    } else {
      mBinding.ivScrollBottom.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Scrolls smoothly to the last row and swaps in the scroll-up action. The null check skips the
   * click if the binding was never created.
   */
  private View.OnClickListener mOnClickListenerScrollDown = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (mBinding != null) {
        mBinding.recycler.smoothScrollToPosition(mBinding.recycler.getAdapter().getItemCount() - 1);
        mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollUp);
      }
    }
  };

  /**
   * Scrolls smoothly back to the header row and swaps in the scroll-down action.
   */
  private View.OnClickListener mOnClickListenerScrollUp = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (mBinding != null) {
        mBinding.recycler.smoothScrollToPosition(0);
        mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollDown);
      }
    }
  };

  @Override public void onPause() {
    super.onPause();
    // Leaving the page switches the status bar back to the light style, and onResume sets the
    // non-light style.
    StatusBarHelper.setStatusBarLightStyle(true, getActivity(), getParentFragment().getClass().getSimpleName());
  }

  @Override public void onResume() {
    super.onResume();
    StatusBarHelper.setStatusBarLightStyle(false, getActivity(), getParentFragment().getClass().getSimpleName());

    // Sets the screen name before sending the hit, so the view is recorded under "About" with the
    // park code as custom dimension 1.
    ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("About");
    ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder()
        .setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
        .build());
  }
}

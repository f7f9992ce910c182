/*
 * Hosts the map tab's own stack of child fragments inside R.id.child_container, driven by the map
 * sub-flow router taken from the application singleton. The navigator built in createNavigator
 * turns each screen key and its data into a fragment, and falls back to the map screen.
 * onCreateView shows the start page only once, when the binding is first made, and later calls
 * reuse that binding. setTransactionToTours and onTabBarPressed let the host restart the stack or
 * pop back to the map from outside.
 */
package gov.fendabex.browser.ui.home.mappages;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.navigation.MapSubFlowFragmentRouter;
import gov.fendabex.browser.databinding.FragmentMapTabNavigationBinding;
import gov.fendabex.browser.ui.base.TabNavigationBaseFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.directions.DirectionsListFragment;
import gov.fendabex.browser.ui.home.homepages.directions.DirectionsMapFragment;
import gov.fendabex.browser.ui.home.homepages.featureopenurl.FeatureOpenUrlFragment;
import gov.fendabex.browser.ui.home.homepages.map.SiteMapFragment;
import gov.fendabex.browser.ui.home.homepages.map.SitesMapFragment;
import gov.fendabex.browser.ui.home.homepages.sitedetails.SiteDetailsFragment;
import gov.fendabex.browser.ui.home.homepages.tourmap.TourMapFragment;
import gov.fendabex.browser.ui.home.homepages.tours.TourCollectionsFragment;
import gov.fendabex.browser.ui.home.textpage.TextPageFragment;
import gov.fendabex.browser.viewmodel.model.common.RoadDataTextPageNavigation;
import gov.fendabex.browser.viewmodel.model.common.TextPageNavigation;

import org.jetbrains.annotations.NotNull;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.android.SupportAppNavigator;
import ru.terrakok.cicerone.commands.Command;

public class MapTabNavigationFragment extends TabNavigationBaseFragment<MapSubFlowFragmentRouter> {

  public static final String SHOW_ALL_TOURS = "showalltours";

  private Navigator mChildFragmentNavigator;
  private FragmentMapTabNavigationBinding mBinding;
  private boolean mIsTransactionToTours;

  public static MapTabNavigationFragment newInstance() {
    Bundle args = new Bundle();
    MapTabNavigationFragment fragment = new MapTabNavigationFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The binding outlives the fragment's view. When the view is recreated, the same root is
    // returned and showStartPage is not called again, so the child stack stays as it was.
    if (mBinding == null) {
      mBinding = DataBindingUtil.inflate(inflater,
                                          R.layout.fragment_map_tab_navigation,
                                          container,
                                          false);
      getApplicationRouter().showStartPage();
    }
    return mBinding.getRoot();

  }

  @Override
  public Navigator getCurrentNavigator() {
    return mChildFragmentNavigator;
  }

  @Override
  public void createNavigator() {
    // Child fragments go into the child fragment manager, so this stack belongs to this tab alone.
    mChildFragmentNavigator = new SupportAppNavigator(getActivity(), getChildFragmentManager(), R.id.child_container) {

      // Records the time of each transaction on the host before it picks a fragment. The host
      // activity must therefore be a HomeActivity, or the cast throws ClassCastException.
      @Override
      protected Fragment createFragment(String screenKey, Object data) {
        ((HomeActivity) MapTabNavigationFragment.this.getActivity()).setLastFragmentTransactionTime(System.currentTimeMillis());
        // Most keys pass data.toString() to the new fragment as its argument, so null data for
        // those keys throws NullPointerException.
        switch (screenKey) {
          case "FragmentSiteMap":
            return SiteMapFragment.newInstance(data.toString());
          case "FragmentSitesMap":
            return SitesMapFragment.newInstance(data.toString());
          case "FragmentTourMap":
            return TourMapFragment.newInstance(data.toString());
          case "FragmentDirectionsList":
            return DirectionsListFragment.newInstance(data.toString());
          case "FragmentDirectionsMap":
            return DirectionsMapFragment.newInstance(data.toString());
          case "SiteDetailsFragment":
            return SiteDetailsFragment.newInstance(data.toString());
          case "OpneUrl":
            return FeatureOpenUrlFragment.newInstance(data.toString());
          case "TextPagesFragment":
            // Text pages accept either navigation type. Any other data breaks out of the switch
            // and falls through to the map fragment.
            if (data instanceof TextPageNavigation) {
              return TextPageFragment.newInstance((TextPageNavigation) data);
            } else if (data instanceof RoadDataTextPageNavigation) {
              return TextPageFragment.newInstance((RoadDataTextPageNavigation) data);
            }
            break;
          case "FragmentTours":
            return TourCollectionsFragment.newInstance(data.toString());
        }
        // Keys not listed here, such as "MapFragment", produce a new MapFragment.
        return MapFragment.newInstance();
      }

      @Override
      protected void setupFragmentTransactionAnimation(Command command,
                                                       Fragment currentFragment,
                                                       Fragment nextFragment,
                                                       FragmentTransaction fragmentTransaction) {
        // Every screen except the map gets the SLIDE_FROM_RIGHT / SLIDE_FROM_LEFT pair. A
        // transaction to the map is left without a custom animation.
        if (!MapFragment.class.isInstance(nextFragment)) {
          applyFragmentTransactionAnimation(fragmentTransaction, TransactionAnimation.SLIDE_FROM_RIGHT, TransactionAnimation.SLIDE_FROM_LEFT);
        }
      }

      // System messages are dropped, and exit at the root of the stack does nothing, so leaving
      // the tab is up to the host.
      @Override
      protected void showSystemMessage(String message) {
      }

      @Override
      protected void exit() {
      }


      // No key ever maps to an activity intent, so every screen opens as a fragment through
      // createFragment.
      @Override
      protected Intent createActivityIntent(String screenKey, Object data) {
        return null;
      }
    };
  }

  @NotNull
  @Override
  public NavigatorHolder getCurrentNavigationHolder() {
    return getApplicationRouter().getNavigatorHolder();
  }

  @Override
  public MapSubFlowFragmentRouter getApplicationRouter() {
    // The router is looked up from the application singleton on every call rather than cached in a
    // field.
    return ParkMobileApplication.INSTANCE.getParkRouter().getMapSubFlowFragmentRouter();
  }


  /**
   * When this is switched on after the view exists, the child stack resets to the start page at
   * once. Before the view exists, onCreateView does the same on first creation.
   */
  public void setTransactionToTours(boolean transactionToTours) {
    mIsTransactionToTours = transactionToTours;
    if (mIsTransactionToTours && mBinding != null) {
      ParkMobileApplication.INSTANCE.getParkRouter().getMapSubFlowFragmentRouter().showStartPage();
    }
  }

  public boolean isTransactionToTours() {
    return mIsTransactionToTours;
  }

  /**
   * Only a tap on the tab already showing has an effect: it pops the child stack back to the
   * "MapFragment" screen. Arriving from another tab leaves the stack untouched.
   */
  public void onTabBarPressed(boolean isOnSamePage) {
    if (isOnSamePage) {
      getApplicationRouter().getRouter().backTo("MapFragment");
    }
  }
}

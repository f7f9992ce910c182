/*
 * Shows the favorites tab as a child navigation stack, in which a Cicerone navigator turns screen
 * keys into fragments placed in R.id.child_container. When the child container is first empty, the
 * fragment asks its router for the favorites list screen. After that, each key sent through the
 * same router becomes a fragment built from the key's data, and every screen except the list
 * slides in. The router and its navigator holder both come from the application's park router.
 * createNavigator must run before getCurrentNavigator returns anything. Pressing the tab again
 * while at the top pops the stack back to the list.
 */
package gov.fendabex.browser.ui.home.favoritespages;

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
import gov.fendabex.browser.application.navigation.FavoriteSubFlowFragmentRouter;
import gov.fendabex.browser.databinding.FragmentFavoritesBinding;
import gov.fendabex.browser.ui.base.TabNavigationBaseFragment;
import gov.fendabex.browser.ui.home.favoritespages.favoriteslist.FavoritesListFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.calendar.CalendarEventDetailsFragment;
import gov.fendabex.browser.ui.home.homepages.collections.SiteCollectionsFragment;
import gov.fendabex.browser.ui.home.homepages.geyserpredictions.GeyserPredictionsFragment;
import gov.fendabex.browser.ui.home.homepages.intermediategroup.intermediatea.IntermediateAFragment;
import gov.fendabex.browser.ui.home.homepages.intermediategroup.intermediateb.IntermediateBFragment;
import gov.fendabex.browser.ui.home.homepages.intermediategroup.planyourvisit.PlanYourVisitFragment;
import gov.fendabex.browser.ui.home.homepages.map.SiteMapFragment;
import gov.fendabex.browser.ui.home.homepages.map.SitesMapFragment;
import gov.fendabex.browser.ui.home.homepages.services.ServicesFragment;
import gov.fendabex.browser.ui.home.homepages.services.servicedetails.ServiceDetailsCollectionsFragment;
import gov.fendabex.browser.ui.home.homepages.sitedetails.SiteDetailsFragment;
import gov.fendabex.browser.ui.home.homepages.tourmap.TourMapFragment;
import gov.fendabex.browser.ui.home.homepages.tours.TourCollectionsFragment;
import gov.fendabex.browser.ui.home.textpage.TextPageFragment;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.common.TextPageNavigation;

import org.jetbrains.annotations.NotNull;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.android.SupportAppNavigator;
import ru.terrakok.cicerone.commands.Command;

public class FavoritesTabNavigationFragment extends TabNavigationBaseFragment<FavoriteSubFlowFragmentRouter> {

    private FragmentFavoritesBinding mBinding;
    private Navigator mChildFragmentNavigator;

    /**
     * The arguments Bundle is empty, but setting it means getArguments is never null for this
     * fragment.
     */
    public static FavoritesTabNavigationFragment newInstance() {
        Bundle args = new Bundle();

        FavoritesTabNavigationFragment fragment = new FavoritesTabNavigationFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, and the binding is kept so
        // the view stays reachable after this call.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_favorites, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A restored child fragment means the stack already exists, for example after a
        // configuration change. In that case the list is not pushed again, so it does not appear
        // twice.
        if (getChildFragmentManager().findFragmentById(R.id.child_container) == null) {
            getApplicationRouter().navigateToScreen("FragmentFavoritesFragment");
        }
    }

    @Override
    public Navigator getCurrentNavigator() {
        // This stays null until createNavigator has built the navigator.
        return mChildFragmentNavigator;
    }

    @Override
    public void createNavigator() {
        // The navigator swaps fragments inside child_container through the child fragment manager,
        // so this stack is independent of the activity's own fragments.
        mChildFragmentNavigator = new SupportAppNavigator(getActivity(), getChildFragmentManager(), R.id.child_container) {

            @Override
            protected Fragment createFragment(String screenKey, Object data) {
                ((HomeActivity) getActivity()).setLastFragmentTransactionTime(System.currentTimeMillis());

                // Most keys pass data.toString() on as an identifier, so they need non-null data.
                // TextPagesFragment and CalendarEventDetailsFragment cast data instead, to
                // TextPageNavigation and Bundle. Any unknown key shows the favorites list.
                switch (screenKey) {
                    case "FragmentFavoritesFragment":
                        return FavoritesListFragment.newInstance();
                    case "IntermediateA":
                        // The same IntermediateA key opens the geyser predictions screen when the
                        // repository reports that this identifier is a geyser prediction in the
                        // current park's content.
                        if (LiveDataRepository.getInstance().isGeyserPrediction(data.toString(), ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent())) {
                            return GeyserPredictionsFragment.newInstance(data.toString());
                        }
                        return IntermediateAFragment.newInstance(data.toString());
                    case "IntermediateB":
                        return IntermediateBFragment.newInstance(data.toString());
                    case "SiteDetailsFragment":
                        return SiteDetailsFragment.newInstance(data.toString());
                    case "SiteCollectionsFragment":
                        return SiteCollectionsFragment.newInstance(data.toString());
                    case "FragmentTours":
                        return TourCollectionsFragment.newInstance(data.toString());
                    case "ServicesFragment":
                        return ServicesFragment.newInstance(data.toString());
                    case "TextPagesFragment":
                        return TextPageFragment.newInstance((TextPageNavigation) data);
                    case "CalendarEventDetailsFragment":
                        return CalendarEventDetailsFragment.newInstance((Bundle) data);
                    case "PlanYourVisitFragment":
                        return PlanYourVisitFragment.newInstance(data.toString());
                    case "ServicesCollectionFragment":
                        return ServiceDetailsCollectionsFragment.newInstance(data.toString());
                    case "FragmentTourMap":
                        return TourMapFragment.newInstance(data.toString());
                    case "FragmentSitesMap":
                        return SitesMapFragment.newInstance(data.toString());
                    case "FragmentSiteMap":
                        return SiteMapFragment.newInstance(data.toString());
                    default:
                        return FavoritesListFragment.newInstance();
                }
            }

            @Override
            protected void setupFragmentTransactionAnimation(Command command, Fragment currentFragment, Fragment nextFragment, FragmentTransaction transaction) {
                // Only screens other than the list get the right and left slide. Returning to the
                // list uses no custom animation.
                if (!FavoritesListFragment.class.isInstance(nextFragment)) {
                    applyFragmentTransactionAnimation(transaction, TransactionAnimation.SLIDE_FROM_RIGHT, TransactionAnimation.SLIDE_FROM_LEFT);
                }
            }

            @Override
            protected void exit() {
                // Leaving the root of this stack finishes the whole activity.
                getActivity().finish();
            }

            @Override
            protected Intent createActivityIntent(String screenKey, Object data) {
                // Returning null sends every key through createFragment, so no screen here starts
                // an activity.
                return null;
            }

            @Override
            protected void showSystemMessage(String message) {

            }
        };
    }

    @NotNull
    @Override
    public NavigatorHolder getCurrentNavigationHolder() {
        // This is the holder of the same router that getApplicationRouter returns, so commands
        // from that router reach this navigator.
        return getApplicationRouter().getNavigatorHolder();
    }

    @Override
    public FavoriteSubFlowFragmentRouter getApplicationRouter() {
        // The router is looked up again on each call, not cached.
        return ParkMobileApplication.INSTANCE.getParkRouter().getFavouriteSubFlowFragmentRouter();
    }

    /**
     * When the tab is pressed while already at the top, the stack is popped back to the list. When
     * isAtTopOfScreen is false, nothing happens.
     */
    public void onTabBarPressed(boolean isAtTopOfScreen) {
        if (isAtTopOfScreen) {
            getApplicationRouter().getRouter().backTo("FragmentFavoritesFragment");
        }
    }
}

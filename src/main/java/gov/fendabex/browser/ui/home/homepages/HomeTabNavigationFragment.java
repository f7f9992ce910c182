/*
 * Hosts the home tab's own stack of screens. createNavigator builds a Cicerone SupportAppNavigator
 * that turns screen keys from the home sub-flow router into fragments inside the child container.
 * Each fragment it creates also selects the home tab item and stamps the host activity's last
 * transaction time. The router is taken from the application-wide park router, and its
 * NavigatorHolder is handed to the base class through getCurrentNavigationHolder. onCreateView
 * inflates the layout and requests the start page only once per instance. Tapping the tab again
 * returns to "HomeItems", and collapse is passed on to the home items page when it is the visible
 * child.
 */
package gov.fendabex.browser.ui.home.homepages;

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
import gov.fendabex.browser.application.navigation.HomeSubFlowFragmentRouter;
import gov.fendabex.browser.databinding.FragmentHomeTabNavigationBinding;
import gov.fendabex.browser.ui.base.TabNavigationBaseFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.calendar.CalendarEventDetailsFragment;
import gov.fendabex.browser.ui.home.homepages.calendar.CalendarFragment;
import gov.fendabex.browser.ui.home.homepages.collections.SiteCollectionsFragment;
import gov.fendabex.browser.ui.home.homepages.directions.DirectionsListFragment;
import gov.fendabex.browser.ui.home.homepages.directions.DirectionsMapFragment;
import gov.fendabex.browser.ui.home.homepages.featureabout.FeatureAboutParkFragment;
import gov.fendabex.browser.ui.home.homepages.featureopenurl.FeatureOpenUrlFragment;
import gov.fendabex.browser.ui.home.homepages.geyserpredictions.GeyserPredictionsFragment;
import gov.fendabex.browser.ui.home.homepages.homeitems.HomeItemsPageFragment;
import gov.fendabex.browser.ui.home.homepages.intermediategroup.intermediatea.IntermediateAFragment;
import gov.fendabex.browser.ui.home.homepages.intermediategroup.intermediateb.IntermediateBFragment;
import gov.fendabex.browser.ui.home.homepages.intermediategroup.planyourvisit.PlanYourVisitFragment;
import gov.fendabex.browser.ui.home.homepages.map.RoadClosuresMapFragment;
import gov.fendabex.browser.ui.home.homepages.map.SiteMapFragment;
import gov.fendabex.browser.ui.home.homepages.map.SitesMapFragment;
import gov.fendabex.browser.ui.home.homepages.search.SearchFragment;
import gov.fendabex.browser.ui.home.homepages.services.ServicesFragment;
import gov.fendabex.browser.ui.home.homepages.services.servicedetails.ServiceDetailsCollectionsFragment;
import gov.fendabex.browser.ui.home.homepages.sitedetails.SiteDetailsFragment;
import gov.fendabex.browser.ui.home.homepages.tourmap.TourMapFragment;
import gov.fendabex.browser.ui.home.homepages.tours.TourCollectionsFragment;
import gov.fendabex.browser.ui.home.textpage.TextPageFragment;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.common.RoadDataTextPageNavigation;
import gov.fendabex.browser.viewmodel.model.common.TextPageNavigation;
import gov.fendabex.browser.viewmodel.model.features.FeatureCalendar;

import org.jetbrains.annotations.NotNull;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.android.SupportAppNavigator;
import ru.terrakok.cicerone.commands.Command;

public class HomeTabNavigationFragment extends TabNavigationBaseFragment<HomeSubFlowFragmentRouter> {

    /**
     * Set by createNavigator and returned by getCurrentNavigator; it stays null until
     * createNavigator has run.
     */
    private Navigator mChildFragmentNavigator;
    /**
     * Cached across view recreation, so a later onCreateView returns the same root and does not
     * ask for the start page again.
     */
    private FragmentHomeTabNavigationBinding mBinding;

    public static HomeTabNavigationFragment newInstance() {
        // The arguments bundle is empty; it only gives the fragment a non-null arguments object.
        Bundle args = new Bundle();
        HomeTabNavigationFragment fragment = new HomeTabNavigationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates. When the view is destroyed and rebuilt, the cached root is
        // returned and showStartPage is skipped, so the child stack that was already built is
        // kept.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tab_navigation, container, false);
            // The router decides which screen is the start page; this fragment only triggers it
            // once.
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
        // Fragments go into R.id.child_container through the child fragment manager, so this tab's
        // back stack is separate from the activity's own stack.
        mChildFragmentNavigator = new SupportAppNavigator(getActivity(), getChildFragmentManager(), R.id.child_container) {
            @Override
            protected Fragment createFragment(String screenKey, Object data) {
                // Whenever this flow creates a screen, the home item is selected if another tab
                // was showing, so the visible tab matches the stack that changes. The casts need
                // the host activity to be a HomeActivity.
                if (((HomeActivity)getActivity()).getTabBarLayout().getSelectedItemId() != R.id.ll_item_home) {
                    ((HomeActivity)getActivity()).getTabBarLayout().setSelectedHome();
                }

                ((HomeActivity)getActivity()).setLastFragmentTransactionTime(System.currentTimeMillis());

                // Most keys pass data.toString() as an identifier, so data must be non-null for
                // them. CalendarFragment casts data to FeatureCalendar and
                // CalendarEventDetailsFragment casts it to Bundle, so a value of another type
                // fails the cast.
                switch (screenKey) {
                    case "HomeItems":
                        return HomeItemsPageFragment.newInstance();
                    case "TextPagesFragment":
                        // Text pages accept two navigation types. Any other data breaks out of the
                        // switch and reaches the home items fallback.
                        if (data instanceof TextPageNavigation) {
                            return TextPageFragment.newInstance((TextPageNavigation)data);
                        } else if (data instanceof RoadDataTextPageNavigation){
                            return TextPageFragment.newInstance((RoadDataTextPageNavigation)data);
                        }
                        break;
                    case "SearchFragment":
                        return SearchFragment.newInstance();
                    case "IntermediateA":
                        // The same key opens GeyserPredictionsFragment instead when the repository
                        // flags the identifier as a geyser prediction in the current park's
                        // content. Otherwise it opens the plain intermediate page.
                        if (LiveDataRepository.getInstance().isGeyserPrediction(data.toString(), ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent())) {
                            return GeyserPredictionsFragment.newInstance(data.toString());
                        }
                        return IntermediateAFragment.newInstance(data.toString());
                    case "IntermediateB":
                        return IntermediateBFragment.newInstance(data.toString());
                    case "SiteDetailsFragment":
                        return SiteDetailsFragment.newInstance(data.toString());
                    case "PlanYourVisitFragment":
                        return PlanYourVisitFragment.newInstance(data.toString());
                    case "SiteCollectionsFragment":
                        return SiteCollectionsFragment.newInstance(data.toString());
                    case "ServicesFragment":
                        return ServicesFragment.newInstance(data.toString());
                    case "ServicesCollectionFragment":
                        return ServiceDetailsCollectionsFragment.newInstance(data.toString());
                    case "CalendarFragment":
                        return CalendarFragment.newInstance((FeatureCalendar)data);
                    case "CalendarEventDetailsFragment":
                        return CalendarEventDetailsFragment.newInstance((Bundle) data);
                    case "FragmentTours":
                        return TourCollectionsFragment.newInstance(data.toString());
                    case "FragmentTourMap":
                        return TourMapFragment.newInstance(data.toString());
                    case "FragmentSitesMap":
                        return SitesMapFragment.newInstance(data.toString());
                    case "FragmentSiteMap":
                        return SiteMapFragment.newInstance(data.toString());
                    case "FragmentDirectionsList":
                        return DirectionsListFragment.newInstance(data.toString());
                    case "FragmentDirectionsMap":
                        return DirectionsMapFragment.newInstance(data.toString());
                    case "RoadClosuresMapFragment":
                        return new RoadClosuresMapFragment();
                    // The key has to match the router's string character for character, as written
                    // here.
                    case "OpneUrl":
                        return FeatureOpenUrlFragment.newInstance(data.toString());
                    case "FeatureAboutParkFragment":
                        return FeatureAboutParkFragment.newInstance();
                }
                // Unknown keys, and text-page data of an unexpected type, produce a fresh home
                // items page instead of null.
                return HomeItemsPageFragment.newInstance();
            }

            @Override
            protected void setupFragmentTransactionAnimation(Command command, Fragment currentFragment, Fragment nextFragment, FragmentTransaction fragmentTransaction) {
                // Going to the home items page adds no animation. Every other screen gets the
                // SLIDE_FROM_RIGHT / SLIDE_FROM_LEFT pair.
                if (!HomeItemsPageFragment.class.isInstance(nextFragment))
                    applyFragmentTransactionAnimation(fragmentTransaction, TransactionAnimation.SLIDE_FROM_RIGHT, TransactionAnimation.SLIDE_FROM_LEFT);
            }

            // System messages sent through the router are dropped for this tab.
            @Override
            protected void showSystemMessage(String message) {

            }

            // Leaving the root of this flow finishes the whole host activity, not just the tab.
            @Override
            protected void exit() {
                getActivity().finish();
            }

            // Returning null sends every key down the fragment path in createFragment, so no key
            // here opens an activity.
            @Override
            protected Intent createActivityIntent(String screenKey, Object data) {
                return null;
            }
        };
    }

    @NotNull
    @Override
    public NavigatorHolder getCurrentNavigationHolder() {
        // The holder belongs to the shared home sub-flow router, so a navigator placed in it
        // receives that router's commands for this tab.
        return getApplicationRouter().getNavigatorHolder();
    }

    @Override
    public HomeSubFlowFragmentRouter getApplicationRouter() {
        // Looked up on the application singleton on every call instead of being cached in a field.
        return ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter();
    }

    public void onTabBarPressed(boolean isAlreadyActiveTab) {
        // Only a repeat tap on the home tab acts: it returns to "HomeItems" and drops the screens
        // above it. A tap that switches to this tab changes nothing here.
        if (isAlreadyActiveTab) {
            getApplicationRouter().getRouter().backTo("HomeItems");
        }
    }

    public void collapse(boolean isCollapsed){
        // Only the fragment currently in child_container is checked. isInstance is false for null,
        // so an empty container is ignored.
        Fragment baseBottomFragment = getChildFragmentManager().findFragmentById(R.id.child_container);
        if(HomeItemsPageFragment.class.isInstance(baseBottomFragment))
            ((HomeItemsPageFragment) baseBottomFragment).collapse(isCollapsed);
    }

}

/*
 * Hosts the settings tab as a container whose child screens are swapped inside
 * R.id.child_container by a Cicerone navigator. The navigator holder and router come from the
 * settings sub-flow router on the application singleton. createFragment maps each screen key to a
 * new child fragment and falls back to the settings list. When the fragment is first created and
 * no child is present yet, the router's last page is shown. Each resume reports a Settings screen
 * view to Google Analytics.
 */
package gov.fendabex.browser.ui.home.settingspages;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.navigation.SettingsSubFlowNavigation;
import gov.fendabex.browser.databinding.FragmentSettingsBinding;
import gov.fendabex.browser.ui.base.TabNavigationBaseFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.settingspages.abouttheapp.AboutTheAppFragment;
import gov.fendabex.browser.ui.home.settingspages.audiodescription.AudioDescriptionFragment;
import gov.fendabex.browser.ui.home.settingspages.notification.NotificationsFragment;
import gov.fendabex.browser.ui.home.settingspages.settingslist.SettingsListFragment;
import gov.fendabex.browser.ui.home.textpage.TextPageFragment;
import gov.fendabex.browser.viewmodel.model.common.TextPageNavigation;

import org.jetbrains.annotations.NotNull;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.android.SupportAppNavigator;
import ru.terrakok.cicerone.commands.Command;

public class SettingsTabNavigationFragment extends TabNavigationBaseFragment<SettingsSubFlowNavigation> {

    private FragmentSettingsBinding mBinding;

    /**
     * Stays null until createNavigator runs; getCurrentNavigator returns it as it is.
     */
    private Navigator mChildFragmentNavigator;

    public SettingsTabNavigationFragment() {
        // Required empty public constructor
    }

    public static SettingsTabNavigationFragment newInstance() {

        // The arguments bundle is empty; the fragment takes no parameters.
        Bundle args = new Bundle();

        SettingsTabNavigationFragment fragment = new SettingsTabNavigationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Navigator getCurrentNavigator() {
        return mChildFragmentNavigator;
    }

    @NotNull
    @Override
    public NavigatorHolder getCurrentNavigationHolder() {

        ParkMobileApplication parkMobileApplication = ParkMobileApplication.INSTANCE;
        return parkMobileApplication.getParkRouter().getSettingsSubFlowFragmentRouter().getNavigatorHolder();
    }

    @Override
    public SettingsSubFlowNavigation getApplicationRouter() {

        ParkMobileApplication parkMobileApplication = ParkMobileApplication.INSTANCE;
        return parkMobileApplication.getParkRouter().getSettingsSubFlowFragmentRouter();
    }

    @Override
    public void createNavigator() {
        mChildFragmentNavigator = new SupportAppNavigator(getActivity(), getChildFragmentManager(), R.id.child_container) {

            @Override
            protected Fragment createFragment(String screenKey, Object data) {

                ((HomeActivity)getActivity()).setLastFragmentTransactionTime(System.currentTimeMillis());

                switch (screenKey){

                    case "NotificationsFragment" :

                        return NotificationsFragment.newInstance();

                    case "AboutTheAppFragment" :

                        return AboutTheAppFragment.newInstance();

                    case "AudioDescriptionFragment" :

                        return AudioDescriptionFragment.newInstance();

                    case "TextPagesFragment" :

                        // The data passed with this key must be a TextPageNavigation, or the cast
                        // throws ClassCastException.
                        return TextPageFragment.newInstance((TextPageNavigation) data);
                }

                // Any key not matched above yields the settings list.
                return SettingsListFragment.newInstance();
            }

            @Override
            protected void setupFragmentTransactionAnimation(Command command, Fragment currentFragment,
                                                             Fragment nextFragment, FragmentTransaction fragmentTransaction) {

                // Every screen except the settings list gets the slide animations; the list is
                // shown without a custom animation.
                if(!SettingsListFragment.class.isInstance(nextFragment)) {
                    applyFragmentTransactionAnimation(fragmentTransaction, TransactionAnimation.SLIDE_FROM_RIGHT, TransactionAnimation.SLIDE_FROM_LEFT);
                }
            }

            // System messages and exit requests are ignored, and createActivityIntent returns no
            // intent for any key.
            @Override
            protected void showSystemMessage(String message) {
            }

            @Override
            protected void exit() {
            }

            @Override
            protected Intent createActivityIntent(String screenKey, Object data) {
                return null;
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A child already in the container, such as one restored from saved state, is kept; only
        // an empty container asks the router for its last page.
        if (getChildFragmentManager().findFragmentById(R.id.child_container) == null) {
            getApplicationRouter().showLastPage();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        //analytics
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Settings");

        // The park code of the current park goes into custom dimension 1 of the screen view hit,
        // so a current park with a configuration must be set by then.
        ParkMobileApplication.INSTANCE.getDefaultTracker().send(
                new HitBuilders.ScreenViewBuilder()
                        .setCustomDimension(1,
                                ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                        .build());
    }

    /**
     * Only a press on the tab that is already selected acts: the router goes back to the screen
     * keyed SettingsTabFragment, and any other press does nothing here.
     */
    public void onTabBarPressed(boolean isTabSelected) {

        if (isTabSelected) {

            getApplicationRouter().getRouter().backTo("SettingsTabFragment");
        }
    }
}

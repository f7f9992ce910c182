/*
 * Hosts the collage tab's own stack of child screens. It builds a Cicerone navigator that turns
 * screen keys into child fragments inside R.id.child_container, and hands the base class the
 * collage sub-flow router and navigator holder taken from the application singleton. When first
 * shown with an empty container it asks the router for its last page, and a double tap on the tab
 * bar returns to the photo list. Resume and pause switch the status bar between its two styles.
 */
package gov.fendabex.browser.ui.home.collagepages;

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
import gov.fendabex.browser.application.navigation.CollageSubFlowNavigation;
import gov.fendabex.browser.databinding.FragmentCollageBinding;
import gov.fendabex.browser.ui.base.TabNavigationBaseFragment;
import gov.fendabex.browser.ui.home.collagepages.collageeditor.CollageEditorFragment;
import gov.fendabex.browser.ui.home.collagepages.photolist.CollagePhotoListFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.utils.StatusBarHelper;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.android.SupportAppNavigator;
import ru.terrakok.cicerone.commands.Command;

public class CollageTabNavigationFragment extends TabNavigationBaseFragment<CollageSubFlowNavigation> {


    /**
     * Kept so onCreateView can return the inflated layout's root.
     */
    private FragmentCollageBinding mBinding;

    /**
     * Stays null until createNavigator runs, and getCurrentNavigator returns it as is.
     */
    private Navigator mChildFragmentNavigator;


    /**
     * The arguments bundle is empty; the tab needs no input to start.
     */
    public static CollageTabNavigationFragment newInstance() {
        Bundle args = new Bundle();
        CollageTabNavigationFragment fragment = new CollageTabNavigationFragment();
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
        // Taken from the application singleton, so every instance of this tab uses the same holder
        // and router.
        return ParkMobileApplication.INSTANCE
                .getParkRouter()
                .getCollageSubFlowFragmentRouter()
                .getNavigatorHolder();
    }

    @Override
    public CollageSubFlowNavigation getApplicationRouter() {
        return ParkMobileApplication.INSTANCE
                .getParkRouter()
                .getCollageSubFlowFragmentRouter();
    }

    @Override
    public void createNavigator() {
        // The child fragment manager keeps the collage screens in their own back stack inside
        // child_container, apart from the activity's fragments.
        mChildFragmentNavigator =
                new SupportAppNavigator(getActivity(), getChildFragmentManager(), R.id.child_container) {
                    // Left empty, so an exit command reaching the root of this stack does nothing
                    // here.
                    @Override
                    protected void exit() {

                    }

                    @Override
                    protected Fragment createFragment(String screenKey, Object extra) {

                        ((HomeActivity) getActivity()).setLastFragmentTransactionTime(System.currentTimeMillis());

                        // Keys must match the strings the router sends; any unknown key falls back
                        // to the photo list.
                        switch (screenKey) {
                            case "CollageListFragment":

                                return CollagePhotoListFragment.newInstance();

                            case "CollageEditorFragment":

                                // The extra must be an ArrayList of photo URI strings; any other
                                // type fails this cast with a ClassCastException.
                                return CollageEditorFragment.newInstance((ArrayList<String>) extra);

                            default:

                                return CollagePhotoListFragment.newInstance();

                        }


                    }

                    @Override
                    protected void setupFragmentTransactionAnimation(Command command, Fragment currentFragment, Fragment nextFragment, FragmentTransaction fragmentTransaction) {
                        // Opening the editor slides it in, while going to the photo list, as
                        // backTo does, gets no custom animation.
                        if (!CollagePhotoListFragment.class.isInstance(nextFragment)) {
                            applyFragmentTransactionAnimation(fragmentTransaction,
                                    TransactionAnimation.SLIDE_FROM_RIGHT,
                                    TransactionAnimation.SLIDE_FROM_LEFT);
                        }

                    }

                    @Override
                    protected void showSystemMessage(String message) {

                    }

                    // Returning null means no screen key opens an activity, so every screen is
                    // shown as a fragment.
                    @Override
                    protected Intent createActivityIntent(String screenKey, Object data) {
                        return null;
                    }
                };

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_collage, container, false);

        return mBinding.getRoot();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.child_container);

        // After recreation the child manager restores its own fragment, so only an empty container
        // asks the router to rebuild the last page.
        if (fragment == null) {
            getApplicationRouter().showLastPage();
        }
    }

    public void onTabBarPressed(boolean doubleTap) {
        if (doubleTap) {
            // A single tap is ignored; a double tap pops back to the photo list screen if it is in
            // the stack.
            getApplicationRouter().getRouter().backTo("CollageListFragment");
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Uses the dark style while this tab is visible, and onPause sets the light style back.
        StatusBarHelper.setStatusBarLightStyle(false, getActivity(), getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatusBarHelper.setStatusBarLightStyle(true, getActivity(), getClass().getSimpleName());
    }
}

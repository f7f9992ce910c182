package gov.fendabex.browser.ui.base;

import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.navigation.BaseApplicationRouter;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;

/**
 * The container of one tab: its screens are child fragments, driven by the tab's router through
 * the navigator that the subclass creates. The navigator is attached while the tab is resumed.
 */
public abstract class TabNavigationBaseFragment<T extends BaseApplicationRouter> extends BaseFragment {

    /**
     * The side a screen slides in from, and out to.
     */
    public enum TransactionAnimation {
        SLIDE_FROM_RIGHT(R.anim.slide_in_right, R.anim.slide_out_right),
        SLIDE_FROM_LEFT(R.anim.slide_in_left, R.anim.slide_out_left);

        private final int mIn;
        private final int mOut;

        TransactionAnimation(@AnimRes int in, @AnimRes int out) {
            mIn = in;
            mOut = out;
        }
    }

    public abstract T getApplicationRouter();

    public abstract Navigator getCurrentNavigator();

    public abstract NavigatorHolder getCurrentNavigationHolder();

    public abstract void createNavigator();

    /**
     * A tap on this tab in the tab bar; true when the tab is already shown.
     */
    public abstract void onTabBarPressed(boolean isAlreadyActiveTab);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createNavigator();
    }

    @Override
    public void onResume() {
        super.onResume();
        getCurrentNavigationHolder().setNavigator(getCurrentNavigator());
    }

    @Override
    public void onPause() {
        getCurrentNavigationHolder().removeNavigator();
        super.onPause();
    }

    /**
     * The back key: goes back one screen in this tab.
     */
    public void setIsLastFragmentInStack() {
        getApplicationRouter().getRouter().exit();
    }

    /**
     * The next screen comes in from the enter side and the current one leaves to the exit side;
     * going back runs the same in reverse.
     */
    protected void applyFragmentTransactionAnimation(FragmentTransaction transaction, TransactionAnimation enter, TransactionAnimation exit) {
        transaction.setCustomAnimations(enter.mIn, exit.mOut, exit.mIn, enter.mOut);
    }
}

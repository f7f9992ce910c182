/*
 * Shows the loading layout and supplies BaseActivity with the base navigator and the park router's
 * navigator holder.
 */
package gov.fendabex.browser.ui.startloading;

import android.os.Bundle;
import android.support.annotation.Nullable;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.base.BaseActivity;

import org.jetbrains.annotations.NotNull;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;

public class LoadingActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // When isParkBrowser is false, park selection is skipped by selecting the fixed code
        // "LYJO" at once. Otherwise this activity only shows the layout.
        if (!ParkMobileApplication.isParkBrowser())
            ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
    }

    @NotNull
    @Override
    public Navigator getCurrentNavigator() {
        return getBaseActivityNavigator();
    }

    @NotNull
    @Override
    public NavigatorHolder getCurrentNavigationHolder() {
        return ParkMobileApplication.INSTANCE.getParkRouter().getNavigatorHolder();
    }
}

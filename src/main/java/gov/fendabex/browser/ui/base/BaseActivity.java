package gov.fendabex.browser.ui.base;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.ParkRouter;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Replace;

/**
 * An activity whose navigator is attached to its navigator holder while it is resumed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Turns the activity router's Replace commands into the activity of that screen, started in
     * place of this one. A finishing activity starts nothing more.
     */
    private final Navigator mBaseActivityNavigator = this::startScreen;

    public abstract Navigator getCurrentNavigator();

    public abstract NavigatorHolder getCurrentNavigationHolder();

    protected Navigator getBaseActivityNavigator() {
        return mBaseActivityNavigator;
    }

    public Router getActivityRouter() {
        return ParkMobileApplication.INSTANCE.getParkRouter().getRouter();
    }

    private void startScreen(Command command) {
        if (isFinishing()) {
            return;
        }
        if (command instanceof Replace && ParkRouter.SCREEN_HOME.equals(((Replace) command).getScreenKey())) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        getCurrentNavigationHolder().setNavigator(getCurrentNavigator());
    }

    @Override
    protected void onPause() {
        getCurrentNavigationHolder().removeNavigator();
        super.onPause();
    }
}

/*
 * Toggles the light-status-bar system UI flag on an activity's window and remembers the last value
 * per tab key, so restoreTabStatusBarColor can apply it again.
 */
package gov.fendabex.browser.ui.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.HashMap;

public class StatusBarHelper {
    /**
     * Static, so stored values are shared by all activities. A null tab key is a valid HashMap
     * key.
     */
    private static HashMap<String, Boolean> sStatusBarColorMap = new HashMap<>();

    @TargetApi(Build.VERSION_CODES.M)
    public static void setStatusBarLightStyle(boolean ligthStatusBar, Activity activity, String tabContainerId) {
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // True clears the flag and false sets it, leaving every other system UI flag as it
            // was.
            if (ligthStatusBar) {
                flags = flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            sStatusBarColorMap.put(tabContainerId, ligthStatusBar);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void restoreTabStatusBarColor(@NonNull String tabContainerId, Activity activity) {
        if (sStatusBarColorMap.get(tabContainerId) != null) {
            setStatusBarLightStyle(sStatusBarColorMap.get(tabContainerId), activity, tabContainerId);
        }
    }
}

package gov.fendabex.browser.utils;

import android.content.Context;

/**
 * Helper class for accessing shared preferences. Use it to load previously saved data.
 * Or use it to store data on device
 */

public final class ApplicationPrefs {

    private static final String KEY_IS_FIRST_LAUNCHED = "is_first_launched";

    public static void setIsFirstLaunched(Context context, boolean isFirstLaunched) {
        context.getSharedPreferences(getPrefsNameForFlavor(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_IS_FIRST_LAUNCHED, isFirstLaunched)
                .apply();
    }

    /**
     * Returns true until false has been stored, so a fresh install counts as a first launch.
     */
    public static boolean isFirstLaunched(Context context) {
        return context.getSharedPreferences(getPrefsNameForFlavor(), Context.MODE_PRIVATE)
                .getBoolean(KEY_IS_FIRST_LAUNCHED, true);
    }

    /**
     * Every call uses the same fixed file name, so reads and writes always share one preferences
     * file.
     */
    private static String getPrefsNameForFlavor() {
        return "lyjo_gov.fendabex.lyjo";
    }
}

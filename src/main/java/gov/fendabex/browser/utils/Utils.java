package gov.fendabex.browser.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;
import android.util.TypedValue;

/**
 * Small helpers for colours, sizes, dates and the network.
 */
public final class Utils {

    /**
     * Parses "#RRGGBB", "RRGGBB", "#AARRGGBB" or "AARRGGBB".
     */
    public static int parseColorFromHex(String hex) {
        String value = hex.trim();
        return Color.parseColor(value.startsWith("#") ? value : "#" + value);
    }

    public static boolean hasInternetConnection(ConnectivityManager connectivityManager) {
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * @return whether the time falls on the day before today, in the default time zone.
     */
    public static boolean isYesterday(long millis) {
        return DateUtils.isToday(millis + DateUtils.DAY_IN_MILLIS);
    }
}

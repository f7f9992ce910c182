/*
 * Static helpers for reading the device's last location fix and for checking whether location
 * services are on. getLastKnownLocation checks runtime permissions itself and falls back from GPS
 * to the passive provider. showDialogEnableLocationIfNeed uses isLocationEnabled and
 * isValidContext to decide whether to show a dialog that opens the system location settings.
 */
package gov.fendabex.browser.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import gov.fendabex.browser.R;

/**
 * Utils for location data
 */

public class LocationUtils {

    @Nullable
    @RequiresPermission(anyOf = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    })
    public static Location getLastKnownLocation(Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Stays null when there is no location service, no permission, or no fix from either
        // provider.
        Location lastKnownLocation = null;
        if (locationManager != null) {
            // Returns null only when both fine and coarse are denied; either one is enough to
            // continue.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // The passive provider reports fixes obtained by other apps or providers, so it can
            // have a location when GPS has none.
            if (lastKnownLocation == null) {
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        }
        return lastKnownLocation;
    }

    public static boolean isLocationEnabled(Context context) {
        // From KitKat the single location mode setting is read; older systems list the enabled
        // providers in a comma separated string instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                final int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing mode setting counts as disabled.
                return false;
            }
        } else {
            String locationProvidersAllowed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Null or empty means no provider is enabled.
            return !TextUtils.isEmpty(locationProvidersAllowed);
        }
    }

    public static void showDialogEnableLocationIfNeed(Context context) {
        if (isLocationEnabled(context)) {
            return;
        }
        // A dialog needs a live activity window; other contexts are skipped without notice.
        if (!isValidContext(context)) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.location_service_not_found_title);
        builder.setMessage(R.string.location_service_not_found_message);
        builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });
        // No listener, so the negative button only dismisses.
        builder.setNegativeButton(R.string.no, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    private static boolean isValidContext(Context context) {
        if (!(context instanceof Activity))
            return false;

        final Activity activity = (Activity) context;
        if (activity.isFinishing())
            return false;

        // True only while the activity's window content is shown on screen.
        return activity.getWindow().getDecorView().isShown();
    }
}

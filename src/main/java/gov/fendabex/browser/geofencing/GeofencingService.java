/*
 * Tracks the device's location and turns each fix into notifications about nearby sites, plus a
 * reminder after the user leaves the park. A client binds, gets the service from the binder and
 * sets a listener. It must then call checkPermissions with a context, because permission checks,
 * storage reads and notifications all use that stored context. Each fix goes to the listener, and
 * checkPark then tests it against the current park's bounds: sites within 10 meters raise an
 * alert, and leaving the park may schedule a reminder a day ahead. An ongoing notification with a
 * cancel action keeps tracking alive, a two-hour timer stops the service, and the nested receiver
 * handles the cancel, reminder and site-tap broadcasts.
 */
package gov.fendabex.browser.geofencing;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.mapbox.mapboxsdk.geometry.LatLng;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.utils.LocationUtils;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.business.FavoritesList;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GeofencingService extends Service implements LocationListener {

    /**
     * Extras of the site-tap broadcast: the park title and the site identifier. resolveSiteIntent
     * copies every extra into the activity intent as a String.
     */
    public static final String EXTRA_SITE = "extra_site";
    public static final String EXTRA_PARK = "extra_park";

    /**
     * Request codes of the broadcast PendingIntents: cancel, site and reminder. With
     * FLAG_UPDATE_CURRENT, intents that match by action or component would otherwise resolve to one
     * PendingIntent, and the later call's extras would replace the earlier ones.
     */
    private static final int GEOFENCE_BROADCAST_CODE = 321;
    private static final int SITE_BROADCAST_CODE = 322;
    private static final int REMINDER_BROADCAST_CODE = 323;
    /**
     * The ongoing notification's channel, quiet; the alerts go to "LYJO", whose importance a
     * quiet channel of the same id would keep low.
     */
    private static final String TRACKING_CHANNEL_ID = "LYJO_TRACKING";
    /**
     * Notification ids for the ongoing tracking notification, the nearby-sites alert and the
     * park-visit reminder. Posting again under the same id replaces what is shown, so a new sites
     * alert replaces the previous one.
     */
    private static final int NOTIFICATION_CANCEL_ID = 456;
    private static final int NOTIFICATION_SITES_ID = 678;
    private static final int NOTIFICATION_SCHEDULE_ID = 789;
    /**
     * Months that must pass since the stored first visit before leaving the park schedules another
     * reminder; compared with getMonthsBetween.
     */
    private static final int NOTIFICATION_SCHEDULE_TIMEOUT = 3; // In months
    /**
     * Boolean extras that tell the receiver whether a broadcast is the cancel action or the
     * reminder. BROADCAST_INTENT_FILTER is the implicit action used before O.
     */
    private static final String ACTION_KILL = "action_kill";
    private static final String ACTION_NOTIFY = "action_notify";
    private static final String BROADCAST_INTENT_FILTER = "GeofenceAlarmBroadcastReceiver";

    /**
     * Static so the static nested receiver can read it. While true, resolveSiteIntent starts
     * HomeActivity; otherwise it routes inside the running app.
     */
    private static boolean mIsInForeground;

    private GeofencingBinder mBinder = new GeofencingBinder();

    /**
     * Radius in meters within which querySitesNearUser counts a site as near the user.
     */
    private static final int DISTANCE_BETWEEN_SITE = 10; // Meters
    private static final int GEOFENCING_PERMISSION_REQUEST = 123;
    /**
     * Passed to requestLocationUpdates as the minimum time and the minimum distance between fixes.
     */
    private static final long MIN_TIME_BW_UPDATES = TimeUnit.MINUTES.toMillis(5);
    private static final long MIN_METERS_BW_UPDATES = 5;

    /**
     * The runnable is kept so that removeFromForeground can remove exactly this posted callback.
     */
    private Handler mKillSelfTimer;
    private Runnable mKillSelfRunnable;

    private static final long TIME_BEFORE_KILL_SELF = TimeUnit.HOURS.toMillis(2);

    private Context mContext;
    private LocationManager mLocationManager;

    /**
     * Whether the previous fix was inside the park bounds. It starts false, so the first fix can
     * never count as leaving.
     */
    private boolean mIsInPark;

    /**
     * Set by the bound client and may be null; every use checks for that.
     */
    private OnLocationUpdateListener mLocationUpdateListener;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * From O on, onCreate has already started the foreground notification, so only the two-hour
     * timer is armed. Before O, the service stops unless permission is held and GPS is the chosen
     * provider. mLocationManager is set only in setLocationChecks, so before O this must come
     * after checkPermissions, or getLocationProvider returns null and the service stops itself.
     */
    public void moveToForeground() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mKillSelfTimer = new Handler();
            mKillSelfRunnable = () -> killSelf();
            mKillSelfTimer.postDelayed(mKillSelfRunnable, TIME_BEFORE_KILL_SELF);
            return;
        }

        if (!checkLocationPermissions()
                || getLocationProvider() == null
                || !getLocationProvider().equals(LocationManager.GPS_PROVIDER)) {
            killSelf();
            return;
        }

        mIsInForeground = true;
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = buildGeofenceNotification(notificationManager);

        // The ongoing and no-clear flags stop the user from swiping the notification away, leaving
        // the cancel action as the way to end tracking.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(NOTIFICATION_CANCEL_ID, notification);
        startForeground(NOTIFICATION_CANCEL_ID, notification);

        // The no-argument Handler binds to the calling thread's looper, so this method must run on
        // a looper thread such as the main thread.
        mKillSelfTimer = new Handler();
        mKillSelfRunnable = () -> killSelf();
        mKillSelfTimer.postDelayed(mKillSelfRunnable, TIME_BEFORE_KILL_SELF);
    }

    /**
     * From O on, only the timer is cancelled, and the foreground state set in onCreate lasts until
     * the service is destroyed. Before O, this leaves the foreground, removes the notification,
     * cancels the timer and clears mIsInForeground.
     */
    public void removeFromForeground() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mKillSelfTimer != null) {
                mKillSelfTimer.removeCallbacks(mKillSelfRunnable);
            }
            return;
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        stopForeground(true);
        notificationManager.cancel(NOTIFICATION_CANCEL_ID);
        if (mKillSelfTimer != null) {
            mKillSelfTimer.removeCallbacks(mKillSelfRunnable);
        }
        mIsInForeground = false;
    }

    /**
     * Removes location updates first so no fix is handled after the stop, then drops foreground
     * and the timer, then stops the service. onDestroy also calls it.
     */
    private void killSelf() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        removeFromForeground();
        stopSelf();
    }

    /**
     * Builds the ongoing tracking notification, titled with the current park, so a current park
     * must already be set. Its cancel action broadcasts ACTION_KILL. From O on it uses the quiet
     * tracking channel and names the receiver class; before O it uses low priority and the
     * implicit action.
     */
    private Notification buildGeofenceNotification(NotificationManager mNotificationManager) {
        Notification.Builder notificationBuilder = new Notification.Builder(getBaseContext())
                .setSmallIcon(R.drawable.ic_status_bar)
                .setContentTitle(ParkMobileApplication.INSTANCE.getCurrentPark()
                        .getParkContent()
                        .getParkTitle())
                .setContentText(getString(R.string.geofence_notification_message))
                .setAutoCancel(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        Intent cancelIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(TRACKING_CHANNEL_ID, "Lyndon B Johnson",
                            NotificationManager.IMPORTANCE_MIN);
            mNotificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(TRACKING_CHANNEL_ID);
            cancelIntent = new Intent(this, GeofenceAlarmBroadcastReceiver.class);
        } else {
            notificationBuilder.setPriority(Notification.PRIORITY_LOW);
            cancelIntent = new Intent(BROADCAST_INTENT_FILTER);
        }

        cancelIntent.putExtra(ACTION_KILL, true);

        PendingIntent killIntent =
                PendingIntent.getBroadcast(this, GEOFENCE_BROADCAST_CODE, cancelIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "cancel",
                killIntent);

        return notificationBuilder.build();
    }

    /**
     * Called from checkPermissions, the permission result and onProviderDisabled. Removing this
     * listener first keeps repeated calls from stacking registrations. With permission but no
     * enabled provider it asks the user to turn location on; without permission it requests
     * nothing.
     */
    private void setLocationChecks() {
        mLocationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
        if (mLocationManager == null) {
            return;
        }

        mLocationManager.removeUpdates(this);

        if (getLocationProvider() != null && checkLocationPermissions()) {
            mLocationManager.requestLocationUpdates(
                    getLocationProvider(),
                    MIN_TIME_BW_UPDATES,
                    MIN_METERS_BW_UPDATES,
                    this);
        } else if (getLocationProvider() == null && checkLocationPermissions()) {
            LocationUtils.showDialogEnableLocationIfNeed(mContext);
        }
    }

    /**
     * Prefers GPS, then network. Returns null when neither is enabled or the manager has not been
     * set yet.
     */
    @Nullable
    private String getLocationProvider() {
        if (mLocationManager == null) {
            return null;
        }

        boolean isGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGpsEnabled) {
            return LocationManager.GPS_PROVIDER;
        }
        boolean isNetworkEnabled =
                mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isNetworkEnabled) {
            return LocationManager.NETWORK_PROVIDER;
        }

        return null;
    }

    /**
     * Stores the context that every later check, storage access and notification uses. If a
     * permission is missing, the listener gets onPermissionDenied and no updates start.
     */
    public void checkPermissions(Context context) {
        mContext = context;
        if (checkLocationPermissions()) {
            setLocationChecks();
        } else {
            if (mLocationUpdateListener != null) {
                mLocationUpdateListener.onPermissionDenied();
            }
        }
    }

    /**
     * The result arrives in the activity, which has to forward it to onRequestPermissionResult
     * with this request code for updates to start.
     */
    public void requestLocationPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, GEOFENCING_PERMISSION_REQUEST);
    }

    public void onRequestPermissionResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case GEOFENCING_PERMISSION_REQUEST:
                // Both permissions start out as granted, so only a denial actually listed in the
                // result blocks updates. For example, a result holding only FINE as granted leaves
                // COARSE at granted, and updates start.
                Map<String, Integer> permissionMap = new HashMap<>();
                permissionMap.put(Manifest.permission.ACCESS_COARSE_LOCATION,
                        PackageManager.PERMISSION_GRANTED);
                permissionMap.put(Manifest.permission.ACCESS_FINE_LOCATION,
                        PackageManager.PERMISSION_GRANTED);

                // An empty result, as when the request is cancelled, leaves updates unstarted.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        permissionMap.put(permissions[i], grantResults[i]);
                    }

                    if (permissionMap.get(Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED
                            && permissionMap.get(Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        setLocationChecks();
                    }
                }
            default:
                break;
        }
    }

    /**
     * Before M, permissions are granted at install, so this returns true. From M on, it is true
     * only when both fine and coarse location are granted; the list just gathers the missing ones.
     */
    public boolean checkLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionLocation =
                    ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.ACCESS_FINE_LOCATION);

            int permissionCoarseLocation =
                    ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.ACCESS_COARSE_LOCATION);

            List<String> listPermissionsNeeded = new ArrayList<>();

            if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (permissionCoarseLocation != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            return listPermissionsNeeded.isEmpty();
        } else {
            return true;
        }
    }

    /**
     * Near-site checks run on every fix inside the bounds. The reminder path runs only on the fix
     * that goes from inside to outside, which is why mIsInPark is updated last.
     */
    private void checkPark(Location location) {
        LatLng userLatLng = new LatLng(location.getLatitude(), location.getLongitude());

        boolean isInPark = ParkMobileApplication.INSTANCE.getCurrentPark()
                .getParkContent()
                .getParkBounds()
                .contains(userLatLng);

        if (isInPark) {
            checkAllSites(userLatLng);
        }

        if (mIsInPark && !isInPark) {
            checkVisitToPark();
        }

        mIsInPark = isInPark;
    }

    /**
     * The "all sites" setting takes precedence over "favourites"; with neither set, no site alert
     * is raised.
     */
    private void checkAllSites(LatLng userLocation) {
        if (StorageUtil.getInstance().isToShowSitesNotificationAll(mContext)) {
            querySitesNearUser(userLocation, ParkMobileApplication.INSTANCE.getCurrentPark()
                    .getParkContent()
                    .getSites());
        } else if (StorageUtil.getInstance().isToShowSitesNotificationFavorite(mContext)) {
            queryFavSites(userLocation);
        }
    }

    /**
     * A favourite collection adds all of its sites, and any other item is looked up by identifier
     * in the current park. With no favourite sites found, nothing is queried.
     */
    private void queryFavSites(LatLng userLocation) {
        List<Site> sites = new ArrayList<>();
        FavoritesList favoritesList = new FavoritesList();
        List<GroupItem> groupItems = favoritesList.getFavoritesList(mContext);

        // A site that appears both in a collection and on its own is added twice, but it is named
        // only once: the first pass stores a time that makes the second pass skip it.
        for (GroupItem item : groupItems) {
            if (item instanceof SitesCollection) {
                sites.addAll(((SitesCollection) item).getSites());
            } else {
                Site site = ParkMobileApplication.INSTANCE.getCurrentPark()
                        .getParkContent()
                        .findSite(item.getIdentifier());
                // Favourite events and services are no sites.
                if (site != null) {
                    sites.add(site);
                }
            }
        }

        if (sites.size() > 0) {
            querySitesNearUser(userLocation, sites);
        }
    }

    /**
     * LatLng.distanceTo gives meters, so a site 8 m away qualifies and one 12 m away does not.
     */
    private void querySitesNearUser(LatLng userLatLng, List<Site> sites) {
        ArrayList<Site> validSites = new ArrayList<>();

        for (Site site : sites) {
            LatLng siteLatLng = site.getCoordinate().toLatLng();
            double distance = siteLatLng.distanceTo(userLatLng);
            if (distance <= DISTANCE_BETWEEN_SITE) {
                validSites.add(site);
            }
        }

        if (validSites.size() > 0) {
            buildSitesNotificationMessage(validSites);
        }
    }

    /**
     * Joins the names of near sites that have not been alerted recently, for example "A, B", and
     * stores the current time for each name it adds. The first site named becomes the tap target.
     * If every site is skipped, no notification is sent.
     */
    private void buildSitesNotificationMessage(ArrayList<Site> validSites) {

        StringBuilder messageToShow = new StringBuilder();
        Site firstSite = null;
        for (Site site : validSites) {
            // A stored time of zero means the site was never alerted. A site alerted 4 minutes ago
            // is skipped, and one alerted 11 minutes ago is named again.
            long lastTimeToShow =
                    StorageUtil.getInstance()
                            .getSiteLastNotificationTime(mContext, site.getIdentifier());

            // Skip sites already notified within the last 10 minutes
            if (System.currentTimeMillis() - lastTimeToShow <= TimeUnit.MINUTES.toMillis(10)
                    && lastTimeToShow != 0) {
                continue;
            }

            if (messageToShow.length() > 0) {
                messageToShow.append(", ");
            }

            if (firstSite == null) {
                firstSite = site;
            }

            messageToShow.append(site.getName());

            StorageUtil.getInstance()
                    .setSiteLastNotificationTime(mContext, site.getIdentifier(),
                            System.currentTimeMillis());
        }

        if (messageToShow.length() > 0) {
            sendSitesNotification(messageToShow.toString(), firstSite);
        }
    }

    /**
     * Tapping the alert sends a broadcast, not an activity intent, so the receiver can choose
     * where to open the site. The request code is fixed and FLAG_UPDATE_CURRENT is set, so the
     * pending extras always point to the latest first site.
     */
    private void sendSitesNotification(String siteNameText, Site site) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder notificationBuilder = new Notification.Builder(mContext)
                .setSmallIcon(R.drawable.ic_status_bar)
                .setContentTitle(getString(R.string.geofence_notification_sites_title))
                .setContentText(siteNameText)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        Intent siteIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("LYJO", "Lyndon B Johnson",
                            NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId("LYJO");
            siteIntent = new Intent(this, GeofenceAlarmBroadcastReceiver.class);
        } else {
            siteIntent = new Intent(BROADCAST_INTENT_FILTER);
        }

        // The park title and site id are the only extras and both are Strings, which the cast in
        // resolveSiteIntent relies on.
        siteIntent.putExtra(EXTRA_PARK,
                ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getParkTitle());
        siteIntent.putExtra(EXTRA_SITE, site.getIdentifier());

        notificationBuilder.setContentIntent(
                PendingIntent.getBroadcast(this, SITE_BROADCAST_CODE, siteIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        // The big-text style lets a long list of site names expand instead of being cut to one
        // line.
        Notification notification = new Notification.BigTextStyle(notificationBuilder).bigText(
                siteNameText).build();

        notificationManager.notify(NOTIFICATION_SITES_ID, notification);
    }

    /**
     * Schedules a reminder only when no first visit is stored or three months have passed. The
     * stored time then resets to now, so leaving again within three months schedules nothing.
     */
    private void checkVisitToPark() {
        if (isReadyForNotifying()) {
            scheduleNotification();

            StorageUtil.getInstance()
                    .setFirstVisitToPark(mContext, System.currentTimeMillis());
        }
    }

    private void scheduleNotification() {
        AlarmManager alarmManager =
                (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Names the receiver, as an implicit broadcast no longer reaches one declared in the
        // manifest from O on.
        Intent intent = new Intent(this, GeofenceAlarmBroadcastReceiver.class);
        intent.putExtra(ACTION_NOTIFY, true);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(this, REMINDER_BROADCAST_CODE, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // Fires one day later and wakes the device. Because the request code and intent are the
        // same, a second schedule replaces the pending alarm instead of adding one.
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1), pendingIntent);
    }

    /**
     * A stored value of zero means no visit has been recorded yet.
     */
    private boolean isReadyForNotifying() {
        long firstVisitToPark =
                StorageUtil.getInstance().getFirstVisitToPark(mContext);

        return firstVisitToPark == 0L
                || getMonthsBetween(firstVisitToPark) >= NOTIFICATION_SCHEDULE_TIMEOUT;
    }

    /**
     * Counts calendar month changes, not elapsed time; Calendar.MONTH runs from 0 to 11. From
     * November to the next February gives 1 * 12 + 1 - 10 = 3. From late January to early March of
     * the same year gives 2 - 0 = 2, after only about five weeks.
     */
    private int getMonthsBetween(long prevTime) {
        Calendar c = new GregorianCalendar();
        c.setTime(new Date(prevTime));
        Calendar now = new GregorianCalendar();
        now.setTime(new Date(System.currentTimeMillis()));
        int yearDiff = now.get(Calendar.YEAR) - c.get(Calendar.YEAR);
        if (yearDiff == 0) {
            return now.get(Calendar.MONTH) - c.get(Calendar.MONTH);
        }
        return yearDiff * 12 + now.get(Calendar.MONTH) - c.get(Calendar.MONTH);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    /**
     * Fixes arrive on the looper of the thread that registered for updates. The listener sees each
     * fix before the park checks run.
     */
    @Override
    public void onLocationChanged(Location location) {

        if (mLocationUpdateListener != null) {
            mLocationUpdateListener.onUpdate(location);
        }

        checkPark(location);
    }

    @Override
    public void onProviderEnabled(String s) {

    }

    /**
     * Re-running setLocationChecks switches to the remaining provider, or prompts the user to turn
     * location on when none is enabled.
     */
    @Override
    public void onProviderDisabled(String s) {
        setLocationChecks();
    }

    /**
     * From O on, the tracking notification starts as soon as the service is created, which is why
     * moveToForeground only arms the timer on those versions. A current park must be set here,
     * because the notification reads its title.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mIsInForeground = true;
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = buildGeofenceNotification(notificationManager);

            notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(NOTIFICATION_CANCEL_ID, notification);
            startForeground(NOTIFICATION_CANCEL_ID, notification);
        }
    }

    /**
     * Calling killSelf here removes location updates even when the service is stopped from
     * outside, as by the receiver's stopService.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        killSelf();
    }

    /**
     * Returns the service instance itself, so bound clients call its public methods directly.
     */
    public class GeofencingBinder extends Binder {
        public GeofencingService getService() {
            return GeofencingService.this;
        }
    }

    public void setLocationUpdateListener(OnLocationUpdateListener locationUpdateListener) {
        mLocationUpdateListener = locationUpdateListener;
    }

    /**
     * onUpdate gets every fix before the park checks run; onPermissionDenied fires when
     * checkPermissions finds a permission missing.
     */
    public interface OnLocationUpdateListener {
        void onUpdate(Location location);

        void onPermissionDenied();
    }

    /**
     * Keeps the default start behaviour of Service; location work begins only through the bound
     * calls.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Tests the extras in order: cancel stops the service, the reminder posts the park-visit
     * notification, and a site id opens that site. A broadcast with none of these does nothing.
     */
    public static class GeofenceAlarmBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras().getBoolean(ACTION_KILL)) {
                context.stopService(new Intent(context, GeofencingService.class));
            } else if (intent.getExtras().getBoolean(ACTION_NOTIFY)) {
                buildNotification(context);
            } else if (intent.getExtras().getString(EXTRA_SITE) != null) {
                resolveSiteIntent(context, intent.getExtras());
            }
        }

        /**
         * While the tracking notification is up, starts HomeActivity with all extras copied;
         * otherwise it switches the running app to the home tab and shows the site's details.
         */
        private void resolveSiteIntent(Context context, Bundle extras) {
            if (mIsInForeground) {
                Intent siteIntent = new Intent(context, HomeActivity.class);
                // NEW_TASK is needed because the receiver's context is not an activity.
                siteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (String key : extras.keySet()) {
                    siteIntent.putExtra(key, (String) extras.get(key));
                }
                context.startActivity(siteIntent);
            } else {
                ParkMobileApplication.INSTANCE.getParkRouter()
                        .getTabRouter()
                        .getRouter()
                        .replaceScreen("HomeTabFragment");

                ParkMobileApplication.INSTANCE.getParkRouter()
                        .getHomeSubFlowFragmentRouter()
                        .showSiteDetails(extras.getString(EXTRA_SITE));
            }
        }

        /**
         * Posts the park-visit reminder on the high-importance channel. It has no tap intent,
         * unlike the sites alert.
         */
        private void buildNotification(Context context) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification.Builder notificationBuilder = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_status_bar)
                    .setContentTitle(ParkMobileApplication.INSTANCE.getCurrentPark()
                            .getParkContent()
                            .getParkTitle())
                    .setContentText(
                            context.getString(R.string.geofence_notification_park_visit_message))
                    .setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel =
                        new NotificationChannel("LYJO", "Lyndon B Johnson",
                                NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId("LYJO");
            }

            Notification notification = new Notification.BigTextStyle(notificationBuilder).bigText(
                    context.getString(R.string.geofence_notification_park_visit_message)).build();

            notificationManager.notify(NOTIFICATION_SCHEDULE_ID, notification);
        }
    }
}

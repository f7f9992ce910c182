package gov.fendabex.browser.geofencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;

import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.sitedetails.SiteDetailsFragment;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.ui.home.Tabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The geofencing service that the home screen starts: location fixes near the park's sites post
 * notifications that open the site.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofencingServiceTest {

    @Test
    public void aFixInsideASitesFenceNotifiesAndItsTapOpensTheSite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The settings of the park: onboarding seen, alerts near all sites on.
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        StorageUtil.getInstance().disableOnboardingShow(app);
        StorageUtil.getInstance().setNotificationsAllShow(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomeActivity home = Tabs.launchHome(false);

        // 6 m from the visitor center, within the 10 m that counts as at a site.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(44.45605);
        fix.setLongitude(-110.82);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        StartApp.settle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification sites = shadowOf(notifications).getNotification(678);
        assertNotNull(sites);
        assertEquals("Old Mill Visitor Center", shadowOf(sites).getContentText().toString());
        // The ongoing notification stands on its own channel, the site alerts on a loud one.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel(sites.getChannelId()).getImportance());
        // The ongoing notification's cancel still stops the service rather than opening the site.
        Notification ongoing = shadowOf(notifications).getNotification(456);
        assertTrue(shadowOf(ongoing.actions[0].actionIntent).getSavedIntent().getBooleanExtra("action_kill", false));

        // A tap opens the site, over the Home screen already open and on a fresh start alike.
        Intent tap = shadowOf(sites.contentIntent).getSavedIntent();
        assertTrue(tap.hasExtra(GeofencingService.EXTRA_PARK));
        sites.contentIntent.send();
        assertSiteShown(StartApp.follow());
        assertSiteShown(StartApp.launch(new Intent(app, HomeActivity.class).putExtras(tap)));
    }

    private static void assertSiteShown(Activity activity) {
        Fragment shown = Tabs.top((HomeActivity) activity);
        assertTrue(shown instanceof SiteDetailsFragment);
        assertEquals("s_mill", shown.getArguments().getString("group_id"));
    }
}

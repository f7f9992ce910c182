/*
 * Drives a ParkAlertsProvider through three responses in turn and records what its one observer
 * hears. A parsable alerts body should reach parkAlertsProviderDidFetchAlerts and leave the
 * provider's alert list filled. A body that is not JSON and an HTTP error should each reach
 * parkAlertsProviderDidFailToFetchAlerts. Both callbacks write into one shared list, so the order
 * of its entries shows the order of the callbacks.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import gov.fendabex.browser.network.httpclient.HttpClientException;
import gov.fendabex.browser.network.httpclient.HttpResponse;
import gov.fendabex.browser.viewmodel.model.ParkAlert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Park alerts: parsed from the alerts API body and handed to the observers, or a failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParkAlertsProviderTest {

    @Test
    public void observersHearTheAlertsOrTheFailure() {
        ParkAlertsProvider provider = new ParkAlertsProvider("LYJO");
        // Ordered record of callbacks: the first alert's title on success, "failed" on each
        // failure.
        List<String> heard = new ArrayList<>();
        provider.observe(new ParkAlertsProviderObserver() {
            @Override
            public void parkAlertsProviderDidFetchAlerts(List<ParkAlert> alerts) {
                heard.add(alerts.get(0).getAlertTitle());
            }

            @Override
            public void parkAlertsProviderDidFailToFetchAlerts() {
                heard.add("failed");
            }
        });
        Uri uri = Uri.parse("https://developer.fendabex.gov/api/v1/alerts?parkCode=LYJO");

        provider.onSuccess(new HttpResponse(uri, 200, new HashMap<>(),
                "{\"data\":[{\"id\":\"a1\",\"title\":\"Road closed\",\"category\":\"Park Closure\"}]}", null));
        // These checks run right after the good body and before the two failures below.
        assertTrue(provider.isHasAlerts());
        assertTrue(provider.getParkAlerts() instanceof ArrayList);
        assertEquals("Park Closure", provider.getParkAlerts().get(0).getAlertCategory());

        // A 200 status with an unparsable body is expected to count as a failure, just like
        // onError, which gives the two "failed" entries.
        provider.onSuccess(new HttpResponse(uri, 200, new HashMap<>(), "not json", null));
        provider.onError(new HttpClientException("HTTP 500"));
        assertEquals(List.of("Road closed", "failed", "failed"), heard);
        // Once the error has been handled, the provider should no longer report that it is
        // fetching.
        assertFalse(provider.isFetching());
    }
}

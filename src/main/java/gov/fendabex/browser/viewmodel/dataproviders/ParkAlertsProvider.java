/*
 * Fetches the alerts for one park code and keeps the last list that parsed. fetch() sends a
 * request through the shared RestClient with this object as its listener; onSuccess or onError
 * then clears the busy flag. onSuccess parses the "data" array and gives the new list to each
 * observer, while network errors and bad JSON go to the failure callback instead.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import android.net.Uri;

import gov.fendabex.browser.network.RestClient;
import gov.fendabex.browser.network.httpclient.HttpClientException;
import gov.fendabex.browser.network.httpclient.HttpRequest;
import gov.fendabex.browser.network.httpclient.HttpResponse;
import gov.fendabex.browser.viewmodel.model.ParkAlert;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the park's alerts from the same API as the events and tells the observers on the main
 * thread. A second fetch() is ignored while one is in flight.
 */
public class ParkAlertsProvider implements RestClient.RestClientListener {

    private final String mParkCode;
    /**
     * A set, so adding the same observer twice has no effect, and the order in which observers are
     * told is not defined.
     */
    private final Set<ParkAlertsProviderObserver> mObservers = new HashSet<>();
    /**
     * Replaced as a whole on each successful parse, never changed in place, so a list handed out
     * earlier keeps its contents.
     */
    private ArrayList<ParkAlert> mParkAlerts = new ArrayList<>();
    private boolean mFetching;

    public ParkAlertsProvider(String parkCode) {
        mParkCode = parkCode;
    }

    public void fetch() {
        if (mFetching) {
            return;
        }
        mFetching = true;
        HttpRequest request = new HttpRequest(Uri.parse(
                "https://developer.fendabex.gov/api/v1/alerts?parkCode=" + mParkCode));
        request.setValueForHTTPHeaderField("YOUR_NPS_API_KEY", "X-Api-Key");
        RestClient.getInstance().request(request, this);
    }

    public boolean isFetching() {
        return mFetching;
    }

    public boolean isHasAlerts() {
        return !mParkAlerts.isEmpty();
    }

    public List<ParkAlert> getParkAlerts() {
        return mParkAlerts;
    }

    public void observe(ParkAlertsProviderObserver observer) {
        mObservers.add(observer);
    }

    public void unobserve(ParkAlertsProviderObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void onSuccess(HttpResponse response) {
        // Cleared before parsing so that a later fetch() can start even when the body turns out to
        // be bad JSON.
        mFetching = false;
        try {
            JSONArray data = new JSONObject(response.getBody().toString()).getJSONArray("data");
            ArrayList<ParkAlert> alerts = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                // Array entries that are not objects are skipped rather than failing the whole
                // fetch.
                JSONObject alertJSON = data.optJSONObject(i);
                if (alertJSON != null) {
                    alerts.add(new ParkAlert(alertJSON));
                }
            }
            mParkAlerts = alerts;
        } catch (JSONException e) {
            notifyFailure();
            return;
        }
        // Iterating over a copy lets an observer call unobserve from inside its callback without
        // breaking the loop.
        for (ParkAlertsProviderObserver observer : new ArrayList<>(mObservers)) {
            observer.parkAlertsProviderDidFetchAlerts(mParkAlerts);
        }
    }

    @Override
    public void onError(HttpClientException error) {
        mFetching = false;
        notifyFailure();
    }

    private void notifyFailure() {
        for (ParkAlertsProviderObserver observer : new ArrayList<>(mObservers)) {
            observer.parkAlertsProviderDidFailToFetchAlerts();
        }
    }
}

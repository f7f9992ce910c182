/*
 * Fetches events for a fixed list of park codes from a REST endpoint, keeps them sorted in memory,
 * and answers lookups by identifier or by calendar day. fetch() passes the request to the
 * RestClient singleton with this object as the callback. onSuccess parses the JSON into mEvents,
 * onError reports the failure, and both clear the mFetching guard. Listeners registered with
 * observe() hear of completion or error through posts to the main looper, so they run on the UI
 * thread whichever thread delivered the response. Lookups read mEvents as last parsed, and it
 * stays empty until a fetch succeeds.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.network.RestClient;
import gov.fendabex.browser.network.httpclient.HttpClientException;
import gov.fendabex.browser.network.httpclient.HttpRequest;
import gov.fendabex.browser.network.httpclient.HttpResponse;
import gov.fendabex.browser.viewmodel.model.business.Event;
import gov.fendabex.browser.viewmodel.model.business.Palette;
import gov.fendabex.browser.viewmodel.model.common.ItemBackground;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsProvider implements RestClient.RestClientListener {

    /**
     * A HashSet, so a listener registered twice is notified only once, and the order of
     * notification is unspecified.
     */
    private Set<EventsProviderListener> mEventsProviderListenerSet;
    private boolean mHasEvents = false;

    private final Palette palette;
    /**
     * True while a request is outstanding. Both onSuccess and onError clear it so that a later
     * fetch() can run.
     */
    private boolean mFetching;
    private String[] mParkCodesArray;
    private ArrayList<Event> mEvents;


    public EventsProvider(String[] parkCodes) {
        mParkCodesArray = parkCodes;
        palette = Palette.defaultPalette();
        mEventsProviderListenerSet = new HashSet<>();
        mEvents = new ArrayList<>();
    }

    /**
     * Appends a comma after every element, including the last: {"abcd", "efgh"} gives
     * "abcd,efgh,", and an empty array gives an empty string.
     */
    private String arrayToQueryString(String[] array) {
        StringBuilder sb = new StringBuilder();
        for (String element : array) {
            sb.append(element);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Returns at once while an earlier request is still in flight, so overlapping calls send a
     * single request.
     */
    public void fetch() {
        if (mFetching) {
            return;
        }
        mFetching = true;
        HttpRequest request = new HttpRequest(Uri.parse(
                "https://developer.fendabex.gov/api/v1/events?pageSize=50&limit=300&parkCode=" +
                arrayToQueryString(mParkCodesArray)));
        request.setValueForHTTPHeaderField(
                "YOUR_NPS_API_KEY", "X-Api-Key");
        RestClient.getInstance().request(request, this);
    }

    private SimpleDateFormat mDateFormat;

    /**
     * Builds the formatter on first use with the app's current locale and reuses it on every later
     * call.
     */
    public String titleForDate(Date date) {
        if (mDateFormat == null) {
            mDateFormat = new SimpleDateFormat("EEEE, MMMM d",
                    ParkMobileApplication.INSTANCE.getCurrent());
        }
        return mDateFormat.format(date);
    }

    /**
     * Searches linearly and case-insensitively, returning the first match, or null when no event
     * has that identifier.
     */
    public Event getEventByIdentifier(String identifier) {
        for (Event e: mEvents) {
            if (e.getIdentifier().equalsIgnoreCase(identifier)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Compares year, month and day of month in the device's default time zone, so the time of day
     * is ignored. An event is added once for each of its dates that falls on the given day.
     */
    public List<Event> eventsForDate(Date day) {
        if (mEvents == null || mEvents.size() == 0) {
            return new ArrayList<>();
        }
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTime(day);

        List<Event> events = new ArrayList<>();
        for (Event event : mEvents) {
            for (Date d : event.getDates()) {
                Calendar eventDay = Calendar.getInstance();
                eventDay.setTime(d);
                if (eventDay.get(Calendar.YEAR) == dayCalendar.get(Calendar.YEAR) &&
                    eventDay.get(Calendar.MONTH) == dayCalendar.get(Calendar.MONTH) &&
                    eventDay.get(Calendar.DAY_OF_MONTH) == dayCalendar.get(Calendar.DAY_OF_MONTH)) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        // Cleared before parsing so that an exception below still allows another fetch.
        mFetching = false;
        try {
            String strResponse = response.getBody().toString();
            if (!TextUtils.isEmpty(strResponse)) {
                parseData(strResponse);
                // Set once a non-empty body has been handed to parseData.
                mHasEvents = true;
            }
        } catch (Exception e) {
            notifyFetchError(e.getMessage());
        }
    }

    public boolean isHasEvents() {
        return mHasEvents;
    }

    private void parseData(String strResponse) {
        try {
            JSONObject root = new JSONObject(strResponse);
            JSONArray data = root.getJSONArray("data");
            // The list is cleared only after "data" has been read, so a response without that
            // array leaves the previous events in place.
            mEvents.clear();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObj = data.optJSONObject(i);
                Event e = new Event(jsonObj);
                // Each event takes the palette's next color in turn, so colors follow the order of
                // the response, not the sorted order.
                e.setBackground(new ItemBackground(palette.nextColor()));
                mEvents.add(e);
            }
            // Events with a begin time come first, in ascending order, then those without one. For
            // example, times 10:00, none and 09:00 sort to 09:00, 10:00, none.
            Collections.sort(mEvents, (a, b) -> {
                if (a.getBeginTime() != null && b.getBeginTime() == null) {
                    return -1;
                }
                if (a.getBeginTime() == null && b.getBeginTime() != null) {
                    return 1;
                }
                if (a.getBeginTime() == null && b.getBeginTime() == null) {
                    return 0;
                }
                return a.getBeginTime().compareTo(b.getBeginTime());
            });

            notifyFetchComplete();
        } catch (JSONException e) {
            notifyFetchError(e.getMessage());
        }
    }

    private void notifyFetchComplete() {
        for (EventsProviderListener listener : mEventsProviderListenerSet) {
            // Posting to the main looper delivers the callback on the UI thread, after this method
            // has returned.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> listener.onFetchEventsComplete());
        }
    }

    private void notifyFetchError(String errorMessage) {
        for (EventsProviderListener listener : mEventsProviderListenerSet) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> listener.onFetchEventsError(errorMessage));
        }
    }

    @Override
    public void onError(HttpClientException error) {
        // Resets the flag so a later fetch() can run, and reports the error to listeners.
        mFetching = false;
        notifyFetchError(error.getMessage());
    }

    public interface EventsProviderListener {
        void onFetchEventsComplete();
        void onFetchEventsError(String errorMessage);
    }

    public void observe(EventsProviderListener eventsProviderListener){
        mEventsProviderListenerSet.add(eventsProviderListener);
    }

    public void unobserve(EventsProviderListener eventsProviderListener){
        mEventsProviderListenerSet.remove(eventsProviderListener);
    }

}

/*
 * Reads one event from its JSON object in the constructor; every field is fixed after that except
 * the background, which stays null until setBackground is called. Missing keys become empty
 * strings or empty lists, so the getters never return null apart from the begin time and the
 * background.
 */
package gov.fendabex.browser.viewmodel.model.business;

import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An event of the events API: its days ("dates", yyyy-MM-dd), times ("times", each with
 * "timestart" and "timeend" such as "09:00 AM"), HTML description, location, fee and images.
 */
public final class Event implements GroupItem {

    private final String mIdentifier;
    private final String mName;
    private final String mEventDetails;
    private final String mEventLocation;
    private final String mFeeInfo;
    private final String mTimeDescription;
    private final Date mBeginTime;
    private final List<Date> mDates = new ArrayList<>();
    private final List<String> mImageUrls = new ArrayList<>();
    private ItemBackground mBackground;

    public Event(JSONObject data) {
        mIdentifier = data.optString("id", "");
        mName = data.optString("title", "");
        mEventDetails = data.optString("description", "");
        mEventLocation = data.optString("location", "");
        mFeeInfo = data.optString("feeinfo", "");

        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JSONArray dates = data.optJSONArray("dates");
        // A day that fails to parse is skipped, so the list can be shorter than "dates"; a missing
        // array leaves it empty.
        for (int i = 0; dates != null && i < dates.length(); i++) {
            try {
                mDates.add(dayFormat.parse(dates.optString(i)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        JSONArray times = data.optJSONArray("times");
        // Only the first entry of "times" is used; a missing or empty array leaves the begin time
        // null and the description empty.
        JSONObject firstTime = times != null ? times.optJSONObject(0) : null;
        Date beginTime = null;
        String timeDescription = "";
        if (firstTime != null) {
            String start = firstTime.optString("timestart", "");
            String end = firstTime.optString("timeend", "");
            // For example, "09:00 AM" and "05:00 PM" give "09:00 AM - 05:00 PM"; with an empty end
            // only "09:00 AM" remains.
            timeDescription = end.length() > 0 ? start + " - " + end : start;
            try {
                // The pattern holds no day, so the parsed Date carries only the time of day on the
                // formatter's default date; an empty or unparseable start gives null.
                beginTime = new SimpleDateFormat("hh:mm a", Locale.US).parse(start);
            } catch (ParseException e) {
                beginTime = null;
            }
        }
        mBeginTime = beginTime;
        mTimeDescription = timeDescription;

        JSONArray images = data.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            JSONObject image = images.optJSONObject(i);
            // Images without a non-empty "url" are left out, so the list may be shorter than
            // "images".
            if (image != null && image.optString("url", "").length() > 0) {
                mImageUrls.add(image.optString("url"));
            }
        }
    }

    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public ItemBackground getBackground() {
        return mBackground;
    }

    /**
     * The only mutable field; getBackground returns null until this is called.
     */
    public void setBackground(ItemBackground background) {
        mBackground = background;
    }

    public List<Date> getDates() {
        return mDates;
    }

    /**
     * @return the time of day the event starts, or null when it has none.
     */
    public Date getBeginTime() {
        return mBeginTime;
    }

    public String getEventDetails() {
        return mEventDetails;
    }

    public String getEventLocation() {
        return mEventLocation;
    }

    public String getTimeDescription() {
        return mTimeDescription;
    }

    public String getFeeInfo() {
        return mFeeInfo;
    }

    public List<String> getImageUrls() {
        return mImageUrls;
    }
}

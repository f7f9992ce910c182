/*
 * Looks up live-data groups, camping sites and geyser predictions inside a park's content, and
 * builds network-bound resources that keep each group's rows in the Room table fresh.
 * fetchLiveDataInfo ties the pieces together. It reads cached rows by group and fetches when the
 * cache is empty or the per-group rate limit allows. On a response, saveLiveDataResponse replaces
 * the group's rows and stamps the group's last-update time in StorageUtil. That timestamp drives
 * getMillisBetweenUpdated, which in turn sets the countdown before the next forced refresh and the
 * long-interval validity check. One shared instance holds the rate limiter, so limits carry across
 * calls for as long as that instance lives.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.repositories;

import android.arch.lifecycle.LiveData;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.livedata.CampingData;
import gov.fendabex.browser.viewmodel.model.business.livedata.GeyserPredictions;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.LiveDataDB;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.NetworkBoundResource;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.RateLimiter;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDataRepository {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static LiveDataRepository sInstance;

    public static LiveDataRepository getInstance() {
        if (sInstance == null) {
            sInstance = new LiveDataRepository();
        }
        return sInstance;
    }

    /**
     * Keyed by group name, so each live-data group is rate-limited separately; its state lives as
     * long as the shared instance.
     */
    private RateLimiter<String> mLimiter = new RateLimiter<>();

    /**
     * Returns the first item whose group equals the title ignoring case, so "Geyser Predictions"
     * matches a group stored as "geyser predictions"; returns null when the park has no live-data
     * list or no group matches.
     */
    public LiveDataItem getItemByCollectionTitle(String title, ParkContent parkContent) {
        if (hasLiveData(parkContent)) {
            for (LiveDataItem item : parkContent.getLiveDataItems()) {
                if (item.getGroup().equalsIgnoreCase(title)) {
                    return item;
                }
            }
        }

        return null;
    }

    public LiveData<Resource<List<LiveDataItemInfo>>> getLiveDataInfo(LiveDataItem item, boolean withTimer) {
        return fetchLiveDataInfo(item, withTimer).asLiveData();
    }

    /**
     * Tests only for a non-null list, so an empty list still counts as having live data;
     * parkContent itself must be non-null.
     */
    public boolean hasLiveData(ParkContent parkContent) {
        return parkContent.getLiveDataItems() != null;
    }

    /**
     * True only for the geyser title in any case when the park also has a matching group; the &&
     * chain stops before the lookup once an earlier check is false.
     */
    public boolean isGeyserPrediction(String title, ParkContent parkContent) {
        return title.equalsIgnoreCase("geyser predictions") &&
                getInstance().hasLiveData(parkContent) &&
                getInstance().getItemByCollectionTitle(title, parkContent) != null;
    }

    public GeyserPredictions getGeyserPredictionById(String id, ParkContent parkContent) {
        // Precondition: the park must contain a geyser predictions group whose prediction list is
        // non-null, which callers can confirm with isGeyserPrediction first.
        LiveDataItem liveDataItem = getInstance().getItemByCollectionTitle("geyser predictions", parkContent);
        for (GeyserPredictions geyserPredictions : liveDataItem.getGeyserPredictions()) {
            if (geyserPredictions.getSiteID().equalsIgnoreCase(id)) {
                return geyserPredictions;
            }
        }

        return null;
    }

    /**
     * Returns the first prediction whose site id matches ignoring case; a null prediction list
     * yields null instead of an exception.
     */
    public GeyserPredictions getGeyserPredictionById(String id, LiveDataItem liveDataItem) {
        if (liveDataItem.getGeyserPredictions() != null) {
            for (GeyserPredictions geyserPredictions : liveDataItem.getGeyserPredictions()) {
                if (geyserPredictions.getSiteID().equalsIgnoreCase(id)) {
                    return geyserPredictions;
                }
            }
        }

        return null;
    }

    public CampingData getCampingDataById(String title, String id, ParkContent parkContent) {
        // Precondition: a group with this title must exist and carry a non-null camping list.
        LiveDataItem liveData = getInstance().getItemByCollectionTitle(title, parkContent);
        for (CampingData campingData : liveData.getCampingData()) {
            if (campingData.getSiteID().equalsIgnoreCase(id)) {
                return campingData;
            }
        }
        return null;
    }

    public CampingData getCampingDataById(String id, LiveDataItem liveDataItem) {
        if (liveDataItem.getCampingData() != null) {
            for (CampingData campingData : liveDataItem.getCampingData()) {
                if (campingData.getSiteID().equalsIgnoreCase(id)) {
                    return campingData;
                }
            }
        }
        return null;
    }

    /**
     * Searches every group in list order and returns the first camping match; each group's camping
     * list must be non-null, and groups with an empty list are skipped.
     */
    public CampingData getCampingDataById(String id, ParkContent parkContent) {
        for (LiveDataItem liveDataItem : parkContent.getLiveDataItems()) {
            if (liveDataItem.getCampingData().size() > 0) {
                for (CampingData campingData : liveDataItem.getCampingData()) {
                    if (campingData.getSiteID().equalsIgnoreCase(id)) {
                        return campingData;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Camping data takes precedence: a group's geyser list is searched only when its camping list
     * is empty, so a group holding both is matched on camping site ids alone. The lists reached
     * must be non-null.
     */
    public LiveDataItem getLiveDataItemBySiteId(String siteId, ParkContent parkContent) {
        for (LiveDataItem liveDataItem : parkContent.getLiveDataItems()) {
            if (liveDataItem.getCampingData().size() != 0) {
                for (CampingData campingData : liveDataItem.getCampingData()) {
                    if (campingData.getSiteID().equalsIgnoreCase(siteId)) {
                        return liveDataItem;
                    }
                }
            } else if (liveDataItem.getGeyserPredictions().size() != 0) {
                for (GeyserPredictions geyserPredictions : liveDataItem.getGeyserPredictions()) {
                    if (geyserPredictions.getSiteID().equalsIgnoreCase(siteId)) {
                        return liveDataItem;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Milliseconds elapsed since the group's stored last-update time; Long.MAX_VALUE for a group
     * never updated.
     */
    public long getMillisBetweenUpdated(String title) {
        long lastUpdated = StorageUtil.getInstance().getLastUpdatedLiveData(title, ParkMobileApplication.INSTANCE);
        return lastUpdated == Long.MAX_VALUE ? Long.MAX_VALUE : System.currentTimeMillis() - lastUpdated;
    }

    /**
     * Each call builds a fresh resource for one group; the anonymous subclass supplies the cache
     * query, fetch rule, save step and request item, and NetworkBoundResource runs the rest of the
     * loading flow.
     */
    public NetworkBoundResource<List<LiveDataItemInfo>, JSONObject> fetchLiveDataInfo(LiveDataItem liveDataItem, boolean timer) {
        return new NetworkBoundResource<List<LiveDataItemInfo>, JSONObject>() {

            @Override
            protected void saveRequestResult(@NonNull JSONObject jsonObject) {
                // Replaces the group's stored rows with the rows in the response.
                saveLiveDataResponse(jsonObject, liveDataItem.getGroup());
            }

            @Override
            protected boolean shouldFetch(@Nullable List<LiveDataItemInfo> data) {
                // An empty or missing cache always fetches; otherwise the limiter decides per
                // group using the item's short interval in minutes.
                return (data == null || data.size() == 0) ||
                        mLimiter.shouldFetch(liveDataItem.getGroup(), liveDataItem.getShortInterval(), TimeUnit.MINUTES);
            }

            @NonNull
            @Override
            protected LiveData<List<LiveDataItemInfo>> loadFromDb() {
                // With timer set, each database load also starts a countdown that forces a refresh
                // once the short interval has run out.
                if (timer) {
                    setTask(liveDataItem, this);
                }

                return LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                        .mLiveDataItemDAO().getLiveItemsByGroup(liveDataItem.getGroup());
            }

            @NonNull
            @Override
            protected LiveDataItem createRequest() {
                // The live-data item itself is handed to the resource as the request description.
                return liveDataItem;
            }
        };
    }

    private void setTask(LiveDataItem liveDataItem, final NetworkBoundResource networkBoundResource) {
        new CountDownTimer(
                getCountdownInterval(liveDataItem),
                getCountdownInterval(liveDataItem)) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Refreshes only while something observes the resource, so a screen that is no
                // longer observing triggers no network work.
                if (networkBoundResource.asLiveData().hasActiveObservers()) {
                    networkBoundResource.forceRefresh();
                }
            }
        }.start();
    }

    /**
     * Returns the time left in the short interval since the last update, never less than one
     * minute. Example: a 5-minute interval updated 2 minutes ago gives 300000 - 120000 = 180000
     * ms. An update 7 minutes ago gives a negative difference, and so does a group never updated,
     * whose elapsed time is Long.MAX_VALUE; both return 60000 ms.
     */
    public long getCountdownInterval(LiveDataItem item) {
        long diff = TimeUnit.MINUTES.toMillis(item.getShortInterval())
                - getMillisBetweenUpdated(item.getGroup());

        if (diff <= 0) {
            return TimeUnit.MINUTES.toMillis(1);
        }

        return diff;
    }

    /**
     * A response without a "rows" array leaves both the table and the timestamp untouched.
     */
    private static void saveLiveDataResponse(JSONObject response, String group) {
        try {
            JSONArray jsonArray = response.optJSONArray("rows");
            if (jsonArray != null) {
                List<LiveDataItemInfo> liveDataItemInfos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Gson gson = new Gson();
                    // Each array element is turned back into JSON text and mapped to a
                    // LiveDataItemInfo by Gson; jsonArray.get can throw JSONException, which
                    // aborts the whole save before anything is deleted.
                    LiveDataItemInfo inputData = gson.fromJson(jsonArray.get(i).toString(), LiveDataItemInfo.class);

                    // Tagging each row with its group is what lets getLiveItemsByGroup and
                    // getItemsByGroup find it later.
                    inputData.setLiveDataGroup(group);
                    liveDataItemInfos.add(inputData);
                }

                List<LiveDataItemInfo> infoList = LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE).mLiveDataItemDAO().getItemsByGroup(group);

                // Deleting and then saving replaces the group's rows, so rows that dropped out of
                // the feed do not linger, while other groups are untouched.
                LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE).mLiveDataItemDAO().deleteItems(infoList);
                LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE).mLiveDataItemDAO().saveAll(liveDataItemInfos);

                // Stamped only after the save; this value feeds getMillisBetweenUpdated.
                StorageUtil.getInstance().setLastUpdatedLiveData(
                        ParkMobileApplication.INSTANCE,
                        group,
                        System.currentTimeMillis());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True while less than the long interval has passed since the last update. Example: a
     * 60-minute interval updated 45 minutes ago gives 3600000 - 2700000 = 900000 > 0, so true; a
     * group never updated gives a negative value, so false.
     */
    public boolean isValidItems(LiveDataItem item) {
        long validInterval =
                TimeUnit.MINUTES.toMillis(item.getLongInterval())
                        - getMillisBetweenUpdated(item.getGroup());

        return validInterval > 0;
    }
}

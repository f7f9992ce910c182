/*
 * Keeps the park's road list in the Room road table and attaches four kinds of condition data to
 * each road: status, construction, incidents and snowplows. getRoadsData builds a network-bound
 * resource that reads all stored roads. When it fetches, saveRoads upserts the roads, and
 * refreshRoadsConditions then sends four conditional requests whose responses are routed by
 * request URL to the matching save step. StorageUtil holds the shared state: a Last-Modified value
 * per group-plus-suffix key, and a last full-update time written only once all four condition
 * feeds answer. Once the long interval passes after that time, getRoadsData wipes everything and
 * starts over, and a per-group rate limiter seeded from the same time limits routine fetches.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.repositories;

import android.arch.lifecycle.LiveData;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.network.retrofit.ApiRequests;
import gov.fendabex.browser.network.retrofit.RetrofitClient;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.LiveDataDB;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadConditions;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadStatus;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.NetworkBoundResource;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.RateLimiter;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.Resource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoadClosuresRepository {

    /**
     * Matched against each item's group ignoring case to find the roads item.
     */
    public static final String ROAD_CLOSURES_NAME = "Road Closures";
    /**
     * Appended to the roads group name to form per-feed storage keys, so "Road Closures" +
     * "_status" gives "Road Closures_status"; the same strings serve as the switch labels in
     * saveRoadConditions and clearConditions.
     */
    public static final String ROAD_SUFFIX_STATUS = "_status";
    public static final String ROAD_SUFFIX_CONSTRUCTION = "_construction";
    public static final String ROAD_SUFFIX_INCIDENTS = "_incidents";
    public static final String ROAD_SUFFIX_SNOWPLOWS = "_snowplows";
    private static RoadClosuresRepository sInstance;
    /**
     * Keyed by group name and seeded with the stored full-update time in the constructor.
     */
    private RateLimiter<String> mLimiter = new RateLimiter<>();

    /**
     * Needs ParkMobileApplication.INSTANCE and its current park to be available, because seeding
     * the limiter reads them.
     */
    public RoadClosuresRepository() {
        initRoadsLimiter();
    }

    public static RoadClosuresRepository getInstance() {
        if (sInstance == null) {
            sInstance = new RoadClosuresRepository();
        }

        return sInstance;
    }

    /**
     * Returns true if there was no full update yet or the item's long interval
     * has passed since the last full update.
     */
    public boolean needsFullUpdate(LiveDataItem liveDataItem) {
        long lastUpdated = StorageUtil.getInstance().getLastRoadFullUpdate(ParkMobileApplication.INSTANCE);
        return (lastUpdated == Long.MAX_VALUE || System.currentTimeMillis() - lastUpdated > TimeUnit.MINUTES.toMillis(liveDataItem.getLongInterval()));
    }

    /**
     * Returns the first item whose group matches the roads name ignoring case, or null; the park's
     * live-data list must be non-null.
     */
    public LiveDataItem getRoadsLiveData(ParkContent parkContent) {
        for (LiveDataItem liveDataItem : parkContent.getLiveDataItems()) {
            if (liveDataItem.getGroup().equalsIgnoreCase(ROAD_CLOSURES_NAME)) {
                return liveDataItem;
            }
        }

        return null;
    }

    public LiveData<Resource<List<RoadData.Feature>>> getRoadsData(LiveDataItem liveDataItem, boolean timer) {
        // A due full update wipes the roads and the stored Last-Modified values before the
        // resource is built, so the next fetch rebuilds everything from scratch.
        if (needsFullUpdate(liveDataItem)) {
            clearData(liveDataItem);
        }

        return fetchRoadsData(liveDataItem, timer).asLiveData();
    }

    public LiveData<RoadData.Feature> getRoadByNmapId(String npmapId) {
        return LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                .mRoadDataDAO().getRoadByNmapIdLive(npmapId);
    }

    private void initRoadsLimiter() {
        // Without park content there is nothing to seed, and the limiter holds no timestamp for
        // the group.
        if (ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent() != null) {
            LiveDataItem liveDataItem = getRoadsLiveData(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent());

            if (liveDataItem != null) {
                long lastUpdated = StorageUtil.getInstance().getLastRoadFullUpdate(ParkMobileApplication.INSTANCE);
                // Records the stored full-update time under the group key, so the limiter's first
                // check counts from that update; the stored value may be Long.MAX_VALUE when no
                // full update has happened yet.
                mLimiter.putTimestamp(liveDataItem.getGroup(), lastUpdated);
            }
        }
    }

    private void clearData(LiveDataItem liveDataItem) {
        // Removes every road row, not just particular roads.
        LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                .mRoadDataDAO().clearRoadData();

        // Blanks the Last-Modified value for the bare group and for each of the four feed keys
        // that refreshRoadsConditions reads, so the next condition requests carry an empty value
        // instead of one describing the wiped data.
        StorageUtil.getInstance().setLastModifiedLiveData(
                ParkMobileApplication.INSTANCE,
                liveDataItem.getGroup(),
                "");

        StorageUtil.getInstance().setLastModifiedLiveData(
                ParkMobileApplication.INSTANCE,
                liveDataItem.getGroup() + ROAD_SUFFIX_STATUS,
                "");

        StorageUtil.getInstance().setLastModifiedLiveData(
                ParkMobileApplication.INSTANCE,
                liveDataItem.getGroup() + ROAD_SUFFIX_CONSTRUCTION,
                "");

        StorageUtil.getInstance().setLastModifiedLiveData(
                ParkMobileApplication.INSTANCE,
                liveDataItem.getGroup() + ROAD_SUFFIX_INCIDENTS,
                "");

        StorageUtil.getInstance().setLastModifiedLiveData(
                ParkMobileApplication.INSTANCE,
                liveDataItem.getGroup() + ROAD_SUFFIX_SNOWPLOWS,
                "");
    }

    private NetworkBoundResource<List<RoadData.Feature>, JSONObject> fetchRoadsData(LiveDataItem liveDataItem, boolean timer) {
        return new NetworkBoundResource<List<RoadData.Feature>, JSONObject>() {

            @Override
            protected void saveRequestResult(@NonNull JSONObject jsonObject) {
                // Roads are saved before the condition requests are sent, so the rows those
                // responses attach to already exist.
                saveRoads(jsonObject);
                refreshRoadsConditions(liveDataItem);
            }

            @Override
            protected boolean shouldFetch(@Nullable List<RoadData.Feature> data) {
                // Fetches when the cache is empty, when a full update is due, or when the limiter
                // allows one for the group.
                return (data == null || data.size() == 0) ||
                        needsFullUpdate(liveDataItem) ||
                        mLimiter.shouldFetch(liveDataItem.getGroup(), liveDataItem.getShortInterval(), TimeUnit.MINUTES);
            }

            @NonNull
            @Override
            protected LiveData<List<RoadData.Feature>> loadFromDb() {
                if (timer) {
                    // Each database load with timer set starts its own countdown; the refresh
                    // fires only for a resource that is still observed.
                    setTask(liveDataItem, this);
                }

                return LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                        .mRoadDataDAO().getAllLive();
            }

            @NonNull
            @Override
            protected LiveDataItem createRequest() {
                return liveDataItem;
            }
        };
    }

    /**
     * Upserts roads by npmap id. An existing row keeps its key id and all four condition fields,
     * so refreshing the road list does not drop conditions already attached. A new road is
     * inserted as returned, and a response with no features writes nothing.
     */
    private void saveRoads(JSONObject jsonObject) {
        Gson gson = new Gson();
        RoadData roadData = gson.fromJson(jsonObject.toString(), RoadData.class);
        if (roadData.getFeatures() != null && roadData.getFeatures().size() > 0) {
            for (RoadData.Feature feature : roadData.getFeatures()) {
                RoadData.Feature queriedFeature = LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                        .mRoadDataDAO().getRoadByNmapId(feature.getProperties().getNpmapId());
                if (queriedFeature != null) {
                    feature.setKeyId(queriedFeature.getKeyId());
                    feature.setRoadStatus(queriedFeature.getRoadStatus());
                    feature.setRoadConstruction(queriedFeature.getRoadConstruction());
                    feature.setRoadIncidents(queriedFeature.getRoadIncidents());
                    feature.setRoadSnowplows(queriedFeature.getRoadSnowplows());
                    LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                            .mRoadDataDAO().update(feature);
                } else {
                    LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                            .mRoadDataDAO().save(feature);
                }
            }
        }
    }

    private void setTask(LiveDataItem liveDataItem, final NetworkBoundResource networkBoundResource) {
        // Reuses LiveDataRepository's interval, which reads the last-update time stored under the
        // bare group key, not under the suffixed keys that setLastModified writes.
        new CountDownTimer(
                LiveDataRepository.getInstance().getCountdownInterval(liveDataItem),
                LiveDataRepository.getInstance().getCountdownInterval(liveDataItem)) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Skips the refresh when nothing observes the resource, so no network work runs
                // for an unobserved screen.
                if (networkBoundResource.asLiveData().hasActiveObservers()) {
                    networkBoundResource.forceRefresh();
                }
            }
        }.start();
    }

    private void refreshRoadsConditions(LiveDataItem liveDataItem) {
        // Reads each feed's stored Last-Modified value and passes it to that feed's conditional
        // request.
        String lastModifiedStatus = StorageUtil.getInstance().getLastModifiedLiveData(
                liveDataItem.getGroup() + ROAD_SUFFIX_STATUS, ParkMobileApplication.INSTANCE);

        String lastModifiedConstruction = StorageUtil.getInstance().getLastModifiedLiveData(
                liveDataItem.getGroup() + ROAD_SUFFIX_CONSTRUCTION, ParkMobileApplication.INSTANCE);

        String lastModifiedIncidents = StorageUtil.getInstance().getLastModifiedLiveData(
                liveDataItem.getGroup() + ROAD_SUFFIX_INCIDENTS, ParkMobileApplication.INSTANCE);

        String lastModifiedSnowplows = StorageUtil.getInstance().getLastModifiedLiveData(
                liveDataItem.getGroup() + ROAD_SUFFIX_SNOWPLOWS, ParkMobileApplication.INSTANCE);

        // All four requests share this one callback, so updateCount counts the feeds answered in
        // this refresh only; the next refresh creates a new callback with a new counter.
        Callback callback = new Callback<ResponseBody>() {
            private int updateCount = 0;
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both 200 and 304 count as an answered feed. For a 304, Retrofit reports no body,
                // so parseData only does its header bookkeeping.
                if (response.code() == 200 || response.code() == 304) {
                    updateCount++;
                    // The full-update time is stamped only when the fourth feed answers, whatever
                    // order the answers arrive in. A failure or any other status leaves the
                    // previous stamp in place, and needsFullUpdate keeps judging by it.
                    if (updateCount == 4) {
                        StorageUtil.getInstance().setLastRoadFullUpdate(ParkMobileApplication.INSTANCE, System.currentTimeMillis());
                    }

                    try {
                        parseData(response, liveDataItem);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed feed is only logged, and the counter never reaches 4 for this refresh.
                t.printStackTrace();
            }
        };

        ApiRequests apiRequests = RetrofitClient.getRetrofitInstance()
                .create(ApiRequests.class);

        // All four requests are enqueued together and answer asynchronously on the shared
        // callback.
        apiRequests.ifModifiedRequest(liveDataItem.getRoadStatusesUrl(),
                lastModifiedStatus).enqueue(callback);

        apiRequests.ifModifiedRequest(liveDataItem.getRoadConstructionUrl(),
                lastModifiedConstruction).enqueue(callback);

        apiRequests.ifModifiedRequest(liveDataItem.getRoadIncidentsUrl(),
                lastModifiedIncidents).enqueue(callback);

        apiRequests.ifModifiedRequest(liveDataItem.getRoadSnowplowsUrl(),
                lastModifiedSnowplows).enqueue(callback);
    }

    private void parseData(Response<ResponseBody> response, LiveDataItem liveDataItem) throws IOException {
        // The request URL is decoded before it is compared with the item's feed URLs. A URL that
        // matches no feed goes to the conditions branch with an empty suffix, which clears nothing
        // and attaches nothing.
        String url = URLDecoder.decode(response.raw().request().url().toString(), "UTF-8");
        // Runs before the body check, so the header bookkeeping happens even when there is no
        // body.
        setLastModified(response, liveDataItem);

        if (response.body() != null) {
            if (url.equals(liveDataItem.getRoadStatusesUrl())) {
                Gson gson = new Gson();
                // The body stream is read once here; the status feed goes to saveRoadStatus and
                // every other feed to saveRoadConditions.
                RoadStatus roadStatus = gson.fromJson(response.body().string(), RoadStatus.class);
                saveRoadStatus(roadStatus);
            } else {
                Gson gson = new Gson();
                RoadConditions roadConditions = gson.fromJson(response.body().string(), RoadConditions.class);
                saveRoadConditions(roadConditions, getRoadSuffix(response, liveDataItem));
            }
        }
    }

    private void saveRoadConditions(RoadConditions roadConditions, String suffix) {
        // A null or empty feed leaves the existing conditions untouched, because clearing happens
        // only after this check.
        if (roadConditions != null && roadConditions.getConditionFeatures() != null && roadConditions.getConditionFeatures().size() > 0) {
            // Clearing and writing all rows before the loop matters, because each road is then
            // re-read from the database and its list starts empty instead of holding the previous
            // refresh's entries. Example: a road with two stored incidents and one incident in the
            // new feed ends with one.
            clearConditions(suffix);
            for (RoadConditions.Feature feature : roadConditions.getConditionFeatures()) {
                RoadData.Feature queriedFeature = LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                        .mRoadDataDAO().getRoadByNmapId(feature.getConditionProperties().getConditionNpmapId());
                if (queriedFeature != null) {
                    // The status case adds nothing here, since status rows go through
                    // saveRoadStatus; a matched road's condition lists must be non-null.
                    switch (suffix) {
                        case ROAD_SUFFIX_STATUS:
                            break;
                        case ROAD_SUFFIX_CONSTRUCTION:
                            queriedFeature.getRoadConstruction().add(feature);
                            break;
                        case ROAD_SUFFIX_INCIDENTS:
                            queriedFeature.getRoadIncidents().add(feature);
                            break;
                        case ROAD_SUFFIX_SNOWPLOWS:
                            queriedFeature.getRoadSnowplows().add(feature);
                            break;
                    }
                    // Each matching feature triggers its own update, and the next feature re-reads
                    // the row, so a road with three incidents is written three times, gaining one
                    // entry each time.
                    LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                            .mRoadDataDAO().update(queriedFeature);
                }
            }
        }
    }

    /**
     * Loads every stored road and writes them all back in one batch, even for the status suffix
     * where nothing is cleared.
     */
    private void clearConditions(String suffix) {
        List<RoadData.Feature> featureList = LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                .mRoadDataDAO().getAll();
        for(RoadData.Feature feature : featureList) {
            switch (suffix) {
                case ROAD_SUFFIX_STATUS:
                    break;
                case ROAD_SUFFIX_CONSTRUCTION:
                    feature.getRoadConstruction().clear();
                    break;
                case ROAD_SUFFIX_INCIDENTS:
                    feature.getRoadIncidents().clear();
                    break;
                case ROAD_SUFFIX_SNOWPLOWS:
                    feature.getRoadSnowplows().clear();
                    break;
            }
        }
        LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                .mRoadDataDAO().updateAll(featureList);
    }

    private void saveRoadStatus(RoadStatus roadStatus) {
        // Replaces the status of each road named in the feed; roads the feed omits keep their
        // previous status, and rows with unknown npmap ids are skipped.
        if (roadStatus != null && roadStatus.getStatusRows() != null && roadStatus.getStatusRows().size() > 0) {
            for (RoadStatus.Row row : roadStatus.getStatusRows()) {
                RoadData.Feature queriedFeature = LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                        .mRoadDataDAO().getRoadByNmapId(row.getStatusNpmapId());
                if (queriedFeature != null) {
                    queriedFeature.setRoadStatus(row);
                    LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
                            .mRoadDataDAO().update(queriedFeature);
                }
            }
        }
    }

    private void setLastModified(Response<ResponseBody> response, LiveDataItem liveDataItem) throws UnsupportedEncodingException {
        // When the server sends Last-Modified, both its value and the current time are stored
        // under the group plus the feed's suffix; with no header, nothing is stored.
        String lastModified = response.headers().get("Last-Modified");
        if (lastModified != null) {
            StorageUtil.getInstance().setLastModifiedLiveData(
                    ParkMobileApplication.INSTANCE,
                    liveDataItem.getGroup() + getRoadSuffix(response, liveDataItem),
                    lastModified);
            StorageUtil.getInstance().setLastUpdatedLiveData(
                    ParkMobileApplication.INSTANCE,
                    liveDataItem.getGroup() + getRoadSuffix(response, liveDataItem),
                    System.currentTimeMillis());
        }
    }

    private String getRoadSuffix(Response<ResponseBody> response, LiveDataItem liveDataItem) throws UnsupportedEncodingException {
        // Decoding makes the request URL comparable with the item's stored feed URLs. Checks run
        // in the order status, construction, incidents, snowplows, so if two feeds share a URL the
        // earlier one wins; a URL matching no feed returns the empty suffix.
        String url = URLDecoder.decode(response.raw().request().url().toString(), "UTF-8");
        if (url.equals(liveDataItem.getRoadStatusesUrl())) {
            return ROAD_SUFFIX_STATUS;
        } else if (url.equals(liveDataItem.getRoadConstructionUrl())) {
            return ROAD_SUFFIX_CONSTRUCTION;
        } else if (url.equals(liveDataItem.getRoadIncidentsUrl())) {
            return ROAD_SUFFIX_INCIDENTS;
        } else if (url.equals(liveDataItem.getRoadSnowplowsUrl())) {
            return ROAD_SUFFIX_SNOWPLOWS;
        }

        return "";
    }

}

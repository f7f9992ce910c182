/*
 * Runs a load-from-database-then-maybe-refresh cycle and exposes it as LiveData of Resource
 * values. The first database value decides whether to fetch. A fetch sends a HEAD request and
 * compares its Last-Modified header with the one stored for the item's group. It downloads with a
 * GET only when they differ, has the subclass save the parsed JSON on a background thread, then
 * republishes the database data as success. Subclasses supply the query, fetch rule, request item
 * and save step; the mediator and current database source are the shared state.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.api;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.network.RestClient;
import gov.fendabex.browser.network.httpclient.HttpClientException;
import gov.fendabex.browser.network.httpclient.HttpResponse;
import gov.fendabex.browser.network.retrofit.ApiRequests;
import gov.fendabex.browser.network.retrofit.RetrofitClient;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NetworkBoundResource<ResultType, RequestType> {

    /**
     * The single LiveData handed to observers. Database sources are attached and detached on it as
     * the cycle moves between deciding, loading and success.
     */
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    /**
     * Kept so that forceRefresh can detach the source of the previous run before a new one is
     * loaded.
     */
    private LiveData<ResultType> mDbSource;

    @MainThread
    public NetworkBoundResource() {
        // Starts the first cycle, so loadFromDb is called during construction.
        init(false);
    }

    /**
     * Runs the cycle again with the fetch rule bypassed, so the network check happens whatever the
     * stored data is.
     */
    public void forceRefresh() {
        init(true);
    }

    @MainThread
    private void init(boolean forceRefresh) {
        // A refresh replaces the DB source of the previous run.
        if (mDbSource != null) {
            result.removeSource(mDbSource);
        }
        LiveData<ResultType> dbSource = loadFromDb();
        mDbSource = dbSource;
        // The observer handles only the first database value. It detaches itself at once, then
        // either fetches or reattaches the source with an observer that publishes every later
        // value as success.
        result.addSource(dbSource, data -> {
            result.removeSource(dbSource);
            if (forceRefresh || shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource,
                        newData -> result.setValue(Resource.success(newData)));
            }
        });
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        LiveDataItem liveDataItem = createRequest();
        checkLiveDataInfo(liveDataItem, dbSource);
    }

    private void checkLiveDataInfo(final LiveDataItem liveDataItem, final LiveData<ResultType> dbSource) {
        // While the server is checked, database values are published as loading, so observers can
        // show stored data in the meantime.
        result.addSource(dbSource,
                newData -> result.setValue(Resource.loading(newData)));
        RestClient.getInstance().headRequest(getLiveDataUri(liveDataItem), new RestClient.RestClientListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                // A missing header list counts as changed and triggers a download; otherwise only
                // the first header value is compared with the stored one.
                List<String> lastModifiedList = response.getHeaders().get("Last-Modified");
                String lastModified = StorageUtil.getInstance().getLastModifiedLiveData(liveDataItem.getGroup(),
                        ParkMobileApplication.INSTANCE);
                // Download again only when the server copy differs from the stored one
                if (lastModifiedList == null || !lastModifiedList.get(0).equals(lastModified)) {
                    requestLiveDataInfo(liveDataItem, dbSource);
                } else {
                    // Not modified: the check time is recorded and the DB source is published as
                    // success.
                    StorageUtil.getInstance().setLastUpdatedLiveData(ParkMobileApplication.INSTANCE,
                            liveDataItem.getGroup(), System.currentTimeMillis());
                    publishSuccess(dbSource);
                }
            }

            @Override
            public void onError(HttpClientException exception) {
                // A failed HEAD request ends the cycle as an error without trying the GET.
                onFetchFailed(exception);
            }
        });
    }

    /**
     * Uses the item's request URL, falling back to its roads URL when that is null; the HEAD and
     * the GET both go to this same address.
     */
    private Uri getLiveDataUri(LiveDataItem liveDataItem) {
        if (liveDataItem.getRequestUrl() == null) {
            return Uri.parse(liveDataItem.getRoadsUrl());
        } else {
            return Uri.parse(liveDataItem.getRequestUrl());
        }
    }

    private void requestLiveDataInfo(final LiveDataItem liveDataItem, final LiveData<ResultType> dbSource) {
        ApiRequests apiRequests = RetrofitClient.getRetrofitInstance().create(ApiRequests.class);
        Call<ResponseBody> call = apiRequests.getLiveData(getLiveDataUri(liveDataItem).toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Saved for the next HEAD comparison before the body is read.
                    String lastModified = response.headers().get("Last-Modified");
                    if (lastModified != null) {
                        StorageUtil.getInstance().setLastModifiedLiveData(ParkMobileApplication.INSTANCE,
                                liveDataItem.getGroup(), lastModified);
                    }
                    // Retrofit leaves the body null for a non-2xx response, which is reported as
                    // an error carrying the status code, for example HTTP 404.
                    if (response.body() != null) {
                        // string() reads the whole body into memory and may throw IOException; a
                        // body that is not a JSON object throws JSONException. Both end as fetch
                        // failures.
                        JSONObject respBodyAsJson = new JSONObject(response.body().string());
                        saveResultAndReInit(respBodyAsJson, dbSource);
                    } else {
                        onFetchFailed(new HttpClientException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    onFetchFailed(new HttpClientException(e.getMessage()));
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFetchFailed(new HttpClientException(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures, such as no connection, also end the cycle as an error.
                onFetchFailed(new HttpClientException(t.getMessage()));
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    @MainThread
    private void saveResultAndReInit(JSONObject jsonObject, final LiveData<ResultType> dbSource) {
        // The save runs on an AsyncTask worker thread, matching saveRequestResult's @WorkerThread
        // contract, and publishing happens back on the main thread in onPostExecute.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The JSON object is cast to RequestType unchecked, so subclasses are expected
                    // to use JSONObject as RequestType. Any exception from saving is printed and
                    // swallowed, so onPostExecute still runs and publishes success.
                    saveRequestResult((RequestType) jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The saved rows are published as success.
                publishSuccess(dbSource);
            }
        }.execute();
    }

    /**
     * From now on the DB source's values are published as success, no longer as loading.
     */
    @MainThread
    private void publishSuccess(LiveData<ResultType> dbSource) {
        // The loading observer is removed first because MediatorLiveData rejects adding an already
        // attached source with a different observer.
        result.removeSource(dbSource);
        result.addSource(dbSource, newData -> result.setValue(Resource.success(newData)));
    }

    protected void onFetchFailed(HttpClientException exception) {
        // The error carries only the message; its data is null even when stored rows exist.
        result.setValue(Resource.error(exception.getMessage(), null));
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    /**
     * Called on a worker thread with the downloaded JSON object.
     */
    @WorkerThread
    protected abstract void saveRequestResult(@NonNull RequestType item);

    /**
     * Receives the first database value, which may be null. Returning false skips the network and
     * publishes stored data as success.
     */
    @MainThread
    protected abstract boolean shouldFetch(@Nullable ResultType data);

    /**
     * Must return a non-null LiveData; its first emission drives the fetch decision.
     */
    @NonNull
    @MainThread
    protected abstract LiveData<ResultType> loadFromDb();

    /**
     * Supplies the group that keys the stored Last-Modified and check times, and the URLs the
     * requests go to.
     */
    @NonNull
    @MainThread
    protected abstract LiveDataItem createRequest();
}

/*
 * Fetches route directions for a tour. It reads a cached Direction from the Room database first
 * and otherwise calls the network API. A network answer is parsed with Gson into a Mapbox
 * DirectionsResponse and turned into a Direction stamped with the current time. That Direction is
 * saved and passed to the callback. The callback gets null when the request fails, the body is
 * missing or parsing fails.
 */
package gov.fendabex.browser.viewmodel.map;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mapbox.services.api.directions.v5.models.DirectionsResponse;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.network.retrofit.ApiRequests;
import gov.fendabex.browser.network.retrofit.RetrofitClient;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.LiveDataDB;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao.TourDirectionsDAO;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.directions.Direction;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapDirections {

    private final ApiRequests apiRequests;
    private final TourDirectionsDAO dbInstance;

    public MapDirections() {
        apiRequests = RetrofitClient.getRetrofitInstance().create(ApiRequests.class);
        // The DAO is called directly, so the cache read in getDirectionsForTour runs on whichever
        // thread calls it.
        LiveDataDB liveDataRoom = LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE);
        dbInstance = liveDataRoom.mTourDirectionsDAO();
    }

    private void saveDirectionToDb(Direction direction) {
        dbInstance.save(direction);
    }

    public void getDirectionsForTour(final String parkCode, final String tourId, final DirectionCallback callback) {
        // The cached direction is used unless it is missing or reports that it needs updating.
        Direction directionFromDb = dbInstance.getByTourId(tourId);
        if (directionFromDb != null && !directionFromDb.isNeedToUpdate()) {
            callback.parseDirection(directionFromDb);
        } else {
            // The park code is upper-cased for the request only; the Direction is built with the
            // code as passed in.
            apiRequests.getDirectionsForTour(parkCode.toUpperCase(), tourId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Retrofit leaves body() null for unsuccessful HTTP responses, so those also
                    // give null.
                    if (response.body() != null) {
                        Direction directionForTour = null;
                        try {
                            // string() reads the whole body and closes it, so it can be read only
                            // once.
                            DirectionsResponse directionsResponse = new Gson().fromJson(response.body().string(), DirectionsResponse.class);
                            directionForTour = Direction.createFromDirectionResponse(tourId, parkCode, System.currentTimeMillis(), directionsResponse);
                        } catch (IOException | JsonParseException | IndexOutOfBoundsException e) {
                            // An unreadable answer, or one without routes, gives no direction.
                            e.printStackTrace();
                        } finally {
                            // Running in finally lets the callback still fire after a parse
                            // failure. Only a non-null direction is saved, so a failed parse
                            // leaves any older cached entry in place.
                            if (directionForTour != null) {
                                saveDirectionToDb(directionForTour);
                            }
                            callback.parseDirection(directionForTour);
                        }
                    } else {
                        callback.parseDirection(null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.parseDirection(null);
                }
            });
        }

    }


    /**
     * On a cache hit this is called on the caller's thread; on the network path it is called from
     * Retrofit's callback executor.
     */
    public interface DirectionCallback {
        void parseDirection(@Nullable Direction directionResponse);
    }
}

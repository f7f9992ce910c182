/*
 * Declares the Retrofit calls for park data. Each call hands back the body unparsed as
 * ResponseBody.
 */
package gov.fendabex.browser.network.retrofit;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The park server's requests. Each answer is read as a raw body.
 */
public interface ApiRequests {

    @GET
    Call<ResponseBody> getLiveData(@Url String url);

    /**
     * Sends the stored date as If-Modified-Since, so the server can answer 304 with no body when
     * nothing has changed.
     */
    @GET
    Call<ResponseBody> ifModifiedRequest(@Url String url, @Header("If-Modified-Since") String lastModified);

    /**
     * Streams the body instead of buffering it whole, for large downloads.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileByUrl(@Url String filePath);

    @GET("npmap/projects/places-mobile/{parkCode}/directions/{tourId}.json")
    Call<ResponseBody> getDirectionsForTour(@Path("parkCode") String parkCode, @Path("tourId") String tourId);
}

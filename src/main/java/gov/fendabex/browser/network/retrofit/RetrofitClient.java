/*
 * Builds one shared Retrofit for the park server on first use. Relative paths in ApiRequests
 * resolve against BASE_URL.
 */
package gov.fendabex.browser.network.retrofit;

import retrofit2.Retrofit;

/**
 * The one Retrofit instance for the park server.
 */
public class RetrofitClient {

    private static final String BASE_URL = "https://www.parks.example/";
    private static Retrofit sRetrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        if (sRetrofit == null) {
            // No converter factory is added, so calls can only return built-in types such as
            // ResponseBody.
            sRetrofit = new Retrofit.Builder().baseUrl(BASE_URL).build();
        }
        return sRetrofit;
    }
}

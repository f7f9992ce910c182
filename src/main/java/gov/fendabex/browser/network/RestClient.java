/*
 * Wraps one shared OkHttpClient to send GET and HEAD requests with the caller's header fields.
 * Each request is enqueued, so the network work and the body reading happen off the calling
 * thread. The outcome is then posted to the main looper as one listener call. A 2xx answer becomes
 * an HttpResponse for onSuccess. A transport failure, a body read failure or any other status
 * becomes an HttpClientException for onError.
 */
package gov.fendabex.browser.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import gov.fendabex.browser.network.httpclient.HttpClientException;
import gov.fendabex.browser.network.httpclient.HttpRequest;
import gov.fendabex.browser.network.httpclient.HttpResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends GET and HEAD requests on OkHttp's threads and calls the listener back on the main thread:
 * onSuccess for a 2xx answer, onError for any other answer or a failed request.
 */
public class RestClient {

    private static RestClient sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the shared instance on first use. The method is synchronized so two first callers
     * cannot create two clients.
     */
    public static synchronized RestClient getInstance() {
        if (sInstance == null) {
            sInstance = new RestClient();
        }
        return sInstance;
    }

    public void request(Uri uri, RestClientListener listener) {
        request(new HttpRequest(uri), listener);
    }

    public void request(HttpRequest request, RestClientListener listener) {
        send(request, "GET", listener);
    }

    public void headRequest(Uri uri, RestClientListener listener) {
        send(new HttpRequest(uri), "HEAD", listener);
    }

    private void send(final HttpRequest request, String method, final RestClientListener listener) {
        // GET and HEAD take no body, so null is passed. header() below replaces any earlier value
        // with the same name.
        Request.Builder builder = new Request.Builder().url(request.getUri().toString()).method(method, null);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final HttpClientException error = new HttpClientException(e.getMessage());
                mMainHandler.post(() -> listener.onError(error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Copies the headers into a map that ignores case, so a lookup of "content-length"
                // finds "Content-Length".
                Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                headers.putAll(response.headers().toMultimap());
                String body;
                try {
                    // Reads the whole body here on OkHttp's thread, so the main thread only gets a
                    // String. A missing body gives "".
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    final HttpClientException readError = new HttpClientException(e.getMessage());
                    mMainHandler.post(() -> listener.onError(readError));
                    return;
                }
                final HttpClientException error = response.isSuccessful() ? null
                        : new HttpClientException("HTTP " + response.code() + " " + response.message());
                final HttpResponse httpResponse = new HttpResponse(request.getUri(), response.code(),
                        headers, body, error);
                // The body is already read into a String, so closing here releases the connection
                // before the result is posted.
                response.close();
                mMainHandler.post(() -> {
                    if (error == null) {
                        listener.onSuccess(httpResponse);
                    } else {
                        listener.onError(error);
                    }
                });
            }
        });
    }

    public interface RestClientListener {
        void onSuccess(HttpResponse response);

        void onError(HttpClientException error);
    }
}

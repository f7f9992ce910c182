package gov.fendabex.browser.network.httpclient;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * The answer to an HttpRequest: the request's URI, the status code, the header fields (names
 * matched ignoring case) and the body as text.
 */
public class HttpResponse {

    private final Uri mUri;
    private final int mStatusCode;
    private final Map<String, List<String>> mHeaders;
    private final Object mBody;
    private final HttpClientException mError;

    public HttpResponse(Uri uri, int statusCode, Map<String, List<String>> headers, Object body,
                        HttpClientException error) {
        mUri = uri;
        mStatusCode = statusCode;
        mHeaders = headers;
        mBody = body;
        mError = error;
    }

    public Uri getUri() {
        return mUri;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return mHeaders;
    }

    public Object getBody() {
        return mBody;
    }

    public HttpClientException getError() {
        return mError;
    }
}

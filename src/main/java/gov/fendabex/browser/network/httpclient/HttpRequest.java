package gov.fendabex.browser.network.httpclient;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request to a URI, with the header fields to send.
 */
public class HttpRequest {

    private final Uri mUri;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public HttpRequest(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setValueForHTTPHeaderField(String value, String headerField) {
        mHeaders.put(headerField, value);
    }
}

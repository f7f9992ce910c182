package gov.fendabex.browser.network.httpclient;

/**
 * A failed HTTP request: no answer from the server, or an answer with a status outside 2xx.
 */
public class HttpClientException extends Exception {

    public HttpClientException(String message) {
        super(message);
    }
}

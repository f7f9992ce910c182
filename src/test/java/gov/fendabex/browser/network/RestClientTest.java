/*
 * Tests RestClient against a JDK HttpServer on a free loopback port. The plain Application in
 * @Config keeps the app's own application class out of these tests. The server's single context
 * echoes the X-Api-Key request header into a JSON body and always sends a Last-Modified header.
 * The listener records each result with the thread it ran on. awaitResult waits through
 * ParkServerRule.until, which runs the main looper, checks that the callback came on the main
 * thread, and removes the first result. A path without a context gets the JDK server's 404, which
 * the client must report through onError.
 */
package gov.fendabex.browser.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.network.httpclient.HttpClientException;
import gov.fendabex.browser.network.httpclient.HttpRequest;
import gov.fendabex.browser.network.httpclient.HttpResponse;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** GET and HEAD against a local server: answers on the main thread, headers by their given names, errors for non-2xx. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RestClientTest {

    private HttpServer mServer;
    private final List<Object> mResults = new ArrayList<>();
    private final List<Thread> mThreads = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; uri() reads the chosen one back from the
        // server's address.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/app.min.json", exchange -> {
            // Echoing the header shows the test under which name and with which value the client
            // sent it.
            byte[] body = ("{\"key\":\"" + exchange.getRequestHeaders().getFirst("X-Api-Key") + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Last-Modified", "Tue, 01 Dec 2026 10:00:00 GMT");
            // A length of -1 tells the JDK server there is no body, as a HEAD answer requires; GET
            // gets the real body length.
            exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : body.length);
            exchange.getResponseBody().write("HEAD".equals(exchange.getRequestMethod()) ? new byte[0] : body);
            exchange.close();
        });
        mServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    private Uri uri(String path) {
        return Uri.parse("http://127.0.0.1:" + mServer.getAddress().getPort() + path);
    }

    private final RestClient.RestClientListener mListener = new RestClient.RestClientListener() {
        @Override
        public void onSuccess(HttpResponse response) {
            mThreads.add(Thread.currentThread());
            mResults.add(response);
        }

        @Override
        public void onError(HttpClientException error) {
            mThreads.add(Thread.currentThread());
            mResults.add(error);
        }
    };

    /**
     * The boolean from until is ignored; if no result arrived in time, mThreads.get(0) fails the
     * test with an index error.
     */
    private Object awaitResult() throws Exception {
        ParkServerRule.until(() -> !mResults.isEmpty());
        assertSame(Looper.getMainLooper().getThread(), mThreads.get(0));
        return mResults.remove(0);
    }

    @Test
    public void getAndHeadAnswerOnTheMainThreadWithTheRequestUriAndHeaders() throws Exception {
        HttpRequest request = new HttpRequest(uri("/app.min.json"));
        // The value comes first and the header name second; the echoed body below proves the
        // header went out under that name.
        request.setValueForHTTPHeaderField("secret", "X-Api-Key");
        RestClient.getInstance().request(request, mListener);
        HttpResponse get = (HttpResponse) awaitResult();
        assertEquals(uri("/app.min.json"), get.getUri());
        assertEquals("{\"key\":\"secret\"}", get.getBody().toString());
        assertEquals("Tue, 01 Dec 2026 10:00:00 GMT", get.getHeaders().get("Last-Modified").get(0));
        // Clears the recorded thread so the next awaitResult checks the HEAD callback's thread at
        // index 0.
        mThreads.clear();

        RestClient.getInstance().headRequest(uri("/app.min.json"), mListener);
        HttpResponse head = (HttpResponse) awaitResult();
        assertEquals(200, head.getStatusCode());
        assertEquals("Tue, 01 Dec 2026 10:00:00 GMT", head.getHeaders().get("Last-Modified").get(0));
        // A 2xx answer carries no error object.
        assertNull(head.getError());
    }

    @Test
    public void anAnswerOutside2xxIsAnError() throws Exception {
        // No context matches /missing, so the server answers 404 Not Found, and the client must
        // turn it into an error with exactly this message.
        RestClient.getInstance().request(uri("/missing"), mListener);
        assertEquals("HTTP 404 Not Found", ((HttpClientException) awaitResult()).getMessage());
    }
}

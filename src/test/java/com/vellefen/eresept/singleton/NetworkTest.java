/*
 * Checks two parts of the Network singleton: getError, which turns a Volley error into the app's
 * Error model, and the request queue behind addRequest, which sends requests to a local HTTP
 * server. errorFor wraps a status and a body in a ServerError, so the parsing can be driven
 * without any network. The queue test sends StringRequests through send and blocks until the
 * success listener or the error listener fills an AtomicReference.
 */
package com.vellefen.eresept.singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sun.net.httpserver.HttpServer;
import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.R;
import com.vellefen.eresept.model.Error;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class NetworkTest extends AppTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private Error errorFor(int status, String body) {
        // The body is encoded as UTF-8, with notModified false, a network time of 0 and no
        // headers.
        VolleyError volleyError = new ServerError(new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8), false, 0, null));
        return Network.getInstance().getError(context, volleyError, "reason");
    }

    @Test
    public void connectionFailuresAreReportedAsTimeouts() {
        // Both kinds of connection failure report status 408 with their own localized message. The
        // type is the name of the error class.
        Error noConnection = Network.getInstance().getError(context, new NoConnectionError(), "reason");
        assertEquals("NoConnectionError", noConnection.getType());
        assertEquals(context.getString(R.string.error_toast_no_connection), noConnection.getMessage());
        assertEquals(408, noConnection.getStatusCode());

        Error timeout = Network.getInstance().getError(context, new TimeoutError(), "reason");
        assertEquals("TimeoutError", timeout.getType());
        assertEquals(context.getString(R.string.error_toast_timeout), timeout.getMessage());
        assertEquals(408, timeout.getStatusCode());
    }

    @Test
    public void knownServerErrorsGetTheirTextAndTheHttpStatus() {
        String[][] cases = {
                {"DuplicateUidError", context.getString(R.string.error_toast_duplicate_uid)},
                {"UnknownIdentifierError", context.getString(R.string.error_toast_unknown_identifier)},
                {"InvalidTokenError", context.getString(R.string.error_toast_session_timeout)},
                {"InvalidGrantError", context.getString(R.string.error_toast_bad_credentials)},
                {"OtherError", "server text"}};
        for (String[] c : cases) {
            // The body lists two errors and only the first is used. Known types get a localized
            // message, while an unknown type keeps the server's text. The status comes from the
            // HTTP response, 400, not from the statusCode field of 500.
            Error error = errorFor(400, "{\"errors\":[{\"type\":\"" + c[0] + "\",\"message\":\"server text\",\"statusCode\":500},"
                    + "{\"type\":\"Second\"}]}");
            assertEquals(c[0], error.getType());
            assertEquals(c[1], error.getMessage());
            assertEquals(400, error.getStatusCode());
        }
    }

    @Test
    public void unreadableBodyGivesTheCallersReason() {
        // An HTML body, JSON without an errors array, and an empty errors array all fall back to
        // the caller's reason with type VolleyError, and they keep the HTTP status.
        for (String body : new String[]{"<html>bad gateway</html>", "{\"error\":\"invalid_grant\"}", "{\"errors\":[]}"}) {
            Error error = errorFor(502, body);
            assertEquals("VolleyError", error.getType());
            assertEquals("reason", error.getMessage());
            assertEquals(502, error.getStatusCode());
        }
        Error noResponse = Network.getInstance().getError(context, new VolleyError("x"), "reason");
        assertEquals("VolleyError", noResponse.getType());
        // An error without a network response has status 0.
        assertEquals(0, noResponse.getStatusCode());
    }

    /**
     * The queue that App joins with OkHttp3Stack sends bodies for every method that has one and
     * follows redirects, but not forever; a 304 Not Modified has no Location and is not followed.
     */
    @Test
    public void requestsCrossTheOkHttpStack() throws Exception {
        // Port 0 makes the server bind to any free port, which is read back into base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            String reply = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + new String(body, StandardCharsets.UTF_8);
            send(exchange, 200, reply);
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "/echo");
            send(exchange, 302, "");
        });
        AtomicInteger unchanged = new AtomicInteger();
        server.createContext("/unchanged", exchange -> {
            unchanged.incrementAndGet();
            send(exchange, 304, "");
        });
        server.createContext("/loop", exchange -> {
            exchange.getResponseHeaders().add("Location", "/loop");
            send(exchange, 302, "");
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // Volley's default form encoding writes a "&" after each pair, so the single parameter
            // a=1 arrives as "a=1&".
            assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8 a=1&",
                    send(Request.Method.POST, base + "/echo").get());
            assertEquals("PUT application/x-www-form-urlencoded; charset=UTF-8 a=1&",
                    send(Request.Method.PUT, base + "/echo").get());
            assertEquals("PATCH application/x-www-form-urlencoded; charset=UTF-8 a=1&",
                    send(Request.Method.PATCH, base + "/echo").get());
            // The 302 is followed to /echo as a GET, which carries no body and no Content-Type.
            assertEquals("GET null ", send(Request.Method.GET, base + "/moved").get());
            // With null parameters, the POST is sent without a body, so no Content-Type is set.
            assertEquals("POST null ", send(Request.Method.POST, base + "/echo", null).get());
            send(Request.Method.GET, base + "/unchanged");
            // A 304 is hit exactly once, which shows it was neither followed nor retried.
            assertEquals(1, unchanged.get());

            AtomicReference<Object> loop = send(Request.Method.GET, base + "/loop");
            assertTrue(loop.get() instanceof VolleyError);
            // The endless redirect ends in an error that carries no network response, because no
            // final response was ever received.
            assertNull(((VolleyError) loop.get()).networkResponse);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Sends the single parameter a=1 as the request body.
     */
    private AtomicReference<Object> send(int method, String url) {
        return send(method, url, java.util.Collections.singletonMap("a", "1"));
    }

    private AtomicReference<Object> send(int method, String url, java.util.Map<String, String> params) {
        AtomicReference<Object> result = new AtomicReference<>();
        // The same setter takes either the response string or the VolleyError, so the first
        // callback to fire decides the result.
        Network.getInstance().addRequest(new StringRequest(method, url, result::set, result::set) {
            @Override
            protected java.util.Map<String, String> getParams() {
                return params;
            }
        });
        await(() -> result.get() != null);
        return result;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // In the HttpServer API, a length of -1 means no response body, while 0 would mean a
        // chunked body of unknown length.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}

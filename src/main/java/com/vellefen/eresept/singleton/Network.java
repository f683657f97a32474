/*
 * Holds one process-wide Volley request queue and turns failed responses into the app's Error
 * model. init must run exactly once before getInstance, which throws otherwise. The queue lives in
 * a static field, so every add or cancel call on the instance goes through that shared queue.
 * getError maps connection and timeout failures to fixed localized errors. Otherwise it reads the
 * first error from the response body through ErrorsParser, and falls back to a generic error that
 * carries the caller's reason.
 */
package com.vellefen.eresept.singleton;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;
import com.vellefen.eresept.R;
import com.vellefen.eresept.api.parser.error.ErrorsParser;
import com.vellefen.eresept.model.Error;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

/*
 *  Network - used for managing the queue of network requests and retrieving eventual error data from server responses.
 *
 * */
@SuppressWarnings("unused")
public class Network {

    /**
     * Thirty seconds, 30 * 1000 = 30000 ms; nothing in this class applies it, so callers set it on
     * their own requests.
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000; // milliseconds

    /**
     * Set by the first init call and never reset, so a second init throws and getInstance refuses
     * to run before any init.
     */
    private static boolean initialized;
    private static Network instance;
    private static RequestQueue queue;

    private Network() {
    }

    public static void init(Context context) {
        init(context, null);
    }

    /**
     * A non-null stack builds the queue on that HTTP stack; null falls back to Volley's default
     * stack, which is what the one-argument overload passes.
     */
    public static void init(Context context, HttpStack stack) {
        if (initialized) {
            throw new IllegalStateException("Network was already initialized");
        }

        initialized = true;
        if (stack == null) queue = Volley.newRequestQueue(context);
        else queue = Volley.newRequestQueue(context, stack);
    }

    public static Network getInstance() {
        if (!initialized) {
            throw new IllegalStateException("Network must be initialized by calling init()");
        }

        if (instance == null) {
            synchronized (Network.class) {
                if (instance == null) {
                    instance = new Network();
                }
            }
        }
        return instance;
    }

    private RequestQueue getQueue() {
        return queue;
    }

    /**
     * Returns what the queue's add returns, which Volley makes the same request, so callers can
     * keep it for later cancellation.
     */
    public Request<?> addRequest(Request<?> request) {
        return getQueue().add(request);
    }

    /**
     * Cancels every queued or running request whose tag equals requestTag; the filter overload
     * lets the caller decide per request instead.
     */
    public void cancelRequests(Object requestTag) {
        getQueue().cancelAll(requestTag);
    }

    public void cancelRequests(RequestQueue.RequestFilter filter) {
        getQueue().cancelAll(filter);
    }

    /**
     * Order matters: connection-level failures are checked first because they carry no server
     * body, then the body is parsed, and only if that yields nothing is the generic error with
     * reason built.
     */
    public Error getError(Context context, VolleyError volleyError, String reason) {
        if (volleyError instanceof NoConnectionError) {
            Error error = new Error();
            error.setType("NoConnectionError");
            error.setMessage(context.getString(R.string.error_toast_no_connection));
            // No-connection and timeout failures both report 408
            // (HttpURLConnection.HTTP_CLIENT_TIMEOUT), so only the type and message tell them
            // apart.
            error.setStatusCode(HttpURLConnection.HTTP_CLIENT_TIMEOUT);
            return error;
        } else if (volleyError instanceof TimeoutError) {
            Error error = new Error();
            error.setType("TimeoutError");
            error.setMessage(context.getString(R.string.error_toast_timeout));
            error.setStatusCode(HttpURLConnection.HTTP_CLIENT_TIMEOUT);
            return error;
        }

        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            ByteArrayInputStream in = new ByteArrayInputStream(volleyError.networkResponse.data);
            ErrorsParser errorsParser = new ErrorsParser();
            ArrayList<Error> errors = errorsParser.parse(in);
            // Only the first parsed error is used; a null or empty list from the parser falls
            // through to the generic error below.
            if (errors != null && !errors.isEmpty()) {
                Error error = errors.get(0);
                // Four known server error types get a localized message; any other type keeps the
                // message that came in the body.
                if (TextUtils.equals(error.getType(), "DuplicateUidError")) {
                    error.setMessage(context.getString(R.string.error_toast_duplicate_uid));
                } else if (TextUtils.equals(error.getType(), "UnknownIdentifierError")) {
                    error.setMessage(context.getString(R.string.error_toast_unknown_identifier));
                } else if (TextUtils.equals(error.getType(), "InvalidTokenError")) {
                    error.setMessage(context.getString(R.string.error_toast_session_timeout));
                } else if (TextUtils.equals(error.getType(), "InvalidGrantError")) {
                    error.setMessage(context.getString(R.string.error_toast_bad_credentials));
                }
                error.setStatusCode(volleyError.networkResponse.statusCode);
                return error;
            }
        }
        Error error = new Error();
        // Without a network response the status code stays at whatever Error defaults to.
        if (volleyError.networkResponse != null) {
            error.setStatusCode(volleyError.networkResponse.statusCode);
        }
        error.setMessage(reason);
        error.setType("VolleyError");
        return error;
    }
}

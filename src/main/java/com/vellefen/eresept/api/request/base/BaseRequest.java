package com.vellefen.eresept.api.request.base;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.BuildConfig;
import com.vellefen.eresept.singleton.Network;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Base of every request: tagged with its class name so it can be cancelled by class, sent once
 * with the network timeout and never answered from Volley's cache. The log helpers write only in
 * debug builds, since headers and parameters carry tokens and passwords.
 */
public abstract class BaseRequest<T> extends Request<T> {

    public BaseRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // The tag is the runtime subclass name, so cancelling by that name stops every pending
        // request of that type.
        setTag(getClass().getName());
        // Zero retries: a timed-out request fails once rather than being sent again, which matters
        // for POST and PUT.
        setRetryPolicy(new DefaultRetryPolicy(Network.DEFAULT_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Responses are never stored, so one user's data is not served from cache to the next.
        setShouldCache(false);
    }

    protected void logHeaders(Map<String, String> headers) {
        if (BuildConfig.DEBUG) {
            Logger.d("Headers " + getUrl() + ": " + headers);
        }
    }

    protected void logParams(Map<String, String> params) {
        if (BuildConfig.DEBUG) {
            Logger.d("Params " + getUrl() + ": " + params);
        }
    }

    protected void logBody(byte[] body) {
        // A null body is skipped rather than logged.
        if (BuildConfig.DEBUG && body != null) {
            Logger.d("Body " + getUrl() + ": " + new String(body, StandardCharsets.UTF_8));
        }
    }

    protected void logNetworkResponse(NetworkResponse response) {
        // A null response or body is handled, so logging never throws.
        if (BuildConfig.DEBUG && response != null) {
            Logger.d("Response " + response.statusCode + " " + getUrl() + ": "
                    + (response.data == null ? "" : new String(response.data, StandardCharsets.UTF_8)));
        }
    }
}

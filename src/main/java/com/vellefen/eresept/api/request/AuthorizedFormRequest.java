/*
 * Sends a form request authorised by a bearer token and reports success as true. Volley calls
 * getHeaders to add the Authorization value to the parent's headers, and takes the form from the
 * subclass's getParams. On a success status, parseNetworkResponse runs and then deliverResponse
 * passes true to the listener.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.vellefen.eresept.api.HttpHeader;
import com.vellefen.eresept.api.request.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for form requests authorised by a bearer token whose success carries no data;
 * subclasses add only their form parameters.
 */
public abstract class AuthorizedFormRequest extends BaseRequest<Boolean> {

    /**
     * May be null; deliverResponse then drops the result.
     */
    private Response.Listener<Boolean> responseListener;
    private String token;

    public AuthorizedFormRequest(int method, String url, String token,
                                 Response.Listener<Boolean> listener,
                                 Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.responseListener = listener;
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Copied first, so the Authorization entry put next replaces any parent value under that
        // name.
        headers.putAll(super.getHeaders());
        headers.put("Authorization", HttpHeader.Value.createBearer(token));
        logHeaders(headers);
        return headers;
    }

    /**
     * Any successful status counts; the body is not read.
     */
    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        // The value is always true, so a caller learns of failures only through the error listener
        // that Volley calls on an error status.
        return Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Boolean response) {
        if(responseListener != null) {
            responseListener.onResponse(response);
        }
    }
}

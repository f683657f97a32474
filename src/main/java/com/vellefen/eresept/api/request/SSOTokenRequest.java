/*
 * GETs a webshop sign-on token with the user's bearer token and delivers only the token text.
 * Volley calls getHeaders to ask for JSON and add the Authorization value. It calls
 * parseNetworkResponse on a worker thread to read the ssoToken field, and deliverResponse passes
 * the result to the listener.
 */
package com.vellefen.eresept.api.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.HttpHeader;
import com.vellefen.eresept.api.request.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a single sign-on token for the webshop for the logged-in user and delivers only that
 * string.
 */
public class SSOTokenRequest extends BaseRequest<String> {

    /**
     * May be null; deliverResponse then drops the token.
     */
    private Response.Listener<String> responseListener;
    private String token;

    public SSOTokenRequest(String token,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(Method.GET, Api.Url.SSO_TOKEN, errorListener);
        this.responseListener = listener;
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Copied first, so the Accept and Authorization entries put below replace any parent
        // values under those names.
        headers.putAll(super.getHeaders());
        headers.put("Accept", "application/json");
        headers.put("Authorization", HttpHeader.Value.createBearer(token));
        logHeaders(headers);
        return headers;
    }

    /**
     * Pulls out the ssoToken field; a missing field gives an empty string.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        logNetworkResponse(response);
        try {
            // The body is decoded as UTF-8 whatever the response's charset says. For example,
            // {"ssoToken":"abc"} delivers abc. A body that is not a JSON object throws and becomes
            // a ParseError.
            JSONObject json = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            return Response.success(json.optString("ssoToken"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // The stack trace goes through Logger, which App sets to write only in debug builds.
            Logger.e(Log.getStackTraceString(e));
            return Response.error(new ParseError(response));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        if(responseListener != null) {
            responseListener.onResponse(response);
        }
    }
}

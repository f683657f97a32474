/*
 * Creates a new user account by posting a JSON body with a bearer token and JSON headers. The body
 * is the given JSON object encoded as UTF-8. The reply is not parsed, and any success delivers
 * true to the listener.
 */
package com.vellefen.eresept.api.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.HttpHeader;
import com.vellefen.eresept.api.request.base.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterUserRequest extends BaseRequest<Boolean> {

    private Response.Listener<Boolean> responseListener;
    private String token;
    /**
     * Expected to be non-null, since getBody calls toString on it without a check.
     */
    private JSONObject body;

    public RegisterUserRequest(String token, JSONObject body,
                               Response.Listener<Boolean> listener,
                               Response.ErrorListener errorListener) {
        super(Method.POST, "https://www.webshop.example/pearlcommercews/v2/shopSite/users", errorListener);
        this.responseListener = listener;
        this.token = token;
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Base headers go in first, so the JSON and Authorization values below override any same
        // keys.
        headers.putAll(super.getHeaders());
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", HttpHeader.Value.createBearer(token));
        logHeaders(headers);
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] jsonBody = null;
        try {
            // The body is encoded each time getBody is called, so it reflects the JSON object as
            // it stands when the request is sent.
            jsonBody = body.toString().getBytes("UTF-8");
            logBody(jsonBody);
        } catch (UnsupportedEncodingException e) {
            Logger.e(Log.getStackTraceString(e));
            // If encoding fails, the body falls back to whatever the base returns rather than the
            // JSON.
            return super.getBody();
        }
        return jsonBody;
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        // The account reply is ignored, and true is always returned here.
        return Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Boolean response) {
        if(responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        // Matches the Content-Type header set in getHeaders.
        return "application/json";
    }
}

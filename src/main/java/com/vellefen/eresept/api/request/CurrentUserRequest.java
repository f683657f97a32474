/*
 * Reads or updates the signed-in user's profile, depending on the constructor. The GET form sends
 * no body, and the PATCH form sends the given JSON object as a UTF-8 body. Both carry a bearer
 * token and JSON headers, and UserParser parses the reply. A PATCH succeeds even when no user
 * could be parsed, so its listener may receive null.
 */
package com.vellefen.eresept.api.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.HttpHeader;
import com.vellefen.eresept.api.parser.user.UserParser;
import com.vellefen.eresept.api.request.base.BaseRequest;
import com.vellefen.eresept.model.User;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CurrentUserRequest extends BaseRequest<User> {

    private Response.Listener<User> responseListener;
    private final String token;
    /**
     * Set only by the PATCH constructor; while it is null, getBody sends no body.
     */
    private JSONObject json;

    public CurrentUserRequest(String token,
                              Response.Listener<User> listener,
                              Response.ErrorListener errorListener) {
        super(Method.GET, "https://www.webshop.example/pearlcommercews/v2/shopSite/users/current", errorListener);
        this.responseListener = listener;
        this.token = token;
    }

    public CurrentUserRequest(String token,
                              JSONObject jsonObject,
                              Response.Listener<User> listener,
                              Response.ErrorListener errorListener) {
        super(Method.PATCH, "https://www.webshop.example/pearlcommercews/v2/shopSite/users/current", errorListener);
        this.responseListener = listener;
        this.token = token;
        this.json = jsonObject;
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
        byte[] body = null;
        if(json != null) {
            try {
                // UTF-8 is a charset every Java platform must support, so the catch is not
                // expected to run; if it did, body would stay null and no body would be sent.
                body = json.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.e(Log.getStackTraceString(e));
            }
        }
        // Logged even when null, as on the GET form.
        logBody(body);
        return body;
    }

    @Override
    protected Response<User> parseNetworkResponse(NetworkResponse response) {
        logNetworkResponse(response);
        InputStream in = new ByteArrayInputStream(response.data);
        User user = new UserParser().parse(in);
        // an update may answer without a user body
        if(user == null && getMethod() != Method.PATCH) {
            // For a GET, a null user becomes a ParseError, so the error listener runs instead.
            return Response.error(new ParseError(response));
        }
        // On PATCH, user may be null here, and deliverResponse hands that null to the listener.
        return Response.success(user, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(User response) {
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

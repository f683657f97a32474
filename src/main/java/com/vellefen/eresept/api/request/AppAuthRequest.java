/*
 * Requests an app-level session token with the client-credentials grant. It reuses
 * SessionRequest's endpoint, headers, client params and Session parsing, and only adds the grant
 * type to the params.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.vellefen.eresept.api.Param;
import com.vellefen.eresept.model.Session;

import java.util.HashMap;
import java.util.Map;

public class AppAuthRequest extends SessionRequest {

    public AppAuthRequest(Response.Listener<Session> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        if (super.getParams() != null) {
            params.putAll(super.getParams());
        }
        // Put after the inherited params, so this grant type wins over any same key from the base.
        params.put(Param.GRANT_TYPE, Param.Value.CLIENT_CREDENTIALS);
        logParams(params);
        return params;
    }
}

/*
 * Renews a session by posting a refresh-token grant to the token endpoint that SessionRequest sets
 * up. SessionRequest also adds the client params and parses the Session reply.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.vellefen.eresept.api.Param;
import com.vellefen.eresept.model.Session;

import java.util.HashMap;
import java.util.Map;

public class RefreshRequest extends SessionRequest {

    /**
     * Sent unchanged as the refresh token param.
     */
    private String refreshToken;

    public RefreshRequest(String refreshToken,
                          Response.Listener<Session> listener,
                          Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.refreshToken = refreshToken;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        if (super.getParams() != null) {
            params.putAll(super.getParams());
        }
        // Put after the inherited params, so the grant type and token here win over any same keys
        // from the base.
        params.put(Param.GRANT_TYPE, Param.Value.REFRESH_TOKEN);
        params.put(Param.REFRESH_TOKEN, refreshToken);
        logParams(params);
        return params;
    }
}

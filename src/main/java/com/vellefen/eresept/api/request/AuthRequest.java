/*
 * Builds the form of a password-grant login: the parent's parameters come first, then the grant
 * type, username and password. The constructor hands the listener and error listener to the
 * parent, which sends the request and delivers the parsed session.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.vellefen.eresept.api.Param;
import com.vellefen.eresept.model.Session;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs a user in with e-mail and password (password grant), relying on SessionRequest for the
 * endpoint and client id.
 */
public class AuthRequest extends SessionRequest {

    private String username;
    private String password;

    public AuthRequest(String username,
                       String password,
                       Response.Listener<Session> listener,
                       Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.username = username;
        this.password = password;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // The parent may return null. Its entries are copied first, so the three keys set below
        // win over any parent entry with the same name.
        if (super.getParams() != null) {
            params.putAll(super.getParams());
        }
        params.put(Param.GRANT_TYPE, Param.Value.PASSWORD);
        params.put(Param.USERNAME, username);
        params.put(Param.PASSWORD, password);
        // Writes to the log only in debug builds, because logParams checks BuildConfig.DEBUG and
        // the map holds the password.
        logParams(params);
        return params;
    }
}

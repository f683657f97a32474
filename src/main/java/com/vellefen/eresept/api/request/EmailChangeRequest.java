/*
 * Sends a PUT with the user's bearer token to change the login e-mail. The form holds the new
 * login and the current password. AuthorizedFormRequest adds the header and reports success as
 * true.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.Response;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.Param;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the logged-in user's e-mail (the login) with a PUT; the current password confirms it.
 */
public class EmailChangeRequest extends AuthorizedFormRequest {

    private String newLogin;
    private String password;

    public EmailChangeRequest(String token,
                              String newLogin,
                              String password,
                              Response.Listener<Boolean> listener,
                              Response.ErrorListener errorListener) {
        super(Method.PUT, Api.Url.EMAIL_CHANGE, token, listener, errorListener);
        this.newLogin = newLogin;
        this.password = password;
    }

    @Override
    protected Map<String, String> getParams() {
        // Only these two fields are sent. No parent parameters are merged, unlike AuthRequest, and
        // the token travels in the Authorization header instead.
        Map<String, String> params = new HashMap<>();
        params.put(Param.NEW_LOGIN, newLogin);
        params.put(Param.PASSWORD, password);
        logParams(params);
        return params;
    }
}

/*
 * Sends a PUT with the user's bearer token to change the password. The form holds the old and new
 * password. AuthorizedFormRequest adds the header and reports success as true.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.Response;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.Param;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the logged-in user's password with a PUT; the old password confirms it.
 */
public class PasswordChangeRequest extends AuthorizedFormRequest {

    private String oldPassword;
    private String newPassword;

    public PasswordChangeRequest(String token,
                                 String oldPassword,
                                 String newPassword,
                                 Response.Listener<Boolean> listener,
                                 Response.ErrorListener errorListener) {
        super(Method.PUT, Api.Url.PASSWORD_CHANGE, token, listener, errorListener);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected Map<String, String> getParams() {
        // Only these two fields are sent. No parent parameters are merged, and the token travels
        // in the Authorization header, not in the form.
        Map<String, String> params = new HashMap<>();
        params.put(Param.OLD, oldPassword);
        params.put(Param.NEW, newPassword);
        logParams(params);
        return params;
    }
}

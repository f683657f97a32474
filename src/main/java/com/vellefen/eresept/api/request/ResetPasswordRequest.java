/*
 * POSTs a reset request for an e-mail with a bearer token. AuthorizedFormRequest adds the header
 * and reports success as true.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.Response;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.Param;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send a password reset e-mail to a user; authorised by an app token.
 */
public class ResetPasswordRequest extends AuthorizedFormRequest {

    private String email;

    public ResetPasswordRequest(String token,
                                String email,
                                Response.Listener<Boolean> listener,
                                Response.ErrorListener errorListener) {
        super(Method.POST, Api.Url.RESET_PASSWORD, token, listener, errorListener);
        this.email = email;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The e-mail is sent under the user id key; it is the only form field.
        params.put(Param.USER_ID, email);
        logParams(params);
        return params;
    }
}

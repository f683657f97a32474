package com.vellefen.eresept.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.HttpHeader;
import com.vellefen.eresept.api.Param;
import com.vellefen.eresept.api.request.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send a password reset e-mail to a user; authorised by an app token.
 */
public class ResetPasswordRequest extends BaseRequest<Boolean> {

    private Response.Listener<Boolean> responseListener;
    private String token;
    private String email;

    public ResetPasswordRequest(String token,
                                String email,
                                Response.Listener<Boolean> listener,
                                Response.ErrorListener errorListener) {
        super(Method.POST, Api.Url.RESET_PASSWORD, errorListener);
        this.responseListener = listener;
        this.token = token;
        this.email = email;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.putAll(super.getHeaders());
        headers.put("Authorization", HttpHeader.Value.createBearer(token));
        logHeaders(headers);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put(Param.USER_ID, email);
        logParams(params);
        return params;
    }

    /**
     * Any successful status counts as sent; the body is not read.
     */
    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        return Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Boolean response) {
        if(responseListener != null) {
            responseListener.onResponse(response);
        }
    }
}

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
 * Changes the logged-in user's e-mail (the login) with a PUT; the current password confirms it.
 */
public class EmailChangeRequest extends BaseRequest<Boolean> {

    private Response.Listener<Boolean> responseListener;
    private String token;
    private String newLogin;
    private String password;

    public EmailChangeRequest(String token,
                              String newLogin,
                              String password,
                              Response.Listener<Boolean> listener,
                              Response.ErrorListener errorListener) {
        super(Method.PUT, Api.Url.EMAIL_CHANGE, errorListener);
        this.responseListener = listener;
        this.token = token;
        this.newLogin = newLogin;
        this.password = password;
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
        params.put(Param.NEW_LOGIN, newLogin);
        params.put(Param.PASSWORD, password);
        logParams(params);
        return params;
    }

    /**
     * Any successful status counts as changed; the body is not read.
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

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
 * Registers this device's push token for the logged-in user, with the user's choice whether
 * pushes are sent.
 */
public class PushRegistrationRequest extends BaseRequest<Boolean> {

    private Response.Listener<Boolean> responseListener;
    private String token;
    private String pushToken;
    private boolean sendPushNotifications;

    public PushRegistrationRequest(String token,
                                   String pushToken,
                                   boolean sendPushNotifications,
                                   Response.Listener<Boolean> listener,
                                   Response.ErrorListener errorListener) {
        super(Method.POST, Api.Url.PUSH_NOTIFICATIONS, errorListener);
        this.responseListener = listener;
        this.token = token;
        this.pushToken = pushToken;
        this.sendPushNotifications = sendPushNotifications;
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
        params.put("device", Param.Value.MOBILE_ANDROID);
        params.put("token", pushToken);
        params.put("sendPushNotifications", String.valueOf(sendPushNotifications));
        logParams(params);
        return params;
    }

    /**
     * Any successful status counts as registered; the body is not read.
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

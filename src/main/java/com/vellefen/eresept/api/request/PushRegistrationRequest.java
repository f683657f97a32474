/*
 * POSTs this device's push token with the user's bearer token. The form names the device type, the
 * push token and whether pushes should be sent. AuthorizedFormRequest adds the header and reports
 * success as true.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.Response;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.Param;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers this device's push token for the logged-in user, with the user's choice whether
 * pushes are sent.
 */
public class PushRegistrationRequest extends AuthorizedFormRequest {

    private String pushToken;
    private boolean sendPushNotifications;

    public PushRegistrationRequest(String token,
                                   String pushToken,
                                   boolean sendPushNotifications,
                                   Response.Listener<Boolean> listener,
                                   Response.ErrorListener errorListener) {
        super(Method.POST, Api.Url.PUSH_NOTIFICATIONS, token, listener, errorListener);
        this.pushToken = pushToken;
        this.sendPushNotifications = sendPushNotifications;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Fixed device type, so the server can tell which platform the push token belongs to.
        params.put("device", Param.Value.MOBILE_ANDROID);
        params.put("token", pushToken);
        // Sent as the text "true" or "false", since a form holds only strings.
        params.put("sendPushNotifications", String.valueOf(sendPushNotifications));
        logParams(params);
        return params;
    }
}

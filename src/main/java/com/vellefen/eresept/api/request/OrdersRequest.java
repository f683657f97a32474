/*
 * Posts an order, given as a ready-made XML string, to the orders URL from Api.Url. The XML is
 * logged and sent as UTF-8 with an XML content type. The reply body is never read, and true is
 * reported once the server answers with success.
 */
package com.vellefen.eresept.api.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.request.base.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class OrdersRequest extends BaseRequest<Boolean> {

    private Response.Listener<Boolean> responseListener;
    /**
     * Expected to be non-null, since getBody calls getBytes on it without a check.
     */
    private String xml;

    public OrdersRequest(String xml,
                         Response.Listener<Boolean> listener,
                         Response.ErrorListener errorListener) {
        super(Method.POST, Api.Url.ORDERS, errorListener);
        this.responseListener = listener;
        this.xml = xml;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Base headers are copied first, so the XML Content-Type put next takes precedence.
        headers.putAll(super.getHeaders());
        headers.put("Content-Type", "application/xml");
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        Logger.xml(xml);
        try {
            // If UTF-8 encoding fails, the stack trace is logged and null is returned, so the
            // request goes out without a body.
            return xml.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.e(Log.getStackTraceString(e));
        }
        return null;
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        // The reply body is ignored and true is always returned, so only the error listener can
        // report a failed order.
        return Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Boolean response) {
        if(responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/xml";
    }
}

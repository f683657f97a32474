/*
 * Downloads the terms and conditions and returns only the text of the termsAndConditions field.
 * The reply bytes are decoded as UTF-8, parsed as a JSON object, and that field is read. A
 * decoding or JSON failure is logged and becomes a ParseError.
 */
package com.vellefen.eresept.api.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.request.base.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsRequest extends BaseRequest<String> {

    private Response.Listener<String> responseListener;

    public TermsRequest(Response.Listener<String> listener,
                        Response.ErrorListener errorListener) {
        super(Method.GET, "https://www.webshop.example/pearlcommercews/v2/shopSite/termsAndConditions", errorListener);
        this.responseListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.putAll(super.getHeaders());
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        logNetworkResponse(response);
        // Starts as null but is replaced on every path that reaches the success return.
        String content = null;
        try {
            content = new String(response.data, "UTF-8");
            JSONObject json = new JSONObject(content);
            // optString returns an empty string, not null, when the field is missing, so a reply
            // without it still succeeds with empty text.
            content = json.optString("termsAndConditions");
        } catch (UnsupportedEncodingException | JSONException e) {
            Logger.e(Log.getStackTraceString(e));
            // Malformed JSON or a failed decode is reported as a ParseError carrying the raw
            // response.
            return Response.error(new ParseError(response));
        }
        return Response.success(content, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if(responseListener != null) {
            responseListener.onResponse(response);
        }
    }
}

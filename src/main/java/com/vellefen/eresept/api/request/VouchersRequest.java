/*
 * GETs the member's vouchers with the user's bearer token and delivers them as a RealmList. Volley
 * calls getHeaders to ask for JSON and add the Authorization value. It then calls
 * parseNetworkResponse, which hands the raw bytes to VouchersParser. The list reaches the listener
 * through deliverResponse.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.HttpHeader;
import com.vellefen.eresept.api.parser.voucher.VouchersParser;
import com.vellefen.eresept.api.request.base.BaseRequest;
import com.vellefen.eresept.model.Voucher;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import io.realm.RealmList;

/**
 * Fetches the logged-in member's vouchers that are not redeemed yet.
 */
public class VouchersRequest extends BaseRequest<RealmList<Voucher>> {

    /**
     * May be null; deliverResponse then drops the list.
     */
    private Response.Listener<RealmList<Voucher>> responseListener;
    private String token;

    public VouchersRequest(String token,
                           Response.Listener<RealmList<Voucher>> listener,
                           Response.ErrorListener errorListener) {
        super(Method.GET, Api.Url.VOUCHERS, errorListener);
        this.responseListener = listener;
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Copied first, so the Accept and Authorization entries put below replace any parent
        // values under those names.
        headers.putAll(super.getHeaders());
        headers.put("Accept", "application/json");
        headers.put("Authorization", HttpHeader.Value.createBearer(token));
        logHeaders(headers);
        return headers;
    }

    @Override
    protected Response<RealmList<Voucher>> parseNetworkResponse(NetworkResponse response) {
        logNetworkResponse(response);
        // VouchersParser returns null when it fails, and that becomes a ParseError for the error
        // listener. Any non-null list counts as a success, even an empty one.
        RealmList<Voucher> vouchers = new VouchersParser().parse(new ByteArrayInputStream(response.data));
        if(vouchers == null) {
            return Response.error(new ParseError(response));
        }
        // The cache headers are parsed, but BaseRequest turns caching off, so this response is
        // never served again from Volley's cache.
        return Response.success(vouchers, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(RealmList<Voucher> response) {
        if(responseListener != null) {
            responseListener.onResponse(response);
        }
    }
}

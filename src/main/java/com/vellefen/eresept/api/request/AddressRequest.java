/*
 * Builds a Volley request that either creates a new address for the current user with POST or
 * updates an existing one with PATCH, depending on which constructor is used. Both forms send a
 * bearer token header and the address fields as request params. Only the POST form adds the
 * country code and the first and last name. The response body is never read: a successful reply
 * always yields true, which deliverResponse hands to the listener.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.vellefen.eresept.api.HttpHeader;
import com.vellefen.eresept.api.Param;
import com.vellefen.eresept.api.request.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class AddressRequest extends BaseRequest<Boolean> {

    /**
     * May be null; deliverResponse then drops the result.
     */
    private Response.Listener<Boolean> responseListener;
    private String line1;
    private String postalCode;
    private String town;
    private String token;
    /**
     * Only the create constructor sets firstName and lastName, and only the POST branch of
     * getParams reads them, so on the update form they stay null and unused.
     */
    private String firstName;
    private String lastName;

    public AddressRequest(String token, // method create
                          String line1,
                          String postalCode,
                          String town,
                          String firstName,
                          String lastName,
                          Response.Listener<Boolean> listener,
                          Response.ErrorListener errorListener) {
        super(Method.POST, "https://www.webshop.example/pearlcommercews/v2/shopSite/users/current/addresses", errorListener);
        this.responseListener = listener;
        this.line1 = line1;
        this.postalCode = postalCode;
        this.town = town;
        this.token = token;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public AddressRequest(String token, // method update
                          String id, // address id
                          String line1,
                          String postalCode,
                          String town,
                          Response.Listener<Boolean> listener,
                          Response.ErrorListener errorListener) {
        // The id goes into the path as given, with no URL encoding, so it must already be valid in
        // a path segment.
        super(Method.PATCH, String.format("https://www.webshop.example/pearlcommercews/v2/shopSite/users/current/addresses/%s", id), errorListener);
        this.responseListener = listener;
        this.line1 = line1;
        this.postalCode = postalCode;
        this.town = town;
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Base headers are copied first, so the Authorization value put next replaces any the base
        // already set.
        headers.putAll(super.getHeaders());
        headers.put("Authorization", HttpHeader.Value.createBearer(token));
        logHeaders(headers);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // The base may return null, so it is checked before copying; the fields put below
        // overwrite any base entry with the same key.
        if (super.getParams() != null) {
            params.putAll(super.getParams());
        }
        params.put(Param.LINE_1, line1);
        params.put(Param.TOWN, town);
        params.put(Param.POSTAL_CODE, postalCode);
        // The constructor fixes the method, so this check tells create from update: POST also
        // sends the country code and the names, while PATCH sends only the three address fields.
        if(getMethod() == Method.POST) {
            params.put(Param.COUNTRY_CODE, Param.Value.ISOCODE_NO);
            params.put(Param.FIRST_NAME, firstName);
            params.put(Param.LAST_NAME, lastName);
        }
        logParams(params);
        return params;
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        // The reply body is not parsed; true is always returned with the reply's cache headers.
        return Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Boolean response) {
        if(responseListener != null) {
            responseListener.onResponse(response);
        }
    }
}

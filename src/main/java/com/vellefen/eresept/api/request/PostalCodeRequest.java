/*
 * Looks up a postal code with an external shipping-guide service and parses the JSON reply into a
 * PostalCode. It adds no headers or body. A null result from PostalCodeParser becomes a
 * ParseError; otherwise the value goes to the listener.
 */
package com.vellefen.eresept.api.request;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.vellefen.eresept.api.parser.postalcode.PostalCodeParser;
import com.vellefen.eresept.api.request.base.BaseRequest;
import com.vellefen.eresept.model.PostalCode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class PostalCodeRequest extends BaseRequest<PostalCode> {

    /**
     * May be null, in which case the looked-up value is dropped.
     */
    private Response.Listener<PostalCode> responseListener;

    public PostalCodeRequest(String pnr,
                             Response.Listener<PostalCode> listener,
                             Response.ErrorListener errorListener) {
        // pnr is URL encoded into the query.
        super(Method.GET, String.format("https://api.bring.com/shippingguide/api/postalCode.json?clientUrl=%s&pnr=%s",
                "www.client.example", Uri.encode(pnr)), errorListener);
        this.responseListener = listener;
    }

    @Override
    protected Response<PostalCode> parseNetworkResponse(NetworkResponse response) {
        InputStream in = new ByteArrayInputStream(response.data);
        // The whole reply is read from memory, and the parser returns null for a body it cannot
        // map.
        PostalCode postalCode = new PostalCodeParser().parse(in);
        if(postalCode == null) {
            return Response.error(new ParseError(response));
        }
        // The reply's cache headers are attached, so Volley's cache can hold the lookup result.
        return Response.success(postalCode, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(PostalCode response) {
        if(responseListener != null) {
            responseListener.onResponse(response);
        }
    }
}

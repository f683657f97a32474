/*
 * Redeems a mobile voucher by its id with a PUT. The request sends a bearer token, a client id
 * header and an empty body. The reply is not read, and any success delivers true to the listener.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.vellefen.eresept.api.HttpHeader;
import com.vellefen.eresept.api.request.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class VoucherRedeemRequest extends BaseRequest<Boolean> {

    private String token;
    private Response.Listener<Boolean> responseListener;

    public VoucherRedeemRequest(String token, String id,
                                Response.Listener<Boolean> listener,
                                Response.ErrorListener errorListener) {
        // The id goes into the path as given, with no URL encoding.
        super(Method.PUT, String.format("https://www.webshop.example/pearlcommercews/v2/shopSite/mobilevouchers/%s", id), errorListener);
        this.token = token;
        this.responseListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.putAll(super.getHeaders());
        headers.put("Accept", "application/json");
        // client_id is sent as a header here, whereas the token requests send it as a form param.
        headers.put("client_id", "YOUR_CLIENT_ID");
        headers.put("Authorization", HttpHeader.Value.createBearer(token));
        logHeaders(headers);
        return headers;
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        // The reply body is ignored, and true is always returned.
        return Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Boolean response) {
        if(responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    // the PUT is sent with an empty body
    @Override
    public byte[] getBody() throws AuthFailureError {
        // A new zero-length array rather than null, so the base's body, including any params it
        // would encode, is never used.
        return new byte[0];
    }
}

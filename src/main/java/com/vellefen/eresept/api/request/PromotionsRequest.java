/*
 * Fetches the member-club promotions for a signed-in user, using the given token as a bearer
 * Authorization header. The reply is logged and parsed by PromotionsParser into a Realm list. A
 * null result turns into a ParseError; any list the parser returns is handed to the listener.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.vellefen.eresept.api.HttpHeader;
import com.vellefen.eresept.api.parser.promotion.PromotionsParser;
import com.vellefen.eresept.api.request.base.BaseRequest;
import com.vellefen.eresept.model.Promotion;

import io.realm.RealmList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PromotionsRequest extends BaseRequest<RealmList<Promotion>> {

    private Response.Listener<RealmList<Promotion>> promotionListener;
    /**
     * Read only in getHeaders, where HttpHeader.Value.createBearer turns it into the header value.
     */
    private String token;

    public PromotionsRequest(String token,
                             Response.Listener<RealmList<Promotion>> listener,
                             Response.ErrorListener errorListener) {
        super(Method.GET, "https://www.webshop.example/pearlcommercews/v2/shopSite/promotions/memberclub", errorListener);
        this.promotionListener = listener;
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Base headers go in first, so this Authorization value overrides any set by the base.
        headers.putAll(super.getHeaders());
        headers.put("Authorization", HttpHeader.Value.createBearer(token));
        logHeaders(headers);
        return headers;
    }

    @Override
    protected Response<RealmList<Promotion>> parseNetworkResponse(NetworkResponse response) {
        // Logged before parsing, so the raw reply can be inspected if parsing fails.
        logNetworkResponse(response);
        InputStream in = new ByteArrayInputStream(response.data);
        RealmList<Promotion> promotionList = new PromotionsParser().parse(in);
        // Null is the parser's failure signal, and returning an error sends the call to the error
        // listener instead of delivering null.
        if(promotionList == null) {
            return Response.error(new ParseError(response));
        }
        return Response.success(promotionList, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(RealmList<Promotion> response) {
        if(promotionListener != null) {
            promotionListener.onResponse(response);
        }
    }
}

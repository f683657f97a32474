/*
 * Loads the pharmacy stores in one call and parses them into a Realm list with StoreParser. A null
 * parse result becomes a ParseError; otherwise the list goes to the listener.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.vellefen.eresept.api.parser.store.StoreParser;
import com.vellefen.eresept.api.request.base.BaseRequest;
import com.vellefen.eresept.model.Pharmacy;

import io.realm.RealmList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class PharmaciesRequest extends BaseRequest<RealmList<Pharmacy>> {

    private Response.Listener<RealmList<Pharmacy>> pharmacyResponseListener;

    public PharmaciesRequest(Response.Listener<RealmList<Pharmacy>> listener,
                             Response.ErrorListener errorListener) {
        // A page size of 1000000 with fields=FULL asks for the full store data in a single page,
        // so this request does no paging.
        super(Method.GET, "https://www.webshop.example/pearlcommercews/v2/shopSite/stores?pageSize=1000000&fields=FULL", errorListener);
        this.pharmacyResponseListener = listener;
    }

    @Override
    protected Response<RealmList<Pharmacy>> parseNetworkResponse(NetworkResponse response) {
        // Logged before parsing, so the raw reply is still visible when parsing fails.
        logNetworkResponse(response);
        InputStream in = new ByteArrayInputStream(response.data);
        // The list is built from the response bytes, and the parser returns null to signal
        // failure.
        RealmList<Pharmacy> pharmacyList = new StoreParser().parse(in);
        if(pharmacyList == null) {
            return Response.error(new ParseError(response));
        }
        return Response.success(pharmacyList, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(RealmList<Pharmacy> response) {
        if(pharmacyResponseListener != null) {
            pharmacyResponseListener.onResponse(response);
        }
    }
}

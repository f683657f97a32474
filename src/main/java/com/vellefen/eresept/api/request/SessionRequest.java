/*
 * Base for the token requests: it posts a form to the OAuth token endpoint, adds the client id and
 * secret to the params, and parses the reply into a Session. Subclasses supply the grant by
 * overriding getParams, calling this version first and then adding their own entries. Since
 * getBody is not overridden here, Volley encodes the merged params as the form body.
 */
package com.vellefen.eresept.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.vellefen.eresept.api.Param;
import com.vellefen.eresept.api.parser.session.SessionParser;
import com.vellefen.eresept.api.request.base.BaseRequest;
import com.vellefen.eresept.model.Session;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class SessionRequest extends BaseRequest<Session> {

    /**
     * Private, so subclasses pass their listener through the constructor and this class does the
     * delivery.
     */
    private Response.Listener<Session> responseListener;

    public SessionRequest(Response.Listener<Session> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "https://www.webshop.example/pearlcommercews/oauth/token", errorListener);
        this.responseListener = listener;
    }

    @Override
    protected void deliverResponse(Session response) {
        if(responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.putAll(super.getHeaders());
        // Base headers go in first, so this form Content-Type wins over any the base sets.
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        logHeaders(headers);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // Whatever the base returns is copied before the client credentials are added; the null
        // check covers a base with no params.
        if (super.getParams() != null) {
            params.putAll(super.getParams());
        }
        // The client credentials are added on every token request, whatever grant a subclass adds.
        params.put(Param.CLIENT_ID, "YOUR_CLIENT_ID");
        params.put(Param.CLIENT_SECRET, "YOUR_CLIENT_SECRET");
        logParams(params);
        return params;
    }

    @Override
    protected Response<Session> parseNetworkResponse(NetworkResponse response) {
        logNetworkResponse(response);
        InputStream in = new ByteArrayInputStream(response.data);
        Session session = new SessionParser().parse(in);
        // A null Session means the token reply could not be parsed, so the error listener runs
        // instead.
        if(session == null) {
            return Response.error(new ParseError(response));
        }
        return Response.success(session, HttpHeaderParser.parseCacheHeaders(response));
    }
}

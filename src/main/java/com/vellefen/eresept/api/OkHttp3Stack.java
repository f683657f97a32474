/*
 * Adapts Volley's HttpStack to OkHttp. Each call builds a fresh client with the request's timeout
 * and copies the method, body and headers onto an OkHttp request. It then runs the request
 * synchronously and converts the reply into an Apache HttpResponse for Volley to read. Any 3xx
 * reply with a Location header that reaches this code is followed by recursing with that location.
 * Hops are counted per original URL in a shared map, which the public entry point clears first.
 */
package com.vellefen.eresept.api;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class OkHttp3Stack implements HttpStack {
    /**
     * Cap on redirects followed for one original URL.
     */
    private final int MAX_REDIRECTS = 20;
    /**
     * Keyed by the request's original URL, not the current hop's URL, so every hop in one chain
     * adds to the same counter.
     */
    private ConcurrentHashMap<String, Integer> redirects = new ConcurrentHashMap<>();

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Clearing here gives each new Volley call, including a retry of the same URL, a fresh
        // redirect count.
        redirects.remove(request.getUrl());
        return performRequest(request.getUrl(), request, additionalHeaders);
    }

    private HttpResponse performRequest(String url, Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {

        // A new client per call lets each request's own timeout apply to connect, read and write
        // alike.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);

        okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();
        String requestUrl = request.getUrl();

        // The first call passes the request's own URL; a redirect hop passes its Location.
        if (!TextUtils.isEmpty(url)) {
            requestUrl = url;
        }

        okHttpRequestBuilder.url(requestUrl);

        // FORCE_NETWORK makes OkHttp skip any cached response and always ask the server.
        okHttpRequestBuilder.cacheControl(CacheControl.FORCE_NETWORK);

        // Request headers are added first and additionalHeaders after. addHeader appends, so a
        // name present in both maps is sent twice rather than replaced.
        Map<String, String> headers = request.getHeaders();
        for (final String name : headers.keySet()) {
            okHttpRequestBuilder.addHeader(name, headers.get(name));
        }
        for (final String name : additionalHeaders.keySet()) {
            okHttpRequestBuilder.addHeader(name, additionalHeaders.get(name));
        }

        setConnectionParametersForRequest(okHttpRequestBuilder, request);
        // execute blocks the calling thread until the response headers arrive.
        Response okHttpResponse = clientBuilder.build().newCall(okHttpRequestBuilder.build()).execute();
        String location = okHttpResponse.header("Location");

        // Example: the first 3xx stores 1 and follows Location; the twentieth stores 20 and still
        // follows. The twenty-first falls through, and the 3xx response itself is returned, as is
        // a 3xx without a Location, such as 304 Not Modified.
        if (okHttpResponse.code() >= 300 && okHttpResponse.code() <= 399 && location != null) {

            if (redirects.containsKey(request.getUrl())) {
                int redirectCount = redirects.get(request.getUrl());
                redirectCount += 1;
                redirects.put(request.getUrl(), redirectCount);

                if (redirectCount <= MAX_REDIRECTS) {
                    // The unused 3xx response is closed before recursing so its connection is
                    // released.
                    okHttpResponse.close();
                    return performRequest(location, request, additionalHeaders);
                }
            } else {

                redirects.put(request.getUrl(), 1);
                okHttpResponse.close();
                return performRequest(location, request, additionalHeaders);
            }
        }

        // From here the final OkHttp response is converted into Apache types. The body stream
        // stays open for Volley to read later through the entity.
        StatusLine responseStatus = new BasicStatusLine(parseProtocol(okHttpResponse.protocol()),
                okHttpResponse.code(), okHttpResponse.message());

        BasicHttpResponse basicHttpResponse = new BasicHttpResponse(responseStatus);
        basicHttpResponse.setEntity(entityFromOkHttpResponse(okHttpResponse));

        Headers responseHeaders = okHttpResponse.headers();

        for (int i = 0, len = responseHeaders.size(); i < len; i++) {
            final String name = responseHeaders.name(i);
            final String value = responseHeaders.value(i);

            if (name != null) {
                basicHttpResponse.addHeader(new BasicHeader(name, value));
            }
        }

        return basicHttpResponse;
    }

    /**
     * Wraps the body's stream without reading it. A contentLength of -1 means unknown here as in
     * BasicHttpEntity, and the content type is set only when the body declares one.
     */
    private static HttpEntity entityFromOkHttpResponse(Response response) throws IOException {
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();

        entity.setContent(body.byteStream());
        entity.setContentLength(body.contentLength());
        entity.setContentEncoding(response.header("Content-Encoding"));

        if (body.contentType() != null) {
            entity.setContentType(body.contentType().toString());
        }
        return entity;
    }

    /**
     * Maps Volley's method codes onto the builder. DEPRECATED_GET_OR_POST becomes a POST only when
     * getPostBody returns bytes; otherwise it stays the builder's default GET.
     */
    @SuppressWarnings("deprecation")
    private static void setConnectionParametersForRequest(okhttp3.Request.Builder builder,
                                                          Request<?> request) throws IOException, AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST: {
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;
            }

            case Request.Method.GET:
                builder.get();
                break;

            case Request.Method.DELETE:
                builder.delete();
                break;

            // OkHttp requires a body for POST, PUT and PATCH, so these get an empty one when
            // getBody returns null.
            case Request.Method.POST:
                builder.post(createRequestBody(request));
                break;

            case Request.Method.PUT:
                builder.put(createRequestBody(request));
                break;

            case Request.Method.HEAD:
                builder.head();
                break;

            case Request.Method.OPTIONS:
                // OPTIONS and TRACE are sent with no body.
                builder.method("OPTIONS", null);
                break;

            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;

            case Request.Method.PATCH:
                builder.patch(createRequestBody(request));
                break;

            // An unrecognized method code fails the request instead of guessing a method.
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Turns OkHttp's protocol constant into the version shown on the Apache status line, with
     * SPDY_3 reported as SPDY 3.1. Any other constant throws IllegalAccessError.
     */
    private static ProtocolVersion parseProtocol(final Protocol protocol) {
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion("HTTP", 1, 0);
            case HTTP_1_1:
                return new ProtocolVersion("HTTP", 1, 1);
            case SPDY_3:
                return new ProtocolVersion("SPDY", 3, 1);
            case HTTP_2:
                return new ProtocolVersion("HTTP", 2, 0);
            default:
                throw new IllegalAccessError("Unknown protocol");
        }
    }

    /**
     * The content type from getBodyContentType is used only when a body exists.
     */
    private static RequestBody createRequestBody(Request r) throws AuthFailureError {
        final byte[] body = r.getBody();
        // Null means the request has no body, sent as an empty one.
        if (body == null) return RequestBody.create(null, new byte[0]);

        return RequestBody.create(MediaType.parse(r.getBodyContentType()), body);
    }
}

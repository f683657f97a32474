/*
 * Fetches one page of article search results, 30 per page, and turns the raw reply into a
 * PageArticles object. parseNetworkResponse runs the bytes through PageArticlesParser and reports
 * a ParseError when the parser yields null. Otherwise deliverResponse passes the page on to the
 * listener.
 */
package com.vellefen.eresept.api.request;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.vellefen.eresept.api.parser.page.PageArticlesParser;
import com.vellefen.eresept.api.request.base.BaseRequest;
import com.vellefen.eresept.model.PageArticles;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Locale;

public class ArticlesRequest extends BaseRequest<PageArticles> {

    /**
     * May be null, in which case a parsed page is dropped.
     */
    private Response.Listener<PageArticles> pageArticlesListener;

    public ArticlesRequest(String search, int page,
                           Response.Listener<PageArticles> listener,
                           Response.ErrorListener errorListener) {
        // The search text is URL encoded into the path, and page fills currentPage, e.g. page 2
        // gives currentPage=2.
        super(Method.GET, String.format(Locale.getDefault(),
                "https://www.webshop.example/pearlcommercews/v2/shopSite/products/articles/%s?pageSize=30&currentPage=%d&fields=FULL", Uri.encode(search), page), errorListener);
        this.pageArticlesListener = listener;
    }

    @Override
    protected Response<PageArticles> parseNetworkResponse(NetworkResponse response) {
        InputStream in = new ByteArrayInputStream(response.data);
        // The parser reads the whole body from memory, and a null result is treated as a reply
        // that could not be parsed.
        PageArticles pageArticles = new PageArticlesParser().parse(in);
        if(pageArticles == null) {
            return Response.error(new ParseError(response));
        }
        // The reply's cache headers are attached so Volley can apply its cache rules to this
        // entry.
        return Response.success(pageArticles, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(PageArticles response) {
        if (pageArticlesListener != null) {
            pageArticlesListener.onResponse(response);
        }
    }
}

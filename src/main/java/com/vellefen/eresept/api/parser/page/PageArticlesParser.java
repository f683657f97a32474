/*
 * Reads a JSON object describing one page of products into a PageArticles. The "pagination" object
 * goes to PaginationParser and the "products" array goes to ArticlesParser, both working on the
 * same reader. The nested parsers get closeStream false, so the reader stays open for the
 * remaining keys and only the outermost call may close it. Unknown keys are skipped, as are known
 * keys whose token canRead does not accept.
 */
package com.vellefen.eresept.api.parser.page;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.api.parser.article.ArticlesParser;
import com.vellefen.eresept.api.parser.pagination.PaginationParser;
import com.vellefen.eresept.model.PageArticles;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PageArticlesParser implements Parser<PageArticles> {

    @Override
    public PageArticles parse(JsonReader jsonReader, boolean closeStream) {
        if (jsonReader == null) return null;
        PageArticles result = null;
        try {
            result = new PageArticles();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if (JsonUtil.canRead(jsonReader, nextName, "pagination", JsonToken.BEGIN_OBJECT)) {
                    // Whatever the nested parser returns is stored, including null, which leaves
                    // pagination unset.
                    result.setPagination(new PaginationParser().parse(jsonReader, false));
                } else if (JsonUtil.canRead(jsonReader, nextName, "products", JsonToken.BEGIN_ARRAY)) {
                    result.setArticles(new ArticlesParser().parse(jsonReader, false));
                } else jsonReader.skipValue();
            }
            jsonReader.endObject();
        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
            result = null;
        } finally {
            if (closeStream) {
                IOUtil.closeQuietly(jsonReader);
            }
        }

        return result;
    }

    @Override
    public PageArticles parse(InputStream stream) {
        // This is the top-level entry. The stream is decoded with the platform default charset,
        // and the reader and stream are closed once parsing ends.
        return parse(new JsonReader(new InputStreamReader(stream)), true);
    }
}

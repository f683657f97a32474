/*
 * Fills a Pagination from a JSON object, reading the numeric keys currentPage, pageSize,
 * totalPages and totalResults and the string key sort by name. Other keys are skipped, so an
 * unknown field or a field with an unexpected type does not stop the parse. PageArticlesParser
 * calls this parser nested inside a larger object with closeStream false, so the caller keeps the
 * reader open.
 */
package com.vellefen.eresept.api.parser.pagination;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Pagination;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PaginationParser implements Parser<Pagination> {
    @Override
    public Pagination parse(JsonReader jsonReader, boolean closeStream) {
        if (jsonReader == null) return null;
        Pagination result = null;
        try {
            result = new Pagination();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if (JsonUtil.canRead(jsonReader, nextName, "currentPage", JsonToken.NUMBER)) {
                    // nextInt needs a value that fits an int exactly, so "currentPage": 2 sets 2.
                    // A value like 2.5 makes it throw NumberFormatException, which the IOException
                    // handler below does not catch.
                    result.setCurrentPage(jsonReader.nextInt());
                } else if (JsonUtil.canRead(jsonReader, nextName, "pageSize", JsonToken.NUMBER)) {
                    result.setPageSize(jsonReader.nextInt());
                } else if (JsonUtil.canRead(jsonReader, nextName, "sort", JsonToken.STRING)) {
                    result.setSort(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, nextName, "totalPages", JsonToken.NUMBER)) {
                    result.setTotalPages(jsonReader.nextInt());
                } else if (JsonUtil.canRead(jsonReader, nextName, "totalResults", JsonToken.NUMBER)) {
                    result.setTotalResults(jsonReader.nextInt());
                } else jsonReader.skipValue();
            }
            jsonReader.endObject();
        } catch (IOException e) {
            // The failure is logged at verbose level and the half-filled object is discarded, so
            // callers get null instead of partial pagination.
            Logger.v(Log.getStackTraceString(e));
            result = null;
        } finally {
            if (closeStream) {
                IOUtil.closeQuietly(jsonReader);
            }
        }
        return result;
    }

    @Override
    public Pagination parse(InputStream stream) {
        return parse(new JsonReader(new InputStreamReader(stream)), true);
    }
}

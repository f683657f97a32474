/*
 * Turns one JSON article object into an Article with code, name, summary, url and an image list,
 * ignoring other keys. The images array is handed to ImagesParser on the same reader with close
 * set to false. ArticlesParser likewise reuses this parser for every element of an article array
 * without closing the reader. Because the object is consumed through endObject, the shared reader
 * ends up at the next array element. An IOException is logged and turns into null.
 */
package com.vellefen.eresept.api.parser.article;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.api.parser.image.ImagesParser;
import com.vellefen.eresept.model.Article;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ArticleParser implements Parser<Article> {
    @Override
    public Article parse(JsonReader jsonReader, boolean close) {
        if (jsonReader == null) {
            return null;
        }

        try {
            Article article = new Article();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (JsonUtil.canRead(jsonReader, name, "code", JsonToken.STRING)) {
                    article.setCode(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "name", JsonToken.STRING)) {
                    article.setName(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "summary", JsonToken.STRING)) {
                    article.setSummary(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "url", JsonToken.STRING)) {
                    article.setUrl(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "images", JsonToken.BEGIN_ARRAY)) {
                    article.setImages(new ImagesParser().parse(jsonReader, false));
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();

            return article;
        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
        } finally {
            if (close) {
                IOUtil.closeQuietly(jsonReader);
            }
        }
        return null;
    }

    @Override
    public Article parse(InputStream inputStream) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        return parse(new JsonReader(inputStreamReader), true);
    }
}

/*
 * Reads a JSON array of article objects into a RealmList, parsing each element with one
 * ArticleParser on the shared reader. The element parser never closes the reader; this class
 * closes it only when close is set. An IOException at the array level is logged and returns null.
 */
package com.vellefen.eresept.api.parser.article;

import android.util.JsonReader;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Article;
import com.vellefen.eresept.util.IOUtil;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ArticlesParser implements Parser<RealmList<Article>> {
    @Override
    public RealmList<Article> parse(JsonReader jsonReader, boolean close) {
        if (jsonReader == null) {
            return null;
        }
        try {
            // One ArticleParser serves every element, since it keeps no state between calls.
            ArticleParser articleParser = new ArticleParser();
            RealmList<Article> articles = new RealmList<>();
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                Article article = articleParser.parse(jsonReader, false);
                // A null element result is dropped, so the list holds only articles that parsed.
                if (article == null) {
                    continue;
                }
                articles.add(article);
            }
            jsonReader.endArray();

            return articles;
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
    public RealmList<Article> parse(InputStream inputStream) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        return parse(new JsonReader(inputStreamReader), true);
    }
}

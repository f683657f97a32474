/*
 * Extracts the list of promotions from a JSON object, reading only its "promotions" array and
 * skipping every other key. One PromotionParser parses each array element on the same reader, and
 * each result is filtered before it is added. A response with no promotions key, or with an empty
 * array, gives an empty list. An IOException anywhere gives null.
 */
package com.vellefen.eresept.api.parser.promotion;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Promotion;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PromotionsParser implements Parser<RealmList<Promotion>> {

    @Override
    public RealmList<Promotion> parse(JsonReader jsonReader, boolean closeReader) {
        if (jsonReader == null) return null;
        RealmList<Promotion> result = null;
        try {
            PromotionParser promotionParser = new PromotionParser();
            result = new RealmList<>();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                // If the key appears more than once, the qualifying promotions from each array are
                // appended to the same list.
                if (JsonUtil.canRead(jsonReader, nextName, "promotions", JsonToken.BEGIN_ARRAY)) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        // A null from the element parser, which PromotionParser returns after a
                        // read error, is skipped the same way as a promotion without an image.
                        Promotion promotion = promotionParser.parse(jsonReader, false);
                        // only promotions with an image URL are kept
                        if (promotion != null && promotion.getImage() != null && !TextUtils.isEmpty(promotion.getImage().getUrl()))
                            result.add(promotion);
                    }
                    jsonReader.endArray();
                } else jsonReader.skipValue();
            }
            jsonReader.endObject();
        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
            result = null;
        } finally {
            if (closeReader) {
                IOUtil.closeQuietly(jsonReader);
            }
        }

        return result;
    }

    @Override
    public RealmList<Promotion> parse(InputStream stream) {
        return parse(new JsonReader(new InputStreamReader(stream)), true);
    }
}

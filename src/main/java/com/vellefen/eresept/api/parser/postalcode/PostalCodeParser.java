/*
 * Turns a postal-code lookup response into a PostalCode. "result" becomes the town, "valid"
 * becomes the correctness flag and "postalCodeType" becomes the type. For example,
 * {"result":"X","valid":true} yields town X, correct true and no type set. Keys missing from the
 * JSON leave those fields unset and do not fail the parse.
 */
package com.vellefen.eresept.api.parser.postalcode;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.PostalCode;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PostalCodeParser implements Parser<PostalCode> {

    @Override
    public PostalCode parse(JsonReader jsonReader, boolean closeStream) {
        if (jsonReader == null) return null;
        PostalCode result = null;
        try {
            result = new PostalCode();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if (JsonUtil.canRead(jsonReader, nextName, "result", JsonToken.STRING))
                    result.setTown(jsonReader.nextString());
                else if (JsonUtil.canRead(jsonReader, nextName, "valid", JsonToken.BOOLEAN))
                    result.setCorrect(JsonUtil.getBoolean(jsonReader));
                else if (JsonUtil.canRead(jsonReader, nextName, "postalCodeType", JsonToken.STRING))
                    result.setType(jsonReader.nextString());
                else jsonReader.skipValue();
            }
            jsonReader.endObject();
        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
            // On an IOException the partly filled object is dropped and null is returned.
            result = null;
        } finally {
            if (closeStream) {
                IOUtil.closeQuietly(jsonReader);
            }
        }

        return result;
    }

    @Override
    public PostalCode parse(InputStream stream) {
        return parse(new JsonReader(new InputStreamReader(stream)), true);
    }
}

/*
 * Reads one JSON object into a Gender, taking the string members code and name and skipping all
 * others. The stream overload wraps a stream and closes it after parsing.
 */
package com.vellefen.eresept.api.parser.gender;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Gender;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GenderParser implements Parser<Gender> {

    public GenderParser() {

    }

    @Override
    public Gender parse(JsonReader reader, boolean isClose) {
        if (null != reader) {
            Gender gender;
            try{
                gender = new Gender();
                reader.beginObject();
                while (reader.hasNext()) {
                    final String name = reader.nextName();
                    // Both checks run for each member. An unmatched member is skipped with
                    // skipValue so the read stays aligned on the next name.
                    final boolean isCode = JsonUtil.canRead(reader, name, "code", JsonToken.STRING);
                    final boolean isName = JsonUtil.canRead(reader, name, "name", JsonToken.STRING);

                    if (isCode) {
                        gender.setCode(reader.nextString());
                    } else if (isName) {
                        gender.setName(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } catch (IOException e) {
                Logger.v(Log.getStackTraceString(e));
                return null;
            } finally {
                // This sits in finally, so a caller passing isClose true gets the reader closed
                // whether or not parsing failed. Callers working inside a larger document pass
                // false instead.
                if (isClose) {
                    IOUtil.closeQuietly(reader);
                }
            }
            return gender;
        }
        return null;
    }


    @Override
    public Gender parse(InputStream inputStream) {
        // Uses the platform default charset.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(inputStreamReader);
        return this.parse(jsonReader, true);
    }
}

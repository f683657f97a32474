/*
 * Reads one JSON object into an Interest, keeping only a string code member and skipping the rest.
 * The stream overload wraps a stream and closes it after parsing.
 */
package com.vellefen.eresept.api.parser.interest;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Interest;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InterestParser implements Parser<Interest> {

    @Override
    public Interest parse(JsonReader reader, boolean isClose) {
        if (null != reader) {
            try{
                Interest interest = new Interest();

                reader.beginObject();
                while (reader.hasNext()) {
                    final String name = reader.nextName();
                    // Any member other than code, and code whenever JsonUtil.canRead does not
                    // accept it as a STRING, is skipped so the loop stays on member names.
                    boolean isCode = JsonUtil.canRead(reader, name, "code", JsonToken.STRING);

                    if (isCode) {
                        interest.setCode(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // The reader is closed here after a full read, or in the catch if reading fails.
                if (isClose) {
                    // This close is inside the try, so an IOException it throws also leads to a
                    // null result.
                    reader.close();
                }

                return interest;
            } catch (IOException e) {
                Logger.v(Log.getStackTraceString(e));
                if (isClose) IOUtil.closeQuietly(reader);
                return null;
            }
        }
        return null;
    }

    @Override
    public Interest parse(InputStream inputStream) {
        // Uses the platform default charset.
        InputStreamReader isr = new InputStreamReader(inputStream);
        return this.parse(new JsonReader(isr), true);
    }

}

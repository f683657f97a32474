/*
 * Reads an object whose errors member is an array of error objects and returns them as a list,
 * handing each element to an ErrorParser on the same reader. Other members are skipped. A missing
 * errors member gives an empty list, while a null reader or an IOException gives null.
 */
package com.vellefen.eresept.api.parser.error;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Error;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ErrorsParser implements Parser<ArrayList<Error>> {


    @Override
    public ArrayList<Error> parse(JsonReader reader, boolean isClose) {
        if (null != reader) {
            ArrayList<Error> errors;
            try {
                // The element parser is called with isClose false, because closing there would end
                // the shared reader before the rest of the array is read.
                ErrorParser errorParser = new ErrorParser();
                errors = new ArrayList<>();

                reader.beginObject();
                while (reader.hasNext()) {
                    final String name = reader.nextName();
                    final boolean isErrors = JsonUtil.canRead(reader, name, "errors", JsonToken.BEGIN_ARRAY);

                    // If errors appears more than once, every occurrence is appended to the same
                    // list.
                    if (isErrors) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            Error error = errorParser.parse(reader, false);
                            // An element for which ErrorParser returns null is left out rather
                            // than added as a null entry.
                            if (null != error) {
                                errors.add(error);
                            }
                        }
                        reader.endArray();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } catch (IOException e) {
                Logger.e(Log.getStackTraceString(e));
                return null;
            } finally {
                // With isClose true the reader is closed after success and failure alike.
                if (isClose) {
                    IOUtil.closeQuietly(reader);
                }
            }
            return errors;
        }
        return null;
    }

    @Override
    public ArrayList<Error> parse(InputStream inputStream) {
        InputStreamReader isr = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(isr);
        return this.parse(jsonReader, true);
    }

}

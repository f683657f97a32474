/*
 * Reads one JSON object into an Error, taking the string members message, reason, subject,
 * subjectType and type and skipping every other member. The reader overload does the work and can
 * leave the reader open, so a caller already inside a larger document can consume one object and
 * carry on. The stream overload wraps a stream and always asks for the reader to be closed.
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

public class ErrorParser implements Parser<Error> {

    public ErrorParser() {

    }

    @Override
    public Error parse(JsonReader reader, boolean isClose) {
        if (null != reader) {
            Error error;
            try {
                error = new Error();

                reader.beginObject();
                while (reader.hasNext()) {
                    final String name = reader.nextName();
                    // Each member is tested against all five keys before the branch. The first
                    // matching branch consumes the value, and an unmatched member is skipped so
                    // the next nextName call lands on a name.
                    final boolean isMessage = JsonUtil.canRead(reader, name, "message", JsonToken.STRING);
                    final boolean isReason = JsonUtil.canRead(reader, name, "reason", JsonToken.STRING);
                    final boolean isSubject = JsonUtil.canRead(reader, name, "subject", JsonToken.STRING);
                    final boolean isSubjectType = JsonUtil.canRead(reader, name, "subjectType", JsonToken.STRING);
                    final boolean isType = JsonUtil.canRead(reader, name, "type", JsonToken.STRING);

                    if (isMessage) {
                        error.setMessage(reader.nextString());
                    } else if (isReason) {
                        error.setReason(reader.nextString());
                    } else if (isSubject) {
                        error.setSubject(reader.nextString());
                    } else if (isSubjectType) {
                        error.setSubjectType(reader.nextString());
                    } else if (isType) {
                        error.setType(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } catch (IOException e) {
                Logger.e(Log.getStackTraceString(e));
                return null;
            } finally {
                if (isClose) {
                    IOUtil.closeQuietly(reader);
                }
            }
            return error;
        }
        return null;
    }

    @Override
    public Error parse(InputStream inputStream) {
        // The stream is decoded with the platform default charset, and closing the JsonReader also
        // closes this reader and the stream.
        InputStreamReader isr = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(isr);
        return this.parse(jsonReader, true);
    }
}

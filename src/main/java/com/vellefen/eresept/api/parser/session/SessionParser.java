/*
 * Builds a Session from one JSON object of token fields. Each property name is checked against the
 * known fields with the token type it should have, copied into the matching setter, or skipped.
 * The InputStream overload wraps the stream and always closes the reader afterwards. The
 * JsonReader overload closes it only when isClosing is true, so a caller that reads more after the
 * session can keep the reader open.
 */
package com.vellefen.eresept.api.parser.session;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SessionParser implements Parser<Session> {
    @Override
    public Session parse(JsonReader reader, boolean isClosing) {
        Session result = null;

        // A null reader yields null without creating a Session.
        if (reader != null) {
            try {
                result = new Session();

                reader.beginObject();

                while (reader.hasNext()) {
                    String property = reader.nextName();

                    if (JsonUtil.canRead(reader, property, "access_token", JsonToken.STRING)) {
                        result.setAccessToken(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "token_type", JsonToken.STRING)) {
                        result.setTokenType(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "refresh_token", JsonToken.STRING)) {
                        result.setRefreshToken(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "expires_in", JsonToken.NUMBER)) {
                        // A fractional or out-of-range expires_in makes nextLong throw
                        // NumberFormatException. The IOException handler does not catch it, so it
                        // propagates after the finally block runs.
                        result.setExpiresIn(reader.nextLong());
                    } else if (JsonUtil.canRead(reader, property, "scope", JsonToken.STRING)) {
                        result.setScope(reader.nextString());
                    } else {
                        // Names not accepted by any canRead check above land here, and skipping
                        // the whole value leaves the reader on the next name.
                        reader.skipValue();
                    }
                }

                reader.endObject();
            } catch (IOException e) {
                Logger.v(Log.getStackTraceString(e));
                // Malformed input gives null, not a partly filled Session.
                result = null;
            } finally {
                if (isClosing) {
                    IOUtil.closeQuietly(reader);
                }
            }
        }

        return result;
    }

    @Override
    public Session parse(InputStream inStream) {
        InputStreamReader in = new InputStreamReader(inStream);


        return parse(new JsonReader(in), true);
    }
}

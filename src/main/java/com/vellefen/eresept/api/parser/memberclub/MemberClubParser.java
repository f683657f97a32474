/*
 * Reads one member club from a JSON object, copying the "code" and "name" strings into a new
 * MemberClub and skipping every other key. The stream overload wraps the bytes in a JsonReader and
 * passes close as true. A list parser can call the reader overload with close false to read one
 * element in place and keep the reader open. A null result means either a null reader or a read
 * failure.
 */
package com.vellefen.eresept.api.parser.memberclub;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.MemberClub;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MemberClubParser implements Parser<MemberClub> {

    @Override
    public MemberClub parse(JsonReader jsonReader, boolean close) {

        if (jsonReader == null) return null;

        MemberClub memberClub;

        try {
            memberClub = new MemberClub();

            jsonReader.beginObject();
            while(jsonReader.hasNext()) {
                String name = jsonReader.nextName();

                if(JsonUtil.canRead(jsonReader, name, "code", JsonToken.STRING)) {
                    memberClub.setCode(jsonReader.nextString());
                }

                else if(JsonUtil.canRead(jsonReader, name, "name", JsonToken.STRING)) {
                    memberClub.setName(jsonReader.nextString());
                }

                else {
                    // skipValue consumes the whole value, nested objects included, so the loop's
                    // next nextName lands on a key. A known key whose value canRead does not
                    // accept also ends up here.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();

            // If close itself throws, the catch below closes the reader again quietly and returns
            // null, discarding the parsed club.
            if(close) jsonReader.close();

        } catch (IOException e) {
            // Any read failure returns null, and the reader is closed when this call owns it.
            Logger.v(Log.getStackTraceString(e));
            if (close) IOUtil.closeQuietly(jsonReader);
            return null;
        }

        return memberClub;
    }

    @Override
    public MemberClub parse(InputStream inputStream) {
        // No charset is passed, so the bytes are decoded with the platform default charset.
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(streamReader);
        return parse(jsonReader, true);
    }
}

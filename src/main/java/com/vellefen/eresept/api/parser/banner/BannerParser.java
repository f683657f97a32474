/*
 * Reads one JSON banner object into a Banner that holds only its url string; every other key is
 * skipped. The reader overload does the parsing and closes the reader only when asked, while the
 * stream overload wraps the stream and always asks. On IOException the trace is logged and null is
 * returned.
 */
package com.vellefen.eresept.api.parser.banner;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Banner;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BannerParser implements Parser<Banner> {
    @Override
    public Banner parse(JsonReader jsonReader, boolean close) {
        if (jsonReader == null) {
            return null;
        }

        try {
            Banner banner = new Banner();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // Whenever canRead rejects the pair, skipValue consumes the value so the next
                // nextName call lands on a key.
                if (JsonUtil.canRead(jsonReader, name, "url", JsonToken.STRING)) {
                    banner.setUrl(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            return banner;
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
    public Banner parse(InputStream inputStream) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        return parse(new JsonReader(inputStreamReader), true);
    }
}

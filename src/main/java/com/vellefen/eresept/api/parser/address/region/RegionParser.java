/*
 * Reads one JSON region object into a Region, taking its isocode as the code, plus countryIso and
 * name, and skipping all other keys. It follows the same flow as the country parser: the reader
 * overload does the work, nested callers pass close as false, and the stream overload closes what
 * it opened. On IOException the stack trace is logged and null is returned.
 */
package com.vellefen.eresept.api.parser.address.region;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Region;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RegionParser implements Parser<Region> {
    @Override
    public Region parse(JsonReader jsonReader, boolean close) {
        if (jsonReader == null) {
            return null;
        }

        try {
            Region region = new Region();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // Both isocode and countryIso are strings, but only isocode maps to setCode;
                // countryIso keeps its own field.
                if (JsonUtil.canRead(jsonReader, name, "isocode", JsonToken.STRING)) {
                    region.setCode(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "countryIso", JsonToken.STRING)) {
                    region.setCountryIso(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "name", JsonToken.STRING)) {
                    region.setName(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();

            return region;
        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
        } finally {
            if (close) {
                IOUtil.closeQuietly(jsonReader);
            }
        }
        // Reached only after a caught IOException; any partly filled Region is dropped.
        return null;
    }

    @Override
    public Region parse(InputStream inputStream) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        return parse(new JsonReader(inputStreamReader), true);
    }
}

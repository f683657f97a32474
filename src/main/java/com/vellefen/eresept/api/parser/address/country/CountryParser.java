/*
 * Reads one JSON country object into a Country, keeping the isocode value as the code along with
 * the name, and skipping every other key. AddressParser calls the reader-based parse with close
 * set to false while it is inside an address object; the stream overload closes its own reader. An
 * IOException is logged and produces null.
 */
package com.vellefen.eresept.api.parser.address.country;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Country;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CountryParser implements Parser<Country> {
    @Override
    public Country parse(JsonReader jsonReader, boolean close) {
        if (jsonReader == null) {
            return null;
        }

        try {
            Country country = new Country();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // The JSON key isocode is stored through setCode, so the model name differs from
                // the wire name.
                if (JsonUtil.canRead(jsonReader, name, "isocode", JsonToken.STRING)) {
                    country.setCode(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "name", JsonToken.STRING)) {
                    country.setName(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();

            return country;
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
    public Country parse(InputStream inputStream) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        return parse(new JsonReader(inputStreamReader), true);
    }
}

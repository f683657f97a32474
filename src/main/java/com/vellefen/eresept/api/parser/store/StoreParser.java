/*
 * Extracts the pharmacy list held under a "stores" key of a JSON object and skips every other
 * property. The array itself is handed to PharmaciesParser on the same reader. The result starts
 * as an empty list, so a response without "stores" gives an empty list, while an IOException gives
 * null.
 */
package com.vellefen.eresept.api.parser.store;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.api.parser.pharmacy.PharmaciesParser;
import com.vellefen.eresept.model.Pharmacy;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StoreParser implements Parser<RealmList<Pharmacy>> {
    @Override
    public RealmList<Pharmacy> parse(JsonReader reader, boolean isClosing) {
        RealmList<Pharmacy> result = null;

        if (reader != null) {
            try {
                result = new RealmList<Pharmacy>();

                reader.beginObject();

                while (reader.hasNext()) {
                    String property = reader.nextName();

                    // If "stores" appears more than once, the later array replaces the earlier
                    // list instead of being merged.
                    if (JsonUtil.canRead(reader, property, "stores", JsonToken.BEGIN_ARRAY)) {
                        // Passing false keeps the shared reader open. The nested parser must
                        // consume the whole array so the loop can read the next name.
                        result = new PharmaciesParser().parse(reader, false);
                    } else {
                        reader.skipValue();
                    }
                }

                reader.endObject();
            } catch (IOException e) {
                Logger.e(Log.getStackTraceString(e));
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
    public RealmList<Pharmacy> parse(InputStream inStream) {
        InputStreamReader in = new InputStreamReader(inStream);


        return parse(new JsonReader(in), true);
    }
}

/*
 * Builds one Pharmacy from a JSON object. The string fields displayName, name, url and
 * formattedDistance are copied directly. The geoPoint, openingHours and address objects are handed
 * to their own parsers on the same reader, each with closeStream false, so closing stays with this
 * call's caller. PharmaciesParser calls it once for each array element.
 */
package com.vellefen.eresept.api.parser.pharmacy;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.api.parser.address.AddressParser;
import com.vellefen.eresept.api.parser.geopoint.GeoPointParser;
import com.vellefen.eresept.api.parser.openinghours.OpeningHoursParser;
import com.vellefen.eresept.model.Pharmacy;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PharmacyParser implements Parser<Pharmacy> {
    @Override
    public Pharmacy parse(JsonReader jsonReader, boolean closeStream) {
        if (jsonReader == null) return null;
        Pharmacy result = null;
        try {
            result = new Pharmacy();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if (JsonUtil.canRead(jsonReader, nextName, "displayName", JsonToken.STRING)) {
                    result.setDisplayName(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, nextName, "name", JsonToken.STRING)) {
                    result.setName(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, nextName, "url", JsonToken.STRING)) {
                    result.setUrl(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, nextName, "formattedDistance", JsonToken.STRING)) {
                    result.setFormattedDistance(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, nextName, "geoPoint", JsonToken.BEGIN_OBJECT)) {
                    // A new nested parser is created for each key, and whatever it returns is
                    // stored, including null.
                    result.setGeoPoint(new GeoPointParser().parse(jsonReader, false));
                } else if (JsonUtil.canRead(jsonReader, nextName, "openingHours", JsonToken.BEGIN_OBJECT)) {
                    result.setOpeningHours(new OpeningHoursParser().parse(jsonReader, false));
                } else if (JsonUtil.canRead(jsonReader, nextName, "address", JsonToken.BEGIN_OBJECT)) {
                    result.setAddress(new AddressParser().parse(jsonReader, false));
                } else jsonReader.skipValue();
            }
            jsonReader.endObject();
            // No JSON key maps to distance, so every object parsed without error leaves with
            // Float.MAX_VALUE. This line comes after endObject, so a failed parse never reaches
            // it.
            result.setDistance(Float.MAX_VALUE);
        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
            // Returning null here is what lets PharmaciesParser drop this element from its list.
            result = null;
        } finally {
            if (closeStream) {
                IOUtil.closeQuietly(jsonReader);
            }
        }
        return result;
    }

    @Override
    public Pharmacy parse(InputStream stream) {
        // Standalone entry for a stream that holds a single pharmacy object. The reader and stream
        // are closed when parsing is done.
        return parse(new JsonReader(new InputStreamReader(stream)), true);
    }
}

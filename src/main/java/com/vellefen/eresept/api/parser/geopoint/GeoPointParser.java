/*
 * Reads an object with numeric latitude and longitude members into a GeoPoint, skipping any other
 * member. The stream overload wraps a stream and closes it when done.
 */
package com.vellefen.eresept.api.parser.geopoint;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.GeoPoint;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GeoPointParser implements Parser<GeoPoint> {

    @Override
    public GeoPoint parse(JsonReader reader, boolean isClose) {
        if (null != reader) {
            GeoPoint geoPoint;
            try {
                geoPoint = new GeoPoint();

                reader.beginObject();
                while (reader.hasNext()) {
                    final String name = reader.nextName();
                    // A coordinate is read only when JsonUtil.canRead accepts it with the NUMBER
                    // token; otherwise its value is skipped like an unknown member.
                    final boolean isLatitude = JsonUtil.canRead(reader, name, "latitude", JsonToken.NUMBER);
                    final boolean isLongitude = JsonUtil.canRead(reader, name, "longitude", JsonToken.NUMBER);

                    if (isLatitude) {
                        // A missing coordinate leaves that field as the new GeoPoint had it.
                        geoPoint.setLatitude(reader.nextDouble());
                    } else if (isLongitude) {
                        geoPoint.setLongitude(reader.nextDouble());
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
            return geoPoint;
        }
        return null;
    }

    @Override
    public GeoPoint parse(InputStream inputStream) {
        // Uses the platform default charset, and closing the JsonReader closes this reader and the
        // stream.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(inputStreamReader);
        return this.parse(jsonReader, true);
    }
}

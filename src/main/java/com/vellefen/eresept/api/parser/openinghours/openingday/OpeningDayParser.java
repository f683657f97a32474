/*
 * Reads one day of an opening schedule: the "weekDay" string, the "closed" flag and two nested
 * time objects, each handed to OpeningTimeParser with close false. For example,
 * {"weekDay":"MONDAY","closed":false,"openingTime":{"hour":8,"minute":0},"closingTime":{"hour":16,"minute":30}}
 * yields a day with weekDay MONDAY, closed false, and two OpeningTime objects holding 8:00 and
 * 16:30. Keys may come in any order because each name is matched on its own.
 */
package com.vellefen.eresept.api.parser.openinghours.openingday;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.api.parser.openinghours.openingtime.OpeningTimeParser;
import com.vellefen.eresept.model.OpeningDay;
import com.vellefen.eresept.model.OpeningTime;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OpeningDayParser implements Parser<OpeningDay> {

    @Override
    public OpeningDay parse(JsonReader jsonReader, boolean close) {
        if(jsonReader == null) return null;

        OpeningDay openingDay;

        try {
            openingDay = new OpeningDay();

            jsonReader.beginObject();
            while(jsonReader.hasNext()) {

                String name = jsonReader.nextName();
                // read the week day
                if(JsonUtil.canRead(jsonReader, name, "weekDay", JsonToken.STRING)) {
                    // A missing key leaves the matching property at whatever a new OpeningDay
                    // holds; nothing here fills in defaults.
                    openingDay.setWeekDay(jsonReader.nextString());
                }

                // read the closed property
                else if(JsonUtil.canRead(jsonReader, name, "closed", JsonToken.BOOLEAN)) {
                    openingDay.setClosed(JsonUtil.getBoolean(jsonReader));
                }

                // read the closing time
                else if(JsonUtil.canRead(jsonReader, name, "closingTime", JsonToken.BEGIN_OBJECT)) {
                    // Closing and opening times share one object shape, so the same parser class
                    // reads both; it has no fields, so no state passes between the two calls.
                    OpeningTimeParser closingTimeParser = new OpeningTimeParser();
                    // A nested IOException comes back as null, and that null is stored as the
                    // closing time.
                    OpeningTime closingTime = closingTimeParser.parse(jsonReader, false);

                    openingDay.setClosingTime(closingTime);
                }

                // read opening time
                else if(JsonUtil.canRead(jsonReader, name, "openingTime", JsonToken.BEGIN_OBJECT)) {
                    OpeningTimeParser openingTimeParser = new OpeningTimeParser();
                    OpeningTime openingTime = openingTimeParser.parse(jsonReader, false);

                    openingDay.setOpeningTime(openingTime);
                }

                // unknown keys
                else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();

            if(close) jsonReader.close();

        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
            if (close) IOUtil.closeQuietly(jsonReader);
            return null;
        }

        return openingDay;
    }

    @Override
    public OpeningDay parse(InputStream inputStream) {
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(streamReader);

        return parse(jsonReader, true);
    }
}

/*
 * Reads a time-of-day object into an OpeningTime: the display string "formattedHour" and the
 * numeric "hour" and "minute" fields. OpeningDayParser uses it with close false for both opening
 * and closing times. The stream overload reads a standalone object and closes the reader.
 */
package com.vellefen.eresept.api.parser.openinghours.openingtime;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.OpeningTime;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OpeningTimeParser implements Parser<OpeningTime> {

    @Override
    public OpeningTime parse(JsonReader jsonReader, boolean close) {
        if(jsonReader == null) return null;

        OpeningTime openingTime;

        try {
            openingTime = new OpeningTime();
            jsonReader.beginObject();
            while(jsonReader.hasNext()) {
                String name = jsonReader.nextName();

                // get the formatted hour
                if(JsonUtil.canRead(jsonReader, name, "formattedHour", JsonToken.STRING)) {
                    openingTime.setFormattedHour(jsonReader.nextString());
                }

                // get the hour
                else if(JsonUtil.canRead(jsonReader, name, "hour", JsonToken.NUMBER)) {
                    // nextInt throws NumberFormatException for a value such as 8.5 that is not an
                    // exact int. That is not an IOException, so it leaves this method uncaught,
                    // and with close true the reader stays open. No range check is made, so 25 or
                    // -1 is stored as read.
                    openingTime.setHour(jsonReader.nextInt());
                }

                // get the minute
                else if(JsonUtil.canRead(jsonReader, name, "minute", JsonToken.NUMBER)) {
                    // The minute is stored unchecked as well. With hour 16 and minute 30, the
                    // object holds 16 and 30 as separate ints, independent of formattedHour, which
                    // is kept as the text given.
                    openingTime.setMinute(jsonReader.nextInt());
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

        return openingTime;
    }

    @Override
    public OpeningTime parse(InputStream inputStream) {
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(streamReader);

        return parse(jsonReader, true);
    }
}

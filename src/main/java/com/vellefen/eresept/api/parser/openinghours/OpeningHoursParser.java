/*
 * Reads an opening-hours object holding a "code" string and a "weekDayOpeningList" array. The
 * array goes to OpeningDaysParser on the same reader with close false, so it is consumed in place
 * and this parser keeps control of closing. Each day in turn goes through OpeningDayParser, and
 * each time inside a day through OpeningTimeParser, so a whole schedule is read in one pass over
 * the stream. Unknown keys are skipped.
 */
package com.vellefen.eresept.api.parser.openinghours;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.api.parser.openinghours.openingday.OpeningDaysParser;
import com.vellefen.eresept.model.OpeningDay;
import com.vellefen.eresept.model.OpeningHours;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OpeningHoursParser implements Parser<OpeningHours> {

    @Override
    public OpeningHours parse(JsonReader jsonReader, boolean close) {
        if(jsonReader == null) return null;

        OpeningHours openingHours;

        try {
            openingHours = new OpeningHours();

            jsonReader.beginObject();
            while(jsonReader.hasNext()) {
                String name = jsonReader.nextName();

                // read the code
                if(JsonUtil.canRead(jsonReader, name, "code", JsonToken.STRING)) {
                    openingHours.setCode(jsonReader.nextString());

                }

                // read the week day opening list
                else if(JsonUtil.canRead(jsonReader, name, "weekDayOpeningList", JsonToken.BEGIN_ARRAY)) {
                    OpeningDaysParser openingDaysParser = new OpeningDaysParser();
                    // If the nested parse hits an IOException it returns null, and that null is
                    // stored as the week list; an empty array stores an empty list instead.
                    RealmList<OpeningDay> openingDayList = openingDaysParser.parse(jsonReader, false);

                    // A second "weekDayOpeningList" key would be parsed again and replace the list
                    // set here.
                    openingHours.setWeekDayOpeningList(openingDayList);
                }

                // unknown keys
                else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();

            // Closing happens here on success and in the catch on an error.
            if(close) jsonReader.close();

        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
            if (close) IOUtil.closeQuietly(jsonReader);
            return null;
        }

        return openingHours;
    }

    @Override
    public OpeningHours parse(InputStream inputStream) {
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(streamReader);

        return parse(jsonReader, true);
    }
}

/*
 * Turns a JSON array of day objects into a RealmList by running OpeningDayParser on each element
 * over the shared reader with close false. OpeningHoursParser calls it with close false while
 * reading "weekDayOpeningList", so the outer parser owns the reader. The result keeps array order,
 * days that come back null are dropped, and an empty array gives an empty list.
 */
package com.vellefen.eresept.api.parser.openinghours.openingday;

import android.util.JsonReader;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.OpeningDay;
import com.vellefen.eresept.util.IOUtil;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OpeningDaysParser implements Parser<RealmList<OpeningDay>> {

    @Override
    public RealmList<OpeningDay> parse(JsonReader jsonReader, boolean close) {
        if(jsonReader == null) return null;

        RealmList<OpeningDay> openingDays;

        try {
            openingDays = new RealmList<>();
            // Created once and reused for every element; the parser has no fields, so nothing
            // carries over between days.
            OpeningDayParser openingDayParser = new OpeningDayParser();

            jsonReader.beginArray();
            while(jsonReader.hasNext()) {

                OpeningDay day = openingDayParser.parse(jsonReader, false);

                if(day != null)
                    openingDays.add(day);
            }
            jsonReader.endArray();

            // Closes here or, on an error, in the catch; a caller passing false keeps ownership.
            if(close) jsonReader.close();

        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
            if (close) IOUtil.closeQuietly(jsonReader);
            // Returns null and discards any days already parsed.
            return null;
        }

        return openingDays;
    }

    @Override
    public RealmList<OpeningDay> parse(InputStream inputStream) {
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(streamReader);

        return parse(jsonReader, true);
    }
}

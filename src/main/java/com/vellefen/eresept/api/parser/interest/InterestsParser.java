/*
 * Reads a top-level JSON array of interest objects into a RealmList, passing each element to an
 * InterestParser on the same reader. The stream overload wraps a stream and closes it when done.
 */
package com.vellefen.eresept.api.parser.interest;

import android.util.JsonReader;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Interest;
import com.vellefen.eresept.util.IOUtil;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InterestsParser implements Parser<RealmList<Interest>> {

    @Override
    public RealmList<Interest> parse(JsonReader reader, boolean isClose) {
        if (null != reader) {
            try {
                InterestParser interestParser = new InterestParser();
                RealmList<Interest> interests = new RealmList<>();

                // An empty array gives an empty list, while a null reader or an IOException gives
                // null, with the exception logged.
                reader.beginArray();
                while (reader.hasNext()) {
                    // The nested parse uses isClose false so the shared reader stays open, and a
                    // null result is left out of the list.
                    Interest interest = interestParser.parse(reader, false);
                    if (null != interest) {
                        interests.add(interest);
                    }
                }
                reader.endArray();
                if (isClose) {
                    reader.close();
                }

                return interests;
            } catch (IOException e) {
                Logger.e(Log.getStackTraceString(e));
                // The reader is closed here only when the caller owns it, matching the close after
                // endArray on the success path.
                if (isClose) IOUtil.closeQuietly(reader);
                return null;
            }
        }

        return null;
    }

    @Override
    public RealmList<Interest> parse(InputStream inputStream) {
        // Uses the platform default charset, and closing the JsonReader also closes the stream.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(inputStreamReader);
        return this.parse(jsonReader, true);
    }

}

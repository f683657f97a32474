/*
 * Builds a RealmList of member clubs from a JSON array by handing each element to a
 * MemberClubParser with close false. The one reader stays open across all elements, and only this
 * method decides when to close it. An empty array yields an empty list, while null means a null
 * reader or a read failure.
 */
package com.vellefen.eresept.api.parser.memberclub;

import android.util.JsonReader;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.MemberClub;
import com.vellefen.eresept.util.IOUtil;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MemberClubsParser implements Parser<RealmList<MemberClub>> {

    @Override
    public RealmList<MemberClub> parse(JsonReader jsonReader, boolean close) {
        if(jsonReader == null) return null;

        RealmList<MemberClub> memberClubs;

        try {
            MemberClubParser memberClubParser = new MemberClubParser();

            memberClubs = new RealmList<MemberClub>();

            jsonReader.beginArray();

            while(jsonReader.hasNext()) {

                // The element parser catches its own IOException and returns null, so a failed
                // element is dropped here instead of ending the loop through the catch below.
                MemberClub memberClub = memberClubParser.parse(jsonReader, false);
                if(memberClub != null)
                    memberClubs.add(memberClub);
            }

            jsonReader.endArray();

            // Only IOException is caught; any other exception from the reader leaves this method
            // without closing the reader.
            if(close) jsonReader.close();

        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
            if (close) IOUtil.closeQuietly(jsonReader);
            return null;
        }

        return memberClubs;
    }

    @Override
    public RealmList<MemberClub> parse(InputStream inputStream) {
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(streamReader);

        return parse(jsonReader, true);
    }
}

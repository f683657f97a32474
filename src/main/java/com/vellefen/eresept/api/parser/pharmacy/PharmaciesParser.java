/*
 * Reads a top-level JSON array of pharmacy objects into a RealmList. One PharmacyParser is reused
 * for every element and reads from the shared reader, which stays open between elements. Elements
 * that the element parser returns as null are dropped, so the list can be shorter than the array.
 * An empty array yields an empty, non-null list.
 */
package com.vellefen.eresept.api.parser.pharmacy;

import android.util.JsonReader;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Pharmacy;
import com.vellefen.eresept.util.IOUtil;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PharmaciesParser implements Parser<RealmList<Pharmacy>> {

    @Override
    public RealmList<Pharmacy> parse(JsonReader jsonReader, boolean closeStream) {
        if (jsonReader == null) return null;
        RealmList<Pharmacy> result = null;
        try {
            PharmacyParser parser = new PharmacyParser();
            result = new RealmList<>();
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                Pharmacy pharmacy = parser.parse(jsonReader, false);
                if (pharmacy != null)
                    result.add(pharmacy);
            }
            jsonReader.endArray();
        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
            // An IOException at any element discards the whole list and returns null instead of
            // the pharmacies read so far.
            result = null;
        } finally {
            if (closeStream)
                IOUtil.closeQuietly(jsonReader);
        }
        return result;
    }

    @Override
    public RealmList<Pharmacy> parse(InputStream stream) {
        return parse(new JsonReader(new InputStreamReader(stream)), true);
    }
}

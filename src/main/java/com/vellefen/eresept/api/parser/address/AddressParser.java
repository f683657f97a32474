/*
 * Builds an Address from one JSON object, reading it key by key and handing the nested country and
 * region objects to CountryParser and RegionParser on the same reader. The reader-based parse does
 * the work; the stream overload only wraps the stream and asks for the reader to be closed
 * afterward. Nested parsers are called with close set to false, so the shared reader stays open
 * and sits after each sub-object for the loop to continue. An IOException is logged and gives null
 * rather than a partial Address.
 */
package com.vellefen.eresept.api.parser.address;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.api.parser.address.country.CountryParser;
import com.vellefen.eresept.api.parser.address.region.RegionParser;
import com.vellefen.eresept.model.Address;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AddressParser implements Parser<Address> {
    @Override
    public Address parse(JsonReader jsonReader, boolean close) {
        // A null reader returns null before the try block, so the finally block never runs for it.
        if (jsonReader == null) {
            return null;
        }

        try {
            Address address = new Address();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // A field is set only when JsonUtil.canRead accepts the key with its expected
                // token type. Anything else, including unknown keys, is consumed by skipValue so
                // the loop stays aligned on the next name.
                if (JsonUtil.canRead(jsonReader, name, "id", JsonToken.STRING)) {
                    address.setId(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "phone", JsonToken.STRING)) {
                    address.setPhone(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "email", JsonToken.STRING)) {
                    address.setEmail(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "shippingAddress", JsonToken.BOOLEAN)) {
                    address.setShippingAddress(JsonUtil.getBoolean(jsonReader));
                } else if (JsonUtil.canRead(jsonReader, name, "visibleInAddressBook", JsonToken.BOOLEAN)) {
                    address.setVisibleInAddressBook(JsonUtil.getBoolean(jsonReader));
                } else if (JsonUtil.canRead(jsonReader, name, "line1", JsonToken.STRING)) {
                    address.setLine1(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "formattedAddress", JsonToken.STRING)) {
                    address.setFormattedAddress(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "country", JsonToken.BEGIN_OBJECT)) {
                    address.setCountry(new CountryParser().parse(jsonReader, false));
                } else if (JsonUtil.canRead(jsonReader, name, "region", JsonToken.BEGIN_OBJECT)) {
                    address.setRegion(new RegionParser().parse(jsonReader, false));
                } else if (JsonUtil.canRead(jsonReader, name, "postalCode", JsonToken.STRING)) {
                    address.setPostalCode(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, name, "town", JsonToken.STRING)) {
                    address.setTown(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                }
            }
            // endObject must follow the loop so the reader sits past this object when a caller
            // keeps reading from it.
            jsonReader.endObject();
            return address;
        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
        } finally {
            // Closing happens in finally, so when close is set the reader is released both on
            // success and after an IOException.
            if (close) {
                IOUtil.closeQuietly(jsonReader);
            }
        }
        return null;
    }

    @Override
    public Address parse(InputStream inputStream) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        return parse(new JsonReader(inputStreamReader), true);
    }
}

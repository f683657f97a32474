/*
 * Turns one JSON user object into a User. Scalar fields are read directly, and nested arrays and
 * objects (interests, favourite pharmacies, gender, member clubs, mobile IDs, default address) go
 * to their own parsers on the same reader. Each nested parser gets isClosing false, so the reader
 * is closed here only, and only when this parse was asked to close it. Properties are tested in
 * the order of the if chain and unmatched ones are skipped. An IOException makes the whole User
 * null rather than partly filled.
 */
package com.vellefen.eresept.api.parser.user;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.api.parser.address.AddressParser;
import com.vellefen.eresept.api.parser.gender.GenderParser;
import com.vellefen.eresept.api.parser.interest.InterestsParser;
import com.vellefen.eresept.api.parser.memberclub.MemberClubsParser;
import com.vellefen.eresept.api.parser.notification.NotificationsParser;
import com.vellefen.eresept.api.parser.pharmacy.PharmaciesParser;
import com.vellefen.eresept.model.Address;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UserParser implements Parser<User> {
    @Override
    public User parse(JsonReader reader, boolean isClosing) {
        User result = null;

        if (reader != null) {
            try {
                // The User exists before reading, so an empty object {} still yields a User with
                // no fields set.
                result = new User();

                reader.beginObject();

                while (reader.hasNext()) {
                    String property = reader.nextName();

                    if (JsonUtil.canRead(reader, property, "type", JsonToken.STRING)) {
                        result.setType(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "uid", JsonToken.STRING)) {
                        result.setUid(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "firstName", JsonToken.STRING)) {
                        result.setFirstName(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "lastName", JsonToken.STRING)) {
                        result.setLastName(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "mobileNumber", JsonToken.STRING)) {
                        result.setMobileNumber(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "responsibleForKids", JsonToken.BOOLEAN)) {
                        // Booleans go through JsonUtil.getBoolean, which must consume the value so
                        // the next nextName call lines up.
                        result.setResponsibleForKids(JsonUtil.getBoolean(reader));
                    } else if (JsonUtil.canRead(reader, property, "consentForNewsletter", JsonToken.BOOLEAN)) {
                        result.setConsentForNewsletter(JsonUtil.getBoolean(reader));
                    } else if (JsonUtil.canRead(reader, property, "areasOfInterest", JsonToken.BEGIN_ARRAY)) {
                        // A repeated key calls the setter again, so the later value replaces the
                        // earlier one.
                        result.setInterests((new InterestsParser()).parse(reader, false));
                    } else if (JsonUtil.canRead(reader, property, "favouritePharmacies", JsonToken.BEGIN_ARRAY)) {
                        result.setPharmacies((new PharmaciesParser()).parse(reader, false));
                    } else if (JsonUtil.canRead(reader, property, "gender", JsonToken.BEGIN_OBJECT)) {
                        result.setGender((new GenderParser()).parse(reader, false));
                    } else if (JsonUtil.canRead(reader, property, "memberClubs", JsonToken.BEGIN_ARRAY)) {
                        result.setMemberClubs((new MemberClubsParser()).parse(reader, false));
                    } else if (JsonUtil.canRead(reader, property, "birthYear", JsonToken.STRING)) {
                        // birthYear is checked against a STRING token and its text is stored
                        // unchanged.
                        result.setBirthYear(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "hasMembership", JsonToken.BOOLEAN)) {
                        result.setMembership(JsonUtil.getBoolean(reader));
                    } else if (JsonUtil.canRead(reader, property, "mobileIdList", JsonToken.BEGIN_ARRAY)) {
                        result.setNotifications((new NotificationsParser()).parse(reader, false));
                    } else if (JsonUtil.canRead(reader, property, "defaultAddress", JsonToken.BEGIN_OBJECT)) {
                        Address address = (new AddressParser()).parse(reader, false);

                        // Unlike the other nested values, a null address is not stored. A failed
                        // address parse therefore leaves in place any address set by an earlier
                        // defaultAddress key.
                        if (address != null) {
                            result.setAddress(address);
                        }
                    } else {
                        // Skipping keeps the reader aligned when the JSON carries fields this
                        // parser does not know.
                        reader.skipValue();
                    }
                }

                reader.endObject();
            } catch (IOException e) {
                Logger.e(Log.getStackTraceString(e));
                result = null;
            } finally {
                if (isClosing) {
                    IOUtil.closeQuietly(reader);
                }
            }
        }

        return result;
    }

    @Override
    public User parse(InputStream inStream) {
        InputStreamReader in = new InputStreamReader(inStream);


        return parse(new JsonReader(in), true);
    }
}

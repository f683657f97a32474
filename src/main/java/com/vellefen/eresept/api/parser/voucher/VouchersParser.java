/*
 * Collects vouchers from the "vouchers" array of a JSON object, parsing each element with one
 * reused VoucherParser on the same reader. It keeps only elements that are non-null, have a
 * non-empty media URL and have a code that ValidationUtil.isNumeric accepts. Other properties are
 * skipped. With no "vouchers" key the result is an empty list, and an IOException yields null.
 */
package com.vellefen.eresept.api.parser.voucher;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Voucher;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;
import com.vellefen.eresept.util.ValidationUtil;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class VouchersParser implements Parser<RealmList<Voucher>> {
    @Override
    public RealmList<Voucher> parse(JsonReader reader, boolean isClosing) {
        RealmList<Voucher> result = null;

        if (reader != null) {
            try {
                // One instance serves every element; it holds no fields, so reuse carries no state
                // between vouchers.
                VoucherParser parser = new  VoucherParser();

                result = new RealmList<Voucher>();

                reader.beginObject();

                while (reader.hasNext()) {
                    String property = reader.nextName();

                    // A repeated "vouchers" key appends its kept items to the same list rather
                    // than replacing it.
                    if (JsonUtil.canRead(reader, property, "vouchers", JsonToken.BEGIN_ARRAY)) {
                        reader.beginArray();

                        while (reader.hasNext()) {
                            Voucher item = parser.parse(reader, false);

                            // TextUtils.isEmpty is true for both null and "", so either rules the
                            // voucher out before its code is checked.
                            if (item != null && !TextUtils.isEmpty(item.getMediaUrl())) {
                                if (ValidationUtil.isNumeric(item.getCode())) {
                                    result.add(item);
                                }
                            }
                        }

                        // endArray returns the reader to the object level so hasNext sees the next
                        // property.
                        reader.endArray();
                    } else {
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
    public RealmList<Voucher> parse(InputStream inStream) {
        InputStreamReader in = new InputStreamReader(inStream);


        return parse(new JsonReader(in), true);
    }
}

/*
 * Maps one JSON voucher object onto a Voucher. String fields are copied as they are, the numeric
 * value is narrowed to an int, the redeemed flag is read as a boolean, and unknown properties are
 * skipped. It returns null when the reader is null or an IOException occurs, and closes the reader
 * only when isClosing is true. VouchersParser calls it with false for each array element.
 */
package com.vellefen.eresept.api.parser.voucher;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Voucher;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class VoucherParser implements Parser<Voucher>  {
    @Override
    public Voucher parse(JsonReader reader, boolean isClosing) {
        Voucher result = null;

        if (reader != null) {
            try {
                result = new Voucher();

                reader.beginObject();

                while (reader.hasNext()) {
                    String property = reader.nextName();

                    if (JsonUtil.canRead(reader, property, "mediaUrl", JsonToken.STRING)) {
                        result.setMediaUrl(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "name", JsonToken.STRING)) {
                        result.setName(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "productEAN", JsonToken.STRING)) {
                        result.setProductEAN(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "productName", JsonToken.STRING)) {
                        result.setProductName(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "valueFormatted", JsonToken.STRING)) {
                        // valueFormatted is stored as text beside the numeric value. That value
                        // becomes 12 for input 12.9 and -3 for -3.7, because the int cast
                        // truncates toward zero.
                        result.setValueFormatted(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "voucherCode", JsonToken.STRING)) {
                        // The JSON name voucherCode is stored through setCode. VouchersParser
                        // later keeps a voucher only if this code passes its numeric check.
                        result.setCode(reader.nextString());
                    } else if (JsonUtil.canRead(reader, property, "value", JsonToken.NUMBER)) {
                        // value is kept as a whole number: a fraction is cut off, and a number
                        // beyond int range is capped.
                        result.setValue((int) reader.nextDouble());
                    } else if (JsonUtil.canRead(reader, property, "redeemed", JsonToken.BOOLEAN)) {
                        result.setRedeemed(JsonUtil.getBoolean(reader));
                    } else {
                        // Unknown names, and names not accepted by the checks above, are skipped
                        // as whole values.
                        reader.skipValue();
                    }
                }

                // endObject consumes the closing brace, so a caller looping over an array, such as
                // VouchersParser, finds the next element.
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
    public Voucher parse(InputStream inStream) {
        InputStreamReader in = new InputStreamReader(inStream);


        return parse(new JsonReader(in), true);
    }
}

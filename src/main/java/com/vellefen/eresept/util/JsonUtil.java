/*
 * Lenient helpers for reading field values with android.util.JsonReader.
 */
package com.vellefen.eresept.util;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class JsonUtil {

    /**
     * True only when the expected token is neither NULL nor END_DOCUMENT, and the next value is
     * not null. Its type must match the expected token or be a string or number, and name must
     * equal expectedName. peek consumes nothing, so the value is still there to read.
     */
    public static boolean canRead(JsonReader reader, String name, String expectedName, JsonToken token) throws IOException {
        if (token == JsonToken.NULL || token == JsonToken.END_DOCUMENT) {
            return false;
        }
        JsonToken nextToken = reader.peek();
        if (nextToken == JsonToken.NULL) {
            return false;
        }
        // Strings and numbers are accepted for any expected token
        if (token != nextToken && nextToken != JsonToken.STRING && nextToken != JsonToken.NUMBER) {
            return false;
        }

        return TextUtils.equals(name, expectedName);
    }

    /**
     * Reads the next value as a boolean. A number counts only when exactly 1. A string counts when
     * it parses to 1 or equals true ignoring case, so "1" and "TRUE" give true and "2" or "yes"
     * give false. Any other token is skipped so the reader advances, and gives false.
     */
    public static boolean getBoolean(JsonReader reader) throws IOException {
        JsonToken nextToken = reader.peek();
        switch (nextToken) {
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                double n = reader.nextDouble();
                return n == 1;
            case STRING:
                String text = reader.nextString();
                try {
                    int number = Integer.parseInt(text);
                    return number == 1;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return Boolean.valueOf(text);
                }
            default:
                reader.skipValue();
                return false;
        }
    }

}

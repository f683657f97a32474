/*
 * Contract for turning JSON into a T, from a reader or a stream.
 */
package com.vellefen.eresept.api.parser;

import android.util.JsonReader;

import java.io.InputStream;

public interface Parser<T> {
    T parse(JsonReader jsonReader, boolean close);

    T parse(InputStream inputStream);
}

/*
 * Reads a top-level JSON array of image objects into a RealmList, delegating each element to an
 * ImageParser on the same reader. The stream overload wraps a stream and closes it afterwards.
 */
package com.vellefen.eresept.api.parser.image;

import android.util.JsonReader;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Image;
import com.vellefen.eresept.util.IOUtil;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ImagesParser implements Parser<RealmList<Image>> {

    @Override
    public RealmList<Image> parse(JsonReader reader, boolean isClose) {
        if (null != reader) {
            try {
                ImageParser imageParser = new ImageParser();
                RealmList<Image> images = new RealmList<>();

                // An empty array gives an empty list, while a null reader or an IOException gives
                // null.
                reader.beginArray();
                while (reader.hasNext()) {
                    // isClose false keeps the shared reader open for the remaining elements, and
                    // an element that yields null is not added.
                    Image image = imageParser.parse(reader, false);
                    if (null != image) {
                        images.add(image);
                    }
                }
                reader.endArray();
                if (isClose) {
                    reader.close();
                }
                return images;
            } catch (IOException e) {
                Logger.e(Log.getStackTraceString(e));
                // On failure the partly built list is dropped, and the reader is closed only if
                // the caller asked for it.
                if (isClose) IOUtil.closeQuietly(reader);
                return null;
            }
        }
        return null;
    }

    @Override
    public RealmList<Image> parse(InputStream inputStream) {
        InputStreamReader isr = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(isr);
        return this.parse(jsonReader, true);
    }

}

/*
 * Reads one JSON object into an Image from its string members format, imageType and url, skipping
 * other members. With isClose false the reader overload can parse one element inside a larger
 * array. The stream overload wraps a stream and closes it.
 */
package com.vellefen.eresept.api.parser.image;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Image;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ImageParser implements Parser<Image> {

    @Override
    public Image parse(JsonReader reader, boolean isClose) {
        if (null != reader) {
            try {
                Image image = new Image();

                reader.beginObject();
                while (reader.hasNext()) {
                    final String name = reader.nextName();
                    final boolean isFormat = JsonUtil.canRead(reader, name, "format", JsonToken.STRING);
                    final boolean isImageType = JsonUtil.canRead(reader, name, "imageType", JsonToken.STRING);
                    final boolean isUrl = JsonUtil.canRead(reader, name, "url", JsonToken.STRING);

                    if (isFormat) {
                        image.setFormat(reader.nextString());
                    } else if (isImageType) {
                        image.setImageType(reader.nextString());
                    } else if (isUrl) {
                        image.setUrl(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // If reading fails, the catch closes the reader instead when isClose is true.
                if (isClose) {
                    // Because close sits inside the try, an IOException thrown by close itself is
                    // also caught, and the Image that was already read is then replaced by null.
                    reader.close();
                }

                return image;
            } catch (IOException e) {
                Logger.e(Log.getStackTraceString(e));
                // The reader is closed here only when the caller asked for it, so a shared reader
                // stays open for the caller.
                if (isClose) IOUtil.closeQuietly(reader);
                return null;
            }
        }
        return null;
    }


    @Override
    public Image parse(InputStream inputStream) {
        // Uses the platform default charset; the JsonReader built here is closed by the parse it
        // is passed to, because isClose is true.
        InputStreamReader isr = new InputStreamReader(inputStream);
        return this.parse(new JsonReader(isr), true);
    }

}

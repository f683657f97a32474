/*
 * Reads one push-notification registration object: the "device" and "token" strings and the
 * "sendPushNotifications" boolean, skipping other keys. Here closing sits in a finally block. With
 * close true, the reader is therefore closed after success, after an IOException and after any
 * other exception. The stream overload always passes true, while a list parser passes false to
 * keep the shared reader open.
 */
package com.vellefen.eresept.api.parser.notification;

import android.util.JsonReader;
import android.util.JsonToken;

import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Notification;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NotificationParser implements Parser<Notification> {

    @Override
    public Notification parse(JsonReader jsonReader, boolean close) {

        if(jsonReader == null) return null;

        Notification notification = null;

        try {
            notification = new Notification();
            jsonReader.beginObject();

            while(jsonReader.hasNext()) {
                // A repeated key calls the same setter again, so the last occurrence in the object
                // is the value applied last.
                String name = jsonReader.nextName();

                if(JsonUtil.canRead(jsonReader, name, "device", JsonToken.STRING)) {
                    notification.setDevice(jsonReader.nextString());
                }

                else if(JsonUtil.canRead(jsonReader, name, "token", JsonToken.STRING)) {
                    notification.setToken(jsonReader.nextString());
                }

                else if(JsonUtil.canRead(jsonReader, name, "sendPushNotifications", JsonToken.BOOLEAN)) {
                    notification.setSendPushNotifications(JsonUtil.getBoolean(jsonReader));
                }

                else {
                    // unknown keys
                    jsonReader.skipValue();
                }

            }

            jsonReader.endObject();

        } catch (IOException e) {
            // The stack trace goes to standard error rather than through Logger, and the finally
            // block still runs before null is returned.
            e.printStackTrace();
            return null;
        } finally {
            if(close)
                IOUtil.closeQuietly(jsonReader);
        }

        return notification;
    }

    @Override
    public Notification parse(InputStream inputStream) {
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(streamReader);

        return parse(jsonReader, true);
    }
}

/*
 * Collects a JSON array of notification objects into a RealmList. Each element is parsed by
 * NotificationParser on the shared reader with close false, so the element parser's finally block
 * leaves the reader open. The finally block here closes it once, when close is true, on success or
 * failure.
 */
package com.vellefen.eresept.api.parser.notification;

import android.util.JsonReader;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.model.Notification;
import com.vellefen.eresept.util.IOUtil;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NotificationsParser implements Parser<RealmList<Notification>> {

    @Override
    public RealmList<Notification> parse(JsonReader jsonReader, boolean close) {
        if(jsonReader == null) return null;

        RealmList<Notification> notifications = null;

        try {
            NotificationParser notificationParser = new NotificationParser();
            notifications = new RealmList<>();

            jsonReader.beginArray();
            while(jsonReader.hasNext()) {
                // A null result is an element whose IOException the element parser already
                // handled; it is left out, so the list can be shorter than the array.
                Notification notification = notificationParser.parse(jsonReader, false);

                if(notification != null)
                    notifications.add(notification);
            }
            jsonReader.endArray();

        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
            // Returns null even if some elements were already parsed, because the partly filled
            // list is discarded.
            return null;
        } finally {
            if(close)
                IOUtil.closeQuietly(jsonReader);
        }

        return notifications;
    }

    @Override
    public RealmList<Notification> parse(InputStream inputStream) {
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        JsonReader jsonReader = new JsonReader(streamReader);

        return parse(jsonReader, true);
    }
}

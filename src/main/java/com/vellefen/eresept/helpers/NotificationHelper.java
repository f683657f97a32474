/*
 * Prepares notifications on a single channel. The constructor registers the channel on Android O
 * and later, and getNotification returns a builder already set with the channel, the launcher icon
 * and the app name as title. Callers add their own content and post it.
 */
package com.vellefen.eresept.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.vellefen.eresept.R;

/**
 * Builds the app's push notifications: the app's icon and name, closed when tapped.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "push";

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        // Channels exist only from Android O. Creating one whose id already exists does not reset
        // the user's settings for it, so building a helper many times does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * A new builder on each call; below Android O the channel id is ignored.
     */
    public NotificationCompat.Builder getNotification() {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(true);
    }
}

/*
 * Checks the notification id counter in Settings: fresh preferences start it at 1, each call adds
 * one, and after 9999 it wraps back to 1.
 */
package com.vellefen.eresept.singleton;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.vellefen.eresept.AppTest;

import org.junit.Test;

public class SettingsTest extends AppTest {

    @Test
    public void notificationIdsCountFromOneAndWrapBeforeTenThousand() {
        Settings settings = Settings.getInstance();
        assertEquals(1, settings.getNotificationId());
        assertEquals(2, settings.getNotificationId());

        Context context = ApplicationProvider.getApplicationContext();
        // Writing 9998 straight into the app's preferences under the Settings key moves the
        // counter, so the next two calls give 9999 and then 1.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putInt(Settings.Key.NOTIFICATION_ID, 9998).commit();
        assertEquals(9999, settings.getNotificationId());
        assertEquals(1, settings.getNotificationId());
    }
}

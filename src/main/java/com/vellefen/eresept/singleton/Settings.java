/*
 * Stores user settings in one SharedPreferences file and exposes typed getters and setters for
 * them. init must be called once before getInstance, which throws otherwise. The first getInstance
 * also writes the current settings VERSION. Each setter commits synchronously, so the value is
 * written to storage before the call returns. Each getter supplies a default when the key is
 * absent. Key names every stored key, and getNotificationId keeps a rolling counter for
 * notification ids.
 */
package com.vellefen.eresept.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class Settings {

    /**
     * Shared by all instance methods; assigned once by init and never replaced.
     */
    private static SharedPreferences prefs;
    private static boolean initialized;
    private static Settings instance;

    /**
     * The version of the settings data.
     */
    private static final long VERSION = 1;

    private Settings() {
    }

    public static void init(Context context) {
        // Uses a private preferences file named after the app's package name; the
        // SharedPreferences overload lets callers pass any instance directly.
        init(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE));
    }

    public static void init(SharedPreferences prefs) {
        if (initialized) {
            throw new IllegalStateException("Settings was already initialized");
        }

        initialized = true;
        Settings.prefs = prefs;
    }

    /**
     * Stores VERSION under Key.VERSION; runs once, when getInstance first creates the instance.
     */
    private void performMigrationIfNeeded() {
        prefs.getLong(Key.VERSION, VERSION);
        prefs.edit().putLong(Key.VERSION, VERSION).commit();
    }

    public static Settings getInstance() {
        if (!initialized) {
            throw new IllegalStateException("Settings must be initialized by calling init()");
        }

        if (instance == null) {
            synchronized (Settings.class) {
                if (instance == null) {
                    instance = new Settings();
                    instance.performMigrationIfNeeded();
                }
            }
        }
        return instance;
    }

    /**
     * Removes every key, including the version and the notification counter, so all getters return
     * their defaults again; returns whether the commit succeeded.
     */
    public boolean clear() {
        return prefs.edit().clear().commit();
    }

    public void setFirstTimeUse(boolean value) {
        prefs.edit().putBoolean(Key.FIRST_TIME_USE, value).commit();
    }

    /**
     * Reports true until setFirstTimeUse(false) has been stored, and again after clear.
     */
    public boolean isFirstTimeUse() {
        return prefs.getBoolean(Key.FIRST_TIME_USE, true);
    }

    /**
     * Persists the code first, then switches the default Locale and this context's resource
     * configuration, so strings loaded afterwards through that context use the new language.
     */
    public void setLanguage(Context context, String languageCode) {
        prefs.edit().putString(Key.LANGUAGE, languageCode).commit();
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Falls back to "no" when no language was ever stored.
     */
    public String getLanguage() {
        return prefs.getString(Key.LANGUAGE, Value.LANGUAGE_NO);
    }

    public void setPushNotificationsEnabled(boolean pushEnabled) {
        prefs.edit().putBoolean(Key.PUSH_NOTIFICATIONS, pushEnabled).commit();
    }

    public boolean isPushNotificationsEnabled() {
        return prefs.getBoolean(Key.PUSH_NOTIFICATIONS, true);
    }

    /**
     * Accepts any key, including those in Key; returns whether the commit succeeded.
     */
    public boolean removeKey(String key) {
        return prefs.edit().remove(key).commit();
    }

    public void setPushToken(String pushToken) {
        prefs.edit().putString(Key.PUSH_TOKEN, pushToken).commit();
    }

    /**
     * Null until a token has been stored.
     */
    public String getPushToken() {
        return prefs.getString(Key.PUSH_TOKEN, null);
    }

    public void setRefreshTime(long refreshTime) {
        prefs.edit().putLong(Key.REFRESH_TIME, refreshTime).commit();
    }

    /**
     * Returns 0 when no refresh time has been stored.
     */
    public long getRefreshTime() {
        return prefs.getLong(Key.REFRESH_TIME, 0);
    }

    public void setLastUserInteractionTime(long lastUserInteractionTime) {
        prefs.edit().putLong(Key.LAST_USER_INTERACTION_TIME, lastUserInteractionTime).commit();
    }

    public long getLastUserInteractionTime() {
        return prefs.getLong(Key.LAST_USER_INTERACTION_TIME, 0);
    }


    /**
     * Reads the stored counter, adds one, wraps, stores and returns it, so ids run 1 through 9999
     * and then repeat. With nothing stored, 0 + 1 gives 1. A stored 9999 gives 10000, which wraps
     * to 1.
     */
    public int getNotificationId() {
        int currentId = prefs.getInt(Key.NOTIFICATION_ID, 0) + 1;
        // wrap around and start again from notification id 1
        if (currentId >= 10000) {
            currentId = 1;
        }
        prefs.edit().putInt(Key.NOTIFICATION_ID, currentId).commit();
        return currentId;
    }


    /**
     * Key strings shared by the accessors and by removeKey callers; renaming one leaves values
     * already stored under the old name unread.
     */
    public final class Key {
        public static final String VERSION = "version";
        public static final String FIRST_TIME_USE = "firstTimeUse";
        public static final String LANGUAGE = "language";
        public static final String PUSH_NOTIFICATIONS = "pushNotifications";
        public static final String PUSH_TOKEN = "pushToken";
        public static final String REFRESH_TIME = "refreshTime";
        public static final String LAST_USER_INTERACTION_TIME = "lastUserInteractionTime";
        public static final String NOTIFICATION_ID = "notificationId";

        private Key() {
        }
    }

    private final class Value {
        private static final String LANGUAGE_NO = "no";

    }
}

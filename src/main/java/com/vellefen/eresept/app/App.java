package com.vellefen.eresept.app;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.BuildConfig;
import com.vellefen.eresept.api.OkHttp3Stack;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.model.Voucher;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.singleton.Settings;
import com.vellefen.eresept.util.IOUtil;

import io.realm.Realm;

/**
 * Sets up settings, the network queue, Realm and the log once per process.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Settings and Network are set up first, before any activity asks for their instances.
        Settings.init(this);
        Network.init(this, new OkHttp3Stack());
        // Must run before any Realm.getDefaultInstance call in the activities and fragments.
        Realm.init(this);
        // In release builds every log line is dropped here, including those written by the request
        // log helpers.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return BuildConfig.DEBUG;
            }
        });
    }

    /**
     * Drops the logged-in user's session, data and vouchers, and the token refresh time.
     */
    public static void handleLogout(Realm realm) {
        // One transaction, so the session, user and vouchers are removed together or not at all.
        realm.beginTransaction();
        realm.delete(Session.class);
        realm.delete(User.class);
        realm.delete(Voucher.class);
        realm.commitTransaction();
        // Removed after the commit, so the refresh time is cleared only once the session is gone.
        Settings.getInstance().removeKey(Settings.Key.REFRESH_TIME);
    }

    /**
     * Empties the cache directory, where Volley and Picasso keep the previous user's responses
     * and images.
     */
    public static void clearCache(Context context) {
        IOUtil.deleteContents(context.getCacheDir());
    }

    /**
     * Records a screen view. There is no analytics service here, so the name goes to the log.
     */
    public void sendScreen(String screenName) {
        Logger.d("Screen: " + screenName);
    }
}

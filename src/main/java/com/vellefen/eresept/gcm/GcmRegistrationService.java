/*
 * Runs on the IntentService worker thread. It fetches the push token, saves it in Settings, then,
 * if a session is stored, sends the token and the push choice to the server and blocks until the
 * answer arrives or the wait times out. Any failure along the way is only logged, and nothing is
 * retried. A Realm instance is opened for this call alone and closed at the end.
 */
package com.vellefen.eresept.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.android.volley.toolbox.RequestFuture;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.request.PushRegistrationRequest;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.singleton.Settings;

import java.util.concurrent.TimeUnit;

import io.realm.Realm;

/**
 * Gets this device's push token, keeps it in Settings and registers it, with the
 * "allowPushNotifications" choice, for the logged-in user.
 */
public class GcmRegistrationService extends IntentService {

    private static final String SENDER_ID = "YOUR_SENDER_ID";

    public GcmRegistrationService() {
        super("GcmRegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The choice defaults to true when the extra is absent, but a null intent gives false.
        boolean allowPush = intent != null && intent.getBooleanExtra("allowPushNotifications", true);
        // Realm instances are bound to their thread, so this worker opens its own and closes it in
        // finally.
        Realm realm = Realm.getDefaultInstance();
        try {
            String pushToken = InstanceID.getInstance(this).getToken(SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            // The token is kept even when nobody is logged in, before the session check.
            Settings.getInstance().setPushToken(pushToken);

            Session session = realm.where(Session.class).findFirst();
            if (session != null) {
                // The future serves as both success and error listener, so get either returns the
                // result or throws, and that lands in the catch below.
                RequestFuture<Boolean> future = RequestFuture.newFuture();
                Network.getInstance().addRequest(new PushRegistrationRequest(session.getAccessToken(),
                        pushToken, allowPush, future, future));
                // Blocking is acceptable here because onHandleIntent runs off the main thread. The
                // wait is bounded by Network.DEFAULT_TIMEOUT milliseconds.
                future.get(Network.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
        } finally {
            realm.close();
        }
    }
}

package com.vellefen.eresept.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.VolleyError;
import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.MainActivity;
import com.vellefen.eresept.ResetPasswordActivity;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.request.AuthRequest;
import com.vellefen.eresept.api.request.CurrentUserRequest;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.singleton.Settings;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;

public class BaseActivityTest extends AppTest {

    private String email;

    /** Stores a logged-in user's session whose refresh time is half an hour away. */
    private Session storeSession() throws Exception {
        email = registerUser(false);
        Session session = (Session) send(reply -> new AuthRequest(email, PASSWORD, reply::set, reply::set));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(session);
        realm.commitTransaction();
        Settings.getInstance().setRefreshTime(System.currentTimeMillis() + 1800000L);
        return session;
    }

    private static int status(String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Api.Url.USERS_CURRENT).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        return connection.getResponseCode();
    }

    @Test
    public void sessionCloseToItsRefreshTimeIsReplacedOnResume() throws Exception {
        Session old = storeSession();
        String oldToken = old.getAccessToken();
        Realm realm = Realm.getDefaultInstance();

        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !oldToken.equals(realm.where(Session.class).findFirst().getAccessToken()));

        Session fresh = realm.where(Session.class).findFirst();
        assertEquals(1, realm.where(Session.class).findAll().size());
        assertNotEquals(old.getRefreshToken(), fresh.getRefreshToken());
        assertTrue(Settings.getInstance().getRefreshTime() > System.currentTimeMillis() + 3600000L);
        assertEquals(email, ((User) send(reply -> new CurrentUserRequest(fresh.getAccessToken(), reply::set, reply::set))).getUid());
        Context context = ApplicationProvider.getApplicationContext();
        VolleyError refused = (VolleyError) send(reply -> new CurrentUserRequest(oldToken, reply::set, reply::set));
        assertEquals("InvalidTokenError", Network.getInstance().getError(context, refused, "").getType());
    }

    /**
     * Another screen that resumes while the refresh is under way must not drop its reply: the
     * server has already swapped the pair.
     */
    @Test
    public void refreshAnsweredWhileAnotherScreenResumesIsKept() throws Exception {
        String oldToken = storeSession().getAccessToken();
        ActivityController<ResetPasswordActivity> next = Robolectric.buildActivity(ResetPasswordActivity.class).create().start();
        Robolectric.buildActivity(ResetPasswordActivity.class).create().start().resume();
        // The server has swapped the pair once it refuses the old access token.
        for (int i = 0; i < 2000 && status(oldToken) == 200; i++) {
            Thread.sleep(10);
        }
        next.resume();

        Realm realm = Realm.getDefaultInstance();
        await(() -> !oldToken.equals(realm.where(Session.class).findFirst().getAccessToken()));
        String token = realm.where(Session.class).findFirst().getAccessToken();
        assertEquals(email, ((User) send(reply -> new CurrentUserRequest(token, reply::set, reply::set))).getUid());
    }
}

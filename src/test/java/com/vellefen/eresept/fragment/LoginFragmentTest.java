/*
 * Drives logging in. The first test runs the full log-in through the logIn helper, with state
 * prepared on the device and on the server, and checks what ends up in Realm and Settings. The
 * second test presses the log-in button repeatedly and reads the toast each press shows: the field
 * checks in order, a refused password, and then the sign-up button.
 */
package com.vellefen.eresept.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.MainActivity;
import com.vellefen.eresept.R;
import com.vellefen.eresept.SignUpActivity;
import com.vellefen.eresept.api.request.AuthRequest;
import com.vellefen.eresept.api.request.PushRegistrationRequest;
import com.vellefen.eresept.model.Pharmacy;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Settings;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginFragmentTest extends AppTest {

    @Test
    public void logInStoresTheSessionAndUserAndShowsMembership() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        String email = registerUser(true);
        // This device registered its push token with push turned off; a pharmacy is stored already.
        Session session = (Session) send(reply -> new AuthRequest(email, PASSWORD, reply::set, reply::set));
        send(reply -> new PushRegistrationRequest(session.getAccessToken(), "device-token", false, reply::set, reply::set));
        Settings.getInstance().setPushToken("device-token");
        // A local pharmacy with the favourite's name and a set distance, to check that log-in
        // keeps the local distance.
        Pharmacy stored = new Pharmacy();
        stored.setName("bergen-torget");
        stored.setDistance(1234f);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(stored);
        realm.commitTransaction();

        // Taken before log-in so the refresh time can be bounded as log-in time plus expiresIn
        // seconds in milliseconds.
        long before = System.currentTimeMillis();
        logIn(email);

        Session saved = realm.where(Session.class).findFirst();
        assertFalse(saved.getRefreshToken().isEmpty());
        long refreshTime = Settings.getInstance().getRefreshTime();
        assertTrue(refreshTime >= before + saved.getExpiresIn() * 1000L
                && refreshTime <= System.currentTimeMillis() + saved.getExpiresIn() * 1000L);
        User user = realm.where(User.class).findFirst();
        assertEquals(email, user.getUid());
        // A parsed favourite would carry Float.MAX_VALUE, so 1234 shows that the stored pharmacy's
        // distance was kept.
        assertEquals(1234f, user.getPharmacies().first().getDistance(), 0f);
        // Push stays off in Settings, following the registration above that was made with push
        // turned off.
        assertFalse(Settings.getInstance().isPushNotificationsEnabled());
    }

    @Test
    public void credentialsAreCheckedInOrderAndAWrongPasswordIsRefused() throws Exception {
        String email = registerUser(false);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                .putExtra("fragmentClass", LoginFragment.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the queued fragment work so the log-in views exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        EditText emailEdit = main.findViewById(R.id.etEmail);
        EditText passwordEdit = main.findViewById(R.id.etPassword);

        // An email without @ fails the email check first, whatever the password is.
        emailEdit.setText("kari.example.com");
        passwordEdit.setText("123");
        main.findViewById(R.id.btnLogin).performClick();
        assertEquals(main.getString(R.string.error_toast_validation_email), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        emailEdit.setText(email);
        // With a valid email, the short password is refused next. Both checks show their toast at
        // once, so no wait is needed.
        main.findViewById(R.id.btnLogin).performClick();
        assertEquals(main.getString(R.string.error_toast_validation_password_too_short), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());

        passwordEdit.setText("wrong-password");
        main.findViewById(R.id.btnLogin).performClick();
        // The wrong password goes to the server, so the third toast arrives asynchronously.
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(main.getString(R.string.error_toast_bad_credentials), ShadowToast.getTextOfLatestToast());
        assertNull(Realm.getDefaultInstance().where(Session.class).findFirst());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof LoginFragment);

        main.findViewById(R.id.btnSignUp).performClick();
        // Sign-up is started for a result, so it is read with getNextStartedActivityForResult.
        assertEquals(SignUpActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}

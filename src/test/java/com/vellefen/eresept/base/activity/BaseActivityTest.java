/*
 * Checks the session refresh that a resuming screen starts when the stored session is close to its
 * refresh time. storeSession logs a fresh user in, saves the session in Realm and sets the refresh
 * time thirty minutes ahead, which is inside the hour in which Api asks for a refresh. The tests
 * then resume screens and wait for the stored access token to change.
 */
package com.vellefen.eresept.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.VolleyError;
import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.MainActivity;
import com.vellefen.eresept.R;
import com.vellefen.eresept.ResetPasswordActivity;
import com.vellefen.eresept.adapter.MembershipAdapter;
import com.vellefen.eresept.api.request.AuthRequest;
import com.vellefen.eresept.api.request.CurrentUserRequest;
import com.vellefen.eresept.api.request.RefreshRequest;
import com.vellefen.eresept.fragment.MembershipFragment;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.singleton.Settings;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BaseActivityTest extends AppTest {

    /**
     * Set by storeSession and later compared with the uid that the new token reads back.
     */
    private String email;

    /** Stores a logged-in user's session whose refresh time is half an hour away. */
    private Session storeSession(boolean member) throws Exception {
        email = registerUser(member);
        Session session = (Session) send(reply -> new AuthRequest(email, PASSWORD, reply::set, reply::set));
        Realm realm = Realm.getDefaultInstance();
        // Realm writes must sit inside a transaction.
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(session);
        realm.commitTransaction();
        Settings.getInstance().setRefreshTime(System.currentTimeMillis() + 1800000L);
        return session;
    }

    @Test
    public void sessionCloseToItsRefreshTimeIsReplacedOnResume() throws Exception {
        Session old = storeSession(false);
        String oldToken = old.getAccessToken();
        Realm realm = Realm.getDefaultInstance();

        // setup includes resume, and that resume starts the refresh.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The refresh runs asynchronously, so the test waits until the stored token differs from
        // the saved one.
        await(() -> !oldToken.equals(realm.where(Session.class).findFirst().getAccessToken()));

        Session fresh = realm.where(Session.class).findFirst();
        assertEquals(1, realm.where(Session.class).findAll().size());
        // The refresh returns a new refresh token as well, and the old one is refused afterwards
        // with InvalidGrantError.
        assertNotEquals(old.getRefreshToken(), fresh.getRefreshToken());
        // The new refresh time lies more than an hour ahead, so it is outside the refresh window
        // again.
        assertTrue(Settings.getInstance().getRefreshTime() > System.currentTimeMillis() + 3600000L);
        assertEquals(email, ((User) send(reply -> new CurrentUserRequest(fresh.getAccessToken(), reply::set, reply::set))).getUid());
        Context context = ApplicationProvider.getApplicationContext();
        VolleyError refused = (VolleyError) send(reply -> new RefreshRequest(old.getRefreshToken(), reply::set, reply::set));
        assertEquals("InvalidGrantError", Network.getInstance().getError(context, refused, "").getType());
    }

    /**
     * Another screen that resumes while the refresh is under way must not drop its reply, and the
     * member page's own requests, sent with the access token it has, are answered, as that token
     * has not expired.
     */
    @Test
    public void refreshAnsweredWhileAnotherScreenResumesIsKept() throws Exception {
        String oldToken = storeSession(true).getAccessToken();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                .putExtra("fragmentClass", MembershipFragment.class.getName());
        // Created and started but not resumed, so this screen stays waiting while another one
        // resumes.
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class, intent).create().start();
        // Resuming this screen starts the refresh with the stored session.
        Robolectric.buildActivity(ResetPasswordActivity.class).create().start().resume();
        // The refresh reply waits on the main looper.
        for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Polls every 10 ms for at most 2000 rounds, about 20 s, and stops once the main
            // looper is no longer idle.
            Thread.sleep(10);
        }
        // Resumed while that reply is still queued, which is the case this test is about.
        next.resume();

        Realm realm = Realm.getDefaultInstance();
        await(() -> !oldToken.equals(realm.where(Session.class).findFirst().getAccessToken()));
        String token = realm.where(Session.class).findFirst().getAccessToken();
        assertEquals(email, ((User) send(reply -> new CurrentUserRequest(token, reply::set, reply::set))).getUid());
        RecyclerView list = next.get().findViewById(R.id.flContainer).findViewById(R.id.recyclerView);
        MembershipAdapter adapter = (MembershipAdapter) list.getAdapter();
        // Three promotions and three vouchers show that the member page's own requests were
        // answered.
        await(() -> adapter.getPromotionsSize() == 3 && adapter.getVouchersSize() == 3);
        // A null latest toast means no toast was shown during the whole run.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

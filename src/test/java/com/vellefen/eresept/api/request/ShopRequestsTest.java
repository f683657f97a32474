/*
 * Sends the app's real requests through the shared Network queue and checks the parsed replies and
 * the mapped errors. The requests cover app sign-in, sign-up, user log-in, reading the current
 * user and postal code lookup. Each request goes through send, which blocks the test until one
 * listener fills the shared reply, so requests run one at a time. Every sign-up uses a fresh
 * random email, so the server only knows it already where a test registers it twice on purpose.
 */
package com.vellefen.eresept.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.R;
import com.vellefen.eresept.model.Error;
import com.vellefen.eresept.model.PostalCode;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Network;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's own requests through Network, as App joins it, against the shop server stand-in that
 * the build starts (the hosts file points the shop's hosts at it).
 */
public class ShopRequestsTest extends AppTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Holds the result or the VolleyError of the request in flight; both listeners write here.
     */
    private final AtomicReference<Object> reply = new AtomicReference<>();
    private final Response.ErrorListener failed = reply::set;

    private <T> Response.Listener<T> done() {
        return reply::set;
    }

    private Object send(Request<?> request) {
        // Cleared first so the wait below ends on this request's reply, not the previous one.
        reply.set(null);
        Network.getInstance().addRequest(request);
        await(() -> reply.get() != null);
        return reply.get();
    }

    private Error errorOf(Object result) {
        // Casts the reply to VolleyError, so it suits only requests that are expected to fail.
        return Network.getInstance().getError(context, (VolleyError) result, "reason");
    }

    /** The body SignUpActivity builds for a member. */
    private static JSONObject signUp(String uid) throws Exception {
        return new JSONObject().put("firstName", "Kari").put("lastName", "Nordmann").put("mobilePhone", "91234567")
                .put("address", "Storgata 1").put("postalCode", "0150").put("town", "OSLO")
                .put("uid", uid).put("password", PASSWORD).put("consentForNewsletter", true).put("hasMembership", true)
                .put("resposibleForChildren", true).put("birthYear", "1980").put("gender", "female")
                .put("memberClubs", new JSONArray().put(new JSONObject().put("code", "family")))
                .put("favouritePharmacies", new JSONArray().put(new JSONObject().put("name", "bergen-torget")));
    }

    private String register(String uid) throws Exception {
        // The user is registered with the app's own token from AppAuthRequest. That token is also
        // returned so a test can send a second sign-up.
        Session app = (Session) send(new AppAuthRequest(done(), failed));
        assertEquals(Boolean.TRUE, send(new RegisterUserRequest(app.getAccessToken(), signUp(uid), done(), failed)));
        return app.getAccessToken();
    }

    @Test
    public void signUpLogInAndReadTheUser() throws Exception {
        String uid = "kari." + UUID.randomUUID() + "@example.com";
        register(uid);
        Session session = (Session) send(new AuthRequest(uid, PASSWORD, done(), failed));
        assertTrue(session.getExpiresIn() > 3600);
        assertFalse(session.getRefreshToken().isEmpty());

        User user = (User) send(new CurrentUserRequest(session.getAccessToken(), done(), failed));
        assertEquals(uid, user.getUid());
        assertEquals("Nordmann", user.getLastName());
        assertEquals("91234567", user.getMobileNumber());
        assertTrue(user.isMembership());
        assertTrue(user.isResponsibleForKids());
        assertEquals("1980", user.getBirthYear());
        assertEquals("female", user.getGender().getCode());
        assertEquals("family", user.getMemberClubs().first().getCode());
        // The sign-up sent only the favourite's name, and the display name comes back filled in by
        // the server.
        assertEquals("Apotek Bergen Torget", user.getPharmacies().first().getDisplayName());
        assertEquals("Storgata 1", user.getAddress().getLine1());
        assertEquals("OSLO", user.getAddress().getTown());
        // The sign-up body has no address id, so a non-empty id shows one was assigned on the
        // server.
        assertFalse(user.getAddress().getId().isEmpty());
    }

    @Test
    public void wrongPasswordAndTakenEmailGiveTheirErrors() throws Exception {
        String uid = "ola." + UUID.randomUUID() + "@example.com";
        String appToken = register(uid);

        // A wrong password fails with HTTP 400, and getError maps the InvalidGrantError type to
        // the bad-credentials text.
        Error badLogin = errorOf(send(new AuthRequest(uid, "wrong", done(), failed)));
        assertEquals("InvalidGrantError", badLogin.getType());
        assertEquals(context.getString(R.string.error_toast_bad_credentials), badLogin.getMessage());
        assertEquals(400, badLogin.getStatusCode());

        // The same email in upper case is expected to count as taken, so uids must match without
        // regard to case.
        Error taken = errorOf(send(new RegisterUserRequest(appToken, signUp(uid.toUpperCase()), done(), failed)));
        assertEquals("DuplicateUidError", taken.getType());
        assertEquals(context.getString(R.string.error_toast_duplicate_uid), taken.getMessage());
    }

    @Test
    public void postalCodeIsLookedUp() {
        PostalCode oslo = (PostalCode) send(new PostalCodeRequest("0150", done(), failed));
        assertTrue(oslo.isCorrect());
        assertEquals("OSLO", oslo.getTown());

        // An unknown code still comes back through the success listener, with isCorrect false; an
        // error reply would fail the cast.
        PostalCode unknown = (PostalCode) send(new PostalCodeRequest("0000", done(), failed));
        assertFalse(unknown.isCorrect());
    }
}

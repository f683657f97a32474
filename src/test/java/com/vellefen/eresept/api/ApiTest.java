/*
 * Checks two session rules in Api: when a session is due for a token refresh, and how a new
 * session replaces the stored one. The refresh decision reads the refresh time kept in Settings,
 * so each check sets that time first and then asks Api about a session. handleSessionChanges
 * writes both the session and that time, and the second test checks them together.
 */
package com.vellefen.eresept.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.singleton.Settings;

import io.realm.Realm;

import org.junit.Test;

public class ApiTest extends AppTest {

    private static Session session(String accessToken, String refreshToken, long expiresIn) {
        Session session = new Session();
        session.setAccessToken(accessToken);
        session.setRefreshToken(refreshToken);
        session.setExpiresIn(expiresIn);
        return session;
    }

    @Test
    public void tokenIsRefreshedWithinTheLastHour() {
        Session session = session("a", "r", 0);
        Settings settings = Settings.getInstance();
        long now = System.currentTimeMillis();

        // Expects no refresh time stored when the test starts. Two hours ahead needs no refresh,
        // while half an hour ahead and one second past both do, so the line falls within one hour
        // of the refresh time.
        assertFalse("no refresh time stored yet", Api.tokenRefreshNeeded(session));
        settings.setRefreshTime(now + 2 * 3600000L);
        assertFalse(Api.tokenRefreshNeeded(session));
        settings.setRefreshTime(now + 1800000L);
        assertTrue(Api.tokenRefreshNeeded(session));
        settings.setRefreshTime(now - 1000L);
        assertTrue("expired", Api.tokenRefreshNeeded(session));

        // A null session, or one with an empty refresh token, never asks for a refresh.
        assertFalse(Api.tokenRefreshNeeded(null));
        assertFalse("no refresh token", Api.tokenRefreshNeeded(session("a", "", 0)));
    }

    @Test
    public void sessionChangesReplaceTheStoredSessionAndItsRefreshTime() {
        Realm realm = Realm.getDefaultInstance();
        Session old = session("old", "r1", 100);
        Api.handleSessionChanges(realm, old);
        // Taken after the first call so the bounds cover only the second one: an expiry of 7200 s
        // puts the refresh time 7,200,000 ms after the call.
        long before = System.currentTimeMillis();
        Api.handleSessionChanges(realm, session("new", "r2", 7200));

        assertEquals(1, realm.where(Session.class).findAll().size());
        Session stored = realm.where(Session.class).findFirst();
        assertEquals("new", stored.getAccessToken());
        long refreshTime = Settings.getInstance().getRefreshTime();
        assertTrue(refreshTime >= before + 7200000L && refreshTime <= System.currentTimeMillis() + 7200000L);

        Settings.getInstance().setRefreshTime(System.currentTimeMillis() + 1000L);
        assertTrue(Api.tokenRefreshNeeded(stored));
        assertFalse("a replaced session is no longer valid", Api.tokenRefreshNeeded(old));
    }
}

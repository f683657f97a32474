/*
 * Static helpers for OAuth session handling plus a table of service endpoints.
 * handleSessionChanges replaces the stored Session in Realm and records an expiry time in
 * Settings. tokenRefreshNeeded later compares that stored time with the clock to decide when a
 * refresh is due. Url holds fixed endpoint strings, some of them format templates that callers
 * fill, plus helpers that encode a URL and append a single-sign-on token.
 */
package com.vellefen.eresept.api;

import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.singleton.Settings;

import io.realm.Realm;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public final class Api {

    private Api() {
    }

    /**
     * Checks if the token should be refreshed.
     *
     * @param session current session
     * @return true if a token refresh is needed, otherwise false
     */
    public static boolean tokenRefreshNeeded(Session session) {
        if (session != null && session.isValid() && !TextUtils.isEmpty(session.getRefreshToken())) {
            // A stored time of 0 gives false. Example: with the time 30 minutes ahead, 1,800,000
            // ms is at most 3,600,000 and gives true. At 90 minutes ahead it gives false. A time
            // already past gives a negative gap and also true.
            long refreshTime = Settings.getInstance().getRefreshTime();
            // refresh within one hour of the stored refresh time
            return refreshTime != 0 && refreshTime - System.currentTimeMillis() <= 3600000L;
        }
        return false;
    }

    /**
     * This methods stores updated token information
     * to realm's internal database and also calculates
     * a new time when the token is expected to expire.
     *
     * @param realm   realm instance to write the session to
     * @param session current session model
     */
    public static void handleSessionChanges(Realm realm, Session session) {
        // Deleting every Session before copying leaves exactly one session row. Both steps sit in
        // one transaction, so other readers never see the table empty in between.
        realm.beginTransaction();
        realm.delete(Session.class);
        realm.copyToRealmOrUpdate(session);
        realm.commitTransaction();

        // expiresIn is treated as seconds; the 1000L factor converts it and keeps the arithmetic
        // in long. Example: 3600 gives now plus 3,600,000 ms, which tokenRefreshNeeded already
        // counts as due, since the gap equals the one-hour window.
        long newExpirationTime
                = System.currentTimeMillis() + (session.getExpiresIn() * 1000L);

        Settings.getInstance().setRefreshTime(newExpirationTime);
    }

public static class Url {
    public static final String AUTH = "https://www.shop.example/pearlcommercews/oauth/token";
    public static final String USERS = "https://www.shop.example/pearlcommercews/v2/torriNo/users";
    public static final String USERS_CURRENT = "https://www.shop.example/pearlcommercews/v2/torriNo/users/current";
    public static final String RESET_PASSWORD = "https://www.shop.example/pearlcommercews/v2/torriNo/forgottenpasswordtokens";
    public static final String POSTAL_CODE = "https://api.bring.com/shippingguide/api/postalCode.json?clientUrl=www.storefront.example&pnr=%s";
    public static final String MOBILE_BANNER = "https://www.shop.example/mobilebanner/apptoprow";
    public static final String TERMS_REGISTER = "https://www.shop.example/pearlcommercews/v2/torriNo/termsAndConditions";
    /**
     * TERMS_ORDER and ORDERS are built from method results, so they are not compile-time constants
     * and get their values during class initialization.
     */
    public static final String TERMS_ORDER = "https://www.shop.example" + getTerms();
    public static final String ORDERS = "https://www.shop.example" + getOrdersUrl();
    public static final String MAGAZINE_VITUS = "https://www.shop.example/kundeavisapp";
    public static final String MAGAZINE_DITT = "https://www.shop.example/kundeavisapp?bare=true";
    public static final String SSO_TOKEN = "https://www.shop.example/pearlcommercews/v2/torriNo/users/current/ssotoken";
    public static final String ARTICLES = "https://www.shop.example/pearlcommercews/v2/torriNo/products/articles/%s?pageSize=30&currentPage=%d&fields=FULL";
    public static final String ADDRESS_CREATE = "https://www.shop.example/pearlcommercews/v2/torriNo/users/current/addresses";
    public static final String ADDRESS = "https://www.shop.example/pearlcommercews/v2/torriNo/users/current/addresses/%s";
    public static final String PHARMACIES = "https://www.shop.example/pearlcommercews/v2/torriNo/stores?pageSize=1000000&fields=FULL";
    public static final String PUSH_NOTIFICATIONS = "https://www.shop.example/pearlcommercews/v2/torriNo/users/current/pushregistration";
    public static final String PROMOTIONS = "https://www.shop.example/pearlcommercews/v2/torriNo/promotions/memberclub";
    public static final String VOUCHERS = "https://www.shop.example/pearlcommercews/v2/torriNo/mobilevouchers";
    public static final String VOUCHERS_ALL = "https://www.shop.example/pearlcommercews/v2/torriNo/mobilevouchers/all";
    public static final String VOUCHER_REDEEM = "https://www.shop.example/pearlcommercews/v2/torriNo/mobilevouchers/%s";
    public static final String EMAIL_CHANGE = "https://www.shop.example/pearlcommercews/v2/torriNo/users/current/login";
    public static final String PASSWORD_CHANGE = "https://www.shop.example/pearlcommercews/v2/torriNo/users/current/password";
    /**
     * MAGAZINE is not final and may be reassigned at runtime. Its start value is MAGAZINE_DITT, a
     * compile-time constant, so it is already set when this initializer calls getMagazine.
     */
    public static String MAGAZINE = getMagazine();
    /**
     * Rebuilds the URL through the multi-argument URI constructor, which quotes characters that
     * are illegal in each component; a space in the path, for example, comes back as %20. Returns
     * null after logging the stack trace when parsing fails.
     */
    public static String encodeUrl(String url) {
        try {
            URL u = new URL(url);
            URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
            return uri.toString();
        } catch (MalformedURLException e) {
            Logger.e(Log.getStackTraceString(e));
        } catch (URISyntaxException e) {
            Logger.e(Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Adds ssotoken after a leading '?', so it expects url to carry no query of its own; the token
     * is appended exactly as given.
     */
    public static String createSSOUrl(String url, String token) {
        return url + "?ssotoken=" + token;
    }

    private Url() {
    }

    private static String getTerms() {
        return "/vilkar-reseptbestilling/a/A107";
    }

    private static String getOrdersUrl() {
        return "/pearlcommercews/v2/dittApotek/ebooking/order";
    }

    private static String getMagazine() {
        return MAGAZINE_DITT;
    }

}
}

/*
 * Builds implicit intents for calling, dialing, browsing, email, navigation and maps. Nothing is
 * started here; isResolvableIntent lets callers check that a handler exists first.
 */
package com.vellefen.eresept.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

@SuppressWarnings("unused")
public class IntentUtil {

    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE permission; ACTION_DIAL only
     * opens the dialer with the number filled in.
     */
    public static Intent newCallIntent(String phoneNumber) {
        return newPhoneIntent(Intent.ACTION_CALL, phoneNumber);
    }

    public static Intent newDialIntent(String phoneNumber) {
        return newPhoneIntent(Intent.ACTION_DIAL, phoneNumber);
    }

    private static Intent newPhoneIntent(String action, String phoneNumber) {
        Intent intent = new Intent(action);
        // The number is appended to the tel: scheme as given, with no escaping.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        return intent;
    }

    public static Intent newViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        return intent;
    }

    public static Intent newEmailIntent(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        return intent;
    }

    public static Intent newNavigationIntent(double latitude, double longitude) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uses the google.navigation scheme, which only apps registered for it, such as Google
        // Maps, can handle.
        intent.setData(Uri.parse("google.navigation:q=" + latitude + "," + longitude));
        return intent;
    }

    /**
     * Open location on map given latitude and longitude.
     *
     * @param latitude  The latitude to be used.
     * @param longitude The longitude to be used.
     * @param label     Optional name of location.
     */
    public static Intent newMapIntent(double latitude, double longitude, String label) {
        // Builds a geo query with the coordinates and an optional label. For 59.91, 10.75 and the
        // label Pharmacy, the URI is geo:0,0?q=59.91,10.75 (Pharmacy). A null or empty label omits
        // the parenthesis.
        StringBuilder query = new StringBuilder();
        query.append("geo:0,0");
        query.append("?q=");
        query.append(latitude);
        query.append(",");
        query.append(longitude);
        if (!TextUtils.isEmpty(label)) query.append(" (" + label + ")");
        return newViewIntent(query.toString());
    }

    public static Intent newMapIntent(double latitude, double longitude) {
        return newMapIntent(latitude, longitude, null);
    }

    /**
     * True when some installed activity can handle the intent; checking before startActivity
     * avoids ActivityNotFoundException.
     */
    public static boolean isResolvableIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}

/*
 * Stand-in for Google Play services' GoogleApiAvailability (Play services are a client of the
 * Play services app on a phone, which isn't here). Services count as available when the device
 * has the Play services package installed. ConnectionResult is the real one (play-services-basement).
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            // The real one also reports outdated or disabled services.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}

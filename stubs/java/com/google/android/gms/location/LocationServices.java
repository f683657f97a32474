/*
 * Stand-in for Google Play services' LocationServices (Play services are a client of the Play
 * services app on a phone, which isn't here): hands out a FusedLocationProviderClient that reads
 * the platform LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}

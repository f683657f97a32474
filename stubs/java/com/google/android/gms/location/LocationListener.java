/*
 * Stand-in for Google Play services' LocationListener (Play services are a client of the Play
 * services app on a phone, which isn't here).
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}

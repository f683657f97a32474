/*
 * Stand-in for Google Play services' CameraUpdateFactory (Play services are a client of the Play
 * services app on a phone, which isn't here).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}

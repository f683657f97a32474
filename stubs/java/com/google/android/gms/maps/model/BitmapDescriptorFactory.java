/*
 * Stand-in for Google Play services' BitmapDescriptorFactory (Play services are a client of the
 * Play services app on a phone, which isn't here).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

/*
 * Stand-in for Google Play services' LatLng (Play services are a client of the Play services app
 * on a phone, which isn't here): a point in degrees.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // The real one clamps latitude and wraps longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

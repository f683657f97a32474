/*
 * Stand-in for Google Play services' OnMapReadyCallback (Play services are a client of the Play
 * services app on a phone, which isn't here).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}

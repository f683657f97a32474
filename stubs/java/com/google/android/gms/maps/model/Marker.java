/*
 * Stand-in for Google Play services' Marker (Play services are a client of the Play services app
 * on a phone, which isn't here). GoogleMap.addMarker makes it and shows it on the map area.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final String snippet;

    public Marker(MarkerOptions options) {
        snippet = options.getSnippet();
    }

    public String getSnippet() {
        return snippet;
    }
}

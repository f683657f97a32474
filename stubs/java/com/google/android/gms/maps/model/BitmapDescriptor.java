/*
 * Stand-in for Google Play services' BitmapDescriptor (Play services are a client of the Play
 * services app on a phone, which isn't here): the drawable resource a marker shows.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The stand-in's own: read by GoogleMap to show the marker. */
    public int getResourceId() {
        return resourceId;
    }
}

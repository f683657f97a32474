/*
 * Stand-in for Google Play services' CameraUpdate (Play services are a client of the Play services
 * app on a phone, which isn't here): the bounds to show and the padding around them, in pixels.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}

/*
 * Stand-in for Google Play services' GoogleMap (Play services are a client of the Play services
 * app on a phone, and the map renderer isn't rebuilt): a plain map area without tiles. It keeps
 * the markers, camera bounds, UI settings and listeners. Each marker shows as a small view of its
 * icon, placed by its position within the camera bounds (degrees scaled alike on both axes, the
 * bounds centred and fitted inside the padding; the whole world before the camera is moved);
 * tapping it calls the marker-click listener. The map-loaded callback is called once, on the main
 * thread, when the map area has been laid out.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GoogleMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Degrees that a camera shows at least, so that bounds of a single point still have a scale. */
    private static final double MIN_SPAN = 0.001;

    private final FrameLayout area;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Map<View, MarkerOptions> markers = new LinkedHashMap<>();
    private LatLngBounds bounds = new LatLngBounds(new LatLng(-85, -180), new LatLng(85, 180));
    private int padding;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback mapLoadedCallback;

    GoogleMap(FrameLayout area) {
        this.area = area;
        area.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            placeMarkers();
            loaded();
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (area.isLaidOut()) loaded();
    }

    public void clear() {
        for (View view : markers.keySet()) area.removeView(view);
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        ImageView view = new ImageView(area.getContext());
        // With no icon this view is empty; the real map draws its default marker.
        if (options.getIcon() != null) view.setImageResource(options.getIcon().getResourceId());
        view.setOnClickListener(v -> {
            // The return value is ignored; the real map centres and opens the info window when it
            // is false.
            if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
        });
        markers.put(view, options);
        area.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        placeMarkers();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        // There is no layout check here; the real map throws IllegalStateException for bounds
        // before layout.
        bounds = update.bounds;
        padding = update.padding;
        placeMarkers();
    }

    public void setMyLocationEnabled(boolean enabled) {
        Context context = area.getContext();
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    /** Calls the map-loaded callback once, after the map area is laid out. */
    private void loaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) handler.post(callback::onMapLoaded);
    }

    private void placeMarkers() {
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        double south = bounds.southwest.latitude;
        double north = bounds.northeast.latitude;
        int width = area.getWidth();
        int height = area.getHeight();
        // Linear in degrees, unlike the real map's Mercator projection.
        double scale = Math.min((width - 2 * padding) / Math.max(east - west, MIN_SPAN),
                (height - 2 * padding) / Math.max(north - south, MIN_SPAN));
        for (Map.Entry<View, MarkerOptions> entry : markers.entrySet()) {
            View view = entry.getKey();
            MarkerOptions options = entry.getValue();
            LatLng position = options.getPosition();
            double x = width / 2.0 + (position.longitude - (west + east) / 2) * scale;
            double y = height / 2.0 - (position.latitude - (south + north) / 2) * scale;
            view.setTranslationX((float) (x - options.getAnchorU() * view.getWidth()));
            view.setTranslationY((float) (y - options.getAnchorV() * view.getHeight()));
        }
    }
}

/*
 * Screen that combines a nested pharmacies list with a map and uses the list's results as the
 * source of map markers. onViewCreated requests the map asynchronously and asks for location
 * permissions. onMapReady stores the map and enables the my-location layer when allowed, and
 * onMapLoaded sets the loaded flag and draws the markers. Drawing markers and zooming do nothing
 * before the map has loaded. Tapping the top area hides the panels, and the close button restores
 * them.
 */
package com.vellefen.eresept.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellefen.eresept.PharmacyActivity;
import com.vellefen.eresept.R;
import com.vellefen.eresept.base.fragment.BaseFragment;
import com.vellefen.eresept.databinding.FragmentMapBinding;
import com.vellefen.eresept.model.Pharmacy;

import io.realm.RealmResults;

import java.util.Objects;

public class MapFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
        GoogleMap.OnMarkerClickListener {
    public FragmentMapBinding binding;

    FrameLayout topView;
    FrameLayout bottomView;
    Button closeButton;

    private GoogleMap googleMap;
    /**
     * Set in onMapLoaded; gates loadMarkers(Location) and zoomToUser.
     */
    private boolean loaded;
    /**
     * Set after the first automatic zoom to the user, so later untouched calls leave the camera
     * alone.
     */
    private boolean zoomed;

    public static MapFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static MapFragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");
        MapFragment mapFragment = new MapFragment();
        mapFragment.setArguments(args);
        return mapFragment;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_map_title);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binding
        binding = FragmentMapBinding.inflate(inflater, container, false);
        topView = binding.flTop;
        bottomView = binding.flBottom;
        closeButton = binding.btnCloseMap;

        binding.btnCloseMap.setOnClickListener(view -> closeMap());
        binding.flTop.setOnClickListener(view -> openMap());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hide close button
        closeButton.setVisibility(View.GONE);

        // Disable choosing in the pharmacies list
        PharmaciesFragment fragment = (PharmaciesFragment) getChildFragmentManager()
                .findFragmentById(R.id.frPharmacies);
        fragment.setAllowChoose(false);

        // load map view
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.frMap);
        mapFragment.getMapAsync(this);
        // Both location permissions are requested together, and the answer arrives in
        // onRequestPermissionsResult under the same request code.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1212);
    }

    @Override
    public void onDestroyView() {
        getFragmentListener().removeNestedFragments(this, R.id.frMap, R.id.frPharmacies);
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Turns off the map toolbar, sends marker taps to this fragment and defers drawing markers
        // until the map has loaded.
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapLoadedCallback(this);

        enableUserLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request localization upon granting of permissions
        if (requestCode == 1212) {
            boolean allAllowed = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allAllowed = false;
                    break;
                }
            }
            if (allAllowed) {
                // Enable location
                enableUserLocation();

                // Load location
                PharmaciesFragment fragment = (PharmaciesFragment)getChildFragmentManager().findFragmentById(R.id.frPharmacies);
                // The same request code and results are passed on to the nested list fragment.
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Clears the map and adds one pin per pharmacy that has a geo point. Without a current
     * location, the camera fits all pins with padding. With a location, it calls zoomToUser with
     * touched set to true, which bypasses the zoomed flag. With no pins and no location, the
     * camera stays where it was.
     */
    private void loadMarkers(GoogleMap googleMap, Location currentLocation) {
        if (googleMap == null) return;
        this.googleMap = googleMap;
        googleMap.clear();

        PharmaciesFragment fragment = (PharmaciesFragment) getChildFragmentManager()
                .findFragmentById(R.id.frPharmacies);
        RealmResults<Pharmacy> pharmacies = fragment.getPharmacies();

        if (pharmacies != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin);

            boolean hasMarkers = false;
            for (int i = 0; i < pharmacies.size(); i++) {
                Pharmacy pharmacy = pharmacies.get(i);

                if (pharmacy.getGeoPoint() != null) {
                    LatLng latLng = new LatLng(pharmacy.getGeoPoint().getLatitude(),
                            pharmacy.getGeoPoint().getLongitude());
                    MarkerOptions options = new MarkerOptions();
                    options.position(latLng);
                    options.icon(icon);
                    options.snippet(pharmacy.getName());
                    // A centred anchor puts the middle of the icon on the coordinate instead of
                    // its bottom edge.
                    options.anchor(0.5f, 0.5f);

                    builder.include(latLng);
                    googleMap.addMarker(options);

                    hasMarkers = true;
                }
            }

            // Load all markers if no current location
            if (hasMarkers && currentLocation == null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(),
                        getResources().getDimensionPixelSize(R.dimen.google_maps_padding));
                googleMap.moveCamera(cameraUpdate);
            } else if (currentLocation != null) {
                // Load location
                zoomToUser(true, currentLocation);
            }
        }
    }

    /**
     * Ignored until the map has loaded, because fitting bounds needs a laid-out map.
     */
    public void loadMarkers(Location currentLocation) {
        if (loaded) loadMarkers(googleMap, currentLocation);
    }

    public void enableUserLocation() {
        // Both permissions must be granted, and the layer turns on only once the map exists; that
        // is why this is called again from onMapReady and after permissions are granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (googleMap != null) googleMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker's snippet is passed as the pharmacyId extra, and returning true consumes the
        // tap so the default marker behaviour is skipped.
        Intent intent = new Intent(getContext(), PharmacyActivity.class);
        intent.putExtra("pharmacyId", marker.getSnippet());
        startActivity(intent);
        return true;
    }

    @Override
    public void onMapLoaded() {
        loaded = true;
        // Try to load markers
        loadMarkers(googleMap, null);
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (googleMap != null) googleMap.setMyLocationEnabled(enabled);
    }

    public void zoomToUser(boolean touched, Location currentLocation) {
        // Needs a loaded map and a location. An untouched call is skipped once an automatic zoom
        // has happened, while touched calls always pass this check.
        if ((!zoomed || touched) && loaded && googleMap != null && currentLocation != null) {
            PharmaciesFragment fragment = (PharmaciesFragment) getChildFragmentManager()
                    .findFragmentById(R.id.frPharmacies);
            RealmResults<Pharmacy> pharmacies = fragment.getPharmacies();

            if (pharmacies != null && !pharmacies.isEmpty()) {
                // The search starts at latitude 0, longitude 0 and keeps whichever pharmacy with a
                // geo point is closer to the user; if the user is 2 km from A and 5 km from B, A
                // is kept.
                Location nearest = new Location("");
                nearest.setLongitude(0);
                nearest.setLatitude(0);

                for (int i = 0; i < pharmacies.size(); i++) {
                    Pharmacy pharmacy = pharmacies.get(i);
                    if (pharmacy.getGeoPoint() != null) {
                        Location pharmacyLocation = new Location("");
                        pharmacyLocation.setLatitude(pharmacy.getGeoPoint().getLatitude());
                        pharmacyLocation.setLongitude(pharmacy.getGeoPoint().getLongitude());

                        if (currentLocation.distanceTo(nearest) > currentLocation.distanceTo(pharmacyLocation)) {
                            nearest.set(pharmacyLocation);
                        }
                    }
                }

                // The camera fits both the user and the nearest pharmacy, using the configured
                // padding.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                LatLng currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                LatLng nearestLatLng = new LatLng(nearest.getLatitude(), nearest.getLongitude());
                builder.include(currentLatLng);
                builder.include(nearestLatLng);

                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(),
                        getResources().getDimensionPixelSize(R.dimen.google_maps_padding));
                googleMap.moveCamera(cameraUpdate);

                // Only automatic calls set the flag, so a touched zoom does not block the first
                // automatic zoom.
                if (!touched) zoomed = true;
            }
        }
    }

    void closeMap() {
        // Restore views
        closeButton.setVisibility(View.GONE);
        topView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the top and bottom panels and shows the close button; closeMap reverses exactly these
     * three changes.
     */
    void openMap() {
        topView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }
}

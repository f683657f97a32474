/*
 * Shows one pharmacy's details over a small Google map with a pin at its location, looking the
 * pharmacy up in Realm by the "pharmacyId" argument. onCreateView binds the two layouts and wires
 * the buttons. onViewCreated fills the texts, groups consecutive days with equal hours into lines,
 * hides empty rows, and starts both the async map load and the location permission request. The
 * map and the permission result can arrive in either order, so both paths call enableUserLocation,
 * which acts only once the map exists and both permissions are granted. Each button handler
 * queries the pharmacy again and hands off to another app through an intent.
 */
package com.vellefen.eresept.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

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
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellefen.eresept.R;
import com.vellefen.eresept.base.fragment.BaseFragment;
import com.vellefen.eresept.databinding.FragmentPharmacyBinding;
import com.vellefen.eresept.databinding.ScrollViewPharmacyBinding;
import com.vellefen.eresept.model.GeoPoint;
import com.vellefen.eresept.model.OpeningDay;
import com.vellefen.eresept.model.Pharmacy;
import com.vellefen.eresept.util.IntentUtil;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements both map callbacks: onMapReady configures the map, and onMapLoaded places the pin and
 * moves the camera once the map has been laid out.
 */
public class PharmacyFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {

    /**
     * Root layout binding; the scroll view part is reached through scrollViewBinding, which
     * onCreateView binds onto the view with id scrollViewPharmacy inside this root.
     */
    public FragmentPharmacyBinding binding;
    public ScrollViewPharmacyBinding scrollViewBinding;

    /**
     * Shortcuts to views in the two bindings, assigned in onCreateView and read in onViewCreated
     * and the touch listener.
     */
    TextView    titleTextView;
    TextView    distanceTextView;
    TextView    addressTextView;
    TextView    phoneTextView;
    TextView    emailTextView;
    TextView    faxTextView;
    TextView    timeTextView;
    TextView    timeHeaderTextView;

    LinearLayout callButton;
    LinearLayout directionsButton;
    LinearLayout emailButton;
    LinearLayout timeContainer;

    FrameLayout mapContainer;
    ScrollView  scrollView;

    Button      openMapButton;
    Space       spaceTop;
    Space       spaceMap;

    /**
     * Null until onMapReady runs; enableUserLocation checks for that because the permission result
     * may arrive first.
     */
    private GoogleMap googleMap;

    public PharmacyFragment() {
        // Required empty public constructor
    }

    public static PharmacyFragment newInstance() {
        return newInstance(new Bundle());
    }

    /**
     * The caller should put the "pharmacyId" string into the bundle; every pharmacy lookup in this
     * class matches it against the name field.
     */
    public static PharmacyFragment newInstance(Bundle arguments) {
        Objects.requireNonNull(arguments, "Bundle can not be null");

        PharmacyFragment fragment = new PharmacyFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_pharmacy_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPharmacyBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // The scroll view layout already sits inside the inflated root, so it is bound from the
        // existing view rather than inflated again.
        scrollViewBinding = ScrollViewPharmacyBinding.bind(view.findViewById(R.id.scrollViewPharmacy));

        mapContainer    = binding.flMapContainer;
        scrollView      = scrollViewBinding.scrollView;
        openMapButton   = binding.btnOpenMap;
        titleTextView   = scrollViewBinding.tvTitle;
        distanceTextView = scrollViewBinding.tvDistance;
        addressTextView = scrollViewBinding.tvAddress;
        callButton      = scrollViewBinding.btnCall;
        emailButton     = scrollViewBinding.btnEmail;
        directionsButton = scrollViewBinding.btnDirections;
        timeContainer   = scrollViewBinding.llTimeContainer;
        phoneTextView   = scrollViewBinding.tvPhone;
        emailTextView   = scrollViewBinding.tvEmail;
        faxTextView     = scrollViewBinding.tvFax;
        timeTextView    = scrollViewBinding.tvTime;
        timeHeaderTextView = scrollViewBinding.tvTimeHeader;
        spaceTop        = scrollViewBinding.spaceTop;
        spaceMap        = binding.spaceMap;
        // Listeners are set before onViewCreated decides visibility; a button set to GONE takes no
        // clicks, which keeps these handlers away from pharmacies without a phone, an email or a
        // geo point.
        scrollViewBinding.btnCall.setOnClickListener((v) -> {
            onCall();
        });
        scrollViewBinding.btnEmail.setOnClickListener((v) -> {
            onEmail();
        });
        scrollViewBinding.btnDirections.setOnClickListener((v) -> {
            onDirections();
        });
        binding.btnOpenMap.setOnClickListener((v) -> {
            openMaps();
        });
        scrollViewBinding.llScrollContent.setOnClickListener((v) -> {
            onScrollContentClick();
        });


        return binding.getRoot();
    }

    /**
     * Decides whether nextDay can join currentGroup by comparing it with the group's first day
     * only. An empty group accepts any day, so the first day always opens the first group. Two
     * closed days match. Otherwise, any missing opening or closing time on either side makes them
     * differ, and two days with both times present match when both formatted hours are equal. For
     * example, a day with the same opening hour but a different closing hour starts a new group.
     */
    private boolean sameWorkingTime(RealmList<OpeningDay> currentGroup, OpeningDay nextDay) {
        if (currentGroup.size() > 0){
            OpeningDay currentDay = currentGroup.first();
            if (nextDay.isClosed() && currentDay.isClosed()) return true; //Same if both are closed
            if (nextDay.getClosingTime() == null || nextDay.getOpeningTime() == null || currentDay.getOpeningTime() == null || currentDay.getClosingTime() == null){
                return false; //Unknown working time
            }
            if(!TextUtils.equals(nextDay.getClosingTime().getFormattedHour(), currentDay.getClosingTime()
                    .getFormattedHour()) || !TextUtils.equals(nextDay.getOpeningTime().getFormattedHour(), currentDay.getOpeningTime()
                    .getFormattedHour())){
                return false;
            }
        }
        return true;
    }


    /**
     * Labels a group by its first and last day, as "first-last:" for several days or "day:" for
     * one. It needs a non-empty group, and every group built in onViewCreated has at least one
     * day.
     */
    private String getDays(RealmList<OpeningDay> days){
        String daysText;
        if (days.size() > 1){
            OpeningDay firstDay = days.first();
            OpeningDay lastDay  = days.last();
            daysText = firstDay.getWeekDay() + "-" + lastDay.getWeekDay() + ":";
        } else {
            daysText = days.first().getWeekDay() + ":";
        }
        return daysText;
    }

    /**
     * Reads the hours from the first day only, since every day in a group shares them. If that day
     * is open but a time is missing, this returns an empty text.
     */
    private String getTime(RealmList<OpeningDay> days){
        String timeText = "";
        OpeningDay day = days.first();
        if(day.isClosed()){
            timeText = getString(R.string.fr_pharmacy_time_closed);
        } else if(day.getOpeningTime() != null && day.getClosingTime() != null){
            timeText = day.getOpeningTime().getFormattedHour() + " - " + day.getClosingTime().getFormattedHour();
        }
        return timeText;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // getPharmacyId is matched against the "name" field, and the result is used directly, so a
        // pharmacy with that name must be stored before this fragment is shown.
        Pharmacy pharmacy = getRealm().where(Pharmacy.class).equalTo("name", getPharmacyId()).findFirst();

        titleTextView.setText(pharmacy.getDisplayName());
        // Address, phone and email stay empty when there is no address; the visibility pass below
        // then hides those rows and their buttons.
        if (pharmacy.getAddress() != null){
            addressTextView.setText(pharmacy.getAddress().getFormattedAddress());
            phoneTextView.setText(pharmacy.getAddress().getPhone());
            emailTextView.setText(pharmacy.getAddress().getEmail());
        }

        // Calculate distance
        String distanceText = "";
        // Float.MAX_VALUE marks an unknown distance, and in that case nothing is written to the
        // distance view.
        if(pharmacy.getDistance() != Float.MAX_VALUE){
            if(pharmacy.getDistance() != Float.MAX_VALUE) {
                // Below 1000, the value goes to the metre format as it is; from 1000 up, it is
                // divided by 1000 for the kilometre format, so 2500 becomes 2.5.
                if(pharmacy.getDistance() < 1000) {
                    distanceText = String.format(getString(R.string.fr_pharmacy_distance_m), pharmacy.getDistance());
                } else {
                    distanceText = String.format(getString(R.string.fr_pharmacy_distance_km), pharmacy.getDistance()/1000.0f);
                }
            }

            distanceTextView.setText(distanceText);
        }

        //Working hours
        if (pharmacy.getOpeningHours() != null){
            RealmList<OpeningDay> openingDays = pharmacy.getOpeningHours().getWeekDayOpeningList();
            if (openingDays.size() > 0){

                //We need to group days with same opening hours
                ArrayList<RealmList<OpeningDay>> dayGroups = new ArrayList<>();

                // Days join a group only while consecutive entries match the group's first day, so
                // the list order decides the lines. Five equal working days followed by two closed
                // days give two groups, while one different day in between splits equal days into
                // separate groups.
                RealmList<OpeningDay> currentGroup = new RealmList<>();
                for (int i = 0; i < openingDays.size(); i++) {
                    OpeningDay day = openingDays.get(i);
                    if (sameWorkingTime(currentGroup, day)){
                        currentGroup.add(day);
                    } else {
                        // The finished group is stored and a new one is started with the day that
                        // did not fit, so no stored group is ever empty.
                        dayGroups.add(currentGroup);
                        currentGroup = new RealmList<>();
                        currentGroup.add(day);
                    }
                }
                // The last group is never stored inside the loop, so it is added here.
                dayGroups.add(currentGroup);

                // Each group becomes one line of the form "label hours", with a newline between
                // lines but none after the last.
                String timeText = "";
                for (int i = 0; i < dayGroups.size(); i++) {
                    RealmList<OpeningDay> days = dayGroups.get(i);
                    timeText += getDays(days);
                    timeText += " ";
                    //Set opening hours from first day
                    timeText += getTime(days);
                    if(i+1 != dayGroups.size()){
                        timeText += "\n";
                    }
                }
                timeTextView.setText(timeText);
            }
        }

        // Each detail row is hidden when its text is empty. The header, the container and the
        // action buttons then copy the visibility of the row they belong to.
        timeTextView.setVisibility(TextUtils.isEmpty(timeTextView.getText()) ? View.GONE : View.VISIBLE);
        addressTextView.setVisibility(TextUtils.isEmpty(addressTextView.getText()) ? View.GONE : View.VISIBLE);
        phoneTextView.setVisibility(TextUtils.isEmpty(phoneTextView.getText()) ? View.GONE : View.VISIBLE);
        emailTextView.setVisibility(TextUtils.isEmpty(emailTextView.getText()) ? View.GONE : View.VISIBLE);
        faxTextView.setVisibility(TextUtils.isEmpty(faxTextView.getText()) ? View.GONE : View.VISIBLE);

        timeTextView.setVisibility(TextUtils.isEmpty(timeTextView.getText()) ? View.GONE : View.VISIBLE);
        timeHeaderTextView.setVisibility(timeTextView.getVisibility());
        timeContainer.setVisibility(timeTextView.getVisibility());
        callButton.setVisibility(phoneTextView.getVisibility());
        emailButton.setVisibility(emailTextView.getVisibility());
        // Directions and the open-map button depend only on the geo point, which onDirections and
        // openMaps read directly.
        directionsButton.setVisibility(pharmacy.getGeoPoint() == null ? View.GONE : View.VISIBLE);
        openMapButton.setVisibility(directionsButton.getVisibility());

        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frMap)).getMapAsync(this);
        // 1212 is the request code that onRequestPermissionsResult matches.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1212);

        // Posted so it runs after layout, when the map container has a measured height; the top
        // spacer then takes that height so the scroll content starts below the map.
        mapContainer.post(new Runnable() {
            @Override
            public void run() {
                spaceTop.getLayoutParams().height = mapContainer.getHeight();
                spaceTop.requestLayout();
            }
        });

        //Lets add touch listener because of touch events flow
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect openMapButtonRect = new Rect();
                openMapButton.getHitRect(openMapButtonRect);
                if(openMapButtonRect.contains((int)event.getX(), (int)event.getY())) {
                    // Touch event in area where is map
                    mapContainer.dispatchTouchEvent(event);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Removes the nested map fragment held in R.id.frMap before the view is torn down.
        getFragmentListener().removeNestedFragments(this, R.id.frMap);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The grant results are not read here, because enableUserLocation checks both permissions
        // again itself.
        if (requestCode == 1212) {
            enableUserLocation();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The loaded callback waits until the map is laid out, which the bounds-based camera move
        // in onMapLoaded needs.
        googleMap.setOnMapLoadedCallback(this);

        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        // With scroll gestures off, the map cannot be panned by dragging.
        this.googleMap.getUiSettings().setScrollGesturesEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Covers the case where the permissions were already granted before the map was ready.
        enableUserLocation();
    }

    /**
     * Turns on the my-location layer only when both fine and coarse location are granted and the
     * map exists. Otherwise it does nothing, and the other of its two callers tries again later.
     */
    public void enableUserLocation() {
        // Check for user permission for location services
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            if (googleMap != null){
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * Tries a navigation intent first and falls back to a map intent at the same point; if neither
     * resolves, the tap does nothing.
     */
    void onDirections() {
        Pharmacy pharmacy   = getRealm().where(Pharmacy.class).equalTo("name", getPharmacyId()).findFirst();
        GeoPoint geoPoint   = pharmacy.getGeoPoint();

        Intent intent = IntentUtil.newNavigationIntent(geoPoint.getLatitude(), geoPoint.getLongitude());

        if (IntentUtil.isResolvableIntent(getContext(), intent)) {
            startActivity(intent);
        } else {
            intent = IntentUtil.newMapIntent(geoPoint.getLatitude(), geoPoint.getLongitude(), pharmacy.getDisplayName());
            if (IntentUtil.isResolvableIntent(getContext(), intent)) {
                startActivity(intent);
            }
        }
    }

    /**
     * Dials the phone of the pharmacy's address; if no app handles the intent, nothing happens.
     */
    void onCall() {
        Pharmacy pharmacy   = getRealm().where(Pharmacy.class).equalTo("name", getPharmacyId()).findFirst();

        Intent intent = IntentUtil.newDialIntent(pharmacy.getAddress().getPhone());

        if (IntentUtil.isResolvableIntent(getContext(), intent)) {
            startActivity(intent);
        }
    }

    /**
     * Starts an email to the address's email; if no app handles the intent, nothing happens.
     */
    void onEmail() {
        Pharmacy pharmacy   = getRealm().where(Pharmacy.class).equalTo("name", getPharmacyId()).findFirst();

        Intent intent = IntentUtil.newEmailIntent(pharmacy.getAddress().getEmail());

        if (IntentUtil.isResolvableIntent(getContext(), intent)) {
            startActivity(intent);
        }
    }

    void onScrollContentClick(){

    }
    /**
     * Bundle key set by whoever calls newInstance; the value is null if the key is absent.
     */
    private String getPharmacyId() {
        return getArguments().getString("pharmacyId");
    }

    @Override
    public void onMapLoaded() {

        Pharmacy pharmacy   = getRealm().where(Pharmacy.class).equalTo("name", getPharmacyId()).findFirst();

        if(pharmacy.getGeoPoint() != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin);

            LatLng latLng = new LatLng(pharmacy.getGeoPoint().getLatitude(), pharmacy.getGeoPoint().getLongitude());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(icon);
            markerOptions.snippet(pharmacy.getName());
            markerOptions.anchor(0.5f, 0.5f);
            builder.include(latLng);

            googleMap.addMarker(markerOptions);

            int padding = getResources().getDimensionPixelSize(R.dimen.google_maps_padding);

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
            googleMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Opens the pharmacy's location in a map app, labelled with its display name; nothing happens
     * when no app resolves the intent.
     */
    void openMaps() {
        Pharmacy pharmacy   = getRealm().where(Pharmacy.class).equalTo("name", getPharmacyId()).findFirst();
        GeoPoint geoPoint   = pharmacy.getGeoPoint();
        Intent intent = IntentUtil.newMapIntent(geoPoint.getLatitude(), geoPoint.getLongitude(), pharmacy.getDisplayName());
        if (IntentUtil.isResolvableIntent(getContext(), intent)) {
            startActivity(intent);
        }
    }

}

/*
 * Robolectric tests of finding a pharmacy. MainActivity's default screen lists five pharmacies in
 * a RecyclerView nested in the map fragment, with one marker per pharmacy in the nested
 * SupportMapFragment, and PharmacyActivity shows one pharmacy. atBergenTorget, grantLocation and
 * handles set up the platform state, and they must run before the activity reads that state. The
 * read helpers idle the main looper first and see only laid-out rows, with a hidden TextView read
 * as "". answerLocationRequest plays the system's side of the permission dialog, and myLocation
 * reads the map's location layer by reflection.
 */
package com.vellefen.eresept;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.vellefen.eresept.model.Pharmacy;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Finding a pharmacy: the map screen (MapFragment with the nested map and PharmaciesFragment)
 * against the server stand-in, the details screen, and the location permission. The screen is
 * tall enough to lay out every row.
 */
@Config(qualifiers = "h1200dp")
public class FindPharmacyTest extends AppTest {

    /**
     * answerLocationRequest compares the requested permissions with this array in this order and
     * sends back one result per entry.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Pharmacies in display-name order. FROM_BERGEN is the same five ordered by distance from
     * 60.39, 5.33.
     */
    private static final List<String> BY_NAME = List.of("Apotek Bergen Torget", "Apotek Majorstuen",
            "Apotek Oslo Sentrum", "Apotek Solsiden", "Apotek Stavanger");
    private static final List<String> FROM_BERGEN = List.of("Apotek Bergen Torget", "Apotek Stavanger",
            "Apotek Majorstuen", "Apotek Oslo Sentrum", "Apotek Solsiden");

    @Test
    public void newUserGrantsLocationAndFindsTheNearestPharmacyFirst() {
        // The last known location must exist before the activity is built so the first listing can
        // compute distances.
        atBergenTorget();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerLocationRequest(main, PackageManager.PERMISSION_GRANTED);
        // Distances fill in after the rows appear, so the wait also requires a non-empty first
        // distance.
        await(() -> distances(main).size() == 5 && !distances(main).get(0).isEmpty());

        assertEquals(FROM_BERGEN, titles(main));
        // The nearest pharmacy, some 600 m away, shows whole metres. The next one shows kilometres
        // with one decimal.
        assertTrue(distances(main).get(0), distances(main).get(0).matches("\\d+ m"));
        assertTrue(distances(main).get(1), distances(main).get(1).matches("\\d+\\.\\d km"));
        assertEquals(5, markers(mapFragment(main)).getChildCount());
        assertTrue(myLocation(mapFragment(main)));
        // Loading the list stores all five pharmacies in the default Realm.
        assertEquals(5, Realm.getDefaultInstance().where(Pharmacy.class).findAll().size());
    }

    @Test
    public void detailsShowThePharmacyItsWeekAndItsMarker() {
        grantLocation();
        atBergenTorget();
        // In distance order, row 1 is Apotek Stavanger, opened through its dots button.
        PharmacyActivity details = openDetails(openMap(), 1, true);

        assertEquals("Apotek Stavanger", text(details, R.id.tvTitle));
        assertEquals("Klubbgata 5, 4006 STAVANGER", text(details, R.id.tvAddress));
        assertEquals("51 00 40 01", text(details, R.id.tvPhone));
        assertEquals("stavanger@pharmacy.example", text(details, R.id.tvEmail));
        // Stavanger lies between 100 and 199.9 km from the set location, shown with one decimal.
        assertTrue(text(details, R.id.tvDistance), text(details, R.id.tvDistance).matches("1\\d\\d\\.\\d km"));
        assertEquals("Man-Ons: 09:00 - 17:00\nTor: 09:00 - 19:00\nFre: 09:00 - 17:00\nLør-Søn: Stengt",
                text(details, R.id.tvTime));
        // The details map holds a single marker, for this pharmacy only.
        assertEquals(1, markers(details.getSupportFragmentManager().findFragmentById(R.id.flContainer)).getChildCount());
        assertTrue(myLocation(details.getSupportFragmentManager().findFragmentById(R.id.flContainer)));
    }

    @Test
    public void sortButtonsSwitchAndTheRegionChooserFilters() {
        grantLocation();
        atBergenTorget();
        MainActivity main = openMap();
        View distance = main.findViewById(R.id.btnDistance);
        View alphabetically = main.findViewById(R.id.btnAlphabetically);
        assertEquals(FROM_BERGEN, titles(main));
        assertTrue(distance.isSelected());

        alphabetically.performClick();
        idle();
        assertEquals(BY_NAME, titles(main));
        assertTrue(alphabetically.isSelected() && !distance.isSelected());
        distance.performClick();
        idle();
        assertEquals(FROM_BERGEN, titles(main));

        // Choosing a region filters both the list and the markers: Oslo leaves two of each, and
        // "Alle fylker" restores all five.
        chooseRegion(main, "Oslo");
        assertEquals("Oslo", text(main, R.id.tvTowns));
        assertEquals(List.of("Apotek Majorstuen", "Apotek Oslo Sentrum"), titles(main));
        assertEquals(2, markers(mapFragment(main)).getChildCount());
        chooseRegion(main, "Alle fylker");
        assertEquals(FROM_BERGEN, titles(main));
        assertEquals(5, markers(mapFragment(main)).getChildCount());

        // A pharmacy without an address, listed first, shows no address on the row it takes over.
        alphabetically.performClick();
        // Pharmacy p0 gets only a name and a display name. Choosing the region again reloads the
        // list from Realm, and alphabetical order puts Apotek Aaa first.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Pharmacy unaddressed = new Pharmacy();
        unaddressed.setName("p0");
        unaddressed.setDisplayName("Apotek Aaa");
        realm.copyToRealmOrUpdate(unaddressed);
        realm.commitTransaction();
        chooseRegion(main, "Alle fylker");
        assertEquals("Apotek Aaa", titles(main).get(0));
        // texts maps a hidden view to "", so an empty or hidden subtitle both pass. The next row
        // checks that Bergen Torget's address moved down with its row.
        assertEquals("", texts(main, R.id.tvSubtitle).get(0));
        assertEquals("Torget 2, 5014 BERGEN", texts(main, R.id.tvSubtitle).get(1));
    }

    @Test
    public void deniedLocationStillListsAlphabeticallyAndDetailsAskAgain() {
        atBergenTorget();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerLocationRequest(main, PackageManager.PERMISSION_DENIED);
        // Without permission the list still appears, but in name order.
        await(() -> titles(main).size() == 5);
        assertEquals(BY_NAME, titles(main));

        main.findViewById(R.id.btnAlphabetically).performClick();
        idle();
        assertEquals(BY_NAME, titles(main));
        // Every distance view is hidden or empty when there is no location.
        assertEquals(List.of("", "", "", "", ""), distances(main));
        assertFalse(myLocation(mapFragment(main)));

        PharmacyActivity details = openDetails(main, 0, false);
        assertEquals("Apotek Bergen Torget", text(details, R.id.tvTitle));
        assertEquals("", text(details, R.id.tvDistance));
        Fragment pharmacy = details.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        assertFalse(myLocation(pharmacy));
        // Granting the request from the details screen turns on that map's location layer.
        answerLocationRequest(details, PackageManager.PERMISSION_GRANTED);
        assertTrue(myLocation(pharmacy));
    }

    @Test
    public void markersRowsAndDotsOpenTheirPharmacyAndTheMapOpensFull() {
        MainActivity main = openMap();
        ViewGroup markers = markers(mapFragment(main));
        Set<String> opened = new HashSet<>();
        // Each marker tap starts PharmacyActivity. Collecting display names into a set and
        // comparing it with all five proves each marker opens a different pharmacy.
        for (int i = 0; i < markers.getChildCount(); i++) {
            markers.getChildAt(i).performClick();
            opened.add(displayName(nextPharmacy(main)));
        }
        assertEquals(new HashSet<>(BY_NAME), opened);

        // The titles are captured first so that taps on rows 3 and 4 can be matched to what those
        // rows showed.
        List<String> titles = titles(main);
        rows(main).get(3).performClick();
        assertEquals(titles.get(3), displayName(nextPharmacy(main)));
        rows(main).get(4).findViewById(R.id.ibDots).performClick();
        assertEquals(titles.get(4), displayName(nextPharmacy(main)));

        // Tapping the map area hides the top and bottom panes and shows the close button. The
        // close button reverses all three.
        main.findViewById(R.id.flTop).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.flTop).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.flBottom).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnCloseMap).getVisibility());
        main.findViewById(R.id.btnCloseMap).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.flTop).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.flBottom).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btnCloseMap).getVisibility());
    }

    @Test
    public void callEmailAndDirectionsStartOnlyWhatAnAppHandles() {
        PharmacyActivity details = openDetails(openMap(), 0, true);
        ShadowActivity shadow = shadowOf(details);
        // No app handles these actions yet, so each button must start nothing.
        for (int button : new int[]{R.id.btnCall, R.id.btnEmail, R.id.btnDirections}) {
            details.findViewById(button).performClick();
            assertNull(shadow.getNextStartedActivity());
        }

        handles(Intent.ACTION_DIAL, "tel");
        handles(Intent.ACTION_SENDTO, "mailto");
        handles(Intent.ACTION_VIEW, "geo");
        details.findViewById(R.id.btnCall).performClick();
        assertEquals("tel:55 00 20 01", shadow.getNextStartedActivity().getData().toString());
        details.findViewById(R.id.btnEmail).performClick();
        assertEquals("mailto:bergen@pharmacy.example", shadow.getNextStartedActivity().getData().toString());
        details.findViewById(R.id.btnDirections).performClick();
        // With only a geo handler, directions use a geo URI with the coordinates and the name.
        // Once a google.navigation handler exists, that form is used instead.
        assertEquals("geo:0,0?q=60.3954,5.3248 (Apotek Bergen Torget)", shadow.getNextStartedActivity().getData().toString());

        handles(Intent.ACTION_VIEW, "google.navigation");
        details.findViewById(R.id.btnDirections).performClick();
        assertEquals("google.navigation:q=60.3954,5.3248", shadow.getNextStartedActivity().getData().toString());
    }

    // The map screen with the five pharmacies listed, with their distances when located.
    private static MainActivity openMap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission state decides the wait: when located, it also waits for the first row's
        // distance.
        boolean located = main.checkSelfPermission(LOCATION[0]) == PackageManager.PERMISSION_GRANTED;
        await(() -> titles(main).size() == 5 && !(located && distances(main).get(0).isEmpty()));
        return main;
    }

    // Taps the row or its dots and opens the started PharmacyActivity.
    private static PharmacyActivity openDetails(MainActivity main, int row, boolean dots) {
        // rows holds the laid-out children in screen order, so the index is the visual position.
        View view = rows(main).get(row);
        (dots ? view.findViewById(R.id.ibDots) : view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PharmacyActivity.class.getName(), intent.getComponent().getClassName());
        PharmacyActivity details = Robolectric.buildActivity(PharmacyActivity.class, intent).setup().get();
        idle();
        // Drops the started permission requests.
        while (shadowOf(details).getNextStartedActivity() != null) {
        }
        return details;
    }

    private static String nextPharmacy(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PharmacyActivity.class.getName(), intent.getComponent().getClassName());
        // The pharmacyId extra is the Pharmacy's name key, which displayName looks up.
        return intent.getStringExtra("pharmacyId");
    }

    private static String displayName(String pharmacyId) {
        return Realm.getDefaultInstance().where(Pharmacy.class).equalTo("name", pharmacyId).findFirst().getDisplayName();
    }

    private static void chooseRegion(MainActivity main, String region) {
        main.findViewById(R.id.rlRegionChoose).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            shown.add(items.getItem(i));
        }
        // The chooser must list "Alle fylker" first, then the regions in alphabetical order.
        assertEquals(List.of("Alle fylker", "Oslo", "Rogaland", "Trøndelag", "Vestland"), shown);
        shadowOf(dialog).clickOnItem(shown.indexOf(region));
        idle();
    }

    // Answers the screen's location request as the system would, after checking what it asks.
    private static void answerLocationRequest(FragmentActivity activity, int result) {
        // Idling first lets the screen issue its request before it is read.
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The permission is granted on the application before the callback runs, so checks
            // made inside the callback see it.
            grantLocation();
        }
        // Two results are sent, one for each entry of LOCATION.
        activity.onRequestPermissionsResult(request.requestCode, LOCATION, new int[]{result, result});
        idle();
    }

    private static void grantLocation() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(LOCATION);
    }

    // The platform's last known location: 60.39, 5.33, some 600 m from Apotek Bergen Torget.
    private static void atBergenTorget() {
        Context context = ApplicationProvider.getApplicationContext();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(60.39);
        location.setLongitude(5.33);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    // Installs an app with an activity for this action and scheme.
    private static void handles(String action, String scheme) {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        // A package per scheme keeps handlers for different schemes apart, and
        // addActivityIfNotPresent lets repeated calls reuse the same component.
        ComponentName activity = new ComponentName("com.example." + scheme, "com.example.Handler");
        packageManager.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(action);
        // Implicit activity intents resolve only to filters with the default category, so without
        // it nothing would match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    private static Fragment mapFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    private static RecyclerView list(MainActivity main) {
        // The list sits in PharmaciesFragment, nested under frPharmacies inside the map fragment.
        return mapFragment(main).getChildFragmentManager().findFragmentById(R.id.frPharmacies)
                .getView().findViewById(R.id.recyclerView);
    }

    private static List<View> rows(MainActivity main) {
        idle();
        List<View> rows = new ArrayList<>();
        RecyclerView list = list(main);
        // Only attached children count, which is why the config makes the screen tall enough for
        // all five rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> titles(MainActivity main) {
        return texts(main, R.id.tvTitle);
    }

    // The distance shown on each row, "" where it is hidden.
    private static List<String> distances(MainActivity main) {
        return texts(main, R.id.tvDistance);
    }

    private static List<String> texts(MainActivity main, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(main)) {
            TextView view = row.findViewById(id);
            // A hidden view reads as "", so callers can check hiding with plain string
            // comparisons.
            texts.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : "");
        }
        return texts;
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The map area of the map nested in this fragment; its children are the markers.
    private static ViewGroup markers(Fragment parent) {
        return (ViewGroup) parent.getChildFragmentManager().findFragmentById(R.id.frMap).getView();
    }

    // Whether the my-location layer of the map nested in this fragment is on.
    private static boolean myLocation(Fragment parent) {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) parent.getChildFragmentManager().findFragmentById(R.id.frMap)).getMapAsync(map::set);
        idle();
        try {
            // The flag is read from a private field reflectively. A missing field fails the test
            // as an AssertionError carrying the cause.
            Field enabled = GoogleMap.class.getDeclaredField("myLocationEnabled");
            enabled.setAccessible(true);
            return enabled.getBoolean(map.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

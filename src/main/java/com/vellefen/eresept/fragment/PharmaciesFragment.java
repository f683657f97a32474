/*
 * Shows pharmacies stored in Realm, filtered by region and sorted by stored distance or by display
 * name, and lets the user select them by name. onViewCreated builds the adapter, picks the
 * distance sort and sends a Volley PharmaciesRequest. onResponse merges the fetched rows into
 * Realm and rebuilds the list through updateList. Location is read on each resume or permission
 * grant, and updateDistance writes distances into the Realm rows. The parent fragment sets the
 * behaviour: Order3Fragment allows one selection, Order3Fragment and ProfilePharmacyFragment
 * preselect an earlier pharmacy, and MapFragment gets markers and zoom calls.
 */
package com.vellefen.eresept.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.vellefen.eresept.PharmacyActivity;
import com.vellefen.eresept.R;
import com.vellefen.eresept.adapter.PharmacyAdapter;
import com.vellefen.eresept.api.request.PharmaciesRequest;
import com.vellefen.eresept.base.fragment.BaseFragment;
import com.vellefen.eresept.custom.GreenProgressBar;
import com.vellefen.eresept.databinding.FragmentPharmaciesBinding;
import com.vellefen.eresept.fragment.order.Order3Fragment;
import com.vellefen.eresept.fragment.profile.ProfilePharmacyFragment;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.itemdecoration.Divider;
import com.vellefen.eresept.model.LastOrder;
import com.vellefen.eresept.model.Pharmacy;
import com.vellefen.eresept.model.Region;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.util.DialogUtil;

import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

/**
 * Acts as its own location, item-click, dialog-click and Volley result listener, so the same
 * instance is handed to the adapter, the region dialog and the request.
 */
public class PharmaciesFragment extends BaseFragment implements LocationListener, OnItemClickListener,
        DialogInterface.OnClickListener, Response.ErrorListener, Response.Listener<RealmList<Pharmacy>> {

    TextView townTextView;
    Button distanceBtn, alphabeticallyBtn;
    RecyclerView recyclerView;
    GreenProgressBar progressBar;
    LinearLayout filterContainer;
    public FragmentPharmaciesBinding binding;

    private ArrayList<String> regions;
    private AlertDialog regionDialog;
    private PharmacyAdapter pharmacyAdapter;

    /**
     * allowChoose false makes every item click open details instead of toggling selection.
     * addPreviousPharmacy allows the preselect-and-scroll step only once. multipleSelect is
     * cleared under an Order3Fragment parent.
     */
    private boolean allowChoose = true, addPreviousPharmacy = true, multipleSelect = true;

    /**
     * Holds the view id of the active sort button. It starts at 0, so the first
     * onSwitchClick(distanceBtn) always passes the inequality check.
     */
    private int selectedFilter;

    FusedLocationProviderClient fusedLocationClient;
    /**
     * Stays null until the fused client returns a location; distance calculations are skipped
     * while it is null.
     */
    Location userLocation;

    @Override
    public CharSequence getTitle() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPharmaciesBinding.inflate(inflater,container,false);
        distanceBtn = binding.btnDistance;
        alphabeticallyBtn = binding.btnAlphabetically;
        townTextView = binding.tvTowns;
        recyclerView = binding.recyclerView;
        progressBar = binding.progressBar;
        filterContainer = binding.llFilterContainer;

        binding.btnDistance.setOnClickListener(v -> onSwitchClick(v));
        binding.btnAlphabetically.setOnClickListener(v -> onSwitchClick(v));
        binding.rlRegionChoose.setOnClickListener(v -> onRegionChooseClick());
        LinearLayout root = binding.getRoot();

        // Created here and first used by getCurrentLocation from onResume, which runs after this
        // view is built.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // Under an Order3Fragment parent, onItemClick clears the earlier selection before adding a
        // new one.
        if (getParentFragment() instanceof Order3Fragment) {
            multipleSelect = false;
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int dividerColor = getResources().getColor(R.color.gray_2);
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.divider);
        Divider itemDivider = new Divider(dividerHeight, dividerColor, false, true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        pharmacyAdapter = new PharmacyAdapter(getContext(), this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDivider);
        recyclerView.setAdapter(pharmacyAdapter);

        // Selects the distance sort and fills the list from rows already in Realm before the
        // network reply arrives.
        onSwitchClick(distanceBtn);
        requestPharmacies();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location is read again on every resume, so distances follow the user after returning to
        // the screen.
        getCurrentLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any request code other than 1212 are ignored here.
        if (requestCode != 1212) {
            return;
        }
        // Every result must be granted. An empty grantResults array leaves granted true, and
        // getCurrentLocation then checks the permission itself.
        boolean granted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            getCurrentLocation();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending requests keyed by the PharmaciesRequest class name are cancelled before the
        // views go away, because the response handlers use the adapter and the views.
        Network.getInstance().cancelRequests(PharmaciesRequest.class.getName());
        DialogUtil.dismiss(true, regionDialog);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View view, int position) {
        // With allowChoose set, the ibDots button opens PharmacyActivity with the id kept in the
        // view tag, and a click anywhere else toggles selection. Without allowChoose, every click
        // opens details.
        if (allowChoose) {
            if (view.getId() == R.id.ibDots) {
                Intent intent = new Intent(getContext(), PharmacyActivity.class);
                intent.putExtra("pharmacyId", view.getTag().toString());
                startActivity(intent);
            } else {
                Pharmacy pharmacy = pharmacyAdapter.getPharmacies().get(position);
                // Selection is keyed by name. In single-select mode with "A" selected, clicking
                // "B" clears the list and adds "B", and clicking "A" again removes it, leaving
                // nothing selected.
                if (pharmacyAdapter.isSelected(pharmacy.getName())) {
                    pharmacyAdapter.removeSelected(pharmacy.getName());
                } else {
                    if (pharmacyAdapter.getSelectedPharmacies().size() > 0) {
                        if (!multipleSelect) {
                            pharmacyAdapter.getSelectedPharmacies().clear();
                        }
                        pharmacyAdapter.addSelected(pharmacy.getName());
                    } else {
                        pharmacyAdapter.addSelected(pharmacy.getName());
                    }
                }

                // Does a full refresh because the highlight of rows other than the clicked one may
                // have changed.
                pharmacyAdapter.notifyDataSetChanged();
            }
        } else {
            Intent intent = new Intent(getContext(), PharmacyActivity.class);
            intent.putExtra("pharmacyId", view.getTag().toString());
            startActivity(intent);

        }
    }

    void onSwitchClick(View btn) {
        // Clicking the sort button that is already active does nothing.
        if (btn.getId() != selectedFilter) {
            selectedFilter = btn.getId();
            distanceBtn.setSelected(selectedFilter == R.id.btnDistance);
            alphabeticallyBtn.setSelected(selectedFilter == R.id.btnAlphabetically);

            String region = null;
            // A label equal to the all-regions string means no region filter, so null is passed
            // on.
            if (!townTextView.getText().equals(getString(R.string.fr_pharmacies_all_regions))) {
                region = townTextView.getText().toString();
            }

            updateList(region, isDistanceFilter(), isAlphabeticFilter());
        }
    }

    void onRegionChooseClick() {
        DialogUtil.dismiss(true, regionDialog);

        // Rebuilds the list from the Region rows on every open. Index 0 is always the all-regions
        // entry, so the dialog's "which" index maps straight onto this list.
        if (regions == null) {
            regions = new ArrayList<>();
        } else {
            regions.clear();
        }
        // For example, regions "Oslo" and "Bergen" become [all regions, Bergen, Oslo].
        RealmResults<Region> results = getRealm().where(Region.class).findAll().sort("name", Sort.ASCENDING);
        for (int i = 0; i < results.size(); i++) {
            Region region = results.get(i);
            this.regions.add(region.getName());
        }
        this.regions.add(0, getString(R.string.fr_pharmacies_all_regions));

        String[] items = new String[this.regions.size()];
        for (int i = 0; i < this.regions.size(); i++) {
            items[i] = this.regions.get(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(items, this);
        regionDialog = builder.create();
        regionDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "which" is the position of the tapped item in items, which was built in the same order
        // as regions.
        String region = regions.get(which);
        townTextView.setText(region);

        updateList(region);
    }

    private boolean isDistanceFilter() {
        return selectedFilter == R.id.btnDistance;
    }

    private boolean isAlphabeticFilter() {
        return selectedFilter == R.id.btnAlphabetically;
    }

    /**
     * Turns the all-regions label into null and keeps the current sort mode.
     */
    private void updateList(String region) {
        String currentRegion;

        if (region.equals(getString(R.string.fr_pharmacies_all_regions))) {
            currentRegion = null;
        } else {
            currentRegion = region;
        }

        updateList(currentRegion, isDistanceFilter(), isAlphabeticFilter());
    }

    private void updateList(String region, boolean distanceFilter, boolean alphabeticFilter) {
        // Filters through the linked path address.region.name. A null or empty region keeps every
        // pharmacy.
        RealmQuery<Pharmacy> query = getRealm().where(Pharmacy.class);
        if (!TextUtils.isEmpty(region)) {
            query.equalTo("address.region.name", region);
        }
        // If neither sort flag is set, the adapter keeps whatever results it already held.
        if (distanceFilter) {
            pharmacyAdapter.setPharmacies(query.findAll().sort("distance", Sort.ASCENDING));
        } else if (alphabeticFilter) {
            pharmacyAdapter.setPharmacies(query.findAll().sort("displayName", Sort.ASCENDING));
        }

        // Only the first User row is consulted. For example, 3 saved pharmacies and 3 listed rows
        // empties the adapter, and toggleProgressBar then shows the spinner for that same equal
        // count.
        User user = getRealm().where(User.class).findFirst();

        //All saved pharmacies are in the list, no needs to show them again
        if (user != null && user.getPharmacies().size() == pharmacyAdapter.getItemCount()) {
            pharmacyAdapter.setPharmacies(null);
        } else {
            // Preselection and scrolling happen only on the first pass that reaches this branch,
            // because the flag is cleared just below.
            if (addPreviousPharmacy && allowChoose) {
                scrollToChosenPharmacy();
            }

            addPreviousPharmacy = false;
        }

        // In alphabetical mode, rows with a distance of 0 get one once a location is known, so
        // rows can still show distances. Rows holding Float.MAX_VALUE are left alone here.
        if (alphabeticFilter) {
            // Set Distance
            getRealm().beginTransaction();
            RealmResults<Pharmacy> pharmacies = pharmacyAdapter.getPharmacies();
            if (pharmacies != null) {
                for (int i = 0; i < pharmacies.size(); i++) {
                    Pharmacy pharmacy = pharmacies.get(i);
                    if (pharmacy == null) {
                        continue;
                    }
                    if (pharmacy.getDistance() == 0 && userLocation != null) {
                        pharmacy.setDistance(getDistance(userLocation, pharmacy));
                    }
                }
            }
            getRealm().commitTransaction();
        }

        pharmacyAdapter.notifyDataSetChanged();

        //Show the pharmacies as markers on the parent map
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof MapFragment) {
            ((MapFragment) parentFragment).loadMarkers(userLocation);
        }

        toggleProgressBar();
    }

    /**
     * A profile parent uses the first saved pharmacy. An order parent prefers the LastOrder
     * pharmacy and falls back to the first saved one. Any other parent gets no preselection.
     */
    private void scrollToChosenPharmacy() {
        User user = getRealm().where(User.class).findFirst();

        String previousPharmacy = null;

        Fragment parentFragment = getParentFragment();
        boolean isOrderFragment = parentFragment instanceof Order3Fragment;
        boolean isProfileFragment = parentFragment instanceof ProfilePharmacyFragment;

        if (isProfileFragment) {
            if (user != null && !user.getPharmacies().isEmpty()) {
                previousPharmacy = user.getPharmacies().get(0).getName();
            }
        } else if (isOrderFragment) {
            LastOrder lastOrder = getRealm().where(LastOrder.class).findFirst();
            if (lastOrder != null) {
                previousPharmacy = lastOrder.getPharmacy();
            }

            //Check if user has any pharmacies
            if (TextUtils.isEmpty(previousPharmacy) && user != null && !user.getPharmacies().isEmpty()) {
                previousPharmacy = user.getPharmacies().get(0).getName();
            }
        }

        // Needs a name, a profile or order parent, and a non-empty list. In multi-select mode with
        // saved pharmacies, all of them are selected, but the scroll still targets
        // previousPharmacy.
        if (!TextUtils.isEmpty(previousPharmacy) && (isOrderFragment || isProfileFragment) && pharmacyAdapter.getItemCount() != 0) {
            if (multipleSelect) {
                if (user != null && !user.getPharmacies().isEmpty()) { //Allow multiple choice of pharmacies
                    for (int i = 0; i < user.getPharmacies().size(); i++) {
                        Pharmacy pharmacy = user.getPharmacies().get(i);
                        pharmacyAdapter.addSelected(pharmacy.getName());
                    }
                } else {
                    pharmacyAdapter.addSelected(previousPharmacy);
                }
            } else {
                pharmacyAdapter.addSelected(previousPharmacy);
            }

            pharmacyAdapter.notifyDataSetChanged();

            scrollToPharmacy(previousPharmacy);
        }
    }

    private void scrollToPharmacy(String pharmacyName) {
        // -1 means not found. A name missing from the current, possibly region-filtered list
        // leaves the scroll position unchanged.
        int selectedItemPosition = -1;

        for (int i = 0; i < pharmacyAdapter.getPharmacies().size(); i++) {
            Pharmacy pharmacy = pharmacyAdapter.getPharmacies().get(i);
            if (TextUtils.equals(pharmacy.getName(), pharmacyName)) {
                selectedItemPosition = i;
                break;
            }
        }

        if (selectedItemPosition != -1) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(selectedItemPosition, 0);
        }
    }

    private void requestPharmacies() {
        // The fragment is passed as both the success and the error listener.
        PharmaciesRequest pharmaciesRequest = new PharmaciesRequest(this, this);
        Network.getInstance().addRequest(pharmaciesRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are reported only when the list is empty, so a failed refresh over rows already
        // shown stays silent.
        if (pharmacyAdapter.getItemCount() == 0) {
            handleError(error, getString(R.string.error_toast_unhandled_error));
        }
    }

    @Override
    public void onResponse(RealmList<Pharmacy> response) {
        Log.e("PharmaciesFragment", "onResponse: " + response.size());
        // A fetched row with Float.MAX_VALUE gets a computed distance once a location is known.
        // Otherwise the distance already stored for the same name is copied in, so
        // copyToRealmOrUpdate does not overwrite it with the fetched value.
        for (int i = 0; i < response.size(); i++) {
            Pharmacy pharmacy = response.get(i);
            if (pharmacy.getDistance() == Float.MAX_VALUE && userLocation != null) {
                pharmacy.setDistance(getDistance(userLocation, pharmacy));
                continue;
            }

            Pharmacy localPharmacy = getRealm().where(Pharmacy.class).equalTo("name", pharmacy.getName()).findFirst();
            if (localPharmacy != null) {
                pharmacy.setDistance(localPharmacy.getDistance());
            }
        }
        getRealm().beginTransaction();
        // Inserts new rows and overwrites existing ones by primary key, inside its own write
        // transaction.
        getRealm().copyToRealmOrUpdate(response);
        getRealm().commitTransaction();

        // The adapter briefly holds all rows; updateList then applies the region and sort taken
        // from the label.
        pharmacyAdapter.setPharmacies(getRealm().where(Pharmacy.class).findAll());
        updateList(townTextView.getText().toString());
    }

    /**
     * Returns the names of the selected pharmacies, as tracked by the adapter.
     */
    public ArrayList<String> getSelectedPharmacies() {
        return pharmacyAdapter.getSelectedPharmacies();
    }

    public RealmResults<Pharmacy> getPharmacies() {
        return pharmacyAdapter.getPharmacies();
    }

    public void addSelected(String name) {
        pharmacyAdapter.addSelected(name);
        pharmacyAdapter.notifyDataSetChanged();
    }

    /**
     * Forces a single selection regardless of multipleSelect, then scrolls to it if it is in the
     * list.
     */
    public void overrideSelected(String name) {
        pharmacyAdapter.getSelectedPharmacies().clear();
        pharmacyAdapter.addSelected(name);
        pharmacyAdapter.notifyDataSetChanged();

        scrollToPharmacy(name);
    }

    /**
     * Read by onItemClick and updateList, so it must be set before those run to take effect.
     */
    public void setAllowChoose(boolean allowChoose) {
        this.allowChoose = allowChoose;
    }

    /**
     * The spinner stays visible while the list is empty or matches the saved count, which is
     * treated as still waiting for data.
     */
    private void toggleProgressBar() {
        User user = getRealm().where(User.class).findFirst();
        if (user != null) {
            progressBar.setVisibility(user.getPharmacies().size() == pharmacyAdapter.getItemCount() ||
                    pharmacyAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            progressBar.setVisibility(pharmacyAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void getCurrentLocation() {
        // The map's my-location layer is enabled only when both fine and coarse location are
        // granted.
        if (permissionGranted()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment instanceof MapFragment) {
                ((MapFragment) parentFragment).setMyLocationEnabled(true);
            }
        }

        // Make sure permission is not denied
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED) {

            // The last location may be null. updateDistance ignores null, while zoomToUser passes
            // it on to the map.
            Task<Location> task = fusedLocationClient.getLastLocation();
            // Binding the listener to the activity removes it when that activity stops.
            task.addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    if (task.isSuccessful()) {
                        userLocation = task.getResult();
                        updateDistance(userLocation);
                        zoomToUser(userLocation);
                    }
                }
            });
        }
    }

    private boolean permissionGranted() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onLocationChanged(Location location) {
        updateDistance(location);
        zoomToUser(location);
    }

    /**
     * A full update happens when every row still holds Float.MAX_VALUE or the list is empty. For
     * example, 10 of 10 rows without a distance are all recomputed and the list is rebuilt. With a
     * distance sort, rows shown and some distances already set, nothing changes.
     */
    private void updateDistance(Location location) {
        if (location == null) {
            return;
        }

        RealmResults<Pharmacy> withoutDistance = getRealm().where(Pharmacy.class).equalTo("distance", Float.MAX_VALUE).findAll();
        RealmResults<Pharmacy> fullList = getRealm().where(Pharmacy.class).findAll();
        boolean fullUpdate = withoutDistance.size() == fullList.size() || pharmacyAdapter.getItemCount() == 0;

        //Only do necessary computation, or for updating distance for all pharmacies when sorting by alphabet,
        //this is just for reference when displaying distance in pharmacylist
        if (fullUpdate || isAlphabeticFilter()) {
            getRealm().beginTransaction();
            for (int i = 0; i < fullList.size(); i++) {
                Pharmacy pharmacy = fullList.get(i);
                pharmacy.setDistance(getDistance(location, pharmacy));
            }
            getRealm().commitTransaction();

            if (fullUpdate) {
                updateList(townTextView.getText().toString());

                // New distances reorder the distance-sorted list, so the preselect-and-scroll step
                // runs again.
                if (isDistanceFilter()) {
                    scrollToChosenPharmacy();
                }
            } else {
                // In alphabetical mode the order stays the same, so only the displayed distances
                // are refreshed.
                pharmacyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns meters from Location.distanceTo. It returns 0 when data is missing, which
     * updateList's alphabetical branch treats as not yet computed.
     */
    private float getDistance(Location location, Pharmacy pharmacy) {
        if (location == null || pharmacy == null || pharmacy.getGeoPoint() == null) {
            return 0;
        }

        // Only latitude and longitude are set on this temporary Location, so its empty provider
        // name plays no part in the result.
        Location pharmacyLocation = new Location("");
        pharmacyLocation.setLatitude(pharmacy.getGeoPoint().getLatitude());
        pharmacyLocation.setLongitude(pharmacy.getGeoPoint().getLongitude());

        return location.distanceTo(pharmacyLocation);
    }

    /**
     * Only a MapFragment parent is asked to zoom; under any other parent this does nothing.
     */
    private void zoomToUser(Location location) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof MapFragment) {
            ((MapFragment) parentFragment).zoomToUser(false, location);
        }
    }
}

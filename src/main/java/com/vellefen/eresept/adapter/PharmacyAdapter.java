/*
 * Shows the pharmacies in the RealmResults given to setPharmacies and marks a row as selected when
 * its pharmacy name is in selectedPharmacies. Selection is stored by name, not by position.
 * addSelected skips names already present, and removeSelected drops the first match. No method
 * here notifies the RecyclerView, so the caller must refresh rows after changing the data or the
 * selection.
 */
package com.vellefen.eresept.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vellefen.eresept.adapter.viewholder.PharmacyViewHolder;
import com.vellefen.eresept.databinding.ItemPharmacyBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.model.Pharmacy;

import io.realm.RealmResults;

import java.util.ArrayList;

public class PharmacyAdapter extends RecyclerView.Adapter<PharmacyViewHolder> {
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private RealmResults<Pharmacy> pharmacies;
    /**
     * Because selection is stored by name, pharmacies with the same name are selected or cleared
     * together.
     */
    private ArrayList<String> selectedPharmacies;

    public PharmacyAdapter(Context context, OnItemClickListener onItemClickListener) {
        inflater = LayoutInflater.from(context);

        this.onItemClickListener = onItemClickListener;

        selectedPharmacies = new ArrayList<>();
    }

    @Override
    public PharmacyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemPharmacyBinding binding = ItemPharmacyBinding.inflate(inflater, viewGroup, false);

        return new PharmacyViewHolder(binding, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(PharmacyViewHolder viewHolder, int position) {
        Pharmacy pharmacy = pharmacies.get(position);

        // The holder receives its own position together with whether this pharmacy's name is
        // currently selected.
        viewHolder.update(pharmacy, position, selectedPharmacies.contains(pharmacy.getName()));
    }

    @Override
    public int getItemCount() {
        // Reports no rows until setPharmacies has supplied results.
        return pharmacies == null ? 0 : pharmacies.size();
    }

    public void setPharmacies(RealmResults<Pharmacy> pharmacies) {
        this.pharmacies = pharmacies;
    }

    public RealmResults<Pharmacy> getPharmacies() {
        return pharmacies;
    }

    public boolean isSelected(String pharmacyName) {
        return selectedPharmacies.contains(pharmacyName);
    }

    public void addSelected(String pharmacyName) {
        if (!selectedPharmacies.contains(pharmacyName)) {
            selectedPharmacies.add(pharmacyName);
        }
    }

    public void removeSelected(String pharmacyName) {
        selectedPharmacies.remove(pharmacyName);
    }

    /**
     * Returns the adapter's own list, so any change the caller makes alters the selection
     * directly.
     */
    public ArrayList<String> getSelectedPharmacies() {
        return selectedPharmacies;
    }
}

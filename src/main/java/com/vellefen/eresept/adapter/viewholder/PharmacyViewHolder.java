/*
 * Binds one pharmacy row: update writes a distance label, a rank number or trophy state, the
 * display name and the address, and tags the row and its dots button with the pharmacy name. Taps
 * on either view go to the same listener with the layout position, and the view passed in tells
 * them apart.
 */
package com.vellefen.eresept.adapter.viewholder;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellefen.eresept.R;
import com.vellefen.eresept.databinding.ItemPharmacyBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.model.Pharmacy;

public class PharmacyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;
    ItemPharmacyBinding binding;

    public PharmacyViewHolder(ItemPharmacyBinding binding, OnItemClickListener onItemClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.onItemClickListener = onItemClickListener;

        itemView.setOnClickListener(this);
        binding.ibDots.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, getLayoutPosition());
        }
    }

    @SuppressLint("DefaultLocale")
    public void update(Pharmacy pharmacy, int index, boolean hasTrophy) {
        itemView.setTag(pharmacy.getName());
        binding.ibDots.setTag(pharmacy.getName());

        String distance;
        // Float.MAX_VALUE marks an unknown distance and gives an empty label. Below 1000 the value
        // uses the metre format; otherwise it is divided by 1000, so 2500 becomes 2.5 with the
        // kilometre format.
        if (pharmacy.getDistance() != Float.MAX_VALUE) {
            if (pharmacy.getDistance() < 1000) {
                distance = String.format(itemView.getContext().getString(R.string.item_pharmacy_distance_m), pharmacy.getDistance());
            } else {
                distance = String.format(itemView.getContext().getString(R.string.item_pharmacy_distance_km), pharmacy.getDistance() / 1000);
            }
        } else {
            distance = "";
        }
        binding.tvDistance.setText(distance);
        // Visibility follows the text just set, so only a known distance takes up space.
        binding.tvDistance.setVisibility(binding.tvDistance.getText().length() == 0 ? View.GONE : View.VISIBLE);

        // A trophy row shows no number and a selected position view; otherwise index is
        // zero-based, so index 0 shows "1".
        binding.tvPosition.setSelected(hasTrophy);
        binding.tvPosition.setText(hasTrophy ? "" : (index + 1) + "");
        binding.tvTitle.setText(pharmacy.getDisplayName());

        // With no address the subtitle is cleared, so a recycled row does not keep the previous
        // pharmacy's address.
        if (pharmacy.getAddress() != null) {
            binding.tvSubtitle.setText(pharmacy.getAddress().getFormattedAddress());
        } else {
            binding.tvSubtitle.setText("");
        }
    }
}

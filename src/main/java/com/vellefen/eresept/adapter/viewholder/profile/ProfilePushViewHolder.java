/*
 * Holds the push-notification toggle row, where the title view's selected state is the on or off
 * value: update sets it and a tap flips it.
 */
package com.vellefen.eresept.adapter.viewholder.profile;

import android.view.View;

import com.vellefen.eresept.adapter.viewholder.ProfileViewHolder;
import com.vellefen.eresept.databinding.ItemProfilePushNotificationsBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;

public class ProfilePushViewHolder extends ProfileViewHolder implements View.OnClickListener {
    ItemProfilePushNotificationsBinding binding;

    private OnItemClickListener onItemClickListener;

    public ProfilePushViewHolder(ItemProfilePushNotificationsBinding binding, OnItemClickListener onItemClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        itemView.setOnClickListener(this);
        this.onItemClickListener = onItemClickListener;
    }

    public void update(String title, boolean isChecked) {
        binding.tvTitle.setText(title);
        binding.tvTitle.setSelected(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Flipping before the callback means the listener already reads the new state.
        binding.tvTitle.setSelected(!binding.tvTitle.isSelected());
        if (onItemClickListener != null) {
            // The title view is passed instead of the row, so the listener can read its selected
            // state straight from the view it receives.
            onItemClickListener.onItemClick(binding.tvTitle, getLayoutPosition());
        }
    }
}

/*
 * Holds one titled profile list row that hides by collapsing its height to zero and reports taps
 * to an optional listener with its layout position. The full row height in pixels is read once
 * from a dimension resource in the constructor, and update switches between that value and zero.
 */
package com.vellefen.eresept.adapter.viewholder.profile;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.vellefen.eresept.R;
import com.vellefen.eresept.adapter.viewholder.ProfileViewHolder;
import com.vellefen.eresept.databinding.ItemProfileItemBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;

public class ProfileItemViewHolder extends ProfileViewHolder implements View.OnClickListener {
    ItemProfileItemBinding binding;

    private OnItemClickListener onItemClickListener;
    private int itemHeight;

    public ProfileItemViewHolder(ItemProfileItemBinding binding, OnItemClickListener onItemClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        itemView.setOnClickListener(this);
        this.onItemClickListener = onItemClickListener;

        Resources resources = itemView.getContext().getResources();
        itemHeight = resources.getDimensionPixelSize(R.dimen.item_profile_item_height);
    }

    public void update(String title, boolean isVisible) {
        binding.tvTitle.setText(title);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // The params object is changed in place and no relayout is requested here, so the new
        // height shows on the next layout pass. A zero height keeps the row in the list but takes
        // no space.
        params.height = isVisible ? itemHeight : 0;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, getLayoutPosition());
        }
    }
}

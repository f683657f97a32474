/*
 * Binds one menu row: update sets its title, icon and selected state, and a tap anywhere on the
 * row is forwarded to the shared item-click listener with the row's layout position, so the
 * adapter decides what the selection means.
 */
package com.vellefen.eresept.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellefen.eresept.databinding.ItemMenuBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;

public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private OnItemClickListener onItemClickListener;
    ItemMenuBinding binding;

    public MenuViewHolder(ItemMenuBinding binding, OnItemClickListener onItemClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.onItemClickListener = onItemClickListener;

        // The holder handles the click itself so the position is read when the tap happens, not
        // captured at bind time.
        itemView.setOnClickListener(this);
    }

    public void update(int iconRes, String title, boolean isSelected) {
        binding.tvTitle.setText(title);
        binding.ivMenuIcon.setImageResource(iconRes);
        itemView.setSelected(isSelected);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, getLayoutPosition());
        }
    }
}

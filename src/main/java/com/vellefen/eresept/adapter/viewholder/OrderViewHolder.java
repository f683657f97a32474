/*
 * Binds one order row with a "replaceable" checkbox and a remove button. Both report to the same
 * item-click listener with the layout position, and the caller tells them apart by the view passed
 * in, whose tag holds the order's uuid. update restores the saved checkbox state with its listener
 * detached.
 */
package com.vellefen.eresept.adapter.viewholder;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.vellefen.eresept.databinding.ItemOrderBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.model.Order;

public class OrderViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
    private OnItemClickListener onItemClickListener;
    ItemOrderBinding binding;

    public OrderViewHolder(ItemOrderBinding binding, OnItemClickListener onItemClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.onItemClickListener = onItemClickListener;
    }

    public void update(Order order, boolean isRemovable) {
        binding.cbReplace.setEnabled(isRemovable);
        // Detaching the listener before setChecked keeps a rebind, including of a recycled row,
        // from firing onCheckedChanged and reporting a change the user never made.
        binding.cbReplace.setOnCheckedChangeListener(null);
        binding.cbReplace.setChecked(order.isReplaceable());
        binding.cbReplace.setOnCheckedChangeListener(this);
        binding.tvTitle.setText(order.getName());
        // When isRemovable is false the checkbox is disabled and the remove button is hidden, so
        // the row cannot be changed.
        binding.ibRemove.setVisibility(isRemovable ? View.VISIBLE : View.GONE);
        binding.cbReplace.setTag(order.getUuid());
        binding.ibRemove.setTag(order.getUuid());
        binding.ibRemove.setOnClickListener(this::onRemove);
    }

    void onRemove(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, getLayoutPosition());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(buttonView, getLayoutPosition());
        }
    }
}

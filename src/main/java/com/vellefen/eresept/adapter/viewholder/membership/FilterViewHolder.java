/*
 * Binds the row of four filter buttons. All of them share the one click listener passed in, and
 * update marks a button selected when its code is in the given list, so the caller keeps the
 * selection and rebinds to show it.
 */
package com.vellefen.eresept.adapter.viewholder.membership;

import android.view.View;

import com.vellefen.eresept.databinding.ItemFilterBinding;

import java.util.ArrayList;

public class FilterViewHolder extends MembershipViewHolder {
    ItemFilterBinding binding;

    public FilterViewHolder(ItemFilterBinding binding, View.OnClickListener onClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.btnActive.setOnClickListener(onClickListener);
        binding.btnFamily.setOnClickListener(onClickListener);
        binding.btnWellness.setOnClickListener(onClickListener);
        binding.btnMedicine.setOnClickListener(onClickListener);
    }

    /**
     * selectedFilters must not be null; an empty list deselects every button.
     */
    public void update(ArrayList<String> selectedFilters) {
        binding.btnActive.setSelected(selectedFilters.contains("M20000"));
        binding.btnFamily.setSelected(selectedFilters.contains("M30000"));
        binding.btnWellness.setSelected(selectedFilters.contains("M10000"));
        binding.btnMedicine.setSelected(selectedFilters.contains("M40000"));
    }
}

/*
 * Shows a menu whose titles come from the menu_titles string array, each paired with the icon at
 * the same index in the active drawables array, and highlights the row at selectedPosition. The
 * constructor uses the four-icon set, and checkLength throws IllegalStateException unless the
 * title count equals the icon count. setSelectedPosition stores the new index and redraws every
 * row.
 */
package com.vellefen.eresept.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vellefen.eresept.R;
import com.vellefen.eresept.adapter.viewholder.MenuViewHolder;
import com.vellefen.eresept.databinding.ItemMenuBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;

public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
    private final String[] texts;
    private final int[] drawables_vitus = new int[] {
            R.drawable.ic_menu_vi,
            R.drawable.ic_menu_location,
            R.drawable.ic_menu_recipe,
            R.drawable.ic_menu_shop,
            R.drawable.ic_menu_page
    };
    private final int[] drawables_ditt = new int[] {
            R.drawable.ic_menu_location,
            R.drawable.ic_menu_recipe,
            R.drawable.ic_menu_shop,
            R.drawable.ic_menu_page
    };
    /**
     * The icon set in use; onBindViewHolder indexes it with the same position as texts.
     */
    private int[] drawables;
    private final LayoutInflater inflater;
    private final OnItemClickListener onItemClickListener;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public MenuAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.texts = context.getResources().getStringArray(R.array.menu_titles);
        this.onItemClickListener = onItemClickListener;
        this.inflater = LayoutInflater.from(context);
        drawables = drawables_ditt;
        // Must run after drawables is assigned; it rejects a menu_titles array whose length
        // differs from the four icons.
        checkLength();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMenuBinding binding = ItemMenuBinding.inflate(this.inflater, parent, false);

        return new MenuViewHolder(binding, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // checkLength keeps this position within both arrays.
        holder.update(drawables[position], texts[position], selectedPosition == position);
    }

    @Override
    public int getItemCount() {
        return texts.length;
    }

    private void checkLength() {
        if (this.texts.length != drawables.length) {
            throw new IllegalStateException("Menu icon count doesn't match title count");
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding every row is what clears the highlight from the row that was selected before.
        this.notifyDataSetChanged();
    }
}

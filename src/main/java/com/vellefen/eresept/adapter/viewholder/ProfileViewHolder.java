/*
 * Shows or hides a whole profile row; a hidden row is both GONE and given zero height so it takes
 * no space in the list, and showing it restores wrap-content height.
 */
package com.vellefen.eresept.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ProfileViewHolder extends RecyclerView.ViewHolder {

    public ProfileViewHolder(View itemView) {
        super(itemView);
    }

    public void update(boolean isVisible) {
        itemView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        itemView.getLayoutParams().height = isVisible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
    }
}

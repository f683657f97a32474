/*
 * Common base type for the membership list holders, so one adapter can hold them all; it adds
 * nothing beyond the item view.
 */
package com.vellefen.eresept.adapter.viewholder.membership;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MembershipViewHolder extends RecyclerView.ViewHolder {
    public MembershipViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Shows the orders from a RealmList given by the caller, binding each row with the shared editable
 * flag and item click listener. The adapter keeps that list reference, so addOrder, which inserts
 * at the front, also changes the caller's list. Neither addOrder nor setEditable notifies the
 * RecyclerView, so the caller must refresh it.
 */
package com.vellefen.eresept.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellefen.eresept.adapter.viewholder.OrderViewHolder;
import com.vellefen.eresept.databinding.ItemOrderBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.model.Order;

import io.realm.RealmList;

public class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private RealmList<Order> orders;
    /**
     * Starts false, and one value applies to every row.
     */
    private boolean editable;

    public OrderAdapter(Context context, RealmList<Order> orders, OnItemClickListener onItemClickListener) {
        inflater = LayoutInflater.from(context);
        this.orders = orders;
        this.editable = false;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates through the parent's context instead of the stored inflater.
        ItemOrderBinding binding = ItemOrderBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

        return new OrderViewHolder(binding, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder viewHolder, int i) {
        viewHolder.update(orders.get(i), editable);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * The new order becomes row 0, and every existing row moves down by one position.
     */
    public void addOrder(Order order) {
        orders.add(0, order);
    }

    /**
     * Returns the list itself, not a copy.
     */
    public RealmList<Order> getOrders() {
        return orders;
    }
}

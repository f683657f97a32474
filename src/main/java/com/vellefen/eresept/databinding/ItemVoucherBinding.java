/*
 * Inflates or wraps one voucher card and keeps its ImageView with the FrameLayout root. Every
 * instance comes from bind, which the inflate overloads call after inflating the card detached and
 * optionally adding it to parent. A missing image child makes bind throw a NullPointerException
 * with the child's resource name.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds one voucher card and its image.
 */
public final class ItemVoucherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivVoucher;

  private ItemVoucherBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivVoucher) {
    this.rootView = rootView;
    this.ivVoucher = ivVoucher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the card is returned unattached, and its root layout
    // attributes have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup returns null, id still equals R.id.ivVoucher, which the message below
      // reports.
      id = R.id.ivVoucher;
      ImageView ivVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucher == null) {
        break missingId;
      }

      return new ItemVoucherBinding((FrameLayout) rootView, ivVoucher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

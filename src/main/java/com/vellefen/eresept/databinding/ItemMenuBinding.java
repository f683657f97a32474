/*
 * Inflates or wraps the menu row layout and keeps direct references to its icon and title views,
 * so callers can read those views without repeating lookups. Both inflate overloads end in the
 * three-argument one, which passes the new root to bind. bind looks up each required child, casts
 * the root to LinearLayout and builds a holder whose fields never change. A missing child ends in
 * a NullPointerException that names that view's resource.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds one menu row: its icon and title.
 */
public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final TextView tvTitle;

  private ItemMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenuIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root itself rather
    // than parent. Attaching is done separately by addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id holding the id that failed and breaks past the return. The thrown
    // message therefore names the first missing view in the order checked.
    missingId: {
      id = R.id.ivMenuIcon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMenuBinding((LinearLayout) rootView, ivMenuIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

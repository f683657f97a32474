/*
 * Inflates or wraps the pharmacy list row and exposes its dots button and four text views as final
 * fields. Every path to an instance passes through bind: inflate creates the row detached, adds it
 * to parent only when asked, then binds it. bind searches for the five children in a fixed order
 * and stops at the first one that is absent. Only a complete set reaches the private constructor.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds one pharmacy row: position, title, address, distance and the dots button.
 */
public final class ItemPharmacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibDots;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemPharmacyBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibDots,
      @NonNull TextView tvDistance, @NonNull TextView tvPosition, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibDots = ibDots;
    this.tvDistance = tvDistance;
    this.tvPosition = tvPosition;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated detached, so the inflater returns the row rather than parent. A
    // parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.item_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPharmacyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ibDots, tvDistance, tvPosition, tvSubtitle, tvTitle. A null at any step breaks
    // out with id set to that view's id and skips the rest.
    missingId: {
      id = R.id.ibDots;
      // The generic lookup casts its result to ImageButton, so a view with this id but of another
      // class throws ClassCastException instead of breaking out.
      ImageButton ibDots = ViewBindings.findChildViewById(rootView, id);
      if (ibDots == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemPharmacyBinding((LinearLayout) rootView, ibDots, tvDistance, tvPosition,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

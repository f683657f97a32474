/*
 * Inflates or wraps the membership row, whose root TextView is the only view it keeps. bind does
 * no child lookups, so it cannot report a missing view; it only rejects a null root and casts.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellefen.eresept.R;

import java.util.Objects;

/**
 * Binding for the membership row, a TextView root with no child views kept as fields.
 */
public final class ItemProfileMembershipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemProfileMembershipBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMembershipBinding bind(@NonNull View rootView) {
    // Objects.requireNonNull throws NullPointerException with the message rootView when given
    // null, before the cast is reached.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a TextView or one of its subclasses throws ClassCastException.
    return new ItemProfileMembershipBinding((TextView) rootView);
  }
}

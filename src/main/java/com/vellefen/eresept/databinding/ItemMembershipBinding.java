/*
 * Wraps the item_membership layout, whose root is an ImageView, so the binding keeps only that
 * view. Both inflate overloads pass the new view to bind, which does no child lookups.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellefen.eresept.R;

import java.util.Objects;

/**
 * Binding for the banner row, whose root is the ImageView itself.
 */
public final class ItemMembershipBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemMembershipBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added with addView after inflation, which needs a
   * non-null parent.
   */
  @NonNull
  public static ItemMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipBinding bind(@NonNull View rootView) {
    // A null root fails here naming rootView; a root that is not an ImageView fails at the cast
    // with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemMembershipBinding((ImageView) rootView);
  }
}

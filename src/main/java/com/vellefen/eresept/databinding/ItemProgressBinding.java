/*
 * Inflates or wraps the loading row, whose root is a GreenProgressBar and whose binding keeps no
 * other views. bind performs no lookups; it rejects a null root and casts, so getRoot returns the
 * progress bar itself.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellefen.eresept.R;
import com.vellefen.eresept.custom.GreenProgressBar;

import java.util.Objects;

/**
 * Binding for the loading row, whose root is the progress bar itself.
 */
public final class ItemProgressBinding implements ViewBinding {
  @NonNull
  private final GreenProgressBar rootView;

  private ItemProgressBinding(@NonNull GreenProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GreenProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root must be a GreenProgressBar for bind's cast to succeed; any other root throws
    // ClassCastException.
    View root = inflater.inflate(R.layout.item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than at the cast.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemProgressBinding((GreenProgressBar) rootView);
  }
}

/*
 * Wraps the root of the activity_app_links layout in a binding that exposes only that root, typed
 * as a LinearLayout, and looks up no child views. Both inflate overloads end in bind, which checks
 * the view for null and casts it.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellefen.eresept.R;

import java.util.Objects;

public final class ActivityAppLinksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityAppLinksBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters; attaching
    // happens by hand below, so passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLinksBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a LinearLayout fails here with a ClassCastException.
    return new ActivityAppLinksBinding((LinearLayout) rootView);
  }
}

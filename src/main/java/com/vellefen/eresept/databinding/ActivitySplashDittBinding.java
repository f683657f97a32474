/*
 * Wraps the root of the activity_splash_ditt layout in a binding that exposes only that root,
 * typed as a RelativeLayout, with no child lookups. Both inflate overloads end in bind, which
 * checks the view for null and casts it.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellefen.eresept.R;

import java.util.Objects;

public final class ActivitySplashDittBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivitySplashDittBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashDittBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashDittBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_ditt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashDittBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a RelativeLayout fails with a ClassCastException at this cast.
    return new ActivitySplashDittBinding((RelativeLayout) rootView);
  }
}

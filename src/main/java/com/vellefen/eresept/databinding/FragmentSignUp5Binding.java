/*
 * Binds the fifth sign-up layout, which exposes no child views, only its root LinearLayout.
 * inflate builds R.layout.fragment_sign_up_5 and passes the root to bind, which skips id lookups
 * and wraps the root directly.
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

public final class FragmentSignUp5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentSignUp5Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUp5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUp5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_up_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUp5Binding bind(@NonNull View rootView) {
    // With no children to check, requireNonNull is the only validation: a null root throws
    // NullPointerException with the message rootView, and a root of another type fails at the cast
    // below.
    Objects.requireNonNull(rootView, "rootView");

    return new FragmentSignUp5Binding((LinearLayout) rootView);
  }
}

/*
 * Binds the second sign-up layout, a LinearLayout root holding three EditText fields: etEmail,
 * etPassword and etPasswordRepeat. Callers can inflate through either overload or pass an existing
 * root to bind. Both routes reach the same lookup and the private constructor, so every instance
 * has all three views.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

public final class FragmentSignUp2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordRepeat;

  private FragmentSignUp2Binding(@NonNull LinearLayout rootView, @NonNull EditText etEmail,
      @NonNull EditText etPassword, @NonNull EditText etPasswordRepeat) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etPasswordRepeat = etPasswordRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUp2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUp2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps root as the inflated layout instead of parent, which bind needs for its
    // LinearLayout cast.
    View root = inflater.inflate(R.layout.fragment_sign_up_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUp2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Each step overwrites id before its lookup, so at the break id names the view that failed: a
    // tree with etEmail and etPassword but no etPasswordRepeat reports R.id.etPasswordRepeat.
    missingId: {
      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPasswordRepeat;
      EditText etPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordRepeat == null) {
        break missingId;
      }

      return new FragmentSignUp2Binding((LinearLayout) rootView, etEmail, etPassword,
          etPasswordRepeat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name rather than as
    // a null return, so callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

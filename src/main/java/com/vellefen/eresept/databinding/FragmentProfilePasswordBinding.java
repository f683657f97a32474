/*
 * Holds the three EditText fields of the fragment_profile_password layout and its LinearLayout
 * root. inflate builds the tree and calls bind. bind looks up etConfirmPassword, etCurrentPassword
 * and etNewPassword in that order and calls the private constructor only when all exist. Otherwise
 * it throws a NullPointerException with the first missing id's resource name.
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

public final class FragmentProfilePasswordBinding implements ViewBinding {
  /*
   * fragment_profile_password
   * -> EditText  - etConfirmPassword
   * -> EditText  - etCurrentPassword
   * -> EditText  - etNewPassword
   * -> LinearLayout - root
   */

  // For instance, in fragment_profile_password layout file the root layout file is a LinearLayout
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etCurrentPassword;

  @NonNull
  public final EditText etNewPassword;

  /**
   * All three parameters are EditText, so only their position ties each to its field, and bind
   * must pass them in this order.
   */
  private FragmentProfilePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etConfirmPassword, @NonNull EditText etCurrentPassword,
      @NonNull EditText etNewPassword) {
    this.rootView = rootView;
    this.etConfirmPassword = etConfirmPassword;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding wraps the inflated root whether or not it was attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etConfirmPassword;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etCurrentPassword;
      EditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      // Reached only after the third lookup, so every argument here is non-null. rootView is cast,
      // not checked, and must be a LinearLayout.
      return new FragmentProfilePasswordBinding((LinearLayout) rootView, etConfirmPassword,
          etCurrentPassword, etNewPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name, for example one ending in :id/etCurrentPassword
    // when that field is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the three text fields of the fragment_profile_email layout,
 * etConfirmEmail, etNewEmail and etPassword, and to its LinearLayout root. A binding is made only
 * by bind, reached directly or through either inflate overload. bind makes it only after all three
 * fields are found, so none of its public fields is null.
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

public final class FragmentProfileEmailBinding implements ViewBinding {
  /*
   * fragment_profile_email
   * -> EditText  - etConfirmEmail
   * -> EditText  - etNewEmail
   * -> EditText  - etPassword
   * -> LinearLayout - root
   */

  // For instance, in fragment_profile_email layout file the root layout file is a LinearLayout
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etConfirmEmail;

  @NonNull
  public final EditText etNewEmail;

  @NonNull
  public final EditText etPassword;

  private FragmentProfileEmailBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etConfirmEmail, @NonNull EditText etNewEmail,
      @NonNull EditText etPassword) {
    this.rootView = rootView;
    this.etConfirmEmail = etConfirmEmail;
    this.etNewEmail = etNewEmail;
    this.etPassword = etPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches, so the caller must add getRoot to a parent itself if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEmailBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. If etNewEmail is missing, control leaves the block with id set
    // to R.id.etNewEmail, and that name ends the exception message.
    int id;
    missingId: {
      id = R.id.etConfirmEmail;
      EditText etConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmEmail == null) {
        break missingId;
      }

      id = R.id.etNewEmail;
      EditText etNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (etNewEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // Arguments are passed in the constructor's order. The three fields share one type, so
      // swapping two of them would still compile.
      return new FragmentProfileEmailBinding((LinearLayout) rootView, etConfirmEmail, etNewEmail,
          etPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

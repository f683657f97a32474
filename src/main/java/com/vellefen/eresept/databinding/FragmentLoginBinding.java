/*
 * Binds the fragment_login layout, holding the e-mail and password fields, the login,
 * forgot-password and sign-up buttons, and the not-member text under a LinearLayout root. Either
 * inflate overload creates the tree and passes it to bind, which checks all six ids in declaration
 * order before constructing the binding. A layout missing any of them yields a
 * NullPointerException naming the first absent id rather than a binding with null fields.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the login form: e-mail and password fields and the login, reset and sign-up buttons.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnForgotPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvNotMember;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnForgotPassword,
      @NonNull Button btnLogin, @NonNull Button btnSignUp, @NonNull EditText etEmail,
      @NonNull EditText etPassword, @NonNull TextView tvNotMember) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.btnSignUp = btnSignUp;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.tvNotMember = tvNotMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told never to attach; attaching is done here with addView, so attachToParent
   * true requires a non-null parent.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, after a break, it still holds the id that failed; for
    // a layout lacking only etPassword, the three buttons and etEmail are found and the error
    // names etPassword.
    missingId: {
      id = R.id.btnForgotPassword;
      Button btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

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

      id = R.id.tvNotMember;
      TextView tvNotMember = ViewBindings.findChildViewById(rootView, id);
      if (tvNotMember == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentLoginBinding((LinearLayout) rootView, btnForgotPassword, btnLogin,
          btnSignUp, etEmail, etPassword, tvNotMember);
    }
    // getResourceName turns the int id back into a readable package:id/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

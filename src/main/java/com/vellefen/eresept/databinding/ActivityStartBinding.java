/*
 * Binds the activity_start layout, a FrameLayout root whose six required descendants are exposed
 * as public final fields: three Buttons, an ImageView, a LinearLayout and a TextureView. Both
 * inflate overloads end in bind, which resolves each id in a fixed order. The binding is built
 * only when all six views are found. Otherwise a NullPointerException names the first missing id.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llButtonContainer;

  @NonNull
  public final TextureView textureView;

  private ActivityStartBinding(@NonNull FrameLayout rootView, @NonNull Button btnJoin,
      @NonNull Button btnLogin, @NonNull Button btnSkip, @NonNull ImageView ivBackground,
      @NonNull LinearLayout llButtonContainer, @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.btnLogin = btnLogin;
    this.btnSkip = btnSkip;
    this.ivBackground = ivBackground;
    this.llButtonContainer = llButtonContainer;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, and addView does so only on request, so
    // attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the missing one.
    int id;
    // The order of lookups decides what is reported: with both btnSkip and textureView absent, the
    // block breaks at btnSkip and names that id.
    missingId: {
      id = R.id.btnJoin;
      Button btnJoin = ViewBindings.findChildViewById(rootView, R.id.btnJoin);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, R.id.btnLogin);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, R.id.btnSkip);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, R.id.ivBackground);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.llButtonContainer;
      LinearLayout llButtonContainer = ViewBindings.findChildViewById(rootView, R.id.llButtonContainer);
      if (llButtonContainer == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, R.id.textureView);
      if (textureView == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all six lookups, so a root of another type fails with a
      // ClassCastException only once every child was found.
      return new ActivityStartBinding((FrameLayout) rootView, btnJoin, btnLogin, btnSkip,
          ivBackground, llButtonContainer, textureView);
    }
    // getResourceName gives the full package:type/entry name, so the message ends, for example, in
    // id/btnSkip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

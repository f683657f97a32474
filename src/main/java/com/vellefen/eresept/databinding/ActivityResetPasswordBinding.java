/*
 * Binds the activity_reset_password layout: a LinearLayout root holding a FrameLayout container
 * and an included back toolbar, kept as a ToolbarBackBinding. Both inflate overloads end in bind.
 * bind checks flContainer and then toolbar_back, and throws a NullPointerException with the
 * resource name of the first id it cannot find.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ToolbarBackBinding toolbarBack;

  private ActivityResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ToolbarBackBinding toolbarBack) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach; the addView below does that, so attachToParent true
    // requires that parent is not null.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, R.id.flContainer);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      View toolbarBack = ViewBindings.findChildViewById(rootView, R.id.toolbar_back);
      if (toolbarBack == null) {
        break missingId;
      }
      // The included toolbar is found as a plain View and wrapped in its own binding, which is the
      // only thing stored.
      ToolbarBackBinding binding_toolbarBack = ToolbarBackBinding.bind(toolbarBack);

      // The root is cast to LinearLayout only after both children are found, so a root of another
      // type throws a ClassCastException at this point.
      return new ActivityResetPasswordBinding((LinearLayout) rootView, flContainer,
          binding_toolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

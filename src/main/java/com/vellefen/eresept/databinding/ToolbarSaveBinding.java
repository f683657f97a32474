/*
 * Inflates or wraps the save toolbar and exposes its save Button, back ImageButton and title
 * TextView alongside the LinearLayout root. Both inflate overloads reach bind after inflating the
 * toolbar detached and, on request, adding it to parent. bind resolves btnSave, ibBack and
 * tvToolbarTitle in that order and throws a NullPointerException naming the first missing one, so
 * no partial holder is ever built.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the save toolbar: its back button, title and save button.
 */
public final class ToolbarSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final TextView tvToolbarTitle;

  private ToolbarSaveBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull ImageButton ibBack, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ibBack = ibBack;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The toolbar is inflated detached and added separately, so the returned view is the toolbar
    // itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSaveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Example: with btnSave present and ibBack missing, id is R.id.ibBack at the break and
      // tvToolbarTitle is never searched.
      id = R.id.ibBack;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new ToolbarSaveBinding((LinearLayout) rootView, btnSave, ibBack, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

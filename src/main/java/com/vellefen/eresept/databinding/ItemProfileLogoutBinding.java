/*
 * Inflates or wraps the profile row that holds the user name text, keeping that TextView and the
 * FrameLayout root as final fields. The inflate overloads create the row detached, attach it only
 * on request and hand it to bind. bind finds the single required child or throws a
 * NullPointerException carrying its resource name.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the profile row that shows the user's full name.
 */
public final class ItemProfileLogoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvUserFullName;

  private ItemProfileLogoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvUserFullName) {
    this.rootView = rootView;
    this.tvUserFullName = tvUserFullName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileLogoutBinding bind(@NonNull View rootView) {
    int id;
    // With one required child the labeled block has a single exit. If tvUserFullName is absent, id
    // stays R.id.tvUserFullName, which the message below reports.
    missingId: {
      id = R.id.tvUserFullName;
      TextView tvUserFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserFullName == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException.
      return new ItemProfileLogoutBinding((FrameLayout) rootView, tvUserFullName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

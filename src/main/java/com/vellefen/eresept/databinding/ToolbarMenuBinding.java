/*
 * Inflates or wraps the menu toolbar and keeps its logout Button, menu ImageButton and title
 * TextView with the LinearLayout root. inflate creates the toolbar detached, adds it to parent
 * only when asked and hands it to bind. bind finds the three children in the order btnLogout,
 * ibMenu, tvToolbarTitle and builds the holder only if all exist. The first absent one is named in
 * a NullPointerException.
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
 * Binds the menu toolbar: its menu button, title and logout button.
 */
public final class ToolbarMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ImageButton ibMenu;

  @NonNull
  public final TextView tvToolbarTitle;

  private ToolbarMenuBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout,
      @NonNull ImageButton ibMenu, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.ibMenu = ibMenu;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is told not to attach, it returns the toolbar root, which bind casts to
    // LinearLayout. A root of another type throws ClassCastException there.
    View root = inflater.inflate(R.layout.toolbar_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnLogout;
      // The lookup's result is cast to Button, so a view with this id of an unrelated class throws
      // ClassCastException rather than reaching the null check.
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.ibMenu;
      ImageButton ibMenu = ViewBindings.findChildViewById(rootView, id);
      if (ibMenu == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new ToolbarMenuBinding((LinearLayout) rootView, btnLogout, ibMenu, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

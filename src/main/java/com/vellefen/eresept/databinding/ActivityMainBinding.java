/*
 * Inflates or wraps the activity_main layout, whose root is a DrawerLayout, and collects nine
 * required descendants into public final fields. One of them is the included toolbar, held as a
 * nested ToolbarMenuBinding. Both inflate overloads end in bind, which looks up each view by id in
 * a fixed sequence. It then either builds the binding or throws an error naming the first missing
 * id.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same object as rootView: the root itself is the drawer, so it is cast rather than
   * looked up.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivNameGreen;

  @NonNull
  public final LinearLayout llProfileContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlMenuContainer;

  /**
   * Holds the nested binding built from the view found under R.id.toolbar_menu, not that view
   * itself.
   */
  @NonNull
  public final ToolbarMenuBinding toolbarMenu;

  @NonNull
  public final TextView tvManageProfile;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvUserFullName;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivNameGreen,
      @NonNull LinearLayout llProfileContainer, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlMenuContainer, @NonNull ToolbarMenuBinding toolbarMenu,
      @NonNull TextView tvManageProfile, @NonNull TextView tvSignIn,
      @NonNull TextView tvUserFullName) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.flContainer = flContainer;
    this.ivNameGreen = ivNameGreen;
    this.llProfileContainer = llProfileContainer;
    this.recyclerView = recyclerView;
    this.rlMenuContainer = rlMenuContainer;
    this.toolbarMenu = toolbarMenu;
    this.tvManageProfile = tvManageProfile;
    this.tvSignIn = tvSignIn;
    this.tvUserFullName = tvUserFullName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root has no layout parameters taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout parameters here; with attachToParent true and
    // a null parent, the addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the missing one.
    int id;
    // Each lookup breaks out on null, so the first missing view in this sequence is the one
    // reported; if both tvSignIn and tvUserFullName are absent, the message names tvSignIn.
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with a
      // ClassCastException rather than the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, R.id.flContainer);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivNameGreen;
      ImageView ivNameGreen = ViewBindings.findChildViewById(rootView, R.id.ivNameGreen);
      if (ivNameGreen == null) {
        break missingId;
      }

      id = R.id.llProfileContainer;
      LinearLayout llProfileContainer = ViewBindings.findChildViewById(rootView, R.id.llProfileContainer);
      if (llProfileContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlMenuContainer;
      RelativeLayout rlMenuContainer = ViewBindings.findChildViewById(rootView, R.id.rlMenuContainer);
      if (rlMenuContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_menu;
      View toolbarMenu = ViewBindings.findChildViewById(rootView, R.id.toolbar_menu);
      if (toolbarMenu == null) {
        break missingId;
      }
      // The included view is found as a plain View and passed to ToolbarMenuBinding.bind, and only
      // the resulting binding is kept.
      ToolbarMenuBinding binding_toolbarMenu = ToolbarMenuBinding.bind(toolbarMenu);

      id = R.id.tvManageProfile;
      TextView tvManageProfile = ViewBindings.findChildViewById(rootView, R.id.tvManageProfile);
      if (tvManageProfile == null) {
        break missingId;
      }

      id = R.id.tvSignIn;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, R.id.tvSignIn);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tvUserFullName;
      TextView tvUserFullName = ViewBindings.findChildViewById(rootView, R.id.tvUserFullName);
      if (tvUserFullName == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, flContainer,
          ivNameGreen, llProfileContainer, recyclerView, rlMenuContainer, binding_toolbarMenu,
          tvManageProfile, tvSignIn, tvUserFullName);
    }
    // This line is reached only through a break, so id holds the id that was not found;
    // getResourceName turns it into the package:type/entry form, ending for example in
    // id/flContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

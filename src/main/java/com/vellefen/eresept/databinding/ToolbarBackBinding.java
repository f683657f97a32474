/*
 * Inflates or wraps the back toolbar and keeps its back ImageButton and title TextView beside the
 * LinearLayout root. The inflate overloads create the toolbar detached, attach it on request and
 * call bind. bind finds ibBack, then tvToolbarTitle, and throws a NullPointerException naming the
 * first one missing, so a returned instance always holds both.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the back toolbar: its back button and title.
 */
public final class ToolbarBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final TextView tvToolbarTitle;

  private ToolbarBackBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibBack,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the toolbar, not parent. When attachToParent is
    // true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.toolbar_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ibBack;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      // Reached only when ibBack was found, so if both children are absent the message names
      // ibBack, not tvToolbarTitle.
      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new ToolbarBackBinding((LinearLayout) rootView, ibBack, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

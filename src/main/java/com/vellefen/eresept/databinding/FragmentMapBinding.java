/*
 * Binds the fragment_map layout, whose FrameLayout root holds the close-map button and two
 * FrameLayout panels, flTop and flBottom. inflate always ends in bind, which finds btnCloseMap,
 * flBottom and flTop in that order and throws on the first missing one, so a returned binding
 * always holds all three.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the map screen: the top and bottom panels over the map and the close-map button.
 */
public final class FragmentMapBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to FrameLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCloseMap;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout flTop;

  private FragmentMapBinding(@NonNull FrameLayout rootView, @NonNull Button btnCloseMap,
      @NonNull FrameLayout flBottom, @NonNull FrameLayout flTop) {
    this.rootView = rootView;
    this.btnCloseMap = btnCloseMap;
    this.flBottom = flBottom;
    this.flTop = flTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added with addView after inflation, which needs parent
   * to be non-null.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed, which the code after the block turns into
    // the error message.
    missingId: {
      id = R.id.btnCloseMap;
      Button btnCloseMap = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseMap == null) {
        break missingId;
      }

      id = R.id.flBottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.flTop;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      return new FragmentMapBinding((FrameLayout) rootView, btnCloseMap, flBottom, flTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the two named children of the fragment_prescriptions layout, btnOrderNow and llContainer,
 * together with its RelativeLayout root. inflate creates that tree and passes it to bind. bind
 * checks both children before building the binding and otherwise throws a NullPointerException
 * naming the absent id.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

public final class FragmentPrescriptionsBinding implements ViewBinding {
  /*
   * fragment_prescriptions
   * -> Button       - btnOrderNow
   * -> LinearLayout - llContainer
   */

  /**
   * The RelativeLayout is a view group which used to display the components in relative position.
   */

  // For instance, in fragment_prescriptions layout file the root layout file is a RelativeLayout
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOrderNow;

  @NonNull
  public final LinearLayout llContainer;

  private FragmentPrescriptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOrderNow, @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.btnOrderNow = btnOrderNow;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrescriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrescriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the root's layout attributes become layout parameters for that
    // container. Attach false keeps the returned view the RelativeLayout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_prescriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrescriptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnOrderNow;
      Button btnOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderNow == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // Both lookups passed. The cast needs the layout root to be a RelativeLayout, as getRoot's
      // return type requires.
      return new FragmentPrescriptionsBinding((RelativeLayout) rootView, btnOrderNow, llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The check order is btnOrderNow then llContainer, so with both absent the message names
    // btnOrderNow.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

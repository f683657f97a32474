/*
 * Binds the item_filter layout: a LinearLayout root with four buttons, btnActive, btnFamily,
 * btnMedicine and btnWellness. inflate builds the tree and passes it to bind, which finds the four
 * buttons in that order and either returns a binding with all of them set or throws a
 * NullPointerException naming the first missing id.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the row of four category filter buttons.
 */
public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnActive;

  @NonNull
  public final Button btnFamily;

  @NonNull
  public final Button btnMedicine;

  @NonNull
  public final Button btnWellness;

  private ItemFilterBinding(@NonNull LinearLayout rootView, @NonNull Button btnActive,
      @NonNull Button btnFamily, @NonNull Button btnMedicine, @NonNull Button btnWellness) {
    this.rootView = rootView;
    this.btnActive = btnActive;
    this.btnFamily = btnFamily;
    this.btnMedicine = btnMedicine;
    this.btnWellness = btnWellness;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach; attaching happens here via addView, so a true
   * attachToParent with a null parent fails.
   */
  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when, say, btnMedicine is absent the block breaks after
    // finding btnActive and btnFamily, btnWellness is never tried, and the error names
    // btnMedicine.
    missingId: {
      id = R.id.btnActive;
      Button btnActive = ViewBindings.findChildViewById(rootView, id);
      if (btnActive == null) {
        break missingId;
      }

      id = R.id.btnFamily;
      Button btnFamily = ViewBindings.findChildViewById(rootView, id);
      if (btnFamily == null) {
        break missingId;
      }

      id = R.id.btnMedicine;
      Button btnMedicine = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicine == null) {
        break missingId;
      }

      id = R.id.btnWellness;
      Button btnWellness = ViewBindings.findChildViewById(rootView, id);
      if (btnWellness == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemFilterBinding((LinearLayout) rootView, btnActive, btnFamily, btnMedicine,
          btnWellness);
    }
    // The message is the fixed prefix plus the id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

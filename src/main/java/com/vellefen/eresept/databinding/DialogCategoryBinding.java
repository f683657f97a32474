/*
 * Holds typed references to the five views of the dialog_category layout under its LinearLayout
 * root. Callers either inflate the layout through inflate, which always ends in bind, or pass an
 * existing root to bind directly. bind looks up each required id and either builds the binding or
 * throws, so a returned binding never holds a null field.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the category dialog: its image, logo, check box, close button and text.
 */
public final class DialogCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvCategoryInfo;

  private DialogCategoryBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ImageButton ibClose, @NonNull ImageView ivImage, @NonNull ImageView ivLogo,
      @NonNull TextView tvCategoryInfo) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.ibClose = ibClose;
    this.ivImage = ivImage;
    this.ivLogo = ivLogo;
    this.tvCategoryInfo = tvCategoryInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without letting the inflater attach, then adds the root itself when asked; a true
   * attachToParent therefore needs a non-null parent, or addView fails with a
   * NullPointerException.
   */
  @NonNull
  public static DialogCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first view that was not found.
    missingId: {
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvCategoryInfo;
      TextView tvCategoryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogCategoryBinding((LinearLayout) rootView, cbCheck, ibClose, ivImage, ivLogo,
          tvCategoryInfo);
    }
    // getResourceName gives the full package:type/entry name, such as
    // com.vellefen.eresept:id/cbCheck when the check box is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

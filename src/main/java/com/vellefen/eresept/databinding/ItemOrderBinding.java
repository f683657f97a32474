/*
 * Inflates or wraps the order row and holds its check box, remove button and title as fields for
 * the caller. The one-argument inflate delegates with no parent. The three-argument form inflates
 * the row detached, optionally adds the root to parent and then calls bind. bind resolves the
 * three children one by one and builds the holder only when all are present; otherwise it throws a
 * NullPointerException with the missing view's resource name.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds one order row: the replace check box, the title and the remove button.
 */
public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbReplace;

  @NonNull
  public final ImageButton ibRemove;

  @NonNull
  public final TextView tvTitle;

  private ItemOrderBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbReplace,
      @NonNull ImageButton ibRemove, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbReplace = cbReplace;
    this.ibRemove = ibRemove;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the root afterwards keeps the returned view the row
    // itself. With attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbReplace;
      CheckBox cbReplace = ViewBindings.findChildViewById(rootView, id);
      if (cbReplace == null) {
        break missingId;
      }

      // Example: if cbReplace is found but ibRemove is not, id is R.id.ibRemove at the break,
      // tvTitle is never searched, and the message names ibRemove.
      id = R.id.ibRemove;
      ImageButton ibRemove = ViewBindings.findChildViewById(rootView, id);
      if (ibRemove == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ItemOrderBinding((LinearLayout) rootView, cbReplace, ibRemove, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

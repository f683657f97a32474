/*
 * Binds the dialog_membership layout, giving typed fields for the join button, the not-now button
 * and the title under a LinearLayout root. inflate creates the view tree and hands it to bind;
 * bind looks up the three ids in order and throws a NullPointerException naming the first missing
 * one, so every field of a returned binding is non-null.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the offer-to-join dialog: its title and the join and not-now buttons.
 */
public final class DialogMembershipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final TextView tvTitle;

  private DialogMembershipBinding(@NonNull LinearLayout rootView, @NonNull Button btnJoin,
      @NonNull Button btnNotNow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.btnNotNow = btnNotNow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView; with false, the parent only
   * supplies layout parameters during inflation.
   */
  @NonNull
  public static DialogMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMembershipBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this block means all three lookups succeeded; any break skips the
    // constructor and falls through to the error.
    missingId: {
      id = R.id.btnJoin;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btnNotNow;
      Button btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new DialogMembershipBinding((LinearLayout) rootView, btnJoin, btnNotNow, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

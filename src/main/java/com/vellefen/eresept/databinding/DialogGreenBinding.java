/*
 * Gives typed access to the button and title of the dialog_green layout, rooted in a LinearLayout.
 * Both inflate overloads funnel into bind, which checks btn and then tvTitle and throws on the
 * first one it cannot find, so a built binding always has both views.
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
 * Binds the green message dialog: its title and its one button.
 */
public final class DialogGreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final TextView tvTitle;

  private DialogGreenBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload passes a null parent and false; with a parent given, the root is
   * added after inflation rather than by the inflater.
   */
  @NonNull
  public static DialogGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_green, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGreenBinding bind(@NonNull View rootView) {
    int id;
    // If btn is missing the block exits before tvTitle is tried, and the exception names btn.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout.
      return new DialogGreenBinding((LinearLayout) rootView, btn, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

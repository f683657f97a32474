/*
 * Inflates or wraps one promotion card and keeps its ImageView beside the FrameLayout root. The
 * inflate overloads create the card detached, add it to parent only when attachToParent is true
 * and pass it to bind. bind checks for the image child before building the holder; if the child is
 * missing it throws a NullPointerException naming it.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds one promotion card and its image.
 */
public final class ItemPromotionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPromotion;

  private ItemPromotionBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPromotion) {
    this.rootView = rootView;
    this.ivPromotion = ivPromotion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the inflater has no parent to build layout params from, so the card
    // root's layout attributes are dropped.
    View root = inflater.inflate(R.layout.item_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPromotion;
      ImageView ivPromotion = ViewBindings.findChildViewById(rootView, id);
      if (ivPromotion == null) {
        break missingId;
      }

      // Reaching this return means ivPromotion was found. A root that is not a FrameLayout throws
      // ClassCastException.
      return new ItemPromotionBinding((FrameLayout) rootView, ivPromotion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

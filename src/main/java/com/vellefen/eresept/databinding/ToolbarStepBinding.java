/*
 * Looks up the four views of the step toolbar layout by id and holds them in final fields, so
 * callers reach them without searching the view tree again. Both inflate overloads end in bind.
 * bind checks the views in a fixed order and stops at the first one that is absent, reporting it
 * by resource name. getRoot hands back the LinearLayout root to place in a hierarchy.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the step toolbar: its back button, title, step counter and next button.
 */
public final class ToolbarStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so an instance only comes from bind, after all four views have been found.
   */
  private ToolbarStepBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull ImageButton ibBack, @NonNull TextView tvStep, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ibBack = ibBack;
    this.tvStep = tvStep;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, with parent used only for layout parameters;
   * attaching is a separate addView, so a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ToolbarStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarStepBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so when the labeled block is left early the exception
    // names exactly the missing view.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ibBack;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of any other type throws
      // ClassCastException here.
      return new ToolbarStepBinding((LinearLayout) rootView, btnNext, ibBack, tvStep,
          tvToolbarTitle);
    }
    // Reached only through a break, when one of the four lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

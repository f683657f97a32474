/*
 * Collects the eight named child views of the fragment_pharmacies layout, of several widget types
 * including the app's own GreenProgressBar, behind final fields of one object whose root is a
 * LinearLayout. inflate produces the view tree and hands it to bind. bind is the only caller of
 * the private constructor and calls it only once all eight lookups have returned a view. This
 * keeps every public field non-null for the life of the binding.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;
import com.vellefen.eresept.custom.GreenProgressBar;

/**
 * Each field is final and set once in the constructor, so a binding always refers to the views it
 * was built from. A newly inflated layout needs a new binding.
 */
public final class FragmentPharmaciesBinding implements ViewBinding {
  /*
   * fragment_pharmacies
   * -> Button       - btnAlphabetically
   * -> Button       - btnDistance
   * -> FrameLayout  - flArrowContainer
   * -> LinearLayout - llFilterContainer
   * -> GreenProgressBar - progressBar
   * -> RecyclerView - recyclerView
   * -> RelativeLayout - rlRegionChoose
   * -> TextView - tvTowns
   */

  /**
   * LinearLayout provide a view containing a single row or column of other views.
   */

  // For instance, in fragment_pharmacies layout file the root layout file is a LinearLayout
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlphabetically;

  @NonNull
  public final Button btnDistance;

  @NonNull
  public final FrameLayout flArrowContainer;

  @NonNull
  public final LinearLayout llFilterContainer;

  @NonNull
  public final GreenProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlRegionChoose;

  @NonNull
  public final TextView tvTowns;

  private FragmentPharmaciesBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAlphabetically, @NonNull Button btnDistance,
      @NonNull FrameLayout flArrowContainer, @NonNull LinearLayout llFilterContainer,
      @NonNull GreenProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlRegionChoose, @NonNull TextView tvTowns) {
    this.rootView = rootView;
    this.btnAlphabetically = btnAlphabetically;
    this.btnDistance = btnDistance;
    this.flArrowContainer = flArrowContainer;
    this.llFilterContainer = llFilterContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rlRegionChoose = rlRegionChoose;
    this.tvTowns = tvTowns;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPharmaciesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPharmaciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pharmacies, parent, false);
    if (attachToParent) {
      // The root is added only after inflating with attach false, so the method returns a binding
      // for the layout root whether or not it is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPharmaciesBinding bind(@NonNull View rootView) {
    // Set before each lookup and read only on the failure path, where it selects the id to report.
    int id;
    missingId: {
      id = R.id.btnAlphabetically;
      Button btnAlphabetically = ViewBindings.findChildViewById(rootView, id);
      if (btnAlphabetically == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      Button btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.flArrowContainer;
      FrameLayout flArrowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flArrowContainer == null) {
        break missingId;
      }

      id = R.id.llFilterContainer;
      LinearLayout llFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFilterContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The lookup's type comes from the assignment target, so the view with id progressBar is
      // expected to be a GreenProgressBar. A view of another type there would fail with a
      // ClassCastException rather than give null.
      GreenProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlRegionChoose;
      RelativeLayout rlRegionChoose = ViewBindings.findChildViewById(rootView, id);
      if (rlRegionChoose == null) {
        break missingId;
      }

      id = R.id.tvTowns;
      TextView tvTowns = ViewBindings.findChildViewById(rootView, id);
      if (tvTowns == null) {
        break missingId;
      }

      return new FragmentPharmaciesBinding((LinearLayout) rootView, btnAlphabetically, btnDistance,
          flArrowContainer, llFilterContainer, progressBar, recyclerView, rlRegionChoose, tvTowns);
    }
    // For a missing tvTowns, id equals R.id.tvTowns and getResourceName yields a name of the form
    // package:id/tvTowns, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

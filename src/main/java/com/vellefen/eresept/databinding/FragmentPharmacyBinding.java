/*
 * Binds the fragment_pharmacy layout, whose FrameLayout root holds btnOpenMap, flMapContainer,
 * spaceMap and an included layout. bind looks up each child in turn. For the included one, it
 * passes the found view to ScrollViewPharmacyBinding.bind, so that field holds a nested binding
 * rather than a plain view. The four lookups and the nested bind must all succeed before the
 * private constructor runs, and the first missing id is reported in a NullPointerException.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

public final class FragmentPharmacyBinding implements ViewBinding {
  /*
   * fragment_pharmacy
   * -> Button       - btnOpenMap
   * -> FrameLayout  - flMapContainer
   * -> include      - scrollViewPharmacy
   * -> Space        - spaceMap
   */

  // For instance, in fragment_pharmacy layout file the root layout file is a FrameLayout
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnOpenMap;

  @NonNull
  public final FrameLayout flMapContainer;

  @NonNull
  public final ScrollViewPharmacyBinding scrollViewPharmacy;

  @NonNull
  public final Space spaceMap;

  private FragmentPharmacyBinding(@NonNull FrameLayout rootView, @NonNull Button btnOpenMap,
      @NonNull FrameLayout flMapContainer, @NonNull ScrollViewPharmacyBinding scrollViewPharmacy,
      @NonNull Space spaceMap) {
    this.rootView = rootView;
    this.btnOpenMap = btnOpenMap;
    this.flMapContainer = flMapContainer;
    this.scrollViewPharmacy = scrollViewPharmacy;
    this.spaceMap = spaceMap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPharmacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnOpenMap;
      Button btnOpenMap = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMap == null) {
        break missingId;
      }

      id = R.id.flMapContainer;
      FrameLayout flMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMapContainer == null) {
        break missingId;
      }

      id = R.id.scrollViewPharmacy;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View scrollViewPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewPharmacy == null) {
        break missingId;
      }
      // The nested bind runs before spaceMap is looked up, so any failure inside it is raised
      // first even if spaceMap is also missing.
      ScrollViewPharmacyBinding binding_scrollViewPharmacy = ScrollViewPharmacyBinding.bind(scrollViewPharmacy);

      id = R.id.spaceMap;
      Space spaceMap = ViewBindings.findChildViewById(rootView, id);
      if (spaceMap == null) {
        break missingId;
      }

      // The cast assumes the root of fragment_pharmacy is a FrameLayout, matching the type getRoot
      // returns.
      return new FragmentPharmacyBinding((FrameLayout) rootView, btnOpenMap, flMapContainer,
          binding_scrollViewPharmacy, spaceMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

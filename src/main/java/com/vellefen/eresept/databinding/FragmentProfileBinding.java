/*
 * Binds the fragment_profile layout, a FrameLayout root with one required RecyclerView, so callers
 * get that list through a field. Both inflate overloads end in bind, which throws a
 * NullPointerException naming recyclerView's id if the child is absent.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

public final class FragmentProfileBinding implements ViewBinding {
  /*
   * fragment_profile
   * -> FrameLayout  - root
   * -> RecyclerView - recyclerView
   */

  // For instance, in fragment_profile layout file the root layout file is a FrameLayout
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    // Stored as given, because bind is the only caller and has already checked recyclerView for
    // null.
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the FrameLayout root, while a non-null parent
    // is still used for its layout parameters.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentProfileBinding((FrameLayout) rootView, recyclerView);
    }
    // Only the recyclerView lookup can send control here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

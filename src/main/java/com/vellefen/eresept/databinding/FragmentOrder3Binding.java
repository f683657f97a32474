/*
 * Binds the fragment_order_3 layout, whose only required child is the ibQuestion image button, to
 * a small holder object. The inflate overloads build the view tree and pass it to bind. bind
 * checks for that child and throws a NullPointerException naming its id when it is absent.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/*
 * fragment_order_3
 * -> ImageButton  - ibQuestion
 * -> LinearLayout - root
 */

public final class FragmentOrder3Binding implements ViewBinding {
  /**
   * LinearLayout provide a view containing a single row or column of other views.
   */

  // For instance, in fragment_order_3 layout file the root layout file is a LinearLayout

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibQuestion;

  private FragmentOrder3Binding(@NonNull LinearLayout rootView, @NonNull ImageButton ibQuestion) {
    this.rootView = rootView;
    this.ibQuestion = ibQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrder3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root view gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrder3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrder3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ibQuestion;
      ImageButton ibQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ibQuestion == null) {
        break missingId;
      }

      return new FragmentOrder3Binding((LinearLayout) rootView, ibQuestion);
    }
    // Reached only through the break above, so id is R.id.ibQuestion here, and its full resource
    // name becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the fragment_order_4 layout: an etNotes text field, an ibCheck image button,
 * two text views tvTerms1 and tvTerms2, and the LinearLayout root. Callers get an instance from
 * inflate, which inflates the layout and passes it to bind, or they call bind directly on a view
 * inflated elsewhere. bind looks up the four children in the order below and builds the binding
 * only if all are found. Otherwise it throws a NullPointerException naming the first one missing.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/*
 * fragment_order_4
 * -> EditText     - etNotes
 * -> ImageButton  - ibCheck
 * -> LinearLayout - root
 * -> TextView     - tvTerms1
 * -> TextView     - tvTerms2
 */

public final class FragmentOrder4Binding implements ViewBinding {
  /**
   * LinearLayout provide a view containing a single row or column of other views.
   */

  // For instance, in fragment_order_4 layout file the root layout file is a LinearLayout

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final ImageButton ibCheck;

  @NonNull
  public final TextView tvTerms1;

  @NonNull
  public final TextView tvTerms2;

  /**
   * Private so that instances come only out of bind, after each view has been checked for null.
   */
  private FragmentOrder4Binding(@NonNull LinearLayout rootView, @NonNull EditText etNotes,
      @NonNull ImageButton ibCheck, @NonNull TextView tvTerms1, @NonNull TextView tvTerms2) {
    this.rootView = rootView;
    this.etNotes = etNotes;
    this.ibCheck = ibCheck;
    this.tvTerms1 = tvTerms1;
    this.tvTerms2 = tvTerms2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrder4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrder4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_4, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      // The one-argument inflate passes false and so never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrder4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etNotes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.ibCheck;
      ImageButton ibCheck = ViewBindings.findChildViewById(rootView, id);
      if (ibCheck == null) {
        break missingId;
      }

      id = R.id.tvTerms1;
      TextView tvTerms1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms1 == null) {
        break missingId;
      }

      id = R.id.tvTerms2;
      TextView tvTerms2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms2 == null) {
        break missingId;
      }

      // rootView itself is not checked, only cast, so it must be the LinearLayout at the top of
      // fragment_order_4.
      return new FragmentOrder4Binding((LinearLayout) rootView, etNotes, ibCheck, tvTerms1,
          tvTerms2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

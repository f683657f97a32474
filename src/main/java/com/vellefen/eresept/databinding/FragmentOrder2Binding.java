/*
 * Wraps an inflated fragment_order_2 layout in an object whose final fields hold its eight named
 * child views, so callers reach each widget without looking it up again. Both inflate overloads
 * end in bind. bind finds every child by id and only then calls the private constructor. A missing
 * child stops binding with a NullPointerException naming it, so any returned binding has all
 * fields non-null.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/*
 * fragment_order_2
 * -> Button       - btnAddOrder
 * -> Button       - btnEdit
 * -> CheckBox     - cbReplace
 * -> EditText     - etMedicine
 * -> ImageButton  - ibQuestion
 * -> ImageButton  - ibReplaceQuestion
 * -> LinearLayout - root
 * -> RecyclerView - recyclerView
 * -> TextView     - tvNoOrder
 */

public final class FragmentOrder2Binding implements ViewBinding {
  /**
   * LinearLayout provide a view containing a single row or column of other views.
   */

  // For instance, in fragment_order_2 layout file the root layout file is a LinearLayout

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddOrder;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final CheckBox cbReplace;

  @NonNull
  public final EditText etMedicine;

  @NonNull
  public final ImageButton ibQuestion;

  @NonNull
  public final ImageButton ibReplaceQuestion;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoOrder;

  private FragmentOrder2Binding(@NonNull LinearLayout rootView, @NonNull Button btnAddOrder,
      @NonNull Button btnEdit, @NonNull CheckBox cbReplace, @NonNull EditText etMedicine,
      @NonNull ImageButton ibQuestion, @NonNull ImageButton ibReplaceQuestion,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvNoOrder) {
    this.rootView = rootView;
    this.btnAddOrder = btnAddOrder;
    this.btnEdit = btnEdit;
    this.cbReplace = cbReplace;
    this.etMedicine = etMedicine;
    this.ibQuestion = ibQuestion;
    this.ibReplaceQuestion = ibReplaceQuestion;
    this.recyclerView = recyclerView;
    this.tvNoOrder = tvNoOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrder2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build layout parameters for the root. Attach is
    // false so that the call returns the layout root itself, which is what bind needs. When the
    // caller asks for attaching, the next lines do it.
    View root = inflater.inflate(R.layout.fragment_order_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrder2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the absent view. If
    // btnEdit is missing, id still equals R.id.btnEdit when control reaches the throw.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and success returns
    // from inside it. The code after the block therefore runs only when a view is missing.
    missingId: {
      id = R.id.btnAddOrder;
      // Lookups run in this fixed order and stop at the first null, so with several views missing
      // only the first one here is reported.
      Button btnAddOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOrder == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.cbReplace;
      CheckBox cbReplace = ViewBindings.findChildViewById(rootView, id);
      if (cbReplace == null) {
        break missingId;
      }

      id = R.id.etMedicine;
      EditText etMedicine = ViewBindings.findChildViewById(rootView, id);
      if (etMedicine == null) {
        break missingId;
      }

      id = R.id.ibQuestion;
      ImageButton ibQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ibQuestion == null) {
        break missingId;
      }

      id = R.id.ibReplaceQuestion;
      ImageButton ibReplaceQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ibReplaceQuestion == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvNoOrder;
      TextView tvNoOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOrder == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A root of another type would end in
      // a ClassCastException, not the missing-view message.
      return new FragmentOrder2Binding((LinearLayout) rootView, btnAddOrder, btnEdit, cbReplace,
          etMedicine, ibQuestion, ibReplaceQuestion, recyclerView, tvNoOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fourth sign-up layout, whose root LinearLayout holds sixteen children: four
 * CheckBoxes, eight ImageViews and four TextViews. Either inflate overload inflates
 * R.layout.fragment_sign_up_4 and passes the root to bind, which resolves every child by id and
 * then calls the private constructor. The fields share the suffixes Active, Family, Medicine and
 * Wellness. The code still treats all sixteen alike and links none of them to one another.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

public final class FragmentSignUp4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbActive;

  @NonNull
  public final CheckBox cbFamily;

  @NonNull
  public final CheckBox cbMedicine;

  @NonNull
  public final CheckBox cbWellness;

  @NonNull
  public final ImageView ivActive;

  @NonNull
  public final ImageView ivFamily;

  @NonNull
  public final ImageView ivLogoActive;

  @NonNull
  public final ImageView ivLogoFamily;

  @NonNull
  public final ImageView ivLogoMedicine;

  @NonNull
  public final ImageView ivLogoWellness;

  @NonNull
  public final ImageView ivMedicine;

  @NonNull
  public final ImageView ivWellness;

  @NonNull
  public final TextView tvActiveDesc;

  @NonNull
  public final TextView tvFamilyDesc;

  @NonNull
  public final TextView tvMedicineDesc;

  @NonNull
  public final TextView tvWellnessDesc;

  /**
   * Takes the sixteen views after the root in the same order bind passes them; swapping two
   * arguments of the same type would still compile and bind the wrong view to a field.
   */
  private FragmentSignUp4Binding(@NonNull LinearLayout rootView, @NonNull CheckBox cbActive,
      @NonNull CheckBox cbFamily, @NonNull CheckBox cbMedicine, @NonNull CheckBox cbWellness,
      @NonNull ImageView ivActive, @NonNull ImageView ivFamily, @NonNull ImageView ivLogoActive,
      @NonNull ImageView ivLogoFamily, @NonNull ImageView ivLogoMedicine,
      @NonNull ImageView ivLogoWellness, @NonNull ImageView ivMedicine,
      @NonNull ImageView ivWellness, @NonNull TextView tvActiveDesc,
      @NonNull TextView tvFamilyDesc, @NonNull TextView tvMedicineDesc,
      @NonNull TextView tvWellnessDesc) {
    this.rootView = rootView;
    this.cbActive = cbActive;
    this.cbFamily = cbFamily;
    this.cbMedicine = cbMedicine;
    this.cbWellness = cbWellness;
    this.ivActive = ivActive;
    this.ivFamily = ivFamily;
    this.ivLogoActive = ivLogoActive;
    this.ivLogoFamily = ivLogoFamily;
    this.ivLogoMedicine = ivLogoMedicine;
    this.ivLogoWellness = ivLogoWellness;
    this.ivMedicine = ivMedicine;
    this.ivWellness = ivWellness;
    this.tvActiveDesc = tvActiveDesc;
    this.tvFamilyDesc = tvFamilyDesc;
    this.tvMedicineDesc = tvMedicineDesc;
    this.tvWellnessDesc = tvWellnessDesc;
  }

  /**
   * Returns the same LinearLayout that bind received, the top of the tree the sixteen fields were
   * found under; nothing is re-inflated on each call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUp4Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the layout is built standalone, and the caller can
    // add getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUp4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root. The flag is then honoured by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sign_up_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUp4Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // The lookups follow field order, CheckBoxes first, then ImageViews, then TextViews, and stop
    // at the first null. If only tvWellnessDesc is absent, fifteen lookups succeed and the
    // sixteenth breaks with id set to R.id.tvWellnessDesc.
    missingId: {
      id = R.id.cbActive;
      CheckBox cbActive = ViewBindings.findChildViewById(rootView, id);
      if (cbActive == null) {
        break missingId;
      }

      id = R.id.cbFamily;
      CheckBox cbFamily = ViewBindings.findChildViewById(rootView, id);
      if (cbFamily == null) {
        break missingId;
      }

      id = R.id.cbMedicine;
      CheckBox cbMedicine = ViewBindings.findChildViewById(rootView, id);
      if (cbMedicine == null) {
        break missingId;
      }

      id = R.id.cbWellness;
      CheckBox cbWellness = ViewBindings.findChildViewById(rootView, id);
      if (cbWellness == null) {
        break missingId;
      }

      id = R.id.ivActive;
      ImageView ivActive = ViewBindings.findChildViewById(rootView, id);
      if (ivActive == null) {
        break missingId;
      }

      id = R.id.ivFamily;
      ImageView ivFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivFamily == null) {
        break missingId;
      }

      // ivLogoActive and ivActive are looked up by different ids, so the layout must contain both;
      // one cannot satisfy the other's check.
      id = R.id.ivLogoActive;
      ImageView ivLogoActive = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoActive == null) {
        break missingId;
      }

      id = R.id.ivLogoFamily;
      ImageView ivLogoFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoFamily == null) {
        break missingId;
      }

      id = R.id.ivLogoMedicine;
      ImageView ivLogoMedicine = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoMedicine == null) {
        break missingId;
      }

      id = R.id.ivLogoWellness;
      ImageView ivLogoWellness = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoWellness == null) {
        break missingId;
      }

      id = R.id.ivMedicine;
      ImageView ivMedicine = ViewBindings.findChildViewById(rootView, id);
      if (ivMedicine == null) {
        break missingId;
      }

      id = R.id.ivWellness;
      ImageView ivWellness = ViewBindings.findChildViewById(rootView, id);
      if (ivWellness == null) {
        break missingId;
      }

      id = R.id.tvActiveDesc;
      TextView tvActiveDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveDesc == null) {
        break missingId;
      }

      id = R.id.tvFamilyDesc;
      TextView tvFamilyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyDesc == null) {
        break missingId;
      }

      id = R.id.tvMedicineDesc;
      TextView tvMedicineDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicineDesc == null) {
        break missingId;
      }

      id = R.id.tvWellnessDesc;
      TextView tvWellnessDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWellnessDesc == null) {
        break missingId;
      }

      // Built only after all sixteen lookups succeed, so no field is ever null; the root cast
      // fails with ClassCastException if rootView is not a LinearLayout.
      return new FragmentSignUp4Binding((LinearLayout) rootView, cbActive, cbFamily, cbMedicine,
          cbWellness, ivActive, ivFamily, ivLogoActive, ivLogoFamily, ivLogoMedicine, ivLogoWellness,
          ivMedicine, ivWellness, tvActiveDesc, tvFamilyDesc, tvMedicineDesc, tvWellnessDesc);
    }
    // id holds the first missing id, so getResourceName yields a name such as package:id/cbFamily
    // when cbActive was found but cbFamily was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

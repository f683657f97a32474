/*
 * Binds the third sign-up layout, whose root LinearLayout holds two CheckBoxes, an EditText, an
 * ImageButton, a nested LinearLayout, two RadioButtons and a TextView. Both inflate overloads
 * inflate R.layout.fragment_sign_up_3 and delegate to bind. bind finds the eight children by id
 * and builds the binding only when all of them exist. The instance exposes them as final public
 * fields and returns the root from getRoot.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

public final class FragmentSignUp3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbKids;

  @NonNull
  public final CheckBox cbNewsLetter;

  @NonNull
  public final EditText etBirthYear;

  @NonNull
  public final ImageButton ibMembership;

  /**
   * A LinearLayout distinct from rootView: getRoot returns the outer one, while this field holds
   * the nested one found by R.id.llMembershipContainer.
   */
  @NonNull
  public final LinearLayout llMembershipContainer;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final TextView tvMembership;

  private FragmentSignUp3Binding(@NonNull LinearLayout rootView, @NonNull CheckBox cbKids,
      @NonNull CheckBox cbNewsLetter, @NonNull EditText etBirthYear,
      @NonNull ImageButton ibMembership, @NonNull LinearLayout llMembershipContainer,
      @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale, @NonNull TextView tvMembership) {
    this.rootView = rootView;
    this.cbKids = cbKids;
    this.cbNewsLetter = cbNewsLetter;
    this.etBirthYear = etBirthYear;
    this.ibMembership = ibMembership;
    this.llMembershipContainer = llMembershipContainer;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.tvMembership = tvMembership;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUp3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUp3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout parameters are resolved against it, but attaching is
    // held back so that inflate returns the layout itself.
    View root = inflater.inflate(R.layout.fragment_sign_up_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUp3Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Eight lookups run in this order, and the block ends at the first null, so later lookups are
    // skipped. For example, if cbKids and cbNewsLetter are found but etBirthYear is not, id is
    // R.id.etBirthYear and the remaining five ids are never searched.
    missingId: {
      id = R.id.cbKids;
      CheckBox cbKids = ViewBindings.findChildViewById(rootView, id);
      if (cbKids == null) {
        break missingId;
      }

      id = R.id.cbNewsLetter;
      CheckBox cbNewsLetter = ViewBindings.findChildViewById(rootView, id);
      if (cbNewsLetter == null) {
        break missingId;
      }

      id = R.id.etBirthYear;
      EditText etBirthYear = ViewBindings.findChildViewById(rootView, id);
      if (etBirthYear == null) {
        break missingId;
      }

      id = R.id.ibMembership;
      // The generic lookup is assigned to the declared type, so a view with this id but of another
      // class throws ClassCastException rather than producing null.
      ImageButton ibMembership = ViewBindings.findChildViewById(rootView, id);
      if (ibMembership == null) {
        break missingId;
      }

      id = R.id.llMembershipContainer;
      LinearLayout llMembershipContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMembershipContainer == null) {
        break missingId;
      }

      id = R.id.rbFemale;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rbMale;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.tvMembership;
      TextView tvMembership = ViewBindings.findChildViewById(rootView, id);
      if (tvMembership == null) {
        break missingId;
      }

      // Reached only after all eight checks pass; the argument order must match the constructor's
      // parameter order.
      return new FragmentSignUp3Binding((LinearLayout) rootView, cbKids, cbNewsLetter, etBirthYear,
          ibMembership, llMembershipContainer, rbFemale, rbMale, tvMembership);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

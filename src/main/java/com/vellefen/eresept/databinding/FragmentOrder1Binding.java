/*
 * Binds the fragment_order_1 layout: four EditText fields (name, person id, phone, surname) and a
 * question ImageButton under a LinearLayout root. inflate builds the tree and passes it to bind,
 * which checks the five ids in that order and either returns a binding with every field set or
 * throws a NullPointerException naming the first missing id.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the first order step: the fields of the person who picks up the order.
 */
public final class FragmentOrder1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPersonId;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSurname;

  @NonNull
  public final ImageButton ibQuestion;

  private FragmentOrder1Binding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull EditText etPersonId, @NonNull EditText etPhone, @NonNull EditText etSurname,
      @NonNull ImageButton ibQuestion) {
    this.rootView = rootView;
    this.etName = etName;
    this.etPersonId = etPersonId;
    this.etPhone = etPhone;
    this.etSurname = etSurname;
    this.ibQuestion = ibQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrder1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false; attachToParent true then adds the root with
   * addView, which fails if parent is null.
   */
  @NonNull
  public static FragmentOrder1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrder1Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; for a layout that lacks etPhone and etSurname, etName and
    // etPersonId are found, the block breaks at etPhone, and only etPhone is reported.
    missingId: {
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPersonId;
      EditText etPersonId = ViewBindings.findChildViewById(rootView, id);
      if (etPersonId == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etSurname;
      EditText etSurname = ViewBindings.findChildViewById(rootView, id);
      if (etSurname == null) {
        break missingId;
      }

      id = R.id.ibQuestion;
      ImageButton ibQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ibQuestion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentOrder1Binding((LinearLayout) rootView, etName, etPersonId, etPhone,
          etSurname, ibQuestion);
    }
    // The error text is the fixed prefix followed by the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

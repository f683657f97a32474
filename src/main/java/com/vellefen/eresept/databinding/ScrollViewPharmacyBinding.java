/*
 * Inflates or wraps the pharmacy detail layout and resolves fifteen views at once: the three btn
 * LinearLayouts, the scroll content and time containers, a top Space, eight text views and the
 * scroll root. bind checks fourteen children in a fixed order and stops at the first one absent,
 * throwing a NullPointerException that names it. Only a full set reaches the constructor. The root
 * itself is cast rather than searched for, so scrollView and getRoot return the same object.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the pharmacy details; the ScrollView root is also exposed as scrollView, since the include
 * id replaces its own.
 */
public final class ScrollViewPharmacyBinding implements ViewBinding {
  /**
   * Holds the same object as scrollView; getRoot returns this field.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnCall;

  @NonNull
  public final LinearLayout btnDirections;

  @NonNull
  public final LinearLayout btnEmail;

  @NonNull
  public final LinearLayout llScrollContent;

  @NonNull
  public final LinearLayout llTimeContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFax;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeHeader;

  @NonNull
  public final TextView tvTitle;

  /**
   * All sixteen arguments are stored as given with no checks. bind is the only caller, and it
   * passes only views it has found or cast.
   */
  private ScrollViewPharmacyBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnCall,
      @NonNull LinearLayout btnDirections, @NonNull LinearLayout btnEmail,
      @NonNull LinearLayout llScrollContent, @NonNull LinearLayout llTimeContainer,
      @NonNull ScrollView scrollView, @NonNull Space spaceTop, @NonNull TextView tvAddress,
      @NonNull TextView tvDistance, @NonNull TextView tvEmail, @NonNull TextView tvFax,
      @NonNull TextView tvPhone, @NonNull TextView tvTime, @NonNull TextView tvTimeHeader,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnDirections = btnDirections;
    this.btnEmail = btnEmail;
    this.llScrollContent = llScrollContent;
    this.llTimeContainer = llTimeContainer;
    this.scrollView = scrollView;
    this.spaceTop = spaceTop;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvEmail = tvEmail;
    this.tvFax = tvFax;
    this.tvPhone = tvPhone;
    this.tvTime = tvTime;
    this.tvTimeHeader = tvTimeHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollViewPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollViewPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the ScrollView root rather than parent, which bind
    // needs for its casts. Attaching then goes through addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.scroll_view_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollViewPharmacyBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the first five lookups succeed and spaceTop is missing, id is R.id.spaceTop at
    // the break. The eight text views are then never searched, and the message names spaceTop.
    missingId: {
      id = R.id.btnCall;
      // The generic lookup casts to the declared type. A view with this id that is not a
      // LinearLayout throws ClassCastException instead of breaking out.
      LinearLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnDirections;
      LinearLayout btnDirections = ViewBindings.findChildViewById(rootView, id);
      if (btnDirections == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      LinearLayout btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.llScrollContent;
      LinearLayout llScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (llScrollContent == null) {
        break missingId;
      }

      id = R.id.llTimeContainer;
      LinearLayout llTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTimeContainer == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it is taken by a cast rather than a child lookup
      // and can never be reported missing. A root that is not a ScrollView throws
      // ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.spaceTop;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFax;
      TextView tvFax = ViewBindings.findChildViewById(rootView, id);
      if (tvFax == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeHeader;
      TextView tvTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView a second time for the rootView argument, so rootView and
      // scrollView reference one object.
      return new ScrollViewPharmacyBinding((ScrollView) rootView, btnCall, btnDirections, btnEmail,
          llScrollContent, llTimeContainer, scrollView, spaceTop, tvAddress, tvDistance, tvEmail,
          tvFax, tvPhone, tvTime, tvTimeHeader, tvTitle);
    }
    // id holds the id of the lookup that broke out, which is the first missing view in check
    // order. getResourceName renders it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

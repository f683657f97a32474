/*
 * Binds the voucher layout, a root LinearLayout with a Button, a FrameLayout, two ImageViews, four
 * TextViews and one DiscountTextView from the app's custom package. Both inflate overloads inflate
 * R.layout.fragment_voucher and call bind. bind resolves the nine children by id in field order
 * and constructs the binding only if all are present. Otherwise it throws, naming the first
 * missing id.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;
import com.vellefen.eresept.custom.DiscountTextView;

public final class FragmentVoucherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRedeem;

  @NonNull
  public final FrameLayout flInfoContainer;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivVoucher;

  @NonNull
  public final TextView tvCode;

  /**
   * Typed as DiscountTextView, so the view with id tvDiscount must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DiscountTextView tvDiscount;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVoucherName;

  private FragmentVoucherBinding(@NonNull LinearLayout rootView, @NonNull Button btnRedeem,
      @NonNull FrameLayout flInfoContainer, @NonNull ImageView ivCode, @NonNull ImageView ivVoucher,
      @NonNull TextView tvCode, @NonNull DiscountTextView tvDiscount, @NonNull TextView tvInfo,
      @NonNull TextView tvTime, @NonNull TextView tvVoucherName) {
    this.rootView = rootView;
    this.btnRedeem = btnRedeem;
    this.flInfoContainer = flInfoContainer;
    this.ivCode = ivCode;
    this.ivVoucher = ivVoucher;
    this.tvCode = tvCode;
    this.tvDiscount = tvDiscount;
    this.tvInfo = tvInfo;
    this.tvTime = tvTime;
    this.tvVoucherName = tvVoucherName;
  }

  /**
   * Returns the LinearLayout that bind received; the nine fields are all views found under it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that root is the inflated LinearLayout; a true
    // flag with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.fragment_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Order matters for reporting: with btnRedeem and flInfoContainer present and ivCode absent,
    // the block breaks after three lookups and id is R.id.ivCode.
    missingId: {
      id = R.id.btnRedeem;
      Button btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.flInfoContainer;
      FrameLayout flInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flInfoContainer == null) {
        break missingId;
      }

      id = R.id.ivCode;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.ivVoucher;
      ImageView ivVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucher == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      DiscountTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvVoucherName;
      TextView tvVoucherName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherName == null) {
        break missingId;
      }

      // Only reached with all nine views found; the arguments go in the constructor's order, which
      // is the same as the field order.
      return new FragmentVoucherBinding((LinearLayout) rootView, btnRedeem, flInfoContainer, ivCode,
          ivVoucher, tvCode, tvDiscount, tvInfo, tvTime, tvVoucherName);
    }
    // Runs only after a break, so id is always set; getResourceName turns it into a readable name
    // like package:id/tvTime for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

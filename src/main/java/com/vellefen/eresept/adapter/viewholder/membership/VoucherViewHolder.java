/*
 * Binds one voucher card. The row tag holds the voucher code for the click listener, which also
 * gets the layout position. The image loads with Picasso into a view whose height is computed once
 * in the constructor and applied again on each bind. A url cached in the image view's tag avoids
 * reloading the same picture.
 */
package com.vellefen.eresept.adapter.viewholder.membership;

import android.view.View;

import com.squareup.picasso.Picasso;
import com.vellefen.eresept.R;
import com.vellefen.eresept.databinding.ItemVoucherBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.model.Voucher;
import com.vellefen.eresept.util.DeviceUtil;

public class VoucherViewHolder extends MembershipViewHolder implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;
    ItemVoucherBinding binding;
    private int imageHeight;

    public VoucherViewHolder(ItemVoucherBinding binding, OnItemClickListener onItemClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        itemView.setOnClickListener(this);
        this.onItemClickListener = onItemClickListener;

        // Four side margins are removed from the screen width, and the height keeps a 3:2 ratio.
        // With width 1080 and margin 16, the image is 1016 wide and 677 high.
        int imageWidth = DeviceUtil.getScreenWidth(itemView.getContext()) - 4 * itemView.getResources().getDimensionPixelSize(R.dimen.membership_item_decoration_left_right);
        this.imageHeight = (int)(imageWidth / 1.5f);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, getLayoutPosition());
        }
    }

    public void update(Voucher voucher) {
        itemView.setTag(voucher.getCode());
        String url = "https://www.shop.example" + voucher.getMediaUrl();
        // The height is set on every bind so the card keeps the computed size whatever its earlier
        // layout was.
        binding.ivVoucher.getLayoutParams().height = imageHeight;
        if (binding.ivVoucher.getTag() == null || !binding.ivVoucher.getTag().toString().equals(url)) {
            binding.ivVoucher.setTag(url);
            Picasso.get()
                    .load(url)
                    .fit()
                    .centerInside()
                    .into(binding.ivVoucher);
        }
    }
}

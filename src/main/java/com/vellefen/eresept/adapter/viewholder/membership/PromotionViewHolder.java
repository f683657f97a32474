/*
 * Binds one promotion card. The row tag holds the details link for the click listener to read, or
 * the site base alone when there is no link. The image loads through a Picasso target that sizes
 * the image view to half the screen width at the picture's aspect ratio. The image view's tag
 * remembers the last url, so only a changed url starts a new load, and any earlier target is
 * cancelled first.
 */
package com.vellefen.eresept.adapter.viewholder.membership;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.vellefen.eresept.databinding.ItemPromotionBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.model.Promotion;
import com.vellefen.eresept.util.DeviceUtil;

public class PromotionViewHolder extends MembershipViewHolder implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;
    ItemPromotionBinding binding;
    private int halfScreenWidth;
    /**
     * Kept in a field so Picasso, which holds targets weakly, does not drop it, and so a later
     * bind can cancel it.
     */
    private Target target;

    public PromotionViewHolder(ItemPromotionBinding binding, OnItemClickListener onItemClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        itemView.setOnClickListener(this);
        this.onItemClickListener = onItemClickListener;
        halfScreenWidth = DeviceUtil.getScreenWidth(itemView.getContext()) / 2;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, getLayoutPosition());
        }
    }

    public void update(Promotion promotion) {
        if (TextUtils.isEmpty(promotion.getDetailsUrl())) {
            itemView.setTag("https://www.shop.example");
        } else {
            itemView.setTag("https://www.shop.example" + promotion.getDetailsUrl());
        }

        String url = "https://www.shop.example" + promotion.getImage().getUrl();
        // The same url as the last bind means the image is already shown or loading, so nothing
        // restarts.
        if (binding.ivPromotion.getTag() == null || !binding.ivPromotion.getTag().toString().equals(url)) {
            binding.ivPromotion.setTag(url);

            if (target != null) {
                // Cancelling stops a slower, earlier load from overwriting the newer promotion's
                // image.
                Picasso.get().cancelRequest(target);
            }
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                    // With a half width of 540 and an 800×400 image, the ratio is 2 and the height
                    // is 270.
                    binding.ivPromotion.getLayoutParams().height = (int) (halfScreenWidth / ratio);
                    binding.ivPromotion.requestLayout();
                    binding.ivPromotion.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // On failure the image collapses to zero height instead of leaving empty
                    // space.
                    binding.ivPromotion.getLayoutParams().height = 0;
                    binding.ivPromotion.requestLayout();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {}
            };
            Picasso.get().load(url).into(target);
        }
    }
}

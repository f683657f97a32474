/*
 * Loads a fixed banner image into the row, whose root view is cast to ImageView, and sizes the row
 * to the banner's aspect ratio at full screen width. A failed load collapses the row to zero
 * height. Each update cancels the previous Picasso target before making a new one.
 */
package com.vellefen.eresept.adapter.viewholder.membership;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.vellefen.eresept.databinding.ItemMembershipBinding;
import com.vellefen.eresept.util.DeviceUtil;

public class PlaceholderViewHolder extends MembershipViewHolder {
    /**
     * Field initialisers run after the super constructor, so itemView is already set here.
     */
    private int screenWidth = DeviceUtil.getScreenWidth(itemView.getContext());
    private Target target;

    public PlaceholderViewHolder(ItemMembershipBinding binding) {
        super(binding.getRoot());
    }

    public void update() {
        if (target != null) {
            // Without cancelling, an earlier request could finish later and overwrite the row. The
            // field also keeps a strong reference, since Picasso holds targets weakly.
            Picasso.get().cancelRequest(target);
        }

        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                // A 1200×300 banner gives a ratio of 4, so on a 1080-pixel-wide screen the row is
                // 270 pixels high.
                itemView.getLayoutParams().height = (int) (screenWidth / ratio);
                itemView.requestLayout();
                ((ImageView) itemView).setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                itemView.getLayoutParams().height = 0;
                itemView.requestLayout();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {}
        };
        Picasso.get().load("https://www.shop.example/mobilebanner/apptoprow").into(target);
    }
}

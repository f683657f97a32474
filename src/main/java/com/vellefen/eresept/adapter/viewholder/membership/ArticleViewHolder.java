/*
 * Binds one article card in the membership list. The row tag holds the article link, made from a
 * fixed site base plus the article's relative url, for the click listener to read. The summary is
 * rendered from HTML and trimmed, and the picture is loaded with Picasso. The image height is set
 * once in the constructor from the screen width.
 */
package com.vellefen.eresept.adapter.viewholder.membership;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.vellefen.eresept.R;
import com.vellefen.eresept.databinding.ItemArticleBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.model.Article;
import com.vellefen.eresept.model.Image;
import com.vellefen.eresept.util.DeviceUtil;
import com.vellefen.eresept.util.TextUtil;

public class ArticleViewHolder extends MembershipViewHolder implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;
    ItemArticleBinding binding;

    public ArticleViewHolder(ItemArticleBinding binding, OnItemClickListener onItemClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        itemView.setOnClickListener(this);
        this.onItemClickListener = onItemClickListener;

        // Two cards share a row: subtract two outer margins and two gaps, then halve. With width
        // 1080, margins 16 and gaps 8: (1080 - 32 - 16) / 2 = 516, and the height is 516 / 1.59,
        // about 324.
        int imageWidth = (DeviceUtil.getScreenWidth(itemView.getContext()) -
                2 * itemView.getContext().getResources().getDimensionPixelSize(R.dimen.membership_item_decoration_left_right) -
                2 * itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.membership_item_decoration_between)) / 2;
        int imageHeight = (int)(imageWidth / 1.59f);
        binding.ivArticle.getLayoutParams().height = imageHeight;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, getLayoutPosition());
        }
    }

    public void update(Article article) {
        itemView.setTag("https://www.shop.example" + article.getUrl());
        binding.tvTitle.setText(article.getName());
        // An empty or null summary clears the text so a recycled card does not keep the previous
        // article's summary.
        if (TextUtils.isEmpty(article.getSummary())) {
            binding.tvSummary.setText("");
        } else {
            Spanned spanned = Html.fromHtml(article.getSummary());
            binding.tvSummary.setText(TextUtil.trimWhitespaces(spanned));
        }
        if (article.getImages() != null) {
            String imagePath = "";
            // The first image whose format is "contentArticle" is used; if none matches, imagePath
            // stays empty and only the site base is loaded.
            for (int i = 0; i < article.getImages().size(); i++) {
                Image image = article.getImages().get(i);
                if (image.getFormat().equals("contentArticle")) {
                    imagePath = image.getUrl();
                    break;
                }
            }
            String imageUrl = "https://www.shop.example" + imagePath;
            // The image view's tag remembers the url last requested, so rebinding the same article
            // skips a new Picasso load.
            if (binding.ivArticle.getTag() == null || !binding.ivArticle.getTag().toString().equals(imageUrl)) {
                binding.ivArticle.setTag(imageUrl);
                Picasso.get()
                        .load(imageUrl)
                        .fit()
                        .centerInside()
                        .into(binding.ivArticle);
            }
        } else {
            // Clearing the tag as well as the bitmap makes sure the next article with images
            // loads, even if its url matches an earlier one.
            binding.ivArticle.setTag(null);
            binding.ivArticle.setImageBitmap(null);
        }
    }
}

/*
 * A header row in the membership list that only wraps its layout root; it binds no data and
 * handles no clicks.
 */
package com.vellefen.eresept.adapter.viewholder.membership;

import com.vellefen.eresept.databinding.ItemArticleHeaderBinding;

public class ArticleHeaderViewHolder extends MembershipViewHolder {

    public ArticleHeaderViewHolder(ItemArticleHeaderBinding binding) {
        super(binding.getRoot());
    }
}

/*
 * Builds one scrolling list out of fixed rows and data sections placed end to end: one membership
 * row, then the vouchers, the promotions, one article header, one filter row and the articles,
 * plus a trailing progress row while loading is true. getItemViewType compares a position with
 * running totals of the section sizes to pick a layout id, and onCreateViewHolder inflates the
 * binding and holder for that id. onBindViewHolder uses getPositionInList to turn the list
 * position into an index inside its section, then hands that item to the holder. None of the
 * setters, addArticles or remove notify the RecyclerView, so the caller must refresh it after
 * changing data.
 */
package com.vellefen.eresept.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vellefen.eresept.R;
import com.vellefen.eresept.adapter.viewholder.membership.ArticleHeaderViewHolder;
import com.vellefen.eresept.adapter.viewholder.membership.ArticleViewHolder;
import com.vellefen.eresept.adapter.viewholder.membership.FilterViewHolder;
import com.vellefen.eresept.adapter.viewholder.membership.MembershipViewHolder;
import com.vellefen.eresept.adapter.viewholder.membership.PlaceholderViewHolder;
import com.vellefen.eresept.adapter.viewholder.membership.PromotionViewHolder;
import com.vellefen.eresept.adapter.viewholder.membership.VoucherViewHolder;
import com.vellefen.eresept.databinding.ItemArticleBinding;
import com.vellefen.eresept.databinding.ItemArticleHeaderBinding;
import com.vellefen.eresept.databinding.ItemFilterBinding;
import com.vellefen.eresept.databinding.ItemMembershipBinding;
import com.vellefen.eresept.databinding.ItemProgressBinding;
import com.vellefen.eresept.databinding.ItemPromotionBinding;
import com.vellefen.eresept.databinding.ItemVoucherBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.model.Article;
import com.vellefen.eresept.model.Promotion;
import com.vellefen.eresept.model.Voucher;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

public class MembershipAdapter extends RecyclerView.Adapter<MembershipViewHolder> {
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private View.OnClickListener filterClickListener;
    /**
     * Stays null until setVouchers is called, and getVouchersSize counts null as zero rows.
     */
    private RealmResults<Voucher> vouchers;
    private RealmList<Promotion> promotions;
    private RealmList<Article> articles;
    /**
     * Category names chosen through the filter row; addCategory keeps each name at most once.
     */
    private ArrayList<String> selectedCategories;
    /**
     * While true, getItemCount adds one progress row after the last article.
     */
    private boolean loading;

    public MembershipAdapter(Context context, OnItemClickListener onItemClickListener, View.OnClickListener filterClickListener) {
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.filterClickListener = filterClickListener;

        promotions = new RealmList<>();
        articles = new RealmList<>();

        selectedCategories = new ArrayList<>();

        // A new adapter therefore reports 1 + 0 + 0 + 1 + 0 + 1 + 1 = 4 rows: membership, article
        // header, filter and progress.
        loading = true;
    }

    /**
     * viewType is the layout id returned by getItemViewType, and each id gets its own binding and
     * holder. Only the voucher, promotion and article rows receive the item listener, and only the
     * filter row receives the filter listener. An id not listed here returns null.
     */
    @Override
    public MembershipViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case R.layout.item_membership:
                ItemMembershipBinding placeholderBinding = ItemMembershipBinding.inflate(inflater, viewGroup, false);

                return new PlaceholderViewHolder(placeholderBinding);

            case R.layout.item_voucher:
                ItemVoucherBinding voucherBinding = ItemVoucherBinding.inflate(inflater, viewGroup, false);

                return new VoucherViewHolder(voucherBinding, onItemClickListener);

            case R.layout.item_promotion:
                ItemPromotionBinding promotionBinding = ItemPromotionBinding.inflate(inflater, viewGroup, false);

                return new PromotionViewHolder(promotionBinding, onItemClickListener);

            case R.layout.item_article_header:
                ItemArticleHeaderBinding articleHeaderBinding = ItemArticleHeaderBinding.inflate(inflater, viewGroup, false);

                return new ArticleHeaderViewHolder(articleHeaderBinding);

            case R.layout.item_filter:
                ItemFilterBinding filterBinding = ItemFilterBinding.inflate(inflater, viewGroup, false);

                return new FilterViewHolder(filterBinding, filterClickListener);

            case R.layout.item_article:
                ItemArticleBinding articleBinding = ItemArticleBinding.inflate(inflater, viewGroup, false);

                return new ArticleViewHolder(articleBinding, onItemClickListener);

            case R.layout.item_progress:
                ItemProgressBinding progressBinding = ItemProgressBinding.inflate(inflater, viewGroup, false);

                // The progress row uses the plain base holder, which matches no branch in
                // onBindViewHolder and is never bound.
                return new MembershipViewHolder(progressBinding.getRoot());
        }

        return null;
    }

    /**
     * Each data holder gets its item from the matching list at getPositionInList(position). For
     * example, with 2 vouchers, position 2 is voucher index 2 - 1 = 1.
     */
    @Override
    public void onBindViewHolder(MembershipViewHolder viewHolder, int position) {
        if (viewHolder instanceof VoucherViewHolder) {
            VoucherViewHolder holder = (VoucherViewHolder) viewHolder;

            holder.update(vouchers.get(getPositionInList(position)));
        } else if (viewHolder instanceof PromotionViewHolder) {
            PromotionViewHolder holder = (PromotionViewHolder) viewHolder;

            holder.update(promotions.get(getPositionInList(position)));
        } else if (viewHolder instanceof ArticleViewHolder) {
            ArticleViewHolder holder = (ArticleViewHolder) viewHolder;

            holder.update(articles.get(getPositionInList(position)));
        } else if (viewHolder instanceof FilterViewHolder) {
            FilterViewHolder holder = (FilterViewHolder) viewHolder;

            // Passes the adapter's own list reference, so the filter row sees later addCategory
            // and removeCategory changes when it is bound again.
            holder.update(selectedCategories);
        } else if (viewHolder instanceof PlaceholderViewHolder) {
            PlaceholderViewHolder holder = (PlaceholderViewHolder) viewHolder;

            holder.update();
        }
    }

    /**
     * Each isX check tests only an upper bound, so the checks must run in section order and the
     * first match wins. With 2 vouchers, 3 promotions and 4 articles: position 0 is membership,
     * 1–2 are vouchers, 3–5 are promotions, 6 is the header, 7 is the filter, 8–11 are articles,
     * and 12 is the progress row.
     */
    @Override
    public int getItemViewType(int position) {
        if (isMembership(position)) {
            return R.layout.item_membership;
        } else if (isVoucher(position)) {
            return R.layout.item_voucher;
        } else if (isPromotion(position)) {
            return R.layout.item_promotion;
        } else if (isArticleHeader(position)) {
            return R.layout.item_article_header;
        } else if (isFilter(position)) {
            return R.layout.item_filter;
        } else if (isArticle(position)) {
            return R.layout.item_article;
        } else {
            return R.layout.item_progress;
        }
    }

    @Override
    public int getItemCount() {
        // The sum must match the section order in getItemViewType; the progress row exists only
        // while loading.
        return getMembershipSize() + getVouchersSize() + getPromotionsSize() + getArticlesHeaderSize() + getArticlesSize() + getFilterSize() + (loading ? 1 : 0);
    }

    /**
     * A new voucher list shifts the position of every later section.
     */
    public void setVouchers(RealmResults<Voucher> vouchers) {
        this.vouchers = vouchers;
    }

    /**
     * A null argument is ignored, so the previous list stays (an empty RealmList at first).
     */
    public void setPromotions(RealmList<Promotion> promotions) {
        if (promotions != null) {
            this.promotions = promotions;
        }
    }

    /**
     * Appends each incoming article whose code matches no article already held. Because each added
     * article joins the list that later items are checked against, a code repeated inside the same
     * incoming list is added only once.
     */
    public void addArticles(RealmList<Article> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Article article = list.get(i);

                boolean contains = false;

                for (int j = 0; j < articles.size(); j++) {
                    if (articles.get(j).getCode().equals(article.getCode())) {
                        contains = true;
                        break;
                    }
                }

                if (!contains) {
                    articles.add(article);
                }
            }
        }
    }

    /**
     * Walks backwards so that removing an index does not shift the entries still to be visited.
     * TextUtils.equals counts two nulls as equal, so a null category removes the articles that
     * have no category.
     */
    public void remove(String category) {
        for (int i = articles.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(articles.get(i).getCategory(), category)) {
                articles.remove(i);
            }
        }
    }

    /**
     * The membership, article header and filter sections each always hold exactly one row.
     */
    public int getMembershipSize() {
        return 1;
    }

    public int getVouchersSize() {
        return vouchers == null ? 0 : vouchers.size();
    }

    public int getPromotionsSize() {
        return promotions == null ? 0 : promotions.size();
    }

    public int getArticlesHeaderSize() {
        return 1;
    }

    public int getArticlesSize() {
        return articles == null ? 0 : articles.size();
    }

    public int getFilterSize() {
        return 1;
    }

    /**
     * Subtracts the sizes of every section before the one holding the position. With 1 membership,
     * 2 vouchers, 3 promotions, 1 header and 1 filter, position 9 gives 9 - 1 - 2 - 3 - 1 - 1 = 1,
     * the second article. The last branch also covers the progress row, whose index is never used.
     */
    public int getPositionInList(int position) {
        if (isMembership(position)) {
            return position;
        } else if (isVoucher(position)) {
            return position - getMembershipSize();
        } else if (isPromotion(position)) {
            return position - getMembershipSize() - getVouchersSize();
        } else if (isArticleHeader(position)) {
            return position - getMembershipSize() - getVouchersSize() - getPromotionsSize();
        } else if (isFilter(position)) {
            return position - getMembershipSize() - getVouchersSize()- getPromotionsSize() - getArticlesHeaderSize();
        } else {
            return position - getMembershipSize() - getVouchersSize() - getPromotionsSize() - getArticlesHeaderSize() - getFilterSize();
        }
    }

    /**
     * Each isX helper checks only the end of its section, so its answer is meaningful only after
     * every earlier check has failed, as in getItemViewType.
     */
    public boolean isMembership(int position) {
        return position < getMembershipSize();
    }

    public boolean isVoucher(int position) {
        return position < getMembershipSize() + getVouchersSize();
    }

    public boolean isPromotion(int position) {
        return position < getMembershipSize() + getVouchersSize() + getPromotionsSize();
    }

    public boolean isArticleHeader(int position) {
        return position < getMembershipSize() + getVouchersSize() + getPromotionsSize() + getArticlesHeaderSize();
    }

    public boolean isFilter(int position) {
        return position < getMembershipSize() + getVouchersSize() + getPromotionsSize() + getArticlesHeaderSize() + getFilterSize();
    }

    public boolean isArticle(int position) {
        return position < getMembershipSize() + getVouchersSize() + getPromotionsSize() + getArticlesHeaderSize() + getFilterSize() + getArticlesSize();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns false when the category is already selected, because the && skips the add.
     * ArrayList.add returns true otherwise.
     */
    public boolean addCategory(String category) {
        return !isSelectedCategory(category) && selectedCategories.add(category);
    }

    /**
     * Removes the first matching entry and reports whether one was present.
     */
    public boolean removeCategory(String category) {
        return selectedCategories.remove(category);
    }

    public boolean isSelectedCategory(String category) {
        return selectedCategories.contains(category);
    }
}

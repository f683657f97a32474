/*
 * Fills a two-column RecyclerView from three sources: vouchers cached in Realm and refreshed from
 * the server on each resume, promotions fetched on each resume, and articles paged in per selected
 * category. The pages map and the loadingNextPage flag together drive paging. Scrolling to the
 * last row calls loadNextPage, and each response or error recomputes the adapter's loading row
 * from hasMorePages. A tap on a category button toggles that category. Taps on rows open a voucher
 * or a web page, and the membership dialog and activity results chain into ProfileActivity.
 */
package com.vellefen.eresept.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.vellefen.eresept.ProfileActivity;
import com.vellefen.eresept.R;
import com.vellefen.eresept.VoucherActivity;
import com.vellefen.eresept.WebViewActivity;
import com.vellefen.eresept.adapter.MembershipAdapter;
import com.vellefen.eresept.api.request.ArticlesRequest;
import com.vellefen.eresept.api.request.PromotionsRequest;
import com.vellefen.eresept.api.request.VouchersRequest;
import com.vellefen.eresept.base.fragment.BaseFragment;
import com.vellefen.eresept.databinding.FragmentMembershipBinding;
import com.vellefen.eresept.dialog.MembershipDialog;
import com.vellefen.eresept.fragment.profile.ProfileCategoryFragment;
import com.vellefen.eresept.fragment.profile.ProfileMembershipFragment;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.model.Article;
import com.vellefen.eresept.model.PageArticles;
import com.vellefen.eresept.model.Pagination;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.model.Voucher;
import com.vellefen.eresept.singleton.Network;

import java.util.HashMap;
import java.util.Map;

/**
 * The member's page: the banner, the member's vouchers, the promotions, and the articles of the
 * chosen categories, a page at a time. A logged-in non-member is offered membership.
 */
public class MembershipFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener,
        DialogInterface.OnClickListener {

    /**
     * Marks results coming back from ProfileActivity launched by openProfile.
     */
    private static final int REQUEST_CODE = 1244;

    FragmentMembershipBinding binding;
    private MembershipAdapter adapter;
    private MembershipDialog membershipDialog;
    /**
     * The last page loaded of each chosen category; none while its first page loads.
     */
    private final Map<String, Pagination> pages = new HashMap<>();
    /**
     * Guards against sending the same next-page request twice while the user keeps scrolling; it
     * is cleared by both the response and the error listener.
     */
    private boolean loadingNextPage;

    public static MembershipFragment newInstance() {
        return new MembershipFragment();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_membership_title);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentMembershipBinding.inflate(inflater, container, false);
        adapter = new MembershipAdapter(getContext(), this, this);
        adapter.setLoading(false);
        // Shows the vouchers already in Realm at once; onResume replaces them when the server
        // answers.
        adapter.setVouchers(getRealm().where(Voucher.class).findAll());

        // Row types other than promotions and articles take both spans, so they fill the full
        // width.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // promotions and articles stand two in a row
                return type == R.layout.item_promotion || type == R.layout.item_article ? 1 : 2;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The adapter's loading flag is set from hasMorePages, so this asks for more only
                // when more exists and the last row is in view.
                if (adapter.isLoading() && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        User user = getRealm().where(User.class).findFirst();
        // The membership offer appears only on a fresh start, not after recreation, and only to a
        // stored user who is not yet a member.
        if (savedInstanceState == null && user != null && !user.isMembership()) {
            membershipDialog = new MembershipDialog(getContext(), this);
            membershipDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Session session = getRealm().where(Session.class).findFirst();
        // Without a session nothing is fetched, and the cached vouchers from onCreateView stay
        // shown.
        if (session != null) {
            Network.getInstance().addRequest(new VouchersRequest(session.getAccessToken(), vouchers -> {
                getRealm().beginTransaction();
                // The stored vouchers are deleted before copying in one transaction, so vouchers
                // the server no longer returns disappear locally too.
                getRealm().delete(Voucher.class);
                getRealm().copyToRealmOrUpdate(vouchers);
                getRealm().commitTransaction();
                adapter.setVouchers(getRealm().where(Voucher.class).findAll());
                adapter.notifyDataSetChanged();
            }, error -> handleError(error, getString(R.string.error_toast_unhandled_error))));
            Network.getInstance().addRequest(new PromotionsRequest(session.getAccessToken(), promotions -> {
                // Promotions are passed only to the adapter and are not stored in Realm.
                adapter.setPromotions(promotions);
                adapter.notifyDataSetChanged();
            }, error -> handleError(error, getString(R.string.error_toast_unhandled_error))));
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the three kinds of request this fragment sends, keyed by class name, before the
        // view and adapter go away.
        Network.getInstance().cancelRequests(VouchersRequest.class.getName());
        Network.getInstance().cancelRequests(PromotionsRequest.class.getName());
        Network.getInstance().cancelRequests(ArticlesRequest.class.getName());
        if (membershipDialog != null) {
            membershipDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * A tap on a voucher opens it; a promotion or an article opens the page in its row's tag.
     */
    @Override
    public void onItemClick(View view, int position) {
        // The membership row handles its own taps, so it is skipped here.
        if (adapter.isMembership(position)) {
            return;
        }
        if (adapter.isVoucher(position)) {
            Intent intent = new Intent(getContext(), VoucherActivity.class);
            // A voucher row's tag is expected to be its code as a String; any other tag type
            // throws ClassCastException.
            intent.putExtra("voucherCode", (String) view.getTag());
            startActivity(intent);
        } else if (view.getTag() != null) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", view.getTag().toString());
            intent.putExtra("title", "");
            startActivity(intent);
        }
    }

    /**
     * A category filter adds its articles from the first page, or removes them.
     */
    @Override
    public void onClick(View view) {
        String category = getCategory(view.getId());
        if (adapter.isSelectedCategory(category)) {
            adapter.removeCategory(category);
            adapter.remove(category);
            pages.remove(category);
        } else {
            adapter.addCategory(category);
            // Starting at page 0 puts a null entry in pages, so hasMorePages turns true and the
            // loading row shows until the first page answers.
            loadPage(category, 0);
        }
        adapter.setLoading(hasMorePages());
        adapter.notifyDataSetChanged();
    }

    /**
     * Any id other than the three named buttons falls through to "M40000".
     */
    private static String getCategory(int id) {
        if (id == R.id.btnActive) {
            return "M20000";
        } else if (id == R.id.btnFamily) {
            return "M30000";
        } else if (id == R.id.btnWellness) {
            return "M10000";
        }
        return "M40000";
    }

    /**
     * True while any category's first page is still pending (null entry) or its zero-based current
     * page is not the last; for example, currentPage 1 with totalPages 3 gives 2 < 3, true, and
     * currentPage 2 gives 3 < 3, false.
     */
    private boolean hasMorePages() {
        for (Map.Entry<String, Pagination> page : pages.entrySet()) {
            if (page.getValue() == null || page.getValue().getCurrentPage() + 1 < page.getValue().getTotalPages()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the next page of only one category per call, the first that has more in HashMap
     * iteration order. Categories still waiting for their first page (null) are skipped.
     */
    private void loadNextPage() {
        if (loadingNextPage) {
            return;
        }
        for (Map.Entry<String, Pagination> page : pages.entrySet()) {
            Pagination pagination = page.getValue();
            if (pagination != null && pagination.getCurrentPage() + 1 < pagination.getTotalPages()) {
                loadingNextPage = true;
                loadPage(page.getKey(), pagination.getCurrentPage() + 1);
                return;
            }
        }
    }

    private void loadPage(String category, int page) {
        if (page == 0) {
            // The null placeholder means first page pending. hasMorePages counts it as more to
            // come, and loadNextPage skips it.
            pages.put(category, null);
        }
        Response.Listener<PageArticles> listener = response -> {
            // Cleared before the selection check, so a response that is dropped still frees the
            // guard for later scrolls.
            loadingNextPage = false;
            // The category may have been deselected while the request ran; its entry in pages is
            // already gone, and its articles must not come back.
            if (!adapter.isSelectedCategory(category)) {
                return;
            }
            if (response.getArticles() != null) {
                for (Article article : response.getArticles()) {
                    // Each article is tagged with the category it was fetched for, so deselecting
                    // that category can remove exactly these rows.
                    article.setCategory(category);
                }
            }
            adapter.addArticles(response.getArticles());
            // The server's pagination replaces the placeholder or the previous page, and
            // loadNextPage and hasMorePages read it from here.
            pages.put(category, response.getPagination());
            adapter.setLoading(hasMorePages());
            adapter.notifyDataSetChanged();
        };
        Network.getInstance().addRequest(new ArticlesRequest(category, page, listener, error -> {
            loadingNextPage = false;
            // A failed first page drops its placeholder so the loading row does not stay forever.
            // A failed later page keeps the old pagination, so the next scroll to the end asks for
            // the same page again.
            if (page == 0) {
                pages.remove(category);
            }
            adapter.setLoading(hasMorePages());
            adapter.notifyDataSetChanged();
            handleError(error, getString(R.string.error_toast_unhandled_error));
        }));
    }

    /**
     * Join in the membership offer opens the membership editor.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is compared with the join button's view id, not with a DialogInterface button
        // constant.
        if (which == R.id.btnJoin) {
            openProfile(ProfileMembershipFragment.class.getName());
        }
    }

    private void openProfile(String fragmentClass) {
        Intent intent = new Intent(getContext(), ProfileActivity.class);
        intent.putExtra("fragmentClass", fragmentClass);
        // Started for a result so that onActivityResult can chain on to the next profile screen.
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * A new member goes on to choose the member clubs, as in the profile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra("openMemberClubs", false)) {
            // Opened with the same request code, so its result also comes back through this
            // method.
            openProfile(ProfileCategoryFragment.class.getName());
        }
    }
}

/*
 * Drives the member page after a real log-in and checks its list. The rows are the banner,
 * vouchers, promotions, the category filter row and the articles, and the tests check the clicks
 * each row handles and how articles are paged. showMemberPage sets main, list and adapter and
 * waits for the server's promotions and vouchers. row scrolls a position into view so it can be
 * read or clicked, and tap checks which activity a click starts. A non-member gets no vouchers and
 * is offered membership.
 */
package com.vellefen.eresept.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.MainActivity;
import com.vellefen.eresept.ProfileActivity;
import com.vellefen.eresept.R;
import com.vellefen.eresept.VoucherActivity;
import com.vellefen.eresept.WebViewActivity;
import com.vellefen.eresept.adapter.MembershipAdapter;
import com.vellefen.eresept.dialog.MembershipDialog;
import com.vellefen.eresept.fragment.profile.ProfileCategoryFragment;
import com.vellefen.eresept.fragment.profile.ProfileMembershipFragment;
import com.vellefen.eresept.model.Voucher;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The member page after logging in: banner, vouchers and promotions from the server stand-in, the
 * category filters with their pages of articles, taps that open a voucher or a page, and the
 * membership offer to a non-member.
 */
public class MembershipFragmentTest extends AppTest {

    /** Banner, three vouchers, three promotions and the article header come before it. */
    private static final int FILTER = 8;

    private MainActivity main;
    private RecyclerView list;
    private MembershipAdapter adapter;

    /**
     * A non-member's page holds no vouchers, so the wait expects 0 for them and 3 for members.
     */
    private void showMemberPage(boolean member) throws Exception {
        main = logIn(registerUser(member));
        list = main.findViewById(R.id.flContainer).findViewById(R.id.recyclerView);
        adapter = (MembershipAdapter) list.getAdapter();
        await(() -> adapter.getPromotionsSize() == 3 && adapter.getVouchersSize() == (member ? 3 : 0));
    }

    /** Scrolls the row at the position to the top and returns it. */
    private View row(int position) {
        ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // Idling lets the scroll lay out the rows; findViewByPosition gives null for a row that
        // was not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Waits for Picasso, which hands its loads to the main thread in timed batches. */
    static void awaitImage(ImageView image) throws InterruptedException {
        // Allows at most 400 rounds of 100 ms looper time plus a 50 ms real sleep, about 20 s of
        // real time, before the assertion fails. VoucherFragmentTest uses this method too.
        for (int i = 0; i < 400 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(image.getDrawable() != null);
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.tvTitle)).getText().toString();
    }

    private Intent tap(int position, Class<?> opens) {
        row(position).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap reads only the start
        // it caused.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void memberSeesBannerVouchersAndPromotionsAndTapsOpenThem() throws Exception {
        showMemberPage(true);
        // Row 0 is the banner, and the row is itself the ImageView.
        awaitImage((ImageView) row(0));

        List<Voucher> vouchers = Realm.getDefaultInstance().where(Voucher.class).findAll();
        assertEquals(3, vouchers.size());
        for (int i = 0; i < 3; i++) {
            View card = row(1 + i);
            // Voucher rows 1 to 3 follow the stored order and are tagged with the voucher code.
            assertEquals(vouchers.get(i).getCode(), card.getTag());
            awaitImage(card.findViewById(R.id.ivVoucher));
        }
        String[] promotions = {"solkrem", "vitaminer", "hudpleie"};
        for (int i = 0; i < 3; i++) {
            View card = row(4 + i);
            // Promotion rows 4 to 6 are tagged with their page URL.
            assertEquals("https://www.shop.example/kampanjer/" + promotions[i], card.getTag());
            awaitImage(card.findViewById(R.id.ivPromotion));
        }

        // Position 2 is the second voucher, so its code must be vouchers.get(1); position 5 is the
        // second promotion.
        assertEquals(vouchers.get(1).getCode(), tap(2, VoucherActivity.class).getStringExtra("voucherCode"));
        assertEquals("https://www.shop.example/kampanjer/vitaminer", tap(5, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void categoryFiltersAddAndRemoveArticlesAndScrollingLoadsPagesToTheLast() throws Exception {
        showMemberPage(true);
        row(FILTER).findViewById(R.id.btnWellness).performClick();
        // The first page of the wellness category holds 30 articles.
        await(() -> adapter.getArticlesSize() == 30);
        assertTrue(row(FILTER).findViewById(R.id.btnWellness).isSelected());
        assertEquals("Sov bedre i natt", title(FILTER + 1));
        awaitImage(row(FILTER + 1).findViewById(R.id.ivArticle));
        // While more pages remain, the last row is the progress row.
        int last = adapter.getItemCount() - 1;
        assertEquals(R.layout.item_progress, adapter.getItemViewType(last));

        // the progress row coming into view loads the second and last page
        row(last);
        // The second page adds 4, making 34 in all, and because it is the last page no progress
        // row is left.
        await(() -> adapter.getArticlesSize() == 34);
        assertEquals(R.layout.item_article, adapter.getItemViewType(adapter.getItemCount() - 1));

        row(FILTER).findViewById(R.id.btnFamily).performClick();
        // Family adds its 4 articles, so 34 + 4 = 38. Deselecting wellness then removes its 34 at
        // once, without a reload, leaving 4.
        await(() -> adapter.getArticlesSize() == 38);
        row(FILTER).findViewById(R.id.btnWellness).performClick();
        assertEquals(4, adapter.getArticlesSize());
        assertFalse(row(FILTER).findViewById(R.id.btnWellness).isSelected());
        assertTrue(row(FILTER).findViewById(R.id.btnFamily).isSelected());
        assertFalse(adapter.isLoading());

        String url = (String) row(FILTER + 1).getTag();
        // The first article row now comes from the remaining category, and its tag is the URL that
        // the tap must pass on.
        assertTrue(url, url.startsWith("https://www.shop.example/artikler/A3"));
        assertEquals(url, tap(FILTER + 1, WebViewActivity.class).getStringExtra("url"));

        row(FILTER).findViewById(R.id.btnFamily).performClick();
        // With no filter selected, the article list is empty.
        assertEquals(0, adapter.getArticlesSize());
    }

    @Test
    public void nonMemberIsOfferedMembershipAndJoinLeadsToTheEditorThenTheClubs() throws Exception {
        showMemberPage(false);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof MembershipDialog && offer.isShowing());
        offer.findViewById(R.id.btnJoin).performClick();
        // Join closes the offer and starts the profile editor on its membership page.
        assertFalse(offer.isShowing());

        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileMembershipFragment.class.getName(), editor.getStringExtra("fragmentClass"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, editor).setup().get();
        profile.findViewById(R.id.ibMembership).performClick();
        ((EditText) profile.findViewById(R.id.etBirthYear)).setText("1980");
        profile.findViewById(R.id.btnSave).performClick();
        // Saving finishes the editor asynchronously, so the test waits for isFinishing.
        await(profile::isFinishing);

        // a new member without clubs goes on to choose them
        shadowOf(main).receiveResult(editor, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        // The editor's result code and intent are handed to main by hand, and main answers by
        // starting the profile screen on the club chooser.
        Intent clubs = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileCategoryFragment.class.getName(), clubs.getStringExtra("fragmentClass"));
    }
}

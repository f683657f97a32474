/*
 * Drives a voucher from the member page into VoucherActivity and through redeeming it. The steps
 * are the confirmation dialog, the server call, the barcode with its 30-second countdown and the
 * closing dialog, plus the failure when the server has already redeemed the voucher. openVoucher
 * logs in a member, opens the first voucher and keeps its code and the access token. stored reads
 * that voucher back from Realm, and decode reads the shown barcode with ZXing so its format and
 * text can be checked. The last test runs BarcodeCreator on its own.
 */
package com.vellefen.eresept.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.MainActivity;
import com.vellefen.eresept.R;
import com.vellefen.eresept.VoucherActivity;
import com.vellefen.eresept.adapter.MembershipAdapter;
import com.vellefen.eresept.api.request.VoucherRedeemRequest;
import com.vellefen.eresept.api.request.VouchersRequest;
import com.vellefen.eresept.dialog.GreenDialog;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.Voucher;
import com.vellefen.eresept.task.BarcodeCreator;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A voucher opened from the member page: redeeming it at the server stand-in, its barcode with the
 * countdown, and a voucher that the server has already redeemed.
 */
public class VoucherFragmentTest extends AppTest {

    /**
     * Set by openVoucher, which each voucher test calls first.
     */
    private VoucherActivity activity;
    private String code;
    private String token;

    /** The barcode task runs as soon as it starts, so the barcode is ready before Redeem. */
    @Before
    public void runTasksAtOnce() {
        // Applies to every test in the class, including the one that runs BarcodeCreator directly.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void openVoucher() throws Exception {
        MainActivity main = logIn(registerUser(true));
        RecyclerView list = main.findViewById(R.id.flContainer).findViewById(R.id.recyclerView);
        await(() -> ((MembershipAdapter) list.getAdapter()).getVouchersSize() == 3);
        ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getLayoutManager().findViewByPosition(1).performClick();
        activity = Robolectric.buildActivity(VoucherActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the work the new activity posted before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        code = activity.getIntent().getStringExtra("voucherCode");
        // The token lets the test call the server directly as the same user.
        token = Realm.getDefaultInstance().where(Session.class).findFirst().getAccessToken();
    }

    private Voucher stored() {
        return Realm.getDefaultInstance().where(Voucher.class).equalTo("code", code).findFirst();
    }

    private AlertDialog pressRedeem() {
        activity.findViewById(R.id.btnRedeem).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        return confirm;
    }

    private static Result decode(Bitmap bitmap) throws Exception {
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing throws NotFoundException when the image holds no readable barcode, and that fails
        // the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void redeemAsksThenShowsTheBarcodeForThirtySecondsAndMarksTheVoucherRedeemed() throws Exception {
        openVoucher();
        MembershipFragmentTest.awaitImage(activity.findViewById(R.id.ivVoucher));

        // The negative button cancels, and the voucher stays unredeemed both on screen and in
        // Realm.
        pressRedeem().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnRedeem).getVisibility());
        assertFalse(stored().isRedeemed());

        pressRedeem().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The countdown shows only after the server accepts, so the test waits for it.
        await(() -> activity.findViewById(R.id.tvTime).getVisibility() == View.VISIBLE);
        assertEquals("30", text(R.id.tvTime));
        assertEquals(code, text(R.id.tvCode));
        assertEquals(View.GONE, activity.findViewById(R.id.btnRedeem).getVisibility());
        Result barcode = decode(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivCode)).getDrawable()).getBitmap());
        // A thirteen-digit voucher code is drawn as EAN-13 and decodes back to the same code.
        assertEquals(BarcodeFormat.EAN_13, barcode.getBarcodeFormat());
        assertEquals(code, barcode.getText());
        assertTrue(stored().isRedeemed());
        // The server's own list now holds only the other two vouchers.
        List<?> left = (List<?>) send(reply -> new VouchersRequest(token, reply::set, reply::set));
        assertEquals(2, left.size());
        assertTrue(left.stream().noneMatch(voucher -> code.equals(((Voucher) voucher).getCode())));

        // Each idle advances the looper clock: 10 s takes the countdown from 30 to 20, and 20 s
        // more takes it to 0, where the redeemed dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("20", text(R.id.tvTime));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("0", text(R.id.tvTime));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof GreenDialog && done.isShowing());
        assertEquals(activity.getString(R.string.dlg_title_coupon_redeemed),
                ((TextView) done.findViewById(R.id.tvTitle)).getText().toString());
        // Closing the dialog finishes the activity.
        done.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void voucherRedeemedAlreadyOnTheServerShowsTheErrorAndStaysAsItWas() throws Exception {
        openVoucher();
        // Redeems the voucher at the server first, outside the app, so the app's own redeem is
        // refused.
        assertEquals(Boolean.TRUE, send(reply -> new VoucherRedeemRequest(token, code, reply::set, reply::set)));

        pressRedeem().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's message, including the code.
        assertEquals("Voucher already redeemed: " + code, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnRedeem).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvTime).getVisibility());
        assertFalse(stored().isRedeemed());
        // Waiting past 30 s shows that no countdown was running and that no redeemed dialog
        // follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(ShadowDialog.getLatestDialog() instanceof GreenDialog);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void barcodeOfATwelveDigitCodeIsUpcAAndAWrongCheckDigitIsAnError() throws Exception {
        // In the UPC-A check, the odd places give 0+6+0+2+1+5 = 14, and times 3 that is 42. The
        // even places give 3+0+0+9+4 = 16, so the sum is 42 + 16 = 58 and the check digit is 10 -
        // 8 = 2. A twelve-digit code is drawn as UPC-A.
        Result upcA = decode(barcode("036000291452"));
        assertEquals(BarcodeFormat.UPC_A, upcA.getBarcodeFormat());
        assertEquals("036000291452", upcA.getText());
        // A code ending in 3 fails that check, so the task reports an error.
        assertNull(barcode("036000291453"));
    }

    /** The barcode made for this code, or null where the task reports an error. */
    private static Bitmap barcode(String code) {
        AtomicReference<Object> made = new AtomicReference<>();
        new BarcodeCreator(code, 310, 200, new BarcodeCreator.OnBarcodeListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                made.set(bitmap);
            }

            @Override
            public void onError() {
                // Stores the code string so the wait ends; the instanceof test below tells it
                // apart from a bitmap.
                made.set(code);
            }
        }).execute();
        await(() -> made.get() != null);
        return made.get() instanceof Bitmap ? (Bitmap) made.get() : null;
    }
}

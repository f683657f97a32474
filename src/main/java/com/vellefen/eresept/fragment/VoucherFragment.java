/*
 * Shows one voucher, looked up in Realm by the "voucherCode" argument, with its image loaded
 * through Picasso. Once layout gives the code image view a height, a barcode is generated in the
 * background. The redeem button first opens a confirmation dialog. A positive answer sends a
 * redeem request with the stored session token. On success the voucher is marked redeemed in a
 * Realm transaction, the barcode appears, and a Handler ticks a countdown once per second. When it
 * reaches zero, a "redeemed" dialog opens. onDestroyView cancels the request and the barcode job,
 * dismisses dialogs, recycles the bitmap and stops the timer.
 */
package com.vellefen.eresept.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.vellefen.eresept.R;
import com.vellefen.eresept.api.request.VoucherRedeemRequest;
import com.vellefen.eresept.base.fragment.BaseFragment;
import com.vellefen.eresept.databinding.FragmentVoucherBinding;
import com.vellefen.eresept.dialog.GreenDialog;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.Voucher;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.task.BarcodeCreator;
import com.vellefen.eresept.util.AsyncTaskUtil;
import com.vellefen.eresept.util.BitmapUtil;
import com.vellefen.eresept.util.DialogUtil;

import java.util.Objects;

public class VoucherFragment extends BaseFragment implements Response.Listener<Boolean>, Response.ErrorListener, Runnable, DialogInterface.OnDismissListener, DialogInterface.OnClickListener, DialogInterface.OnShowListener {

    public FragmentVoucherBinding binding;

    TextView timeTextView;
    TextView infoTextView;
    ImageView voucherImageView;
    ImageView codeImageView;
    TextView codeTextView;
    Button redeemButton;

    /**
     * Created lazily by startTimer and kept so stopTimer can clear every pending tick.
     */
    private Handler timerHandler;
    // Seconds the barcode stays visible after redeeming
    private int secondsLeft = 30;
    /**
     * Kept so onDestroyView can cancel the background barcode job.
     */
    private BarcodeCreator barcodeCreator;
    /**
     * Filled by onBarcodeListener.onSuccess, drawn by showBarCode and recycled in onDestroyView.
     */
    private Bitmap barcodeBitmap;
    private GreenDialog redeemDialog;
    private AlertDialog redeemInfoDialog;

    /**
     * Receives the background barcode result; on failure it shows a toast and closes the host
     * activity.
     */
    private BarcodeCreator.OnBarcodeListener onBarcodeListener = new BarcodeCreator.OnBarcodeListener() {
        @Override
        public void onSuccess(Bitmap result) {
            barcodeBitmap = result;
        }

        @Override
        public void onError() {
            showToast(R.string.error_toast_barcode_generation);
            getActivity().finish();
        }
    };

    public static VoucherFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static VoucherFragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");
        VoucherFragment fragment = new VoucherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_coupon_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVoucherBinding.inflate(inflater, container, false);
        timeTextView = binding.tvTime;
        infoTextView = binding.tvInfo;
        voucherImageView = binding.ivVoucher;
        codeImageView = binding.ivCode;
        codeTextView = binding.tvCode;
        redeemButton = binding.btnRedeem;
        binding.btnRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeem();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Matches the Realm "code" field against the voucherCode argument; findFirst yields the
        // first match.
        Voucher voucher = getRealm().where(Voucher.class).equalTo("code", getVoucherCode()).findFirst();
        // The countdown text stays hidden until a redeem succeeds and showBarCode reveals it.
        timeTextView.setVisibility(View.GONE);
        // The stored media URL is appended to a fixed host, so it is used as a path.
        Picasso.get().load("https://www.pharmacy.example" + voucher.getMediaUrl()).fit().centerInside().into(voucherImageView);
        // Barcode size depends on the laid-out image height, so wait for layout
        codeImageView.post(new Runnable() {
            @Override
            public void run() {
                if(codeImageView != null) {
                    Voucher voucher = getRealm().where(Voucher.class).equalTo("code", getVoucherCode()).findFirst();
                    int height = codeImageView.getHeight();
                    // Width is 1.55 times the measured height and the button's bottom margin is
                    // 0.13 times it; a 200 px tall view gives a 310 x 200 barcode and a 26 px
                    // margin.
                    barcodeCreator = new BarcodeCreator(voucher.getCode(), (int) (height * 1.55d), height, onBarcodeListener);
                    barcodeCreator.execute();
                    ((FrameLayout.LayoutParams) redeemButton.getLayoutParams()).bottomMargin = (int) (height * 0.13d);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        Network.getInstance().cancelRequests(VoucherRedeemRequest.class.getName());
        // Dialogs are dismissed here so none is left showing over a view that is being destroyed.
        DialogUtil.dismiss(true, redeemDialog, redeemInfoDialog);
        AsyncTaskUtil.cancel(barcodeCreator);
        // recycle frees the bitmap's pixels, so the bitmap must not be drawn after this point.
        BitmapUtil.recycle(barcodeBitmap);
        stopTimer();
        super.onDestroyView();
    }

    private String getVoucherCode() {
        return getArguments().getString("voucherCode");
    }

    /**
     * Tapping redeem sends nothing yet; it only opens the confirmation, and just its positive
     * answer reaches redeemVoucher.
     */
    void redeem() {
        showRedeemInfoDialog();
    }

    private void redeemVoucher() {
        showProgressDialog();
        // Uses the access token of the first stored Session, so a session must already be saved in
        // Realm.
        Session session = getRealm().where(Session.class).findFirst();
        VoucherRedeemRequest request = new VoucherRedeemRequest(session.getAccessToken(), getVoucherCode(), this, this);
        Network.getInstance().addRequest(request);
    }

    private void showBarCode() {
        Voucher voucher = getRealm().where(Voucher.class).equalTo("code", getVoucherCode()).findFirst();
        // Switches the screen to the redeemed state: the code text and barcode appear, the info
        // text and button disappear, and the countdown starts at secondsLeft.
        codeTextView.setText(voucher.getCode());
        infoTextView.setVisibility(View.GONE);
        timeTextView.setVisibility(View.VISIBLE);
        timeTextView.setText("" + secondsLeft);
        redeemButton.setVisibility(View.GONE);
        // Shows the bitmap produced by the background job started in onViewCreated.
        codeImageView.setImageBitmap(barcodeBitmap);
        startTimer();
    }

    private void startTimer() {
        if (timerHandler == null) {
            timerHandler = new Handler();
        }
        // Posts this fragment's run one second ahead; run posts again itself, so the ticks chain
        // one at a time.
        timerHandler.postDelayed(this, 1000);
    }

    private void stopTimer() {
        if(timerHandler != null) {
            // A null token removes every callback and message on this handler, which breaks the
            // chain of ticks.
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void run() {
        // Starting from 30, the display reads 30, 29 … 1. The thirtieth tick, about 30 seconds
        // after the barcode appears, shows 0 and opens the redeemed dialog without posting again.
        --secondsLeft;
        if(secondsLeft > 0) {
            timeTextView.setText("" + secondsLeft);
            startTimer();
        } else {
            timeTextView.setText("0");
            showRedeemDialog();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgressDialog();
        // After any redeem failure the voucher stays unredeemed and the barcode stays hidden.
        handleError(error, getString(R.string.error_toast_unhandled_error));
    }

    @Override
    public void onResponse(Boolean response) {
        hideProgressDialog();
        Voucher voucher = getRealm().where(Voucher.class).equalTo("code", getVoucherCode()).findFirst();
        // Realm only allows changes to managed objects inside a write transaction, so the flag is
        // set between begin and commit.
        getRealm().beginTransaction();
        voucher.setRedeemed(true);
        getRealm().commitTransaction();
        showBarCode();
    }

    private void showRedeemDialog() {
        // The fragment is handed to the dialog as its listener; onDismiss closes the host activity
        // when a dismissal is reported to it.
        redeemDialog = new GreenDialog(getContext(), this);
        redeemDialog.setButtonText(R.string.dlg_btn_continue);
        redeemDialog.setTitle(R.string.dlg_title_coupon_redeemed);
        redeemDialog.show();
    }

    private void showRedeemInfoDialog() {
        // The confirmation dialog is built once and reused on later taps.
        if(redeemInfoDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.dlg_redeem_message);
            builder.setNegativeButton(R.string.dlg_redeem_btn_negative, this);
            builder.setPositiveButton(Html.fromHtml(getString(R.string.dlg_redeem_btn_positive)), this);
            redeemInfoDialog = builder.create();
            redeemInfoDialog.setOnShowListener(this);
        }
        redeemInfoDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes the host activity for any dialog that reports its dismissal here.
        getActivity().finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == DialogInterface.BUTTON_POSITIVE) {
            // The negative button needs nothing beyond the dialog's own dismissal. The identity
            // check keeps a positive button on any other dialog from starting a redeem.
            if(dialog == redeemInfoDialog) {
                redeemVoucher();
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button button = redeemInfoDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Sets the label again on the created button and makes it bold, keeping its current
        // typeface family.
        button.setText(Html.fromHtml(getString(R.string.dlg_redeem_btn_positive)));
        button.setTypeface(button.getTypeface(), Typeface.BOLD);
    }
}

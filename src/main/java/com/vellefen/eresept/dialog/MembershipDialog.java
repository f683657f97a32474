/*
 * Fullscreen offer dialog with a superscripted title and two buttons: one only closes it, and the
 * other closes it and then reports the join button's id to the optional click listener.
 */
package com.vellefen.eresept.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.vellefen.eresept.R;
import com.vellefen.eresept.base.dialog.BaseFullscreenDialog;
import com.vellefen.eresept.databinding.DialogMembershipBinding;
import com.vellefen.eresept.util.TextUtil;

public class MembershipDialog extends BaseFullscreenDialog {
    private DialogInterface.OnClickListener onClickListener;

    DialogMembershipBinding binding;

    public MembershipDialog(@NonNull Context context, DialogInterface.OnClickListener onClickListener) {
        super(context);
        binding = DialogMembershipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.onClickListener = onClickListener;

        // Parse title
        String superScript = context.getString(R.string.all_plus);
        String text = context.getString(R.string.dlg_title_offers);
        binding.tvTitle.setText(TextUtil.createSuperscript(text, superScript));

        // Click listeners
        binding.btnNotNow.setOnClickListener(view -> close());
        binding.btnJoin.setOnClickListener(view -> join());
    }

    void close() {
        dismiss();
    }

    /**
     * Dismisses first and then calls the listener with this dialog and the join button's view id
     * as the which argument; with a null listener the dialog simply closes.
     */
    void join() {
        dismiss();

        if (onClickListener != null) {
            onClickListener.onClick(this, R.id.btnJoin);
        }
    }
}

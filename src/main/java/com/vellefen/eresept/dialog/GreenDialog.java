/*
 * Fullscreen message dialog with a title and a single button that only closes it. An optional
 * dismiss listener runs after it closes.
 */
package com.vellefen.eresept.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.vellefen.eresept.base.dialog.BaseFullscreenDialog;
import com.vellefen.eresept.databinding.DialogGreenBinding;

public class GreenDialog extends BaseFullscreenDialog {
    DialogGreenBinding binding;

    public GreenDialog(@NonNull Context context) {
        this(context, null);
    }

    public GreenDialog(@NonNull Context context, DialogInterface.OnDismissListener dismissListener) {
        super(context);
        binding = DialogGreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Back presses and outside taps are ignored, so the button is the only way to close the
        // dialog.
        setCancelable(false);
        setOnDismissListener(dismissListener);
        binding.btn.setOnClickListener((view) -> dismiss());
    }

    /**
     * Overridden so the title goes into the layout's own text view rather than the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        binding.tvTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setButtonText(int buttonTextId) {
        setButtonText(getContext().getString(buttonTextId));
    }

    public void setButtonText(CharSequence buttonText) {
        binding.btn.setText(buttonText);
    }
}

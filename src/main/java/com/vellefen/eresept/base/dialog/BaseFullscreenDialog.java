/*
 * Gives its dialog subclasses the full-screen style and stretches the window to the screen.
 */
package com.vellefen.eresept.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vellefen.eresept.R;

/**
 * A dialog that fills the screen.
 */
public abstract class BaseFullscreenDialog extends Dialog {

    public BaseFullscreenDialog(@NonNull Context context) {
        super(context, R.style.DialogFullscreen);
        // Matches the parent in both directions, so the dialog covers the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}

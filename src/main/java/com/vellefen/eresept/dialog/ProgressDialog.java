/*
 * Fullscreen dimmed dialog that shows the progress layout and cannot be cancelled by the user, so
 * the code that opens it must also dismiss it.
 */
package com.vellefen.eresept.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.vellefen.eresept.R;

public class ProgressDialog extends Dialog {

    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.DialogFullscreen_Dim);

        setContentView(R.layout.dialog_progress);
        setCancelable(false);
    }
}

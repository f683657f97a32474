/*
 * Null-tolerant helpers to check and dismiss Android dialogs.
 */
package com.vellefen.eresept.util;

import android.app.Dialog;

public class DialogUtil {

    public static boolean isShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss(Dialog... dialogs) {
        dismiss(false, dialogs);
    }

    /**
     * With clearListeners set, the dismiss, key, cancel and show listeners are removed before
     * dismissing, so none of them runs for this dismissal; a null array or null entries are
     * skipped.
     */
    public static void dismiss(boolean clearListeners, Dialog... dialogs) {
        if (dialogs == null) {
            return;
        }

        for (Dialog dialog : dialogs) {
            if (dialog != null) {
                if (clearListeners) {
                    dialog.setOnDismissListener(null);
                    dialog.setOnKeyListener(null);
                    dialog.setOnCancelListener(null);
                    dialog.setOnShowListener(null);
                }
                dialog.dismiss();
            }
        }
    }
}

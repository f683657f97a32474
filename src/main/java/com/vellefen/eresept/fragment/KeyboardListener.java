package com.vellefen.eresept.fragment;

import android.view.View;

/**
 * Host-side soft keyboard operations the fragments call.
 */
public interface KeyboardListener {
    /**
     * Focuses the view and shows the keyboard for it; with post, once the view is attached.
     */
    void showKeyboard(View view, boolean post);

    /**
     * Hides the keyboard from the view's window, or the activity's when the view is null; with
     * clearFocus the view also gives up its focus.
     */
    void hideKeyboard(View view, boolean clearFocus);

    /**
     * This is the focused view as the host reports it. A null result can still be passed to
     * hideKeyboard, which then uses the activity's window.
     */
    View getFocusedView();
}

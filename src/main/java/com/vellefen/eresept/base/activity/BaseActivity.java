package com.vellefen.eresept.base.activity;

import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.request.RefreshRequest;
import com.vellefen.eresept.dialog.ProgressDialog;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.singleton.Network;

import io.realm.Realm;

/**
 * Base of every activity: a Realm for the activity's life, one progress dialog, error toasts, and
 * a token refresh on resume when the session is about to expire.
 */
public abstract class BaseActivity extends FragmentActivity {

    private Realm realm;
    private ProgressDialog progressDialog;

    public Realm getRealm() {
        // Opens a new instance when none is open yet or the last one was closed; onDestroy closes
        // it.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session may be null here; it is passed to tokenRefreshNeeded as it is.
        Session session = getRealm().where(Session.class).findFirst();
        if (Api.tokenRefreshNeeded(session)) {
            // Without an error listener a failed refresh is dropped; each later resume checks
            // again and may send another.
            Network.getInstance().addRequest(new RefreshRequest(session.getRefreshToken(),
                    response -> Api.handleSessionChanges(getRealm(), response), null));
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes, so its window is not left attached.
        hideProgressDialog();
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    /**
     * Shows the progress dialog; asking again while it shows keeps the one dialog.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(@StringRes int textId) {
        showToast(getString(textId));
    }

    public void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server's error text where there is one, else the given reason.
     */
    public void handleError(VolleyError error, String reason) {
        // The message comes from Network's getError, which falls back to the given reason.
        showToast(Network.getInstance().getError(this, error, reason).getMessage());
    }
}

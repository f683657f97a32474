/*
 * Shared plumbing for fragments. It keeps a Realm that is opened lazily and closed in onDestroy,
 * and a main-thread handler whose pending posts are dropped in onDestroy. On resume, a top-level
 * fragment reports itself to a FragmentListener host, which uses getTitle for the toolbar.
 * Progress, toast and error calls are forwarded to a BaseActivity host.
 */
package com.vellefen.eresept.base.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.vellefen.eresept.base.activity.BaseActivity;
import com.vellefen.eresept.fragment.FragmentListener;
import com.vellefen.eresept.fragment.KeyboardListener;

import io.realm.Realm;

/**
 * Base of every fragment: a Realm for the fragment's life, the host's navigation, keyboard,
 * progress and toast helpers, and a main-thread handler that is cleared with the fragment.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Posts through this handler are removed in onDestroy, so none of them runs after the fragment
     * is destroyed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Realm realm;

    public abstract CharSequence getTitle();

    /**
     * The fragment's tag and back stack name; usable before the fragment is attached.
     */
    public String getName() {
        // Based only on the class, so two instances of one fragment class share the tag and the
        // back stack name.
        return getClass().getName();
    }

    public Realm getRealm() {
        // Opened on first use and replaced once it is closed. A Realm instance may be used only on
        // the thread that opened it.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only top-level fragments report, and only to a host that is a FragmentListener.
        if (getParentFragment() == null && getActivity() instanceof FragmentListener) {
            getFragmentListener().onResume(this);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    /**
     * Cast without a check, so a host that is not a FragmentListener throws ClassCastException.
     * The result is null while detached.
     */
    public FragmentListener getFragmentListener() {
        return (FragmentListener) getActivity();
    }

    public KeyboardListener getKeyboardListener() {
        return (KeyboardListener) getActivity();
    }

    public void showProgressDialog() {
        // This check and the ones below make each helper do nothing while detached or under a host
        // that is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
    }

    public void showToast(@StringRes int textId) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(textId);
        }
    }

    public void showToast(CharSequence text) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(text);
        }
    }

    public void handleError(VolleyError error, String reason) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).handleError(error, reason);
        }
    }

    protected void post(Runnable runnable) {
        handler.post(runnable);
    }

    protected void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}

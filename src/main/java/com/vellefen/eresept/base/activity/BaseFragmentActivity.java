/*
 * Runs fragment navigation for its subclasses. onCreate shows the start fragment once, and
 * showFragment swaps fragments in the one container. goHome clears the history, and each top-level
 * BaseFragment reports its resume so the toolbar title can follow it. It also holds the keyboard
 * helpers that fragments reach through KeyboardListener.
 */
package com.vellefen.eresept.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vellefen.eresept.R;
import com.vellefen.eresept.base.fragment.BaseFragment;
import com.vellefen.eresept.fragment.FragmentListener;
import com.vellefen.eresept.fragment.KeyboardListener;

/**
 * Hosts fragments in R.id.flContainer, each tagged with its name; the back stack entries carry
 * the same names. The toolbar title follows the fragment that resumed.
 */
public abstract class BaseFragmentActivity extends BaseActivity implements FragmentListener, KeyboardListener {

    /**
     * showInitialFragment skips a null result, while goHome passes the result straight to
     * showFragment.
     */
    public abstract Fragment getInitialFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After a recreation the fragment manager restores the fragments
        // itself, and showing the initial one again would replace the restored fragment and lose
        // its state.
        if (savedInstanceState == null) {
            showInitialFragment(getIntent().getExtras());
        }
    }

    /**
     * Shows the fragment that the "fragmentClass" extra names, with the extras as its arguments,
     * or else the activity's initial fragment.
     */
    @Override
    public void showInitialFragment(Bundle bundle) {
        // For example, StartActivity's extras name a fragment class and may add openSignUp. That
        // fragment is shown with all the extras as its arguments, so openSignUp reaches it too. An
        // empty or missing name falls back to getInitialFragment.
        String fragmentClass = bundle == null ? null : bundle.getString("fragmentClass");
        Fragment fragment;
        if (TextUtils.isEmpty(fragmentClass)) {
            fragment = getInitialFragment();
        } else {
            // The factory builds the fragment by reflection from the class name, and a name that
            // is not an instantiable fragment class throws.
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentClass);
            fragment.setArguments(bundle);
        }
        if (fragment != null) {
            showFragment(fragment, false, false);
        }
    }

    @Override
    public void showFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        // The tag and the back stack name are one string, so the same name finds the fragment by
        // tag and pops it by name. Subclasses may override getName.
        String tag = fragment instanceof BaseFragment ? ((BaseFragment) fragment).getName() : fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            // The pair for entering and exiting now, then the pair used when this entry is popped.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // replace removes the fragments already in the container, so only the new one shows there.
        transaction.replace(R.id.flContainer, fragment, tag);
        if (addToBackStack) {
            // Without this, back leaves the activity instead of returning to the fragment shown
            // before.
            transaction.addToBackStack(tag);
        }
        // commit runs later on the main thread, and it throws if called after the activity has
        // saved its state.
        transaction.commit();
    }

    /**
     * Drops the back stack and shows the initial fragment.
     */
    @Override
    public void goHome() {
        // A null name with INCLUSIVE pops every back stack entry, so back from home leaves the
        // activity.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Not added to the back stack, and faded in.
        showFragment(getInitialFragment(), false, true);
    }

    /**
     * Called by every top-level fragment when it resumes; nested fragments don't change the title.
     */
    @Override
    public void onResume(Fragment fragment) {
        TextView title = findViewById(R.id.tvToolbarTitle);
        // Fragments with a parent keep the current title, and fragments that are not BaseFragments
        // have no title to give.
        if (title != null && fragment instanceof BaseFragment && fragment.getParentFragment() == null) {
            title.setText(((BaseFragment) fragment).getTitle());
        }
    }

    @Override
    public void removeNestedFragments(Fragment parentFragment, @IdRes int... containers) {
        // Nested fragments live in the parent's child manager, not in the activity's.
        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        for (int container : containers) {
            Fragment nested = fragmentManager.findFragmentById(container);
            if (nested != null) {
                // Committed at once, so the removal is finished before the next container is
                // checked. Allowing state loss lets it run even after the state was saved.
                fragmentManager.beginTransaction().remove(nested).commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    public void showKeyboard(View view, boolean post) {
        if (view == null) {
            return;
        }
        // Focus comes first, because showSoftInput acts on the view that has focus.
        Runnable show = () -> {
            view.requestFocus();
            getInputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        };
        if (post) {
            // Posting runs the request after the view's queued work, which suits a view that was
            // just created.
            view.post(show);
        } else {
            show.run();
        }
    }

    @Override
    public void hideKeyboard(View view, boolean clearFocus) {
        // With no view given, the decor view supplies the window token, so the keyboard is hidden
        // for the whole window.
        View target = view != null ? view : getWindow().getDecorView();
        getInputMethodManager().hideSoftInputFromWindow(target.getWindowToken(), 0);
        // Focus is cleared only on a view that was passed in, never on the decor view.
        if (clearFocus && view != null) {
            view.clearFocus();
        }
    }

    @Override
    public View getFocusedView() {
        return getCurrentFocus();
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

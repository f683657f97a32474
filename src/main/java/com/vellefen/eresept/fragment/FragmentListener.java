/*
 * Host callbacks that fragments use to swap fragments, go home or to the initial screen, report
 * that they resumed and remove nested fragments by container.
 */
package com.vellefen.eresept.fragment;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

public interface FragmentListener {
    void showFragment(Fragment fragment, boolean addToBackStack, boolean animate);

    void showInitialFragment(Bundle bundle);

    void goHome();

    void onResume(Fragment fragment);

    void removeNestedFragments(Fragment parentFragment, @IdRes int... containers);
}

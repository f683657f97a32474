/*
 * Finds the fragment that is currently on top of a FragmentManager.
 */
package com.vellefen.eresept.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public final class FragmentUtil {

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private FragmentUtil() {
        throw new AssertionError();
    }


    /**
     * Walks back-stack entries newest first, treating each entry's name as a fragment tag and
     * returning the first that resolves; otherwise returns the last fragment in the manager's
     * list, or null when it is empty.
     */
    public static Fragment getTopFragment(FragmentManager fragmentManager) {

        int backStackCount = fragmentManager.getBackStackEntryCount();
        for (int i = backStackCount - 1; i >= 0; i--) {
            String tag = fragmentManager.getBackStackEntryAt(i).getName();
            if (tag == null) continue;
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) continue;
            return fragment;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return null;
        }
        return fragments.get(fragments.size() - 1);
    }
}

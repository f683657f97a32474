package com.vellefen.eresept.base.fragment;

import com.vellefen.eresept.R;
import com.vellefen.eresept.fragment.InformationListener;

/**
 * A step of the five-step sign-up; the profile editors reuse the steps with titles of their own.
 */
public abstract class BaseSignUpFragment extends BaseStepFragment implements InformationListener {

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_sign_up_title);
    }

    @Override
    public int getStepCount() {
        // Every sign-up step reports five, and the profile editors that reuse these steps report
        // five too.
        return 5;
    }
}

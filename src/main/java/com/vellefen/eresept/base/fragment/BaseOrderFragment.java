/*
 * Gives the order steps a shared title and a step count of four; each subclass still supplies its
 * own step number.
 */
package com.vellefen.eresept.base.fragment;

import com.vellefen.eresept.R;
import com.vellefen.eresept.fragment.InformationListener;

/**
 * A step of the four-step prescription order.
 */
public abstract class BaseOrderFragment extends BaseStepFragment implements InformationListener {

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_prescriptions_title);
    }

    @Override
    public int getStepCount() {
        return 4;
    }
}

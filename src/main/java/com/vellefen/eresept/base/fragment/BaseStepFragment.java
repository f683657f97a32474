package com.vellefen.eresept.base.fragment;

/**
 * A fragment that is one step of several.
 */
public abstract class BaseStepFragment extends BaseFragment {

    /**
     * The step this fragment shows; getStepCount gives the total.
     */
    public abstract int getStep();

    public abstract int getStepCount();
}

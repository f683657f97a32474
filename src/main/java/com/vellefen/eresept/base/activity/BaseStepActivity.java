package com.vellefen.eresept.base.activity;

/**
 * An activity that walks through step fragments, with the step shown in its toolbar.
 */
public abstract class BaseStepActivity extends BaseFragmentActivity {

    /**
     * Subclasses report the step showing and whether it is the final one.
     */
    public abstract int getStep();

    public abstract boolean isLastStep();
}

package com.vellefen.eresept.base.activity;

/**
 * An activity whose toolbar has a back button: back pops the back stack, then finishes.
 */
public abstract class BaseBackActivity extends BaseFragmentActivity {
}

/*
 * ProgressBar that, when inflated from XML, recolors its indeterminate spinner with the green
 * color resource.
 */
package com.vellefen.eresept.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.vellefen.eresept.R;

/**
 * A ProgressBar tinted in the app's green.
 */
public class GreenProgressBar extends ProgressBar {

    public GreenProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the indeterminate tint changes, so a determinate bar keeps its default colors.
        setIndeterminateTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green)));
    }
}

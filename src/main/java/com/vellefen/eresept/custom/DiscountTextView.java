/*
 * Plain TextView subclass with no added behavior, built only through the XML-inflation
 * constructor.
 */
package com.vellefen.eresept.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The voucher's discount label.
 */
public class DiscountTextView extends TextView {

    public DiscountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Offers a static screen-width helper read from the context's display metrics; the private
 * constructor prevents instances.
 */
package com.vellefen.eresept.util;

import android.content.Context;

public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

package com.vellefen.eresept.util;

import android.graphics.Bitmap;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Frees the bitmap's memory; null and recycled bitmaps are ignored.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Once recycled the bitmap must not be drawn; drawing it then throws.
            bitmap.recycle();
        }
    }
}

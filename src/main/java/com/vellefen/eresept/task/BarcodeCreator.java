/*
 * Renders a product barcode into a Bitmap on a background thread and hands it to a listener on the
 * main thread. doInBackground picks UPC-A for a 12-character code and EAN-13 otherwise. It encodes
 * the code with ZXing into a BitMatrix of the requested size and copies that matrix pixel by pixel
 * into an ARGB bitmap. onPostExecute then calls onSuccess with the bitmap, or onError when
 * encoding failed.
 */
package com.vellefen.eresept.task;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.util.BitmapUtil;

public class BarcodeCreator extends AsyncTask<Void, Void, Bitmap> {

    private int width;
    private int height;
    private String code;

    private OnBarcodeListener onBarcodeListener;

    public BarcodeCreator(String code, int width, int height, OnBarcodeListener onBarcodeListener) {
        this.code = code;
        this.height = height;
        this.width = width;
        this.onBarcodeListener = onBarcodeListener;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Lets a task cancelled before it started skip all encoding work.
        if (isCancelled()) {
            return null;
        }

        long startTime = System.currentTimeMillis();
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            // encode special characters such as /, +, etc. before writing the barcode
            String encodedCode = Uri.encode(code, "utf-8");
            // Twelve characters select UPC-A, any other length EAN-13; content the chosen format
            // cannot encode makes ZXing throw, which the catch below turns into a null result.
            BitMatrix bitMatrix = writer.encode(encodedCode, code.length() == 12 ? BarcodeFormat.UPC_A : BarcodeFormat.EAN_13, width, height);

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            // One int per pixel in row-major order, so pixel (x, y) sits at y * width + x; with
            // width 300, pixel (5, 2) is index 605.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

            long duration = System.currentTimeMillis() - startTime;

            Logger.v("Barcode creation time: " + duration);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            Logger.e(Log.getStackTraceString(e));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // With no listener, the bitmap is recycled here, since no one else will receive it; a
        // cancelled task's bitmap is recycled in onCancelled.
        if (isCancelled() || onBarcodeListener == null) {
            BitmapUtil.recycle(bitmap);
            return;
        }
        if (bitmap != null) {
            onBarcodeListener.onSuccess(bitmap);
        } else {
            onBarcodeListener.onError();
        }
    }

    @Override
    protected void onCancelled(Bitmap bitmap) {
        BitmapUtil.recycle(bitmap);
    }

    /**
     * Receives the result on the main thread; the bitmap passed to onSuccess is not recycled by
     * the task, so the listener owns it.
     */
    public interface OnBarcodeListener {
        void onSuccess(Bitmap bitmap);

        void onError();

    }
}

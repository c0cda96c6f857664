/*
 * Scales a bitmap to an exact size without filtering and frees the source bitmap.
 */
package com.selsanix.buy.util;

import android.graphics.Bitmap;

public class ImageUtils {

    public static String TAG = "ImageUtils";

    public static Bitmap scaleBitmap(Bitmap src, int newWidth, int newHeight) {
        Bitmap scaleBm = Bitmap.createScaledBitmap(src, newWidth, newHeight, false);

        // createScaledBitmap may return src itself when no scaling is needed, and then src must
        // not be recycled. Otherwise src is recycled here, and callers must not draw it
        // afterwards.
        if (src != scaleBm) {
            src.recycle();
        }

        return scaleBm;
    }

}

/*
 * Decodes an image file downsampled by a power of two toward a target size, then passes the result
 * to BitmapUtils.resizeBitmap with a fixed 1280 by 1280 bound. getSampleOptions reads only the
 * image bounds, works out inSampleSize, and returns options ready for a full decode.
 */
package com.rallarel.imageLib.Main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rallarel.utils.BitmapUtils;

public class ScaledBitmapLoader {
    public static BitmapFactory.Options getSampleOptions(final String file, final int desiredWidth, final int desiredHeight) {
        final BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        // In bounds-only mode decodeFile fills outWidth and outHeight without building pixel data.
        sampleOptions.inJustDecodeBounds = true;
        final Bitmap sampleBitmap = BitmapFactory.decodeFile(file, sampleOptions);
        final int width = sampleOptions.outWidth;
        final int height = sampleOptions.outHeight;
        sampleOptions.inSampleSize = calculateInSampleSize(width, height, desiredWidth, desiredHeight);
        sampleOptions.inJustDecodeBounds = false;
        if (sampleBitmap != null && !sampleBitmap.isRecycled()) {
            sampleBitmap.recycle();
        }
        return sampleOptions;
    }

    public static int calculateInSampleSize(final int width, final int height,
                                            final int desiredWidth, final int desiredHeight) {
        int inSampleSize = 1;
        int measuredWidth = width;
        int measuredHeight = height;
        // Targets must be positive: with 0, 0/2 >= 0 stays true and the loop never ends. Halving
        // continues while either halved side still meets its target. For 4000x3000 with target
        // 1000x1000 the steps are 2000x1500 (2), then 1000x750 (4), then 500 and 375 both fall
        // short, so the result is 4.
        while (measuredWidth / 2 >= desiredWidth || measuredHeight / 2 >= desiredHeight) {
            measuredWidth /= 2;
            measuredHeight /= 2;
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap loadScaledBitmap(final String file, final int desiredWidth, final int desiredHeight) {
        // The 1280 bound is fixed and does not depend on the desired size passed in.
        return BitmapUtils.resizeBitmap(BitmapFactory.decodeFile(file, getSampleOptions(file, desiredWidth, desiredHeight)), 1280, 1280).get();
    }
}

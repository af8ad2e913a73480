/*
 * Glide bitmap transformation that mirrors each loaded image left to right when built with
 * flipHorizontal true, and passes it through unchanged otherwise. The context argument is not
 * used.
 */
package com.rallarel.sticker_text_control.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class FlipTransformation extends BitmapTransformation {
    private boolean flipHorizontal;

    public FlipTransformation(Context context, boolean flipHorizontal) {

        this.flipHorizontal = flipHorizontal;
    }

    /**
     * A scale of -1 on x mirrors the image, and createBitmap places the mirrored result back at
     * the origin with the same width and height. The same instance comes back when no flip is
     * asked for.
     */
    public static Bitmap flipBitmap(Bitmap source, boolean flipHorizontal) {
        Matrix matrix = new Matrix();

        if (!flipHorizontal) {
            return source;
        }
        matrix.preScale(-1, 1);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return flipBitmap(toTransform, flipHorizontal);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}

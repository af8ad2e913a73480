/*
 * Static helpers that size, load and draw bitmaps for the view layer. decodeScaledBitmap drives
 * the main path. It reads only the image bounds, picks a whole-number sample factor with
 * calculateInSampleSize, and decodes. It then uses getScaledOptions to shrink the longer side to
 * the requested size and applies the stored rotation in one matrix pass. loadBitmapFromUri puts
 * getRealPathFromUri in front of that path so a content URI can be decoded from a file path. The
 * remaining helpers convert dp, tile a drawable resource and fit a bitmap inside a target box, and
 * no state is kept between calls.
 */
package com.rallarel.sticker_text_control.view;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

public class DimensionUtils {
    /**
     * Uses the system display density and ignores the passed context; the cast truncates, so 3 dp
     * at density 1.5 gives 4 (4.5 truncated).
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * Returns floor(larger side / reqSize), but at least 1. For 4000x3000 with reqSize 1000 the
     * loop first overshoots at i=5 (5000 > 4000) and yields 4. For a 600 px image with reqSize
     * 1000 it stops at i=1, the factor is 0 and 1 is returned.
     */
    public static int calculateInSampleSize(

            int width,
            int height,
            int reqSize) {
        // Larger side of the raw image
        final int largerSide = Math.max(width, height);
        // Largest factor whose multiple of reqSize still fits into the larger side
        int inSampleSize = Integer.MAX_VALUE;
        int lastInSampleSize = 1;
        for (int i = 1; i < Integer.MAX_VALUE; i++) {
            if (i * reqSize > largerSide) {
                inSampleSize = i - 1;
                break;
            }
        }


        // A zero factor means the image is already smaller than reqSize, so it is decoded at full
        // size rather than passing 0 to the decoder.
        if (inSampleSize > 0) {
            lastInSampleSize = inSampleSize;
        }

        return lastInSampleSize;
    }

    /**
     * Tries the provider's data column first. With no cursor it falls back to the URI's path, and
     * on any exception to the whole URI string. The value can be null when the column holds null,
     * which loadBitmapFromUri checks for.
     */
    public static String getRealPathFromUri(Uri contentUri, Context context) {
        String ret = "";
        try {

            String result = null;

            Cursor queryResult = context.getContentResolver().query(contentUri, null, null, null, null);

            if (null == queryResult) {
                result = contentUri.getPath();
            } else {
                // Only the first row is read, so a URI matching several rows resolves to the first
                // one.
                queryResult.moveToFirst();
                result = queryResult.getString(queryResult.getColumnIndex(MediaStore.Video.Media.DATA));
                queryResult.close();
            }

            ret = result;
        } catch (Exception e) {
            e.printStackTrace();
            ret = contentUri.toString();
        }
        return ret;
    }

    /**
     * Returns null when the path is null, decoding fails or anything throws; errors are only
     * logged.
     */
    public static Bitmap loadBitmapFromUri(Uri contentUri, Context context, int requiredSize) {
        Bitmap ret = null;
        try {

            String realPathFromUri = getRealPathFromUri(contentUri, context);
            if (realPathFromUri != null) {

                ret = decodeScaledBitmap(realPathFromUri, requiredSize);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Only outWidth and outHeight are filled, so the Options object just carries the target size.
     * The longer side becomes scaledDimension and the other keeps the aspect ratio, rounded to
     * nearest: 2000x1000 with 500 gives ratio 0.25 and 500x250. The condition reduces to height >
     * width, so squares scale by width.
     */
    public static android.graphics.BitmapFactory.Options getScaledOptions(int widthOrig, int heightOrig, int scaledDimension) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        float scaleRatio = 0.0F;
        if (widthOrig <= heightOrig && heightOrig > widthOrig) {
            scaleRatio = (float) scaledDimension / (float) heightOrig;
        } else {
            scaleRatio = (float) scaledDimension / (float) widthOrig;
        }

        options.outWidth = (int) ((float) widthOrig * scaleRatio + 0.5F);
        options.outHeight = (int) ((float) heightOrig * scaleRatio + 0.5F);
        return options;
    }

    /**
     * Fills a targetWidth x targetHeight ARGB_8888 bitmap by repeating the drawable in both
     * directions from the top-left corner.
     */
    public static Bitmap createTiledBitmap(Context context, int drawableResId, int targetWidth, int targetHeight) {

        Rect rect = new Rect(0, 0, targetWidth, targetHeight);
        final Paint paint = new Paint();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Turns off density scaling so each tile keeps the resource's own pixel size instead of
        // being resized for the screen.
        opts.inScaled = false;
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(context.getResources(), drawableResId, opts), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawRect(rect, paint);
        return bitmap;
    }

    /**
     * Decodes in two passes so the full-size image is never held in memory: the first reads only
     * bounds, the second decodes at the sample factor. Example: 4000x3000 with 1500 gives factor
     * 2, about 2000x1500 decoded, then a 0.75 scale to 1500x1125. Returns null if decoding fails
     * or anything throws.
     */
    public static Bitmap decodeScaledBitmap(String path, int scaledDimension) {
        Bitmap resizedBitmap = null;
        try {

            BitmapFactory.Options rectOptions = new BitmapFactory.Options();
            rectOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, rectOptions);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = calculateInSampleSize(rectOptions.outWidth, rectOptions.outHeight, scaledDimension);
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            if (bitmap == null) {
                return null;
            }
            Matrix m = new Matrix();

            // Scaling here only shrinks; an image already within scaledDimension on both sides
            // keeps its decoded size.
            if (bitmap.getWidth() > scaledDimension || bitmap.getHeight() > scaledDimension) {
                BitmapFactory.Options scaledOptions = getScaledOptions(bitmap.getWidth(), bitmap.getHeight(), scaledDimension);
                m.postScale((float) scaledOptions.outWidth / (float) bitmap.getWidth(), (float) scaledOptions.outHeight / (float) bitmap.getHeight());
            }

            // Only on API levels above 4
            if (Build.VERSION.SDK_INT > 4) {
                // Apply the rotation stored for the image file
                int rot = ImageRotationUtils.getRotationDegrees(path);
                if (rot != 0) m.postRotate(rot);
            }
            // Scale and rotation are applied together in one filtered pass over the decoded
            // bitmap.
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resizedBitmap;

    }

    /**
     * Scales without cropping: every branch ends with the largest size that fits inside
     * targetWidth x targetHeight at the original aspect ratio, truncated to whole pixels. Example:
     * 400x200 into 300x300 takes the first branch, the height factor 300 * 0.5 = 150 fits, so the
     * result is 300x150. A null input gives null.
     */
    public static Bitmap centerCropBitmap(Bitmap originalBitmap, int targetWidth, int targetHeight) {

        if (originalBitmap == null) {
            return null;
        }


        float newwidth = targetWidth;
        float newheight = targetHeight;
        float originalwidth = originalBitmap.getWidth();
        float originalheight = originalBitmap.getHeight();

        float newheightfactor = 0;
        float newwidthfactor = 0;

        float originalScale = originalwidth / originalheight;

        float originalScaleD = originalheight / originalwidth;
        if (originalwidth > newwidth) {
            //use scalefactroheight
            newheightfactor = newwidth * originalScaleD;
            if (newheightfactor > newheight) {
                newwidth = newheight * originalScale;
            } else {
                newheight = newheightfactor;
            }
        } else if (originalheight > newheight) {
            // use scalefactorwidth
            newwidthfactor = newheight * originalScale;
            if (newwidthfactor > newwidth) {
                newheight = newwidth * originalScaleD;
            } else {
                newwidth = newwidthfactor;
            }
        } else if (originalScale > 0.75f) {
            // Reached only when the image already fits the target, so this and the later branches
            // enlarge it. The 0.75 and 1.5 ratio checks only choose which side is tried first and
            // do not change the fitted size.
            newheightfactor = newwidth * originalScaleD;
            if (newheightfactor > newheight) {
                newwidth = newheight * originalScale;
            } else {
                newheight = newheightfactor;
            }
        } else if (originalScaleD > 1.5f) {
            newwidthfactor = newheight * originalScale;
            if (newwidthfactor > newwidth) {
                newheight = newwidth * originalScaleD;
            } else {
                newwidth = newwidthfactor;
            }
        } else {

            newheightfactor = newwidth * originalScaleD;
            if (newheightfactor > newheight) {
                newwidth = newheight * originalScale;
            } else {
                newheight = newheightfactor;
            }
        }
        // Filtering is off, so resizing uses nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(originalBitmap, (int) newwidth, (int) newheight, false);
    }
}

package com.rallarel.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import com.rallarel.sticker_text_control.view.DimensionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Bitmap helpers of the editor and its screens: decode, scale, rotate, mirror, crop, draw a view,
 * blur, and save to the app's files or to the media store.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Writes the bitmap as a PNG into the media store and returns its content Uri, or null. */
    public static Uri saveToMediaStore(Context context, Bitmap bitmap) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "card_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return uri;
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes a bitmap stored as bytes, such as a saved card's thumbnail. */
    public static Bitmap decodeBitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Scales the bitmap down to fit within maxWidth x maxHeight; a bitmap that fits is returned as it is. */
    public static WeakReference<Bitmap> resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return new WeakReference<>(bitmap);
        }
        return scaleBitmap(bitmap, maxWidth, maxHeight);
    }

    /** Scales the bitmap, keeping its aspect ratio, to the largest size that fits width x height. */
    public static WeakReference<Bitmap> scaleBitmap(Bitmap bitmap, int width, int height) {
        float factor = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int h = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return new WeakReference<>(Bitmap.createScaledBitmap(bitmap, w, h, true));
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Mirrors the bitmap: 1 flips it top to bottom, 2 left to right. */
    public static Bitmap mirror(Bitmap bitmap, int direction) {
        Matrix matrix = new Matrix();
        if (direction == 1) {
            matrix.preScale(1, -1);
        } else {
            matrix.preScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Crops the centre of the bitmap to the ratio ratioWidth:ratioHeight. */
    public static Bitmap cropToRatio(Bitmap bitmap, int ratioWidth, int ratioHeight) {
        int width = bitmap.getWidth();
        int height = width * ratioHeight / ratioWidth;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * ratioWidth / ratioHeight;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    /** Draws the view into a bitmap of its size; null while the view has no size. */
    public static Bitmap getBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Tiles the drawable resource over the bitmap, as opaque as the bar says (fully without a bar). */
    public static Bitmap createTextureBitmap(Context context, int drawableId, Bitmap bitmap, SeekBar alphaBar) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(context.getResources(), drawableId),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        paint.setAlpha(alphaBar == null ? 255 : alphaBar.getProgress() * 255 / Math.max(1, alphaBar.getMax()));
        new Canvas(result).drawPaint(paint);
        return result;
    }

    /**
     * Blurs a copy of the bitmap with a box blur of the given radius, run twice; scale shrinks the
     * bitmap first (1 keeps its size).
     */
    public static Bitmap blur(Bitmap bitmap, float scale, int radius) {
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap result = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            pixels = boxBlur(pixels, w, h, radius, true);
            pixels = boxBlur(pixels, w, h, radius, false);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    private static int[] boxBlur(int[] in, int w, int h, int radius, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return DimensionUtils.getRealPathFromUri(uri, context);
    }

    /** Saves the bitmap under files/thumbs as the design's background picture and returns its path. */
    public static String saveToTempFile(Context context, Bitmap bitmap) {
        return saveInThumbs(context, bitmap, "temp_");
    }

    /** Saves a design thumbnail under files/thumbs (its name holds "thumb") and returns its path. */
    public static String saveThumbnail(Context context, Bitmap bitmap) {
        return saveInThumbs(context, bitmap, "thumb_");
    }

    private static String saveInThumbs(Context context, Bitmap bitmap, String prefix) {
        String path = new File(new File(context.getFilesDir(), "thumbs"), prefix + System.currentTimeMillis() + ".png").getPath();
        return saveBitmap(context, bitmap, path) ? path : null;
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (bitmap == null || (dir != null && !dir.exists() && !dir.mkdirs())) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}

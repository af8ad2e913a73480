package com.rallarel.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;

import java.io.File;

/** Screen size, styled dialog text and the media-scanner notice of a saved file. */
public class ScreenUtils {

    /** Width and height of the screen in pixels. */
    public int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static CharSequence getStyledText(Context context, Typeface typeface, int stringId) {
        SpannableString text = new SpannableString(context.getString(stringId));
        text.setSpan(new TypefaceSpan(typeface), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** Tells the media scanner about a saved file so that galleries list it. */
    public static void scanMediaFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}

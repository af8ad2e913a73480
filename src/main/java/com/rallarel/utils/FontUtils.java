/*
 * Hands out typefaces read from asset paths, one Typeface per path, kept in a static cache that
 * all callers share. Several getters share a path: the dialog and text faces are the same object
 * as the regular one, the medium face is the header's, and the quote-list and greetings faces are
 * the quote's.
 */
package com.rallarel.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own typefaces, loaded once from assets/fonts. A font that can't be read falls back to
 * the system default.
 */
public final class FontUtils {
    /**
     * Keyed by asset path. It gains an entry for every path asked for, fallbacks included, and
     * nothing here ever clears it.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontUtils() {
    }

    private static Typeface load(Context context, String asset) {
        // Holding the map's lock makes the look-up and the insert one step, so two threads can't
        // both create and store a face for the same path.
        synchronized (CACHE) {
            Typeface typeface = CACHE.get(asset);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), asset);
                } catch (Exception e) {
                    // A failed load stores the default face, so the failing asset isn't tried
                    // again while the process lives.
                    typeface = Typeface.DEFAULT;
                }
                CACHE.put(asset, typeface);
            }
            return typeface;
        }
    }

    public static Typeface getTypeface(Context context) {
        return load(context, "fonts/regular.ttf");
    }

    public static Typeface getDialogTypeface(Context context) {
        return getTypeface(context);
    }

    public static Typeface getTextTypeface(Context context) {
        return getTypeface(context);
    }

    public static Typeface getHeaderTypeface(Context context) {
        return load(context, "fonts/bold.ttf");
    }

    public static Typeface loadMediumFont(Context context) {
        return getHeaderTypeface(context);
    }

    public static Typeface getLightTypeface(Context context) {
        return load(context, "fonts/light.ttf");
    }

    public static Typeface getQuoteTypeface(Context context) {
        return load(context, "fonts/serif.ttf");
    }

    public static Typeface getQuoteListTypeface(Context context) {
        return getQuoteTypeface(context);
    }

    public static Typeface getGreetingsTypeface(Context context) {
        return getQuoteTypeface(context);
    }

    /** The typeface of a new text layer, assets/default.ttf. */
    public static Typeface loadFallbackFont(Context context) {
        return load(context, "default.ttf");
    }
}

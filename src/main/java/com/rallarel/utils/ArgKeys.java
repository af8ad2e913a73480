/*
 * Shared string keys for intent extras and preferences, so the sending and receiving screens agree
 * on names, along with two default colours.
 */
package com.rallarel.utils;

import android.graphics.Color;

/**
 * Names of the extras and preferences passed between the screens.
 */
public final class ArgKeys {
    // text layer, editor <-> TextDecoratorActivity
    public static final String X_POS = "X_POS";
    /**
     * The text-layer keys each carry one property of a text layer when it passes between screens.
     */
    public static final String Y_POS = "Y_POS";
    public static final String WIDTH = "WIDTH";
    public static final String HEIGHT = "HEIGHT";
    public static final String TEXT = "TEXT";
    public static final String FONT_NAME = "FONT_NAME";
    public static final String TEXT_COLOR = "TEXT_COLOR";
    public static final String TEXT_ALPHA = "TEXT_ALPHA";
    public static final String SHADOW_COLOR = "SHADOW_COLOR";
    public static final String SHADOW_PROG = "SHADOW_PROG";
    /**
     * Stored with a name of its own, separate from SHADOW_PROG.
     */
    public static final String SHADOW_RADIUS = "SHADOW_RADIUS";
    public static final String BG_DRAWABLE = "BG_DRAWABLE";
    public static final String BG_COLOR = "BG_COLOR";
    public static final String BG_ALPHA = "BG_ALPHA";
    public static final String ROTATION = "ROTATION";
    public static final String GRADIENT = "GRADIENT";
    public static final String TEXT_GRAVITY = "TEXT_GRAVITY";
    /**
     * Black is the text colour used when none is given.
     */
    public static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    public static final int DEFAULT_SHADOW_COLOR = Color.BLACK;

    // colour from image, editor <-> PickColorFromImageActivity
    public static final String EXTRA_COLOR = "COLOR";
    /**
     * The key's value, "COLOR_NAME", differs from the constant's name, so both sides must use the
     * constant and not a literal.
     */
    public static final String EXTRA_PICK_TYPE = "COLOR_NAME";
    public static final String EXTRA_TEXT_INDEX = "TEXT_INDEX";
    public static final String EXTRA_CARD_FOLDER = "CARD_FOLDER";

    // font and shader pages
    public static final String FONT_CATEGORY = "FONT_CATEGORY";
    /**
     * These keys are used by the font and shader pages.
     */
    public static final String FONT_FOLDER = "FONT_FOLDER";
    public static final String SAVED_FONT_PATH = "SAVED_FONT_PATH";
    public static final String SHADER_CATEGORY = "SHADER_CATEGORY";

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private ArgKeys() {
    }
}

package com.rallarel.utils;

import android.graphics.Color;

/**
 * Names of the extras and preferences passed between the screens. Where a screen and its caller
 * name one extra by two constants, both constants hold the same key.
 */
public final class ArgKeys {
    // text layer, editor <-> TextDecoratorActivity
    public static final String X_POS = "X_POS";
    public static final String Y_POS = "Y_POS";
    public static final String WIDTH = "WIDTH";
    public static final String HEIGHT = "HEIGHT";
    public static final String TEXT_WIDTH = WIDTH;
    public static final String TEXT_HEIGHT = HEIGHT;
    public static final String TEXT = "TEXT";
    public static final String FONT_NAME = "FONT_NAME";
    public static final String TEXT_COLOR = "TEXT_COLOR";
    public static final String TEXT_ALPHA = "TEXT_ALPHA";
    public static final String SHADOW_COLOR = "SHADOW_COLOR";
    public static final String SHADOW_PROG = "SHADOW_PROG";
    public static final String BG_DRAWABLE = "BG_DRAWABLE";
    public static final String BG_COLOR = "BG_COLOR";
    public static final String BG_ALPHA = "BG_ALPHA";
    public static final String ROTATION = "ROTATION";
    public static final String GRADIENT = "GRADIENT";
    public static final String TEXT_GRAVITY = "TEXT_GRAVITY";
    public static final String keyTextPositionX = X_POS;
    public static final String keyTextPositionY = Y_POS;
    public static final String keyText = TEXT;
    public static final String keyFontName = FONT_NAME;
    public static final String keyTextColor = TEXT_COLOR;
    public static final String keyTextOpacity = TEXT_ALPHA;
    public static final String keyTextShadowColor = SHADOW_COLOR;
    public static final String keyTextShadowIntensity = SHADOW_PROG;
    public static final String keyTextShadowRadius = "SHADOW_RADIUS";
    public static final String keyTextBackgroundDrawable = BG_DRAWABLE;
    public static final String keyTextBackgroundColor = BG_COLOR;
    public static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    public static final int DEFAULT_SHADOW_COLOR = Color.BLACK;
    public static final int defaultTextColor = DEFAULT_TEXT_COLOR;
    public static final int defaultShadowColor = DEFAULT_SHADOW_COLOR;

    // colour from image, editor <-> PickColorFromImageActivity
    public static final String KEY_COLOR = "COLOR";
    public static final String KEY_VALUE = "COLOR_NAME";
    public static final String KEY_INDEX = "TEXT_INDEX";
    public static final String KEY_CARD_FOLDER = "CARD_FOLDER";
    public static final String EXTRA_COLOR = KEY_COLOR;
    public static final String EXTRA_PICK_TYPE = KEY_VALUE;
    public static final String EXTRA_TEXT_INDEX = KEY_INDEX;
    public static final String EXTRA_ORIENTATION_MODE = KEY_CARD_FOLDER;
    public static final String COLOR = KEY_COLOR;
    public static final String COLOR_NAME = KEY_VALUE;
    public static final String COLOR_ALPHA = KEY_INDEX;

    // font and shader pages
    public static final String KEY_CATEGORY = "FONT_CATEGORY";
    public static final String KEY_FONT_FOLDER = "FONT_FOLDER";
    public static final String FONT_CATEGORY = KEY_CATEGORY;
    public static final String FONT_PATH = KEY_FONT_FOLDER;
    public static final String SAVED_FONT_PATH = "SAVED_FONT_PATH";
    public static final String SHADER_CATEGORY = "SHADER_CATEGORY";

    private ArgKeys() {
    }
}

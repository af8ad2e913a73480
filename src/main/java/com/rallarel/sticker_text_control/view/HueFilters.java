package com.rallarel.sticker_text_control.view;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Hue rotation color filter helpers.
 */
public class HueFilters {

    /**
     * Creates a color filter that applies a hue rotation.
     *
     * @param hue rotation in degrees
     * @return ColorFilter with hue changes
     */
    public static ColorFilter createHueFilter(float hue) {
        ColorMatrix matrix = new ColorMatrix();
        applyHueRotation(matrix, hue);

        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Applies hue rotation to the provided ColorMatrix.
     *
     * @param colorMatrix matrix to modify
     * @param value       hue rotation in degrees
     */
    public static void applyHueRotation(ColorMatrix colorMatrix, float value) {
        value = clampAngle(value, 180);
        float angle = value / 180 * (float) Math.PI;

        if (angle == 0) return;

        float cosVal = (float) Math.cos(angle);
        float sinVal = (float) Math.sin(angle);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;

        ColorMatrix mat = new ColorMatrix(new float[]{
                lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                lumR + cosVal * (-lumR) + sinVal * 0.143f, lumG + cosVal * (1 - lumG) + sinVal * 0.140f, lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * lumG, lumB + cosVal * (1 - lumB) + sinVal * lumB, 0, 0,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 1});

        colorMatrix.postConcat(mat);
    }

    /**
     * Clamps an angle to the given bound.
     *
     * @param value angle to clamp
     * @param bound max angle bound
     * @return clamped angle
     */
    protected static float clampAngle(float value, float bound) {
        return Math.min(bound, Math.max(-bound, value));
    }
}

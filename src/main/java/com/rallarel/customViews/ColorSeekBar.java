package com.rallarel.customViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class ColorSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    int progress;
    /**
     * SeekBar Max Total Colors
     */
    private final static int TOTAL_COLORS = 256 * 7;
    private int currentColor;
    /**
     * ColorChangedListener instance
     */
    private OnColorChangedListener colorListener;

    /**
     * ColorSeekBar constructor
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeekBar();
    }

    /**
     * Convert Progress to Color value
     *
     * @param progress SeekBar current progress
     * @return int color value
     */
    private int progressToColor(int progress) {
        int red = 0;
        int green = 0;
        int blue = 0;

        if (progress < 256) {
            // black to blue
            //red = 0, green = 0, blue = 0 to 255
            blue = progress;
        } else if (progress >= 256 && progress < 512) {
            // blue to green
            //red = 0, green = 0 to 255 , blue = 255 to 0
            green = progress % 256;
            blue = 255 - green;
        } else if (progress >= 512 && progress < 768) {
            // green to cyan
            //red = 0 , green = 255, blue = 0 to 255
            green = 255;
            blue = progress % 256;
        } else if (progress >= 768 && progress < 1024) {
            // cyan to red
            //red = 0 to 255, green = 255 to 0, blue = 255 to 0
            red = progress % 256;
            blue = 255 - red;
            green = blue;
        } else if (progress >= 1024 && progress < 1280) {
            // red to magenta
            //red = 255 , green = 0, blue = 0 to 255
            red = 255;
            blue = progress % 256;
        } else if (progress >= 1280 && progress < 1536) {
            // magenta to yellow
            //red = 255 , green = 0 to 255, blue = 255 to 0
            red = 255;
            green = progress % 256;
            blue = 255 - green;
        } else if (progress >= 1536 && progress < 1792) {
            // yellow to white
            //red = 255 , green = 255, blue = 0 to 255
            red = 255;
            green = 255;
            blue = progress % 256;
        }

        return Color.argb(255, red, green, blue);
    }


    /**
     * Applying colors to SeekBar progress gradient programmatically
     *
     * @param width  SeekBar width
     * @param height SeekBar height
     */
    private void applyGradientDrawable(final int width, final int height) {
        final float[] roundedCorners = new float[]{
                height / 2, height / 2,
                height / 2, height / 2,
                height / 2, height / 2,
                height / 2, height / 2
        };
        ShapeDrawable progressBackgroundShape = new ShapeDrawable();
        progressBackgroundShape.setShape(new RoundRectShape(roundedCorners, null, null));
        final Shader shader = new LinearGradient(
                0, 0, width, 0,
                new int[]{
                        Color.BLACK, Color.BLUE,
                        Color.GREEN, Color.CYAN,
                        Color.RED, Color.MAGENTA,
                        Color.YELLOW, Color.WHITE
                },
                null,
                Shader.TileMode.CLAMP
        );
        progressBackgroundShape.getPaint().setShader(shader);
        setProgressDrawable(progressBackgroundShape);
    }

    /**
     * Sets the progress range and registers this view as its own change listener
     */
    private void initSeekBar() {
        setMax(TOTAL_COLORS - 1);
        setOnSeekBarChangeListener(this);
    }

    public int getCurrentColor() {
        return currentColor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            currentColor = progressToColor(progress);
            if (colorListener != null) {
                colorListener.onColorProgressChanged(seekBar, currentColor, progress);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyGradientDrawable(w, h);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        currentColor = progressToColor(seekBar.getProgress());
        if (colorListener != null) {
            colorListener.onColorTrackingStarted(currentColor, seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        currentColor = progressToColor(seekBar.getProgress());
        if (colorListener != null) {
            colorListener.onColorTrackingStopped(currentColor, seekBar.getProgress());
        }
    }

    /**
     * Sets the listener to be notified when a color changed from the picker.
     *
     * @param listener The color change listener to attach to this <code>ColorSeekBar</code>.
     */
    public void setOnSeekBarColorChangedListener(OnColorChangedListener listener) {
        this.colorListener = listener;
    }

    /**
     * An interface for SeekBar change listener
     */
    public interface OnColorChangedListener {

        /**
         * Notification that the user has changed the color by moving the SeekBar.
         *
         * @param seekBar SeekBar
         * @param color   the color for the current progress
         * @param value   the current progress
         */
        void onColorProgressChanged(SeekBar seekBar, int color, int value);

        /**
         * Notification that the user has started a touch gesture.
         *
         * @param color    the color for the current progress
         * @param progress the current progress
         */
        void onColorTrackingStarted(int color, int progress);

        /**
         * Notification that the user has finished a touch gesture.
         *
         * @param color    the color for the current progress
         * @param progress the current progress
         */
        void onColorTrackingStopped(int color, int progress);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSeekBar();
    }
}

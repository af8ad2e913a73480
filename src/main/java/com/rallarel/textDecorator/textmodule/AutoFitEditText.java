/*
 * Keeps the field's text at the largest pixel size within a min–max range whose wrapped layout
 * still fits inside the padded box. A binary search runs again whenever the text, the range or the
 * view's size changes.
 */
package com.rallarel.textDecorator.textmodule;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit field whose text takes the largest size, within its range, that fits the field. */
public class AutoFitEditText extends AppCompatEditText {
    private float minTextSize;
    private float maxTextSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both defaults come from the size the field starts with, in pixels: a 40 px start gives a
        // range of 20 to 160.
        minTextSize = getTextSize() / 2;
        maxTextSize = getTextSize() * 4;
    }

    /** The smallest and largest text size in pixels. */
    public void setTextSizeRange(float min, float max) {
        minTextSize = min;
        maxTextSize = max;
        // Refits at once, so a new range takes effect without waiting for an edit or a resize.
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the box has no size, and there is nothing to measure against
        // yet.
        if (width <= 0 || height <= 0 || maxTextSize <= 0) {
            return;
        }
        // An empty field is measured as one "M", so it gets the size of a single line instead of
        // growing to the maximum.
        CharSequence text = getText() == null || getText().length() == 0 ? "M" : getText();
        TextPaint paint = new TextPaint(getPaint());
        float low = minTextSize;
        float high = maxTextSize;
        // The search stops once the gap is 1 px or less. For a range of 10 to 40, it tries 25
        // (fits, so low becomes 25), then 32.5 (too tall, so high becomes 32.5), and so on. Low is
        // always the largest size found to fit, or the minimum if none fit.
        while (high - low > 1) {
            float size = (low + high) / 2;
            paint.setTextSize(size);
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
            if (layout.getHeight() <= height) {
                low = size;
            } else {
                high = size;
            }
        }
        // Sizes that differ by less than a pixel are left alone, which avoids a fresh text size
        // and relayout for no visible change.
        if (Math.abs(getTextSize() - low) >= 1) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
        }
    }
}

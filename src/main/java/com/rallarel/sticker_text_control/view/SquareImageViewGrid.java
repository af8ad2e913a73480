/*
 * ImageView whose measured height follows its width: onMeasure reports the incoming width spec
 * value as both dimensions, replacing what the superclass measured.
 */
package com.rallarel.sticker_text_control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageViewGrid extends ImageView {

    public SquareImageViewGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

}

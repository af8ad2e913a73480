/*
 * Image view that always measures itself square, using its measured width as both width and
 * height. Both constructors cast the context to Activity for a screen size lookup, so the view
 * must be created with an Activity context, or the cast throws.
 */
package com.rallarel.imageLib.Main;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.rallarel.utils.ScreenUtils;

public class AspectRatioImageView extends AppCompatImageView {

    Context context = null;

    public AspectRatioImageView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        ScreenUtils screenUtils = new ScreenUtils();
        screenUtils.getScreenSize((Activity) this.context);
    }

    public AspectRatioImageView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;
        ScreenUtils screenUtils = new ScreenUtils();
        screenUtils.getScreenSize((Activity) this.context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            int width = getMeasuredWidth();
            // Height ignores the height spec and copies the width, so a view measured 300 pixels
            // wide reports 300x300.
            setMeasuredDimension(width, width);
        } catch (Exception exception) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }

}

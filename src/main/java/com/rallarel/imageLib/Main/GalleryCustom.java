/*
 * Gallery that caps horizontal fling speed at 1200 in either direction, then hands the fling to
 * the normal Gallery handling with vertical velocity unchanged.
 */
package com.rallarel.imageLib.Main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryCustom extends Gallery {

    public GalleryCustom(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    public GalleryCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Keeps the sign: -3000 becomes -1200, 3000 becomes 1200, and 800 stays 800.
        float absVelocityX = velocityX;
        if(velocityX>1200)
            absVelocityX = 1200;
        else if(velocityX<-1200)
            absVelocityX= -1200;
        return super.onFling(e1, e2, absVelocityX, velocityY);
    }
}

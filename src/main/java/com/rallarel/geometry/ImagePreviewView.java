package com.rallarel.geometry;

import android.content.Context;
import android.graphics.Bitmap;

import com.rallarel.touch.TouchView;

/** The photo behind the shape mask, moved, zoomed and turned by touch into the shape's window. */
public class ImagePreviewView extends TouchView {

    public ImagePreviewView(Context context, Bitmap bitmap) {
        super(context);
        setImage(bitmap);
    }
}

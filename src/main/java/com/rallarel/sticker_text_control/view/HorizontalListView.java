package com.rallarel.sticker_text_control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rallarel.imageLib.Main.GalleryCustom;

/** A horizontal list of items that reports a tapped item to its OnItemClickListener. */
public class HorizontalListView extends GalleryCustom {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

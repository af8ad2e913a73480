/*
 * Native pixel operations on bitmaps; FilterPresetManager.applyFilter chooses one by value and
 * returns the bitmap it passed in.
 */
package com.rallarel.filters;

import android.graphics.Bitmap;

public class JniLoader {

	public static native void applyPhotoEffect(Bitmap bitmap, int nativeFilterVal);
	public static native void applySketchFilter(Bitmap bitmap);
	public static native void applyColorSketchFilter(Bitmap bitmap);
	public static native void applyTextureEffect(Bitmap bitmap, Bitmap textureBitmap);
}

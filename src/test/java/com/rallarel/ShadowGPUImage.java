/*
 * Stand-in for the device's OpenGL renderer behind GPUImage, which Robolectric cannot give
 * (EGL has no native library on the host). Registered in robolectric.properties. A picture
 * handed to GPUImage comes back as it went in: GPU filters show no change under this host,
 * while the filters the app runs on the CPU (native ImageFilters) work as on a device.
 */
package com.rallarel;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    private Bitmap image;

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }
}

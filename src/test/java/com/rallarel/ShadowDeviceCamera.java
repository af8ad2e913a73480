/*
 * Stand-in for the device camera's sensor: Robolectric's camera hands no picture to takePicture's
 * callbacks, so this one hands the JPEG callback a plain frame of one colour. Registered in
 * robolectric.properties; the rest of the camera (open, preview, parameters) is Robolectric's.
 */
package com.rallarel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

    /** The colour of the scene in front of the camera. */
    public static int sceneColor = Color.rgb(120, 144, 156);

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(sceneColor);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), null);
    }
}

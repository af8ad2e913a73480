/*
 * The device's media store reading a picture: Robolectric's own MediaStore.Images.Media.getBitmap
 * hands back a blank 100x100 bitmap, so this one, registered in robolectric.properties, decodes the
 * picture the Uri points at, as a device does.
 */
package com.rallarel;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaStore.Images.Media.class)
public class ShadowDeviceMediaStore {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}

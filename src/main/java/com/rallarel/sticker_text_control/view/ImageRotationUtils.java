/*
 * Maps a photo file's EXIF orientation tag to the degrees it should be turned. Only 90, 180 and
 * 270 come back; every other case yields 0, including mirrored orientations, a missing tag and a
 * file that cannot be read.
 */
package com.rallarel.sticker_text_control.view;

import android.media.ExifInterface;

import java.io.IOException;

/** The rotation that a photo file's EXIF orientation asks for. */
public final class ImageRotationUtils {

    private ImageRotationUtils() {
    }

    public static int getRotationDegrees(String path) {
        try {
            // A file without the tag reads as ORIENTATION_NORMAL and so gives 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable path is treated like an upright photo, so callers never see the error.
            return 0;
        }
    }
}

/*
 * Checks that FilterPresetManager.applyEffect, given a solid 64 by 48 picture, returns a picture
 * of the same width whose pixels differ from the input, for each of two preset numbers. A single
 * flat colour makes any pixel change visible to sameAs, which compares every pixel.
 */
package com.rallarel.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.rallarel.EditorRobot;
import com.rallarel.imageLib.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterPresetsTest {

    /** A native photo effect and a texture preset each change the picture's pixels and keep its size. */
    @Test
    public void nativeAndTexturePresetsChangeThePixels() throws Exception {
        EditorRobot.deviceWithGl();
        Class.forName(MainActivity.class.getName()); // the editor loads the native filters as it loads
        Context context = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        FilterPresetManager presets = new FilterPresetManager(context);
        for (int preset : new int[] {1, 91}) {
            // Each preset is applied to the same unchanged input picture, so the two results are
            // checked independently.
            Bitmap result = presets.applyEffect(context, preset, picture);
            assertEquals(64, result.getWidth());
            // The preset number goes into the failure message, so a failing run names which of the
            // two left the pixels untouched.
            assertFalse("preset " + preset, result.sameAs(picture));
        }
    }
}

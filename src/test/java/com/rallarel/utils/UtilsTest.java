/*
 * Unit checks for helpers the editor shares: FoldersParser reading folder lists from a stream,
 * BitmapUtils saving, resizing, cropping and blurring bitmaps, and the ArgKeys keys that the text
 * screen and the colour picker use to pass values in and out. The two screen tests build the
 * activity straight from an Intent under Robolectric, press its done action and read the result
 * extras, so they pin the contract the editor depends on without starting the editor.
 */
package com.rallarel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.rallarel.textDecorator.PickColorFromImageActivity;
import com.rallarel.textDecorator.textmodule.TextDecoratorActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    @Test
    public void foldersParserReadsTheCardCategoriesInOrder() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Reads the bundled cards/contents.json asset; folders come back in file order.
        List<FoldersInfo> folders = FoldersParser.parseFolders(context.getAssets().open("cards/contents.json"));
        assertEquals(3, folders.size());
        assertEquals("portrait", folders.get(0).getFolderName());
        assertEquals("Morning", folders.get(0).getTitle());
    }

    @Test
    public void foldersParserTakesTheFolderAsMissingTitleAndRejectsBrokenJson() throws IOException {
        // A folder entry with no title takes its folder name as title.
        List<FoldersInfo> folders = FoldersParser.parseFolders(new ByteArrayInputStream("{\"folders\":[{\"folder\":\"x\"}]}".getBytes()));
        assertEquals("x", folders.get(0).getTitle());
        try {
            // Truncated JSON must surface as an IOException; any other exception type would fail
            // the test.
            FoldersParser.parseFolders(new ByteArrayInputStream("{\"folder\":".getBytes()));
            throw new AssertionError("broken json parsed");
        } catch (IOException expected) {
            // reported as an I/O problem of the contents file
        }
    }

    @Test
    public void savedBitmapDecodesToTheSamePixelsAndThumbnailsAreNamedThumb() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(10, 200, 30));
        String path = BitmapUtils.saveThumbnail(context, bitmap);
        // The returned path must name a thumbnail file.
        assertTrue(path.contains("thumb"));
        Bitmap read = android.graphics.BitmapFactory.decodeFile(path);
        assertEquals(30, read.getWidth());
        // Size and colour survive saving and decoding unchanged.
        assertEquals(Color.rgb(10, 200, 30), read.getPixel(5, 5));
    }

    @Test
    public void resizeKeepsSmallBitmapsAndFitsLargeOnesKeepingTheirShape() {
        Bitmap small = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // Within the 1280 by 1280 bound the same instance comes back; the result is unwrapped with
        // get().
        assertTrue(BitmapUtils.resizeBitmap(small, 1280, 1280).get() == small);
        // 2000 by 1000 is scaled by 1280 / 2000 = 0.64, giving 1280 by 640, the same 2:1 shape.
        Bitmap large = BitmapUtils.resizeBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 1280, 1280).get();
        assertEquals(1280, large.getWidth());
        assertEquals(640, large.getHeight());
        // Cropping 300 by 200 to 1:1 keeps the shorter side, so the width becomes 200.
        Bitmap square = BitmapUtils.cropToRatio(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), 1, 1);
        assertEquals(200, square.getWidth());
    }

    @Test
    public void blurMixesNeighbouringPixels() {
        Bitmap bitmap = Bitmap.createBitmap(20, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        // One white pixel at x = 10 in a black 20 by 1 row.
        bitmap.setPixel(10, 0, Color.WHITE);
        Bitmap blurred = BitmapUtils.blur(bitmap, 1f, 2);
        // After blurring, the white pixel has lost some red and its neighbour at x = 9 has gained
        // some.
        assertTrue(Color.red(blurred.getPixel(10, 0)) < 255);
        assertTrue(Color.red(blurred.getPixel(9, 0)) > 0);
    }

    /** The text screen returns its text under the key the editor reads. */
    @Test
    public void textScreenHandsItsTextBackUnderTheEditorsKey() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextDecoratorActivity.class);
        // Text and colour go in under the same keys the result is read from.
        intent.putExtra(ArgKeys.TEXT, "Hello");
        intent.putExtra(ArgKeys.TEXT_COLOR, Color.RED);
        TextDecoratorActivity screen = Robolectric.buildActivity(TextDecoratorActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Pressing done sets the result intent that is read back below.
        shadowOf(screen).clickMenuItem(com.rallarel.goodmorning.R.id.action_done);
        Bundle result = shadowOf(screen).getResultIntent().getExtras();
        assertEquals("Hello", result.getString(ArgKeys.TEXT));
        assertEquals(Color.RED, result.getInt(ArgKeys.TEXT_COLOR));
        // a nearly transparent colour opens the screen too
        intent.putExtra(ArgKeys.TEXT_COLOR, 0x0A112233);
        Robolectric.buildActivity(TextDecoratorActivity.class, intent).setup();
    }

    /** The colour picker reads the colour and text index under the keys the editor writes. */
    @Test
    public void colourPickerReturnsTheIndexItWasGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickColorFromImageActivity.class);
        // Pick type, text index and colour go in under the keys the picker hands back.
        intent.putExtra(ArgKeys.EXTRA_PICK_TYPE, "txtColor");
        intent.putExtra(ArgKeys.EXTRA_TEXT_INDEX, 3);
        intent.putExtra(ArgKeys.EXTRA_COLOR, Color.BLUE);
        PickColorFromImageActivity screen = Robolectric.buildActivity(PickColorFromImageActivity.class, intent).setup().get();
        // Done is pressed without touching the image, so the colour given in must come back
        // unchanged with RESULT_OK.
        screen.findViewById(com.rallarel.goodmorning.R.id.done_iv).performClick();
        Bundle result = shadowOf(screen).getResultIntent().getExtras();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(3, result.getInt(ArgKeys.EXTRA_TEXT_INDEX));
        assertEquals("txtColor", result.getString(ArgKeys.EXTRA_PICK_TYPE));
        assertEquals(Color.BLUE, result.getInt(ArgKeys.EXTRA_COLOR));
    }
}

/*
 * Robolectric tests start the crop screen with an image Uri as intent data. They check its
 * preview, the back-press confirmation, the PNG it returns, how it handles a turned photo, and how
 * it refuses inputs it cannot read. Background work runs inline through the executor override.
 * EditorRobot's photo and turnedPhoto helpers write test images of a given colour and size.
 */
package com.rallarel.imageLib.editor;

import static com.rallarel.EditorRobot.photo;
import static com.rallarel.EditorRobot.turnedPhoto;
import static com.rallarel.EditorRobot.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.rallarel.goodmorning.R;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /**
     * Runs before each test so AsyncTask loads finish synchronously, leaving sampledBitmap and the
     * preview ready as soon as setup returns.
     */
    @Before
    public void loadAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The Uri goes in as intent data. Because setup runs create, start and resume, a refusal
     * during startup already shows as isFinishing when this returns.
     */
    private static CropActivity open(Uri data) {
        return Robolectric.buildActivity(CropActivity.class, new Intent().setData(data)).setup().visible().get();
    }

    /** Crop by intent: the preview shows the crop, back asks first, and done returns the PNG's Uri. */
    @Test
    public void doneReturnsTheCroppedPng() throws Exception {
        CropActivity crop = open(Uri.fromFile(photo(Color.RED, 300, 200)));
        // action_crop fills croppedImageView. Back then opens a dialog instead of finishing. The
        // negative button closes the dialog and keeps the screen, so done still runs afterwards.
        shadowOf(crop).clickMenuItem(R.id.action_crop);
        assertNotNull(((ImageView) crop.findViewById(R.id.croppedImageView)).getDrawable());
        crop.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && !crop.isFinishing());
        ask.findViewById(R.id.negative_button).performClick();
        shadowOf(crop).clickMenuItem(R.id.action_done);
        // waitFor polls until the screen finishes. The result's path is read directly with
        // decodeFile, so the returned Uri must point at a file path.
        waitFor(crop::isFinishing);
        Uri result = shadowOf(crop).getResultIntent().getData();
        assertTrue(result.getPath().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(result.getPath());
        // The whole photo is red, so the centre pixel of any crop must be pure red.
        assertEquals(Color.RED, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
    }

    /** A photo the camera took turned: the crop view shows it upright. */
    @Test
    public void turnedPhotoIsShownUpright() throws Exception {
        CropActivity crop = open(Uri.fromFile(turnedPhoto(Color.RED, 300, 200)));
        // The photo was written 300 wide and 200 tall. The loaded bitmap is expected to be 200 by
        // 300, with width and height swapped by the orientation step.
        assertEquals(200, crop.sampledBitmap.getWidth());
        assertEquals(300, crop.sampledBitmap.getHeight());
    }

    /** A file that isn't an image, a broken PNG, or a Uri with no file path: the screen says so and closes with no result. */
    @Test
    public void notAnImageIsRefused() throws Exception {
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileWriter out = new FileWriter(notes)) {
            out.write("good morning");
        }
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        try (FileWriter out = new FileWriter(broken)) {
            out.write("not a picture");
        }
        // A FileProvider content Uri for a valid photo uses the authority
        // "com.rallarel.goodmorning.fileprovider".
        Uri shared = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.rallarel.goodmorning.fileprovider", photo(Color.RED, 300, 200));
        for (Uri refused : new Uri[] {Uri.fromFile(notes), Uri.fromFile(broken), shared}) {
            // The toast log is reset on each pass so the latest toast comes from this input.
            // Result code 0 is RESULT_CANCELED.
            ShadowToast.reset();
            CropActivity crop = open(refused);
            assertTrue(crop.isFinishing());
            assertEquals("Image Format not supported .", ShadowToast.getTextOfLatestToast());
            assertEquals(0, shadowOf(crop).getResultCode());
        }
    }
}

/*
 * Robolectric tests drive the photo editor from picking a gallery image, through rotating and
 * cropping to a ratio, to handing off to the crop screen. They also check orientation on load,
 * reset, and the refusal on a device without OpenGL ES 2. editorWith prepares the environment and
 * then fakes the picker's result. labelled finds tool buttons by their visible text, since the
 * tests look them up by string resource rather than by id.
 */
package com.rallarel.imageLib.editor;

import static com.rallarel.EditorRobot.click;
import static com.rallarel.EditorRobot.deviceWithGl;
import static com.rallarel.EditorRobot.follow;
import static com.rallarel.EditorRobot.installGallery;
import static com.rallarel.EditorRobot.photo;
import static com.rallarel.EditorRobot.render;
import static com.rallarel.EditorRobot.returnResult;
import static com.rallarel.EditorRobot.turnedPhoto;
import static com.rallarel.EditorRobot.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import com.rallarel.TestSupport;
import com.rallarel.goodmorning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {

    /** The view in the group that shows the words. */
    private static View labelled(ViewGroup group, String words) {
        // Depth-first search that checks each child's text and recurses into nested groups. The
        // first match in child order wins, and null means no match, so a missing label surfaces as
        // a NullPointerException at the caller's performClick. contentEquals compares character
        // content, so styled text still matches a plain String.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && words.contentEquals(((TextView) child).getText())) return child;
            if (child instanceof ViewGroup) {
                View found = labelled((ViewGroup) child, words);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The photo editor by intent, with the photo picked from the gallery. */
    private static ImageEditor editorWith(File photo) throws Exception {
        // The environment is prepared before the activity is built. The last test shows that
        // building without deviceWithGl makes the editor finish during setup.
        TestSupport.resetSingletons();
        deviceWithGl();
        installGallery();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ImageEditor editor = Robolectric.buildActivity(ImageEditor.class).setup().visible().get();
        click(editor, R.id.gallery);
        // The gallery button starts an activity for result. receiveResult answers that same intent
        // with RESULT_OK and the photo's file Uri, as a picker would.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return editor;
    }

    /** Photo editor by intent: a photo, turned, cropped to 1:1, and done through the crop screen, comes back as a PNG. */
    @Test
    public void photoIsCroppedTurnedAndReturned() throws Exception {
        ImageEditor editor = editorWith(photo(Color.BLUE, 400, 200));
        ViewGroup tools = editor.findViewById(R.id.btn_gallery);
        labelled(tools, editor.getString(R.string.edt_orientation)).performClick();
        ShadowLooper.idleMainLooper();
        // The 400 by 200 photo becomes portrait after one right turn. The expected height is twice
        // the width, for example 200 wide and 400 tall.
        editor.findViewById(R.id.rotate_right).performClick();
        click(editor, R.id.pic_done_layout);
        assertEquals(2 * editor.currentBitmap.getWidth(), editor.currentBitmap.getHeight());
        labelled(tools, editor.getString(R.string.edt_crop)).performClick();
        ShadowLooper.idleMainLooper();
        // After the 1:1 crop, width and height may differ by up to 2 px of rounding.
        labelled(editor.findViewById(R.id.crop_gallery), "1:1").performClick();
        click(editor, R.id.pic_done_layout);
        assertEquals(editor.currentBitmap.getWidth(), editor.currentBitmap.getHeight(), 2);

        // shape_done_btn opens CropActivity. Done there finishes it, and returnResult passes its
        // result back to the editor. The editor then finishes with its own result, whose path must
        // decode to a PNG with a blue centre.
        click(editor, R.id.shape_done_btn);
        CropActivity crop = (CropActivity) follow(editor);
        shadowOf(crop).clickMenuItem(R.id.action_done);
        waitFor(crop::isFinishing);
        returnResult(editor, crop);
        assertTrue(editor.isFinishing());
        Uri result = shadowOf(editor).getResultIntent().getData();
        Bitmap png = BitmapFactory.decodeFile(result.getPath());
        assertTrue(png.getWidth() > 0);
        assertEquals(Color.BLUE, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
    }

    /** A photo the camera took turned comes in upright; reset shows it again as it came in. */
    @Test
    public void turnedPhotoComesUprightAndResetShowsItAgain() throws Exception {
        ImageEditor editor = editorWith(turnedPhoto(Color.BLUE, 400, 200));
        // The 400 by 200 turned photo must already load as portrait, twice as tall as wide.
        assertEquals(2 * editor.currentBitmap.getWidth(), editor.currentBitmap.getHeight());
        labelled(editor.findViewById(R.id.btn_gallery), editor.getString(R.string.edt_reset)).performClick();
        ShadowLooper.idleMainLooper();
        // Reset needs the dialog's yes button. The bitmap must stay portrait afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2 * editor.currentBitmap.getWidth(), editor.currentBitmap.getHeight());
        // render draws the canvas view to a bitmap. The centre pixel is checked against colour
        // ranges rather than an exact value.
        Bitmap shown = render(editor.findViewById(R.id.canvasPic));
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 50);
    }

    /** A device without OpenGL ES 2: the editor says so and closes. */
    @Test
    public void withoutOpenGlTheEditorCloses() {
        // Built with no deviceWithGl call and without visible(), so the editor finishes during
        // setup and leaves its toast.
        ImageEditor editor = Robolectric.buildActivity(ImageEditor.class).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals("Editor is not supported in this device.", ShadowToast.getTextOfLatestToast());
    }
}

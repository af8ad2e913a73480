/*
 * Drives the editor's crop, apply-changes, blur and finger-paint tools under Robolectric with
 * native graphics. Each test opens a fresh editor, clicks tool buttons by id through EditorRobot,
 * and asserts on panel visibility, layer counts and sampled pixels. imageOf reads the canvas
 * background as a Bitmap, and render reads what a view draws. The stroke helper feeds a down, move
 * and up sequence straight to a view, then drains the main looper before any assertion runs.
 */
package com.rallarel.imageLib.Activities;

import static com.rallarel.EditorRobot.addStamp;
import static com.rallarel.EditorRobot.click;
import static com.rallarel.EditorRobot.confirm;
import static com.rallarel.EditorRobot.imageOf;
import static com.rallarel.EditorRobot.layers;
import static com.rallarel.EditorRobot.openEditor;
import static com.rallarel.EditorRobot.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rallarel.goodmorning.R;
import com.rallarel.sketch.DrawingView;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.TextLayersTest;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasToolsTest {

    /** Crop: the crop panel crops the card, and the smaller picture becomes the background. */
    @Test
    public void cropPutsASmallerBackgroundOnTheCanvas() throws Exception {
        MainActivity editor = openEditor();
        Bitmap before = imageOf(editor, R.id.imageViewFrames);
        click(editor, R.id.crop_btn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.crop_layout).getVisibility());
        click(editor, R.id.crop_done_btn);
        Bitmap after = imageOf(editor, R.id.imageViewFrames);
        assertEquals(View.GONE, editor.findViewById(R.id.crop_layout).getVisibility());
        // Only the width is compared. A crop that trimmed only the top or bottom would fail here,
        // and so would an empty result.
        assertTrue(after.getWidth() > 0 && after.getWidth() < before.getWidth());
        assertTrue(!editor.cropInProgress);
    }

    /** Apply changes: the layers are drawn into the background and leave the canvas; then blur changes it. */
    @Test
    public void applyChangesFlattensAndBlurSoftens() throws Exception {
        MainActivity editor = openEditor();
        TextLayersTest.addText(editor, "Good morning");
        View stamp = addStamp(editor);
        // The stamp's centre in canvas coordinates is read before flattening, because afterwards
        // the stamp view is no longer on the canvas.
        int[] spot = {(int) (stamp.getX() + stamp.getWidth() / 2), (int) (stamp.getY() + stamp.getHeight() / 2)};
        click(editor, R.id.buttonApplyChanges);
        confirm();
        assertEquals(0, layers(editor, AutofitTextRel.class).size());
        assertEquals(0, layers(editor, ResizableStickerView.class).size());
        Bitmap flat = imageOf(editor, R.id.imageViewFrames);
        // The flattened bitmap need not match the canvas view's size, so the spot is scaled by
        // bitmap size over view size. For example, x 300 on a 600-wide canvas over a 1200-wide
        // bitmap samples column 600. The multiply comes before the integer divide.
        int pixel = flat.getPixel(spot[0] * flat.getWidth() / editor.findViewById(R.id.relativeLayoutTop).getWidth(),
                spot[1] * flat.getHeight() / editor.findViewById(R.id.relativeLayoutTop).getHeight());
        // The background at the stamp's spot must now be red-dominant, which shows the stamp was
        // drawn into it.
        assertTrue(Color.red(pixel) > 150 && Color.green(pixel) < 80);
        // blur, confirmed, softens the flattened background
        click(editor, R.id.buttonFramesBlur);
        confirm();
        assertTrue(!flat.sameAs(imageOf(editor, R.id.imageViewFrames)));
    }

    /** Finger paint: a colour from the dialog, two strokes, undo takes the last away and redo brings it back. */
    @Test
    public void paintStrokesUndoAndRedo() throws Exception {
        MainActivity editor = openEditor();
        click(editor, R.id.buttonFingerPaint);
        DrawingView paper = (DrawingView) ((ViewGroup) editor.findViewById(R.id.frameLayoutFingerPaint)).getChildAt(0);
        click(editor, R.id.colorChangeButton);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // A touch at the middle of the colour dialog's hue strip picks a hue that the assertion
        // below requires to differ from Color.RED.
        View hues = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        long now = SystemClock.uptimeMillis();
        hues.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, hues.getWidth() / 2f, hues.getHeight() / 2f, 0));
        hues.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, hues.getWidth() / 2f, hues.getHeight() / 2f, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the OK click, so the static MainActivity.selectedColor holds the
        // picked colour before it is read.
        ShadowLooper.idleMainLooper();
        int chosen = MainActivity.selectedColor;
        assertNotEquals(Color.RED, chosen);
        stroke(paper, 40);
        stroke(paper, 120);
        assertEquals(2, paper.paths.size());
        click(editor, R.id.undoButton);
        assertEquals(1, paper.paths.size());
        // With the second stroke undone, the mid-width pixel on row 120 has zero alpha.
        assertEquals(0, Color.alpha(render(paper).getPixel(paper.getWidth() / 2, 120)));
        click(editor, R.id.redoButton);
        assertEquals(2, paper.paths.size());
        assertEquals(chosen, render(paper).getPixel(paper.getWidth() / 2, 120));
        // a stroke drawn after an undo leaves nothing to redo
        click(editor, R.id.undoButton);
        // Undo leaves one path and the stroke at row 200 makes two again. The redo that follows
        // has nothing to restore, so the count stays 2 and row 120 stays clear.
        stroke(paper, 200);
        click(editor, R.id.redoButton);
        assertEquals(2, paper.paths.size());
        assertEquals(0, Color.alpha(render(paper).getPixel(paper.getWidth() / 2, 120)));
    }

    /** A finger drawn across the view at the height. */
    private static void stroke(View view, float y) {
        // Times rise with x and end 500 ms after the down, like a real drag, in the view's own
        // coordinates. For a 300-wide view the moves land at x 20 to 280 and the up lands at 290.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 20; x < view.getWidth() - 10; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, view.getWidth() - 10, y, 0));
        ShadowLooper.idleMainLooper();
    }
}

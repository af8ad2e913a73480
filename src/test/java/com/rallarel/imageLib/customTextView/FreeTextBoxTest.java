/*
 * A single Robolectric test drives a CustomTextView placed on the editor's canvas through its own
 * controls, in order: a synthetic touch drag on its boundary view, the zoom buttons, the font
 * dialog, and the delete cross. After each step it checks position, text size, font name, and
 * finally removal.
 */
package com.rallarel.imageLib.customTextView;

import static com.rallarel.EditorRobot.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.rallarel.goodmorning.R;
import com.rallarel.imageLib.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeTextBoxTest {

    /** The free text box on the editor's canvas: drag, size up and down, a font from the list, delete. */
    @Test
    public void freeTextBoxMovesSizesTakesAFontAndDeletes() throws Exception {
        // The box is built with a null AttributeSet and added straight to canvasLayout. Idling the
        // looper lets layout run, so the container has real bounds to aim touches at.
        MainActivity editor = openEditor();
        CustomTextView box = new CustomTextView(editor, null);
        editor.canvasLayout.addView(box);
        ShadowLooper.idleMainLooper();

        View container = box.findViewById(R.id.layoutFTextViewContainer);
        View boundary = box.findViewById(R.id.layoutFTextViewBoundary);
        int left = container.getLeft();
        float x = left + container.getWidth() / 2f; // on the text, clear of the handles
        float y = container.getTop() + container.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one downTime, and the pointer moves 30 px right and 20 px down.
        // The expected left is exactly the old left plus 30, for example 100 becoming 130, so the
        // drag shifts the container by the raw pointer delta.
        boundary.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        boundary.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + 30, y + 20, 0));
        boundary.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + 30, y + 20, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(left + 30, container.getLeft());

        // Two plus clicks and one minus click net one step. Expecting size + 1 (within 0.01) means
        // each click changes the text size by one unit.
        float size = box.getTextSize();
        box.findViewById(R.id.btnZoomPlus).performClick();
        box.findViewById(R.id.btnZoomPlus).performClick();
        box.findViewById(R.id.btnZoomMinus).performClick();
        assertEquals(size + 1, box.getTextSize(), 0.01);

        box.findViewById(R.id.imgFTextFont).performClick();
        ListView fonts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists one entry per file in assets/fonts. performItemClick needs a row view,
        // which getView builds from a null convertView. Picking position 1 must set the font name
        // to "fonts/" plus the second asset name.
        assertEquals(editor.getAssets().list("fonts").length, fonts.getAdapter().getCount());
        fonts.performItemClick(fonts.getAdapter().getView(1, null, fonts), 1, 1);
        assertEquals("fonts/" + editor.getAssets().list("fonts")[1], box.getFontName());

        box.findViewById(R.id.imgCross).performClick();
        // indexOfChild returns -1 once the cross has removed the box from the canvas.
        assertTrue(editor.canvasLayout.indexOfChild(box) < 0);
    }
}

package com.rallarel.imageLib.Activities;

import static com.rallarel.EditorRobot.click;
import static com.rallarel.EditorRobot.imageOf;
import static com.rallarel.EditorRobot.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.rallarel.goodmorning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        assertTrue(after.getWidth() > 0 && after.getWidth() < before.getWidth());
        assertTrue(!editor.cropInProgress);
    }
}

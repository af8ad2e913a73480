/*
 * Drives the editor through its card and stamp pickers under Robolectric with native graphics, so
 * pixels read from bitmaps are real rendered values. Each test opens the editor, presses a toolbar
 * button, reaches the category screen through follow, switches its pager with the page helper and
 * then clicks or inspects a grid. Results travel back through returnResult, after which the
 * editor's frame image or its sticker layers are checked.
 */
package com.rallarel.imageLib.imageCategories;

import static com.rallarel.EditorRobot.click;
import static com.rallarel.EditorRobot.currentPage;
import static com.rallarel.EditorRobot.follow;
import static com.rallarel.EditorRobot.imageOf;
import static com.rallarel.EditorRobot.layers;
import static com.rallarel.EditorRobot.openEditor;
import static com.rallarel.EditorRobot.returnResult;
import static com.rallarel.EditorRobot.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rallarel.goodmorning.R;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.sticker_text_control.view.ResizableStickerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsAndStampsTest {

    /**
     * Jumps the pager straight to the given page without a smooth scroll, then idles the main
     * looper so work posted for that page runs before currentPage reads it; without the idle the
     * page's grid may not be filled yet.
     */
    private static View page(ImageCategoriesActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.view_pager_container);
        pager.setCurrentItem(index, false);
        ShadowLooper.idleMainLooper();
        return currentPage(pager);
    }

    /** Cards: the second card of the first folder becomes the canvas background. */
    @Test
    public void chosenCardBecomesTheBackground() throws Exception {
        MainActivity editor = openEditor();
        click(editor, R.id.buttonFrames);
        ImageCategoriesActivity cards = (ImageCategoriesActivity) follow(editor);
        List<View> pictures = views(page(cards, 0), R.id.picture);
        // The first folder is expected to hold exactly three cards, so index 1 below is the second
        // one.
        assertEquals(3, pictures.size());
        pictures.get(1).performClick();
        // A click on a card must end the picker at once, before the editor receives any result.
        assertTrue(cards.isFinishing());
        returnResult(editor, cards);
        // The picture now shown in the frame view is read as a bitmap and one pixel is compared
        // with the chosen card's known colour.
        Bitmap background = imageOf(editor, R.id.imageViewFrames);
        assertEquals(Color.rgb(0x80, 0xDE, 0xEA), background.getPixel(10, 10));
    }

    /** Stamps: the chosen stamp lands as a new picture layer. */
    @Test
    public void chosenStampBecomesAPictureLayer() throws Exception {
        MainActivity editor = openEditor();
        click(editor, R.id.buttonObjects);
        ImageCategoriesActivity stamps = (ImageCategoriesActivity) follow(editor);
        // Page 1 is the second stamp folder; its first picture is chosen.
        views(page(stamps, 1), R.id.picture).get(0).performClick();
        returnResult(editor, stamps);
        // Exactly one sticker layer must exist after the result is handed back.
        List<ResizableStickerView> layers = layers(editor, ResizableStickerView.class);
        assertEquals(1, layers.size());
        Bitmap stamp = layers.get(0).getOriginalBitmap();
        // The layer's original bitmap, not the drawn view, is sampled at (48, 48).
        assertEquals(Color.rgb(0xD5, 0x00, 0x00), stamp.getPixel(48, 48));
    }

    /** A folder listed in contents.json that holds no stamps shows an empty grid. */
    @Test
    public void emptyFolderShowsAnEmptyGrid() throws Exception {
        MainActivity editor = openEditor();
        click(editor, R.id.buttonObjects);
        ImageCategoriesActivity stamps = (ImageCategoriesActivity) follow(editor);
        RecyclerView grid = (RecyclerView) views(page(stamps, 2), R.id.recyclerview).get(0);
        assertEquals(0, grid.getAdapter().getItemCount());
        // An empty folder must not close the picker.
        assertTrue(!stamps.isFinishing());
    }
}

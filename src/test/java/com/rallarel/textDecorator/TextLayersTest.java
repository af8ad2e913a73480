/*
 * Drives text layers through the editor screen: adding text from the dialog, restyling it from the
 * text panel, editing it in the decorator screen and colouring it from the colour picker. addText
 * and tapRow are shared helpers; each idles the main looper after its clicks or touches so posted
 * work lands before the test reads layers. Screens opened from the editor are reached with follow
 * and their results handed back with returnResult, after which the same AutofitTextRel is checked.
 */
package com.rallarel.textDecorator;

import static com.rallarel.EditorRobot.click;
import static com.rallarel.EditorRobot.currentPage;
import static com.rallarel.EditorRobot.doubleTap;
import static com.rallarel.EditorRobot.layers;
import static com.rallarel.EditorRobot.follow;
import static com.rallarel.EditorRobot.openEditor;
import static com.rallarel.EditorRobot.returnResult;
import static com.rallarel.EditorRobot.slide;
import static com.rallarel.EditorRobot.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarel.goodmorning.R;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.textDecorator.textmodule.TextDecoratorActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLayersTest {

    /** The text button's dialog, filled in and confirmed; the top text layer after it. */
    public static AutofitTextRel addText(MainActivity editor, String text) {
        click(editor, R.id.buttonText);
        // The dialog opened by the text button is taken as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.textview_auto_text)).setText(text);
        dialog.findViewById(R.id.ok_but).performClick();
        ShadowLooper.idleMainLooper();
        List<AutofitTextRel> texts = layers(editor, AutofitTextRel.class);
        // Null when no text layer exists, as after an empty entry; otherwise the last one in the
        // list returned by layers.
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** A finger tap on a row of the list. */
    static void tapRow(RecyclerView list, int position) {
        // The row must already be laid out, as findViewByPosition returns null for a position with
        // no attached view.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the row centre 50 ms apart are sent to the list rather than the row, so
        // the list's own touch handling delivers the tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Add text: an empty entry adds nothing, a text becomes a text layer. */
    @Test
    public void enteredTextBecomesATextLayer() throws Exception {
        MainActivity editor = openEditor();
        // An empty entry must close the dialog without adding a layer.
        addText(editor, "");
        assertEquals(0, layers(editor, AutofitTextRel.class).size());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        addText(editor, "Good morning");
        List<AutofitTextRel> texts = layers(editor, AutofitTextRel.class);
        assertEquals(1, texts.size());
        assertEquals("Good morning", texts.get(0).getText());
    }

    /** The text panel: a font, a colour, a shadow and a shader change the selected text layer. */
    @Test
    public void textControlsChangeTheLayer() throws Exception {
        MainActivity editor = openEditor();
        AutofitTextRel text = addText(editor, "Hello");
        click(editor, R.id.text_fonts_rl);
        RecyclerView fonts = (RecyclerView) currentPage(editor.findViewById(R.id.text_fonts_tab_viewpager));
        // Row 0 of the current font page must give a font whose name starts with "Script/".
        tapRow(fonts, 0);
        assertTrue(text.getFontName().startsWith("Script/"));

        click(editor, R.id.text_colors_rl);
        // Colour before the slide; moving the bar to 40% must change it.
        int black = text.getTextColor();
        slide(editor.findViewById(R.id.textColorSeekbar), 0.4f);
        assertNotEquals(black, text.getTextColor());

        click(editor, R.id.text_shadow_rl);
        ((SeekBar) editor.findViewById(R.id.text_intensity_seekbar)).setProgress(30);
        // The intensity bar's progress is copied to the layer's shadow progress unchanged.
        assertEquals(30, text.getTextShadowProg());
        SeekBar shadowColors = editor.findViewById(R.id.shadow_color_seek_bar);
        slide(shadowColors, 0.1f);
        slide(shadowColors, 0.6f);
        // After two slides the layer's shadow colour must equal the bar's current colour.
        assertEquals(((com.rallarel.customViews.ColorSeekBar) shadowColors).getCurrentColor(), text.getTextShadowColor());

        click(editor, R.id.lay_text_shader);
        RecyclerView shaders = (RecyclerView) currentPage(editor.findViewById(R.id.text_shader_pager));
        tapRow(shaders, 0);
        // The letters are taken as the first child of the layer's second child.
        TextView letters = (TextView) ((android.view.ViewGroup) text.getChildAt(1)).getChildAt(0);
        // The shader check polls through waitFor rather than reading once right after the tap.
        waitFor(() -> letters.getPaint().getShader() != null);
    }

    /** Edit text: a double tap opens the decorator, and its Done puts the edited text into the same layer. */
    @Test
    public void decoratorEditsTheSameLayer() throws Exception {
        MainActivity editor = openEditor();
        AutofitTextRel text = addText(editor, "Good morning");
        doubleTap(text);
        // The double tap must have started the decorator screen.
        TextDecoratorActivity decorator = (TextDecoratorActivity) follow(editor);
        TextView field = decorator.findViewById(R.id.auto_fit_edit_text);
        assertEquals("Good morning", field.getText().toString());
        field.setText("Good night");
        shadowOf(decorator).clickMenuItem(R.id.action_done);
        returnResult(editor, decorator);
        List<AutofitTextRel> texts = layers(editor, AutofitTextRel.class);
        assertEquals(1, texts.size());
        // The edited text goes into the existing layer object, not a new one.
        assertSame(text, texts.get(0));
        assertEquals("Good night", text.getText());
    }

    /** Colour from image: the pixel touched on the card becomes the text's colour. */
    @Test
    public void colourPickedFromTheCardColoursTheText() throws Exception {
        MainActivity editor = openEditor();
        AutofitTextRel text = addText(editor, "Hello");
        click(editor, R.id.text_colors_rl);
        click(editor, R.id.text_pick_color_ib);
        PickColorFromImageActivity picker = (PickColorFromImageActivity) follow(editor);
        View card = picker.findViewById(R.id.image_holder_iv);
        long now = SystemClock.uptimeMillis();
        // A single down at the centre of the image picks the colour there.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, card.getWidth() / 2f, card.getHeight() / 2f, 0));
        click(picker, R.id.done_iv);
        returnResult(editor, picker);
        // Expected colour of the card at that point.
        assertEquals(Color.rgb(0xFF, 0xE0, 0x82), text.getTextColor());
    }
}

/*
 * Exercises the editor's layer views directly, without the editor screen: a text layer, a picture
 * layer, a one-finger sticker and the photo view, plus the flip helper. Before each test a fresh
 * activity holds a 400 by 600 RelativeLayout as the canvas; each test adds a view, calls layout so
 * it gets a size, then feeds synthetic touch streams through drag and reads rendered pixels
 * through pixel. Listener callbacks append short words to the shared events list, so a test can
 * assert both what was drawn and which callbacks fired, in order.
 */
package com.rallarel.sticker_text_control.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallarel.model.Sticker;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.textDecorator.textmodule.Quote;
import com.rallarel.touch.TouchView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayerViewsTest {
    /**
     * Parent for every view a test adds; rebuilt before each test.
     */
    private RelativeLayout canvas;
    /**
     * Callback log filled by the listeners; JUnit creates a new test instance for each test
     * method, so it starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void canvas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        canvas = new RelativeLayout(activity);
        // The content view gets 400 by 600 layout params, the same size layout() forces.
        activity.setContentView(canvas, new RelativeLayout.LayoutParams(400, 600));
    }

    /** A flip that is not horizontal hands the picture on as it is. */
    @Test
    public void flipWithoutHorizontalKeepsThePicture() {
        Bitmap picture = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // Identity check with ==, not equality: the very same Bitmap object must come back.
        assertTrue(FlipTransformation.flipBitmap(picture, false) == picture);
    }

    /**
     * Measures the canvas with EXACTLY specs and lays it out at the origin so every child gets
     * real bounds; pixel() cannot run before this, since Bitmap.createBitmap rejects a zero width
     * or height. Idling the looper then runs anything the views posted during layout.
     */
    private void layout() {
        canvas.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 400, 600);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends one down, move and up sequence sharing the down time t, with event times 10 ms apart;
     * the move and the up both sit at the end point, so the view sees a single step of (dx, dy).
     * For drag(text, 100, 60, 30, 20) the finger goes from (100, 60) to (130, 80).
     */
    private static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Renders the laid-out view into a new ARGB bitmap of its own size and returns one pixel, in
     * the view's own coordinates.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Only edit, touch and panel-closed callbacks are logged; the rotate and scale ones do
     * nothing, so events shows the touch sequence alone.
     */
    private final AutofitTextRel.AutofitListener listener = new AutofitTextRel.AutofitListener() {
        public void onEditRequested() { events.add("edit"); }
        public void onTouchDown(View view) { events.add("down"); }
        public void onTouchMove(View view) { events.add("move"); }
        public void onTouchUp(View view) { events.add("up"); }
        public void onRotateDown(View view) { }
        public void onRotateMove(View view) { }
        public void onRotateUp(View view) { }
        public void onScaleDown(View view) { }
        public void onScaleMove(View view) { }
        public void onScaleUp(View view) { }
        public void onPanelClosed() { events.add("closed"); }
    };

    /**
     * Quote placed at (40, 50) with size 240 by 120 and curve progress 20, values the tests read
     * back after moving it.
     */
    private Quote quote() {
        Quote quote = new Quote();
        quote.setText(new SpannableString("Good morning"));
        quote.setFontName("default.ttf");
        quote.setXPos(40);
        quote.setYPos(50);
        quote.setWidth(240);
        quote.setHeight(120);
        quote.setTextColor(Color.RED);
        quote.setTextAlpha(100);
        quote.setShadowColor(Color.BLACK);
        quote.setBgDrawable("0");
        quote.setCurveRotateProg(20);
        return quote;
    }

    /** The text layer keeps its Quote through a drag and a turn, and reports the touches. */
    @Test
    public void textLayerGivesItsQuoteBackAfterAMoveAndATurn() {
        AutofitTextRel text = new AutofitTextRel(canvas.getContext());
        canvas.addView(text);
        text.setTextInfo(quote(), false);
        text.setAutofitListener(listener);
        layout();
        // The 30 by 20 drag moves the start position (40, 50) to the expected (70, 70).
        drag(text, 100, 60, 30, 20);
        // The 30 and 150 passed here come back as rotation and Z progress; the current curve
        // progress is passed through, so it stays at 20.
        text.applyRotation(0, 0, 30, 45, 45, 150, text.getCurveRotateProg());

        Quote back = text.getTextInfo();
        assertEquals("Good morning", back.getText().toString());
        assertEquals("default.ttf", back.getFontName());
        assertEquals(Color.RED, back.getTextColor());
        assertEquals(70f, back.getXPos(), 0.5f);
        assertEquals(70f, back.getYPos(), 0.5f);
        assertEquals(30f, back.getRotation(), 0f);
        assertEquals(150, back.getZRotateProg());
        assertEquals(20, back.getCurveRotateProg());
        // One drag gives exactly one down, one move and one up, and no edit callback.
        assertEquals("[down, move, up]", events.toString());
        assertTrue(text.getBorderVisibility());
    }

    @Test
    public void textLayerShowsItsBackgroundAndDeletesItself() {
        AutofitTextRel text = new AutofitTextRel(canvas.getContext());
        canvas.addView(text);
        text.setTextInfo(quote(), false);
        text.setAutofitListener(listener);
        text.setBgColor(Color.BLUE);
        // Full background alpha, so the sampled pixel must be pure blue with nothing of the canvas
        // showing through.
        text.setBgAlpha(255);
        layout();
        assertEquals(Color.BLUE, pixel(text, 20, 100));
        text.setBorderVisibility(true);
        // With the border shown, clicking the layer's fifth child removes the layer from the
        // canvas and fires onPanelClosed once.
        text.getChildAt(4).performClick();
        assertEquals(0, canvas.getChildCount());
        assertEquals("[closed]", events.toString());
    }

    /**
     * Builds a picture layer from a 100 by 100 red bitmap in a 200 by 200 Sticker and lays it out,
     * so (100, 100) is inside the picture.
     */
    private ResizableStickerView picture() {
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Sticker sticker = new Sticker();
        sticker.setBitmap(red);
        sticker.setWidth(200);
        sticker.setHeight(200);
        ResizableStickerView view = new ResizableStickerView(canvas.getContext());
        canvas.addView(view);
        view.setComponentInfo(sticker);
        layout();
        return view;
    }

    /** Opacity and hue change the drawn picture. */
    @Test
    public void pictureLayerOpacityAndHueChangeItsPixels() {
        ResizableStickerView view = picture();
        assertEquals(Color.RED, pixel(view, 100, 100));
        view.setAlphaProg(50);
        // Progress 50 is expected to leave about half of 255 in the alpha channel, within 2.
        assertEquals(128, Color.alpha(pixel(view, 100, 100)), 2);
        // Opacity progress goes back to 0 so the hue check reads a pixel with no alpha change.
        view.setAlphaProg(0);
        view.setHueProg(120);
        int turned = pixel(view, 100, 100);
        // A hue progress of 120 must shift the pure red far enough that green outweighs red.
        assertTrue(Color.green(turned) > Color.red(turned));
    }

    /** A locked layer neither moves nor reports touches. */
    @Test
    public void lockedLayerIgnoresTouch() {
        ResizableStickerView view = picture();
        view.setStickerEventListener(new ResizableStickerView.StickerEventListener() {
            public void onTouchDown(View v) { events.add("down"); }
            public void onTouchMove(View v) { }
            public void onTouchUp(View v) { }
            public void onRotateDown(View v) { }
            public void onRotateMove(View v) { }
            public void onRotateUp(View v) { }
            public void onScaleDown(View v) { }
            public void onScaleMove(View v) { }
            public void onScaleUp(View v) { }
            public void onPanelClosed() { }
        });
        // setTouchEnabled(false) returns false and marks the layer locked.
        assertFalse(view.setTouchEnabled(false));
        assertTrue(view.isLocked());
        drag(view, 100, 100, 40, 40);
        // While locked, the 40 by 40 drag leaves x at 0 and no down event is logged.
        assertEquals(0f, view.getX(), 0f);
        assertTrue(events.isEmpty());
        view.setTouchEnabled(true);
        drag(view, 100, 100, 40, 40);
        // Unlocked again, the same drag moves the layer by 40.
        assertEquals(40f, view.getX(), 0.5f);
    }

    /** The picture layer's Sticker keeps the picture in a file that restores it. */
    @Test
    public void pictureLayerRestoresItsPictureFromTheSavedFile() {
        ResizableStickerView view = picture();
        Sticker saved = view.getComponentInfo(canvas.getContext());
        // Clearing the bitmap means the red pixel below can come only from what else the saved
        // Sticker holds.
        saved.setBitmap(null);
        ResizableStickerView restored = new ResizableStickerView(canvas.getContext());
        canvas.addView(restored);
        restored.setComponentInfo(saved);
        layout();
        assertEquals(Color.RED, pixel(restored, 100, 100));
    }

    /** One-finger sticker: a drag moves it, a double tap asks for a mirror. */
    @Test
    public void stickerMovesAndAsksForAMirrorOnDoubleTap() {
        StickerView sticker = new StickerView(canvas.getContext());
        Bitmap blue = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        sticker.setBitmap(blue);
        // The sticker view fills the whole 400 by 600 canvas, and the blue square is expected at
        // its centre (200, 300).
        canvas.addView(sticker, new RelativeLayout.LayoutParams(400, 600));
        sticker.setOperationListener(new StickerView.StickerOperationListener() {
            public void onStickerRemoved() { events.add("removed"); }
            public void onStickerSelected(StickerView view) { events.add("selected"); }
            public void onStickerFlipToggled(StickerView view) { events.add("flip"); }
            public void onStickerMoved(StickerView view) { events.add("moved"); }
        });
        layout();
        assertEquals(Color.BLUE, pixel(sticker, 200, 300));
        // A 100 px drag to the right puts blue at (300, 300) and leaves the old centre no longer
        // blue.
        drag(sticker, 200, 300, 100, 0);
        assertEquals(Color.BLUE, pixel(sticker, 300, 300));
        assertNotEquals(Color.BLUE, pixel(sticker, 200, 300));
        long t = SystemClock.uptimeMillis();
        // Down, up, then a second down 50 ms after the first, all at the same point, form the
        // double tap; the second down gets no up, yet the flip callback must already be logged.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 300, 300, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t + 50, t + 50, MotionEvent.ACTION_DOWN, 300, 300, 0));
        assertTrue(events.contains("flip"));
    }

    /** The photo of the photo editor follows a drag. */
    @Test
    public void touchViewMovesItsPhotoWithTheFinger() {
        TouchView photo = new TouchView(canvas.getContext());
        Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        photo.setImage(green);
        canvas.addView(photo, new RelativeLayout.LayoutParams(400, 600));
        layout();
        // Before the drag green covers (200, 450) but not (200, 50).
        assertEquals(Color.GREEN, pixel(photo, 200, 450));
        assertNotEquals(Color.GREEN, pixel(photo, 200, 50));
        // Dragging up by 100 from (200, 300) swaps which of the two sample points is green.
        drag(photo, 200, 300, 0, -100);
        assertNotEquals(Color.GREEN, pixel(photo, 200, 450));
        assertEquals(Color.GREEN, pixel(photo, 200, 50));
    }
}

/*
 * Exercises the editor's picture layers under Robolectric. Photos from the gallery chooser, the
 * camera and the shape crop screen each end up as a view on the editor canvas, and the picture and
 * layer panels then change those views. The tests play the system's part. They grant permissions
 * on the application shadow, read the intent the activity started, and hand back a result with
 * receiveResult. They then call onWindowFocusChanged and idle the main looper before checking.
 * Results are read by listing layer views with EditorRobot.layers and sampling their bitmaps at
 * the centre.
 */
package com.rallarel.imageLib.Activities;

import static com.rallarel.EditorRobot.click;
import static com.rallarel.EditorRobot.follow;
import static com.rallarel.EditorRobot.installGallery;
import static com.rallarel.EditorRobot.layers;
import static com.rallarel.EditorRobot.openEditor;
import static com.rallarel.EditorRobot.photo;
import static com.rallarel.EditorRobot.render;
import static com.rallarel.EditorRobot.returnResult;
import static com.rallarel.EditorRobot.tap;
import static com.rallarel.EditorRobot.turnedPhoto;
import static com.rallarel.EditorRobot.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarel.ShadowDeviceCamera;
import com.rallarel.goodmorning.R;
import com.rallarel.imageLib.editor.ShapeCropActivity;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.woxthebox.draglistview.DragListView;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureLayersTest {

    /** A photo picked from the gallery, with the permission already given. */
    private static ResizableStickerView addPhoto(MainActivity editor, int color) throws Exception {
        // With the permission already granted, the click goes straight to the chooser and no
        // permission dialog needs answering. The gallery test below covers the path where it is
        // not granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(editor, R.id.buttonSetBackground);
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // receiveResult matches the result to the chooser intent that was started for result and
        // delivers a file Uri to the photo built by photo(color, 200, 150).
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(color, 200, 150))));
        editor.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        List<ResizableStickerView> pictures = layers(editor, ResizableStickerView.class);
        // The last ResizableStickerView found is returned, which the callers use as the photo just
        // added.
        return pictures.get(pictures.size() - 1);
    }

    /** Gallery: the permission is asked, then the picked photo lands as a picture layer. */
    @Test
    public void galleryPhotoBecomesAPictureLayer() throws Exception {
        MainActivity editor = openEditor();
        installGallery();
        click(editor, R.id.buttonSetBackground);
        // Clicking ok in the dialog shown by the first click is what leads to the permission
        // request read next.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Robolectric does not answer the request by itself, so the result is delivered by hand.
        // The 0 in it equals PackageManager.PERMISSION_GRANTED, and the grant on the application
        // shadow comes first so later permission checks also pass.
        editor.onRequestPermissionsResult(11, asked, new int[] {0});
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent result = new Intent().setData(Uri.fromFile(photo(Color.BLUE, 200, 150)));
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, result);
        editor.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        List<ResizableStickerView> pictures = layers(editor, ResizableStickerView.class);
        assertEquals(1, pictures.size());
        Bitmap layer = pictures.get(0).getOriginalBitmap();
        // The layer's original bitmap must carry exactly the blue of the photo handed back,
        // sampled at its centre.
        assertEquals(Color.BLUE, layer.getPixel(layer.getWidth() / 2, layer.getHeight() / 2));
    }

    /** No gallery app on the device: the system's chooser still opens for a picture. */
    @Test
    public void withoutAGalleryAppTheChooserStillOpens() throws Exception {
        MainActivity editor = openEditor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(editor, R.id.buttonSetBackground);
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The chooser wraps the real request in EXTRA_INTENT. That inner intent must still be
        // ACTION_PICK although no gallery was installed.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
    }

    /** A refused permission: the permissions dialog shows, and no picture is added. */
    @Test
    public void refusedPermissionAddsNothing() throws Exception {
        MainActivity editor = openEditor();
        installGallery();
        click(editor, R.id.buttonSetBackground);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        // The denial is delivered without any grant, so the application shadow also keeps the
        // permission ungranted.
        editor.onRequestPermissionsResult(11, asked, new int[] {PackageManager.PERMISSION_DENIED});
        editor.onWindowFocusChanged(true);
        assertEquals("Gallery requires Read Permission...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, layers(editor, ResizableStickerView.class).size());
    }

    /** Camera: the back camera's preview starts in the editor, and the shot lands as a picture layer. */
    @Test
    public void cameraShotBecomesAPictureLayer() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A single back-facing camera is registered at index 0, matching the one item the camera
        // popup is expected to list.
        ShadowCamera.addCameraInfo(0, back);
        // The scene colour is set to green before the editor opens, and the captured layer is
        // later expected to be mostly green.
        ShadowDeviceCamera.sceneColor = Color.GREEN;
        MainActivity editor = openEditor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(editor, R.id.takePictureCameraButton);
        View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup items = choice.findViewById(R.id.tracks);
        assertEquals(1, items.getChildCount());
        // the choice opens beside the camera button, not over it
        ShadowLooper.idleMainLooper();
        int[] button = new int[2];
        editor.findViewById(R.id.takePictureCameraButton).getLocationOnScreen(button);
        // The popup's top comes from its window layout y and its height from its root view. It
        // must lie wholly above the button or start at or below the button's bottom. For a button
        // spanning y 800 to 900, a 200-high popup at 600 passes and one at 750 fails.
        int top = ((WindowManager.LayoutParams) choice.getRootView().getLayoutParams()).y;
        int buttonBottom = button[1] + editor.findViewById(R.id.takePictureCameraButton).getHeight();
        assertTrue(top + choice.getRootView().getHeight() <= button[1] || top >= buttonBottom);
        items.getChildAt(0).performClick();
        // Choosing the item must have started the preview on the editor's Camera, as its shadow
        // reports.
        assertTrue(shadowOf(editor.cameraHolder.camera).isPreviewing());
        assertEquals(View.VISIBLE, editor.surfaceView.getVisibility());
        click(editor, R.id.buttonFinalPicture);
        // The camera shot lands as a StickerView, unlike gallery photos, which land as
        // ResizableStickerView.
        List<StickerView> pictures = layers(editor, StickerView.class);
        assertEquals(1, pictures.size());
        Bitmap layer = pictures.get(0).stickerBitmap;
        int pixel = layer.getPixel(layer.getWidth() / 2, layer.getHeight() / 2);
        // A green threshold over 200 with red under 50 is checked, rather than an exact colour.
        assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 50);
        assertEquals(View.GONE, editor.surfaceView.getVisibility());
    }

    /** The shape crop screen, opened from the editor, with the photo picked from the gallery. */
    private static ShapeCropActivity shapesWith(MainActivity editor, File photo) throws Exception {
        installGallery();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(editor, R.id.buttonImageEditor);
        // follow returns the screen the editor started, so the click must have opened a
        // ShapeCropActivity.
        ShapeCropActivity shapes = (ShapeCropActivity) follow(editor);
        click(shapes, R.id.gallery_btn);
        Intent chooser = shadowOf(shapes).getNextStartedActivityForResult().intent;
        // The looper is not idled after the result, so callers decide what to wait for.
        shadowOf(shapes).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return shapes;
    }

    /** Shape crop: a photo cut by a shape mask comes back as a picture layer, clear outside the window. */
    @Test
    public void shapeCropBecomesAPictureLayer() throws Exception {
        MainActivity editor = openEditor();
        ShapeCropActivity shapes = shapesWith(editor, photo(Color.RED, 200, 150));
        click(shapes, R.id.shapes_btn);
        ViewGroup list = shapes.findViewById(R.id.categories_ll_layout);
        assertEquals(4, list.getChildCount());
        ((ViewGroup) list.getChildAt(1)).getChildAt(0).performClick();
        View window = shapes.findViewById(R.id.shapes_container_fl);
        // Done is clicked only once the shape window has a background, which waitFor polls for.
        waitFor(() -> window.getBackground() != null);
        click(shapes, R.id.shape_done_btn);
        assertTrue(shapes.isFinishing());
        // returnResult hands the finished shape screen's result back to the editor.
        returnResult(editor, shapes);
        List<ResizableStickerView> pictures = layers(editor, ResizableStickerView.class);
        assertEquals(1, pictures.size());
        Bitmap cut = pictures.get(0).getOriginalBitmap();
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        // The centre keeps the photo's exact red, while the corner pixel at (1, 1) must be fully
        // transparent outside the shape.
        assertEquals(0, Color.alpha(cut.getPixel(1, 1)));
    }

    /** Shape crop: a photo the camera took turned stands upright behind the shapes. */
    @Test
    public void turnedPhotoIsUprightForTheShapes() throws Exception {
        ShapeCropActivity shapes = shapesWith(openEditor(), turnedPhoto(Color.RED, 200, 150));
        Bitmap behind = ((BitmapDrawable) shapes.findViewById(R.id.user_pic_container_fl).getBackground()).getBitmap();
        // turnedPhoto is given 200 by 150, yet the bitmap behind the shapes must be taller than
        // wide, which means its width and height were swapped to stand it upright.
        assertTrue(behind.getHeight() > behind.getWidth());
    }

    /** The picture panel: opacity changes what the layer shows, duplicate copies it, an effect changes its pixels. */
    @Test
    public void pictureControlsChangeTheLayer() throws Exception {
        MainActivity editor = openEditor();
        installGallery();
        ResizableStickerView layer = addPhoto(editor, Color.rgb(200, 40, 40));
        // Tapping selects the layer, so the picture panel's controls act on it.
        tap(layer);
        int before = middle(render(layer));
        ((SeekBar) editor.findViewById(R.id.sticker_alpha_seekbar)).setProgress(50);
        int faded = middle(render(layer));
        // Opacity 50 must lower the rendered alpha but not down to zero.
        assertTrue(Color.alpha(faded) < Color.alpha(before) && Color.alpha(faded) > 0);
        click(editor, R.id.duplicate_sticker_ll);
        List<ResizableStickerView> pictures = layers(editor, ResizableStickerView.class);
        assertEquals(2, pictures.size());
        // The copy, second in the list, keeps the opacity setting of 50.
        assertEquals(50, pictures.get(1).getAlphaProg());
        // The original layer is tapped again, so the effect is checked on it and not on the copy.
        tap(layer);
        click(editor, R.id.sticker_effects_rl);
        ViewGroup effects = editor.findViewById(R.id.effects_images_container_ll);
        assertTrue(effects.getChildCount() > 0);
        effects.findViewById(1).performClick(); // "B & W"
        ShadowLooper.idleMainLooper();
        // The effect must change the middle pixel from its faded value.
        assertNotEquals(faded, middle(render(layer)));
    }

    private static int middle(Bitmap bitmap) {
        // Integer halves pick the centre; for a 200 by 150 bitmap this is (100, 75).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Layers panel: it lists the layers, a drag puts the lower one on top, and the lock stops touch. */
    @Test
    public void layersPanelReordersAndLocks() throws Exception {
        MainActivity editor = openEditor();
        installGallery();
        ResizableStickerView red = addPhoto(editor, Color.RED);
        ResizableStickerView blue = addPhoto(editor, Color.BLUE);
        ViewGroup canvas = editor.findViewById(R.id.relativeLayoutTop);
        // Children are drawn in index order, so blue, added second, is drawn above red.
        assertTrue(canvas.indexOfChild(blue) > canvas.indexOfChild(red));
        click(editor, R.id.btn_layers_show_hide);
        DragListView list = editor.findViewById(R.id.drag_list_view);
        RecyclerView rows = list.getRecyclerView();
        assertEquals(2, rows.getAdapter().getItemCount());
        // drag the lower layer (second row) by its handle above the first row
        View handle = rows.getChildAt(1).findViewById(R.id.touch_rel);
        // Events go to the list itself, so the handle's centre is taken in the list's coordinates.
        int[] from = centreIn(list, handle);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        // Eight moves of a quarter row each lift the finger two rows. For a 100-pixel row, y rises
        // 25 per step to 200 above the start. Idling after each move lets the drag react between
        // them.
        for (int step = 1; step <= 8; step++) {
            float y = from[1] - step * rows.getChildAt(0).getHeight() / 4f;
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, from[0], y, 0));
            ShadowLooper.idleMainLooper();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, from[0], from[1] - 2 * rows.getChildAt(0).getHeight(), 0));
        // A full second of looper time lets the drop finish before the canvas order is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(canvas.indexOfChild(red) > canvas.indexOfChild(blue));
        // the lock: a locked layer is not selected by a tap
        red.setBorderVisibility(false);
        // After the drag, the assertion below needs the first row's lock to be red's.
        rows.getChildAt(0).findViewById(R.id.lock_iv).performClick();
        tap(red);
        assertTrue(!red.getBorderVisibility());
    }

    private static int[] centreIn(View parent, View child) {
        // Both window locations are read, and the child's centre is returned relative to the
        // parent. A 40 by 40 child at window (50, 300) in a parent at (0, 200) gives (70, 120).
        int[] p = new int[2];
        int[] c = new int[2];
        parent.getLocationInWindow(p);
        child.getLocationInWindow(c);
        return new int[] {c[0] - p[0] + child.getWidth() / 2, c[1] - p[1] + child.getHeight() / 2};
    }
}

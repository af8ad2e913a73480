package com.rallarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.rallarel.Activities.StartActivity;
import com.rallarel.goodmorning.R;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.sticker_text_control.view.ResizableStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app the way a user does: from the start screen into the editor and through its screens. */
public final class EditorRobot {

    private EditorRobot() {
    }

    /** Fresh state, a device with OpenGL ES 2, and the editor opened from the start screen. */
    public static MainActivity openEditor() throws Exception {
        TestSupport.resetSingletons();
        MainActivity.adHolder = null;
        MainActivity.selectedSticker = null;
        MainActivity.mainSticker = null;
        MainActivity.selectedCardId = 0;
        MainActivity.defaultOrientation = "portrait";
        // background work of the screens runs at once, so a test sees its result
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        deviceWithGl();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start_iv).performClick();
        return (MainActivity) follow(start);
    }

    /** The device has OpenGL ES 2, as the photo editor requires. */
    public static void deviceWithGl() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /** A gallery app on the device, which answers the pickers. */
    public static void installGallery() {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "org.example.gallery";
        gallery.activityInfo.name = "org.example.gallery.Pick";
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
    }

    /** A photo of one colour in the app's cache, as a gallery would hand it back. */
    public static File photo(int color, int width, int height) throws Exception {
        return picture(color, width, height, "photo.png", Bitmap.CompressFormat.PNG);
    }

    /** A JPEG of one colour whose EXIF says the camera was held turned a quarter clockwise. */
    public static File turnedPhoto(int color, int width, int height) throws Exception {
        File file = picture(color, width, height, "turned.jpg", Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return file;
    }

    private static File picture(int color, int width, int height, String name, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 95, out);
        }
        return file;
    }

    private static final Map<Activity, Integer> REQUESTS = new HashMap<>();

    /** Starts the screen the activity just opened, as Android would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Robolectric lists every start among those for a result too; take this one off that list
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        if (forResult != null && forResult.requestCode < 0) forResult = null;
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup().visible();
        ShadowLooper.idleMainLooper();
        if (forResult != null) {
            REQUESTS.put(controller.get(), forResult.requestCode);
        }
        return controller.get();
    }

    /** Hands the result of a finished screen back to the one that opened it for a result. */
    public static void returnResult(Activity opener, Activity opened) {
        shadowOf(opener).callOnActivityResult(REQUESTS.remove(opened), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper and other threads (Glide, the save thread) work until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /** Yes on the editor's confirmation dialog. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger down and up on the middle of the view. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        touch(view, now, now, MotionEvent.ACTION_DOWN);
        touch(view, now, now + 50, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper();
    }

    /** Two quick taps on the middle of the view. */
    public static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        touch(view, now, now, MotionEvent.ACTION_DOWN);
        touch(view, now, now + 50, MotionEvent.ACTION_UP);
        touch(view, now + 150, now + 150, MotionEvent.ACTION_DOWN);
        touch(view, now + 150, now + 200, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper();
    }

    /** One touch event on the middle of the view, then the tasks it posted. */
    private static void touch(View view, long downTime, long time, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        runDueTasks();
    }

    /**
     * The tasks due now, a few of them, as between two touch events on a device. While a finger rests
     * on a layer the editor repeats a task with no delay, so the looper is never run until idle here.
     */
    public static void runDueTasks() {
        runDueTasks(20, 0);
    }

    /** At most count tasks due, the clock moving stepMillis after each (a frame, for a fling that posts its next step). */
    public static void runDueTasks(int count, long stepMillis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < count && !looper.isIdle() && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); i++) {
            looper.runOneTask();
            SystemClock.sleep(stepMillis);
        }
    }

    /** A finger sliding the bar's thumb from its start to the fraction of its track. */
    public static void slide(SeekBar bar, float fraction) {
        float left = bar.getPaddingLeft();
        float x = left + fraction * (bar.getWidth() - left - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** What the view shows, drawn into a bitmap. */
    public static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The page of the pager's current item (its slide to the page needs frames that Robolectric doesn't draw). */
    public static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (isCurrentPage(pager, pager.getChildAt(i))) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    /** Whether the pager's child is the page of its current item, where the pager lays that page out. */
    public static boolean isCurrentPage(ViewPager pager, View page) {
        return page.getLeft() == pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
    }

    /** The shown views with this id, in drawing order. */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return found;
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The first stamp of the first folder, chosen on the Stickers screen; the new picture layer. */
    public static ResizableStickerView addStamp(MainActivity editor) throws Exception {
        click(editor, R.id.buttonObjects);
        Activity stamps = follow(editor);
        views(currentPage(stamps.findViewById(R.id.view_pager_container)), R.id.picture).get(0).performClick();
        returnResult(editor, stamps);
        List<ResizableStickerView> pictures = layers(editor, ResizableStickerView.class);
        return pictures.get(pictures.size() - 1);
    }

    /** The layers on the editor's canvas of this type. */
    public static <T extends View> List<T> layers(MainActivity editor, Class<T> type) {
        List<T> found = new ArrayList<>();
        ViewGroup canvas = editor.findViewById(R.id.relativeLayoutTop);
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (type.isInstance(canvas.getChildAt(i))) found.add(type.cast(canvas.getChildAt(i)));
        }
        return found;
    }

    public static Bitmap imageOf(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }
}

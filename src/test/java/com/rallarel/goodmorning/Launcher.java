package com.rallarel.goodmorning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rallarel.EditorRobot;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric, as the launcher would: mvn -q test -Dtest=Launcher [-Dclick=id,...]
 * (or a screen by intent: -Dstart=com.rallarel.imageLib.editor.CropActivity -Ddata=picture.png).
 * Prints the visible views of each screen (and of a dialog on it) and writes target/screen-N.png.
 * Each click name is a view id, "id#N" for the N-th view with that id, "text=Words" for the view
 * showing those words, "class=Name" for a view of that class; "tap=" or "doubletap=" before a name
 * touches it with a finger instead of clicking, "swipe=" draws a finger across it; "type=Words" types into the text field shown; "back", or "allow"/"deny" for
 * the system's permission request. A screen that opens is followed; a screen that finishes hands its
 * result back to the one below it. The device has a gallery, which hands back the picture -Dpick=<file>,
 * and a back and a front camera (ShadowDeviceCamera).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EditorRobot.deviceWithGl();
        EditorRobot.installGallery();
        installCameras();

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // -Dstart=<activity class> starts a screen by intent instead, with -Ddata=<file> as its data
        if (!System.getProperty("start", "").isEmpty()) {
            launch = new Intent().setClassName(context, System.getProperty("start"));
            if (!System.getProperty("data", "").isEmpty()) launch.setData(Uri.fromFile(new File(System.getProperty("data"))));
        }
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        Deque<Integer> requests = new ArrayDeque<>();
        screens.push(start(launch));
        requests.push(-1);
        int n = 0;
        show(screens.peek().get(), n++);
        for (String name : System.getProperty("click", "").split(",")) {
            if (name.isEmpty()) continue;
            Activity a = screens.peek().get();
            if (name.equals("allow") || name.equals("deny")) {
                answerPermissions(a, name.equals("allow"));
            } else if (name.equals("back")) {
                System.out.println("back");
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else a.onBackPressed();
            } else if (name.startsWith("type=")) {
                EditText field = (EditText) find(a, "class=EditText");
                System.out.println("type " + name.substring(5) + (field == null ? " (no text field shown)" : ""));
                if (field != null) field.setText(name.substring(5));
            } else if (name.startsWith("swipe=")) {
                View view = find(a, name.substring(6));
                System.out.println(name + (view == null ? " (not shown)" : ""));
                if (view != null) swipe(view);
            } else if (name.startsWith("tap=") || name.startsWith("doubletap=")) {
                View view = find(a, name.substring(name.indexOf('=') + 1));
                System.out.println(name + (view == null ? " (not shown)" : ""));
                if (view == null) continue;
                long now = SystemClock.uptimeMillis();
                touch(view, now);
                if (name.startsWith("doubletap=")) touch(view, now + 150);
            } else {
                View view = find(a, name);
                System.out.println("click " + name + (view == null ? " (not shown)" : ""));
                if (view == null) continue;
                view.performClick();
            }
            // a list item's click runs once its pressed time has passed
            ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
            // a screen that opens is looked at in turn, as it may ask for something at once (a permission)
            for (boolean opened = true; opened; ) {
                opened = false;
                ShadowActivity.IntentForResult forResult = shadowOf(a).peekNextStartedActivityForResult();
                Intent next = shadowOf(a).getNextStartedActivity();
                if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(context.getPackageName())) {
                    screens.push(start(next));
                    requests.push(forResult == null ? -1 : forResult.requestCode);
                    opened = true;
                } else if (next != null && PERMISSIONS.equals(next.getAction())) {
                    permissionRequest = forResult;
                    System.out.println("-> the system asks for " + String.join(", ", next.getStringArrayExtra(PERMISSION_NAMES)) + ": allow or deny");
                } else if (next != null && forResult != null && forResult.requestCode >= 0 && isPicker(next)) {
                    pickPhoto(screens.peek().get(), forResult.requestCode);
                } else if (next != null) {
                    System.out.println("-> outside the app: " + next);
                }
            }
            while (screens.size() > 1 && screens.peek().get().isFinishing()) {
                Activity done = screens.pop().get();
                int request = requests.pop();
                if (request >= 0) {
                    shadowOf(screens.peek().get()).callOnActivityResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                ShadowLooper.idleMainLooper();
            }
            show(screens.peek().get(), n++);
        }
    }

    static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static ShadowActivity.IntentForResult permissionRequest;

    /** The system's permission dialog, answered by the user. */
    static void answerPermissions(Activity a, boolean allow) {
        if (permissionRequest == null) {
            System.out.println(" (no permission asked)");
            return;
        }
        String[] names = permissionRequest.intent.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        System.out.println(allow ? "allow" : "deny");
        a.onRequestPermissionsResult(permissionRequest.requestCode, names, results);
        permissionRequest = null;
    }

    /** A picker of the device's gallery (ACTION_PICK, or a chooser over it). */
    static boolean isPicker(Intent intent) {
        Intent inner = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        return inner != null && (Intent.ACTION_PICK.equals(inner.getAction()) || Intent.ACTION_GET_CONTENT.equals(inner.getAction()));
    }

    /** The host's gallery: it hands back the picture named by -Dpick, or nothing when none is named. */
    static void pickPhoto(Activity a, int request) {
        String pick = System.getProperty("pick", "");
        if (pick.isEmpty() || !new File(pick).isFile()) {
            System.out.println("-> the gallery opens; no picture given (-Dpick=<file>), so it hands back nothing");
            shadowOf(a).callOnActivityResult(request, Activity.RESULT_CANCELED, null);
        } else {
            System.out.println("-> the gallery hands back " + pick);
            shadowOf(a).callOnActivityResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(pick))));
        }
        a.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper();
    }

    /** A back and a front camera, as a phone has. */
    static void installCameras() {
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo camera = new Camera.CameraInfo();
            camera.facing = facing;
            ShadowCamera.addCameraInfo(facing, camera);
        }
    }

    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The showing popup (as the camera choice), or null. */
    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /**
     * The view by its id name, in the showing popup and dialog first; "name#N" takes the N-th one,
     * "text=Words" the clickable view that shows those words, and "class=Name" a view of that class
     * (class=AutofitTextRel for a text layer, class=ResizableStickerView for a picture layer).
     */
    static View find(Activity a, String name) {
        String[] parts = name.split("#");
        boolean byText = parts[0].startsWith("text=") || parts[0].startsWith("class=");
        int id = byText ? 0 : a.getResources().getIdentifier(parts[0], "id", a.getPackageName());
        String text = parts[0].startsWith("text=") ? parts[0].substring(5) : byText ? parts[0] : null;
        int index = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        List<View> found = new ArrayList<>();
        if (popup() != null) collect(popup(), id, text, found);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), id, text, found);
        collect(a.getWindow().getDecorView(), id, text, found);
        if (found.size() < index) return null;
        View view = found.get(index - 1);
        while (text != null && !text.startsWith("class=") && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /**
     * A finger down at the time and up 50 ms later on the middle of the view, through its window as a
     * device delivers it; the tasks due between the two run, as between two events on a device.
     */
    static void touch(View view, long time) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        EditorRobot.runDueTasks();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Visible, and if a pager's page, its current one (the others lie beside the screen). */
    static boolean shown(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        return !(v.getParent() instanceof ViewPager) || EditorRobot.isCurrentPage((ViewPager) v.getParent(), v);
    }

    /** A finger drawn across the middle of the view, from left to right, and the fling that follows. */
    static void swipe(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + 10, y, 0));
        for (int x = 20; x < view.getWidth() - 10; x += 20) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + x, MotionEvent.ACTION_MOVE, at[0] + x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, at[0] + view.getWidth() - 10, y, 0));
        // the fling's steps, each posted by the one before, run frame by frame as the clock moves (at most 5 s)
        EditorRobot.runDueTasks(300, 16);
    }

    static boolean isA(View v, String className) {
        for (Class<?> type = v.getClass(); type != null; type = type.getSuperclass()) {
            if (type.getSimpleName().equals(className)) return true;
        }
        return false;
    }

    static void collect(View v, int id, String text, List<View> found) {
        if (!shown(v)) return;
        if (text != null && text.startsWith("class=") ? isA(v, text.substring(6))
                : text == null ? v.getId() == id : v instanceof TextView && text.contentEquals(((TextView) v).getText())) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, text, found);
        }
    }

    static void show(Activity a, int n) throws Exception {
        View root = a.getWindow().getDecorView();
        // a second of frames, so that slides and scrolls (a pager turning to its tab) come to rest
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(frame));
        }
        // while a "please wait" shows, the user waits for the work behind it (at most 20 s)
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("== " + a.getClass().getSimpleName());
        dump(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        if (popup() != null) {
            System.out.println("== popup");
            dump(popup(), "  ");
        }
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        String file = "target/screen-" + n + ".png";
        try (FileOutputStream f = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screen -> " + file);
    }

    static void dump(View v, String indent) {
        if (!shown(v)) return;
        String id = v.getId() > 0 ? name(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
        }
    }

    static String name(View v) {
        try {
            return "@id/" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }
}

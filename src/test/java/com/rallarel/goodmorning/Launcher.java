package com.rallarel.goodmorning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric, as the launcher would: mvn -q test -Dtest=Launcher [-Dclick=id,...]
 * Prints the visible views of each screen (and of a dialog on it) and writes target/screen-N.png.
 * Each click name is a view id, "id#N" for the N-th view with that id, or "back". A screen that
 * opens is followed; a screen that finishes hands its result back to the one below it.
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
        // the device has OpenGL ES 2, as the photo editor requires
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        Deque<Integer> requests = new ArrayDeque<>();
        screens.push(start(launch));
        requests.push(-1);
        int n = 0;
        show(screens.peek().get(), n++);
        for (String name : System.getProperty("click", "").split(",")) {
            if (name.isEmpty()) continue;
            Activity a = screens.peek().get();
            if (name.equals("back")) {
                System.out.println("back");
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else a.onBackPressed();
            } else {
                View view = find(a, name);
                System.out.println("click " + name + (view == null ? " (not shown)" : ""));
                if (view == null) continue;
                view.performClick();
            }
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentForResult forResult = shadowOf(a).peekNextStartedActivityForResult();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(context.getPackageName())) {
                screens.push(start(next));
                requests.push(forResult == null ? -1 : forResult.requestCode);
            } else if (next != null) {
                System.out.println("-> outside the app: " + next);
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

    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The view by its id name, in the showing dialog first; "name#N" takes the N-th one. */
    static View find(Activity a, String name) {
        String[] parts = name.split("#");
        int id = a.getResources().getIdentifier(parts[0], "id", a.getPackageName());
        int index = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        List<View> found = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), id, found);
        collect(a.getWindow().getDecorView(), id, found);
        return found.size() >= index ? found.get(index - 1) : null;
    }

    static void collect(View v, int id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    static void show(Activity a, int n) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = a.getWindow().getDecorView();
        System.out.println("== " + a.getClass().getSimpleName());
        dump(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            dump(dialog.getWindow().getDecorView(), "  ");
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
        if (v.getVisibility() != View.VISIBLE) return;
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

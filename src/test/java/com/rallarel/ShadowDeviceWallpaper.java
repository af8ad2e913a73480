/*
 * Stand-in for the device's wallpaper service. Robolectric 4.18.1's own WallpaperManager shadow
 * names a class that SDK 35 lacks (android.app.wallpaper.WallpaperDescription), so WallpaperManager
 * cannot even load under it; this one, registered in robolectric.properties, keeps the wallpaper
 * that is set and the size asked for it.
 */
package com.rallarel;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

@Implements(WallpaperManager.class)
public class ShadowDeviceWallpaper {

    private static WallpaperManager instance;
    private static final Map<Integer, Bitmap> wallpapers = new HashMap<>();
    private static int desiredHeight;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        if (instance == null) instance = ReflectionHelpers.callConstructor(WallpaperManager.class);
        return instance;
    }

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
        for (int flag : new int[] {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            if ((which & flag) != 0) wallpapers.put(flag, bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
        return 1;
    }

    @Implementation
    protected void suggestDesiredDimensions(int width, int height) {
        desiredHeight = height;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return desiredHeight;
    }

    /** The wallpaper set for the screen (FLAG_SYSTEM) or the lock screen (FLAG_LOCK), or null. */
    public static Bitmap wallpaper(int which) {
        return wallpapers.get(which);
    }

    @Resetter
    public static void reset() {
        instance = null;
        wallpapers.clear();
        desiredHeight = 0;
    }
}

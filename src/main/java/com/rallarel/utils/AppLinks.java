package com.rallarel.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rallarel.imageLib.Activities.MoreApps;

/** Store pages and the more-apps screen. */
public final class AppLinks {

    private AppLinks() {
    }

    /** Opens the app's store page, in the store app if there is one, else in the browser. */
    public static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Opens the grid of the maker's apps with the given intent flags. */
    public static void openMoreApps(Context context, int flags) {
        Intent intent = new Intent(context, MoreApps.class);
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}

/*
 * Loads the show and hide animations for the bottom panels from the app's anim resources.
 */
package com.rallarel.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rallarel.resources.AnimResources;

/** The slide-in and slide-out animations of the bottom panels. */
public final class AnimationLoader {

    private AnimationLoader() {
    }

    /**
     * Every call loads a new Animation instance.
     */
    public static Animation getShowAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, AnimResources.show_button_anims_up);
    }

    public static Animation getHideAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, AnimResources.hide_button_anims);
    }
}

/*
 * Plays one-second horizontal slide animations: slideIn moves a view from one width to the right
 * back into place, and slideOut moves it one width to the right. For a ScrollView, the end of the
 * animation also sets visibility, keeping it shown on slide-in and setting it to GONE on
 * slide-out. For any other view, it swaps the background between two drawables. Both methods share
 * one width, taken from the first laid-out ScrollView they receive and kept afterwards.
 */
package com.rallarel.imageLib.Main;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.rallarel.resources.DrawableIds;

/**
 * Slide views to left or right direction
 */
public class ViewSlider {

    private Context context;

    public ViewSlider(Context context) {
        this.context = context;
    }

    /**
     * Stays 0 until a ScrollView with a measured width is passed, and while it is 0 a slide covers
     * no distance. A ScrollView not yet laid out leaves it at 0, and the next call tries again.
     */
    private int width;

    /**
     * Slides a view in from the right
     *
     * @param view the view to animate
     */
    public void slideIn(final View view) {
        if (width == 0 && view instanceof ScrollView) {
            width = view.getWidth();
        }

        // Made visible before the animation starts, so it can be seen sliding in.
        if (view instanceof ScrollView) view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(width, 0, 0, 0);
        animation.setDuration(1000);
        // With fill-after off, the view returns to its layout position when the animation ends.
        animation.setFillAfter(false);
        animation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (view instanceof ScrollView) view.setVisibility(View.VISIBLE);
                else
                    view.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.btn_back1));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }

            @SuppressWarnings("deprecation")
            @Override
            public void onAnimationStart(Animation animation) {

            }

        });
        view.startAnimation(animation);

    }

    /**
     * Slides a view out to the right
     *
     * @param view the view to animate
     */
    public void slideOut(final View view) {
        if (width == 0 && view instanceof ScrollView) {
            width = view.getWidth();
        }

        // Reverse of slideIn: the view moves from its place to one width to the right.
        TranslateAnimation animation = new TranslateAnimation(0, width, 0, 0);
        animation.setDuration(1000);
        animation.setFillAfter(false);
        animation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (view instanceof ScrollView) view.setVisibility(View.GONE);
                else view.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.btn_back));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }

            @SuppressWarnings("deprecation")
            @Override
            public void onAnimationStart(Animation animation) {

            }

        });
        view.startAnimation(animation);

    }

}

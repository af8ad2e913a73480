/*
 * Rotates each page about its outer vertical edge, 90 degrees per page width; pages left of centre
 * pivot on their right edge. For example, position -0.5 gives -45 degrees about the right edge.
 * isHorizontalFixed is true, so pages also slide with the scroll.
 */
package com.rallarel.transition;

import android.view.View;

public class CubeOutPageTransformer extends AbstractPageTransformer {

    @Override
    protected void applyTransform(View view, float position) {

        view.setPivotX(position < 0 ? view.getWidth() : 0);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isHorizontalFixed() {
        return true;
    }

}

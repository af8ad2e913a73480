/*
 * Base for ViewPager page animations. Each transformPage call first resets every property a
 * subclass might change, then applies the subclass transform and an optional extra hook, so
 * effects never pile up across frames. position is the page's offset from the current page in page
 * widths: 0 is centred, -1 is one page to the left, 1 is one page to the right.
 */
package com.rallarel.transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class AbstractPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        resetView(view, position);
        applyTransform(view, position);
        applyExtraTransform(view, position);
    }

    protected void resetView(View view, float position) {
        int w = view.getWidth();
        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);
        // When isHorizontalFixed() returns false, -w * position cancels the pager's scroll so the
        // page stays in place; for example, width 1080 at position 0.5 gives -540. When it returns
        // true, the page moves with the scroll.
        view.setTranslationX(isHorizontalFixed() ? 0 : -w * position);
        if (isFadeEnabled()) {
            // only pages less than one page width away stay visible
            view.setAlpha(position > -1 && position < 1 ? 1 : 0);
            // With fading on, pages are disabled during the transform; with it off they are
            // enabled again.
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
            view.setAlpha(1);
        }
    }

    protected abstract void applyTransform(View view, float position);

    abstract protected boolean isHorizontalFixed();

    protected boolean isFadeEnabled() {
        return true;
    }

    /**
     * A no-op by default. Subclasses can override it to add effects after applyTransform.
     */
    protected void applyExtraTransform(View view, float position) {

    }
}

/*
 * A LinearLayout that keeps its own checked flag for the Checkable interface, so a list in choice
 * mode can mark it. When checked it adds the checked state to its drawable state and switches its
 * background between two border drawables.
 */
package com.rallarel.imageLib.creations;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.rallarel.resources.DrawableIds;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private boolean checked = false;
    private final static int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room to append state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();
        }
        // The background is reset on every call, even when the checked value did not change.
        if (checked) {
            setBackgroundDrawable(getResources().getDrawable(DrawableIds.border_creations));
        } else {
            setBackgroundDrawable(getResources().getDrawable(DrawableIds.border_bg));
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}

/*
 * Turns raw touch events into changes of a shared Matrix that its view draws with. A single finger
 * adds a translation, and two fingers add a scale and a rotation about their midpoint. The last
 * finger position and the last two-finger span carry state from one event to the next, so each
 * move only adds the change since the previous one.
 */
package com.rallarel.touch;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.rallarel.geometry.Vector2;

/**
 * Moves, zooms and turns the picture of a view by touch: one finger drags it, two fingers pinch
 * and turn it. The result is the matrix the view draws its picture with. A secondary picture
 * lets touches through to the one being edited.
 */
public class TouchController {
    public final View targetView;
    public final Matrix matrix = new Matrix();
    public boolean isSecondary;
    private final Vector2 last = new Vector2();
    private final Vector2 lastSpan = new Vector2();

    public TouchController(View targetView) {
        this.targetView = targetView;
    }

    private static Vector2 span(MotionEvent event) {
        return new Vector2(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    public boolean onTouch(MotionEvent event) {
        // Returning false lets the event pass on to whatever is under this view.
        if (isSecondary) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The span is recorded when the second finger lands, so the first pinch move
                // compares against where the fingers began.
                lastSpan.copyFrom(span(event));
                return true;
            case MotionEvent.ACTION_MOVE:
                // A zero-length span would divide by zero in the scale ratio below.
                if (event.getPointerCount() > 1 && lastSpan.length() > 0) {
                    Vector2 now = span(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // The scale is the ratio of the new span to the old: fingers going from 100 px
                    // apart to 150 px scale by 1.5.
                    matrix.postScale(now.length() / lastSpan.length(), now.length() / lastSpan.length(), midX, midY);
                    // Vector2.angleBetween gives radians, which postRotate needs in degrees.
                    matrix.postRotate((float) Math.toDegrees(Vector2.angleBetween(lastSpan, now)), midX, midY);
                    lastSpan.copyFrom(now);
                } else if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - last.getX(), event.getY() - last.getY());
                }
                // The position is updated on every move, including pinches, so the drag that
                // follows a pinch starts from the current point.
                last.set(event.getX(), event.getY());
                targetView.invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the drag anchor moves to the one that stays, so the picture
                // does not jump to it.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                return true;
            default:
                return true;
        }
    }
}

/*
 * Runs three one-finger gestures on a layer: dragging the body in onTouchEvent, turning with the
 * rotate handle and resizing with the scale handle, each reported to the LayerListener as down,
 * move and up. Drag and resize both measure in raw screen coordinates and share lastRawX and
 * lastRawY. Touching the body or the rotate or scale handle shows the border and handles;
 * setTouchEnabled(false) hides them and lets touches pass to views behind.
 */
package com.rallarel.sticker_text_control.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A layer of the editor's canvas, the common part of the text and picture layers: a selection
 * border with delete, rotate and scale handles, dragging by touch, and the callbacks that tell the
 * editor what the user does with the layer. The subclass adds its views and calls addBorder() and
 * addHandles() where they belong among them.
 */
public abstract class LayerView extends RelativeLayout {

    /** What the editor hears from a layer. */
    public interface LayerListener {
        /**
         * Each gesture reports a down, any number of moves, then an up, and passes the layer
         * itself, so one listener can serve many layers.
         */
        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        /** The layer was deleted. */
        void onPanelClosed();
    }

    /**
     * Handle diameter in dp; the border is inset by half of it, and the smallest size is twice it.
     */
    private static final int HANDLE_DP = 26;

    public boolean isTouchEnabled = true;
    protected LayerListener layerListener;
    /**
     * 0 until setParentSize is called; while either value is 0, moveBy does not clamp.
     */
    protected int parentWidth;
    protected int parentHeight;
    private View border;
    private View[] handles;
    private boolean borderVisible;
    private float lastRawX;
    private float lastRawY;
    private float startAngle;
    private float startRotation;

    protected LayerView(Context context) {
        super(context);
        setClipChildren(false);
    }

    protected int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Adds the dashed selection border. */
    protected void addBorder() {
        border = new View(getContext());
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(2), Color.WHITE, dp(6), dp(4));
        border.setBackground(frame);
        // Half a handle, so each corner handle's centre lies on a border corner; at density 2 that
        // is 52 / 2 = 26 px.
        int inset = dp(HANDLE_DP) / 2;
        LayoutParams borderParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        borderParams.setMargins(inset, inset, inset, inset);
        addView(border, borderParams);
    }

    /** Adds the delete, rotate and scale handles, which show with the border. */
    protected void addHandles() {
        // The code below uses this array order: 0 is delete, 1 is rotate, 2 is scale. Views added
        // later draw above earlier ones, so calling this after adding the content keeps the
        // handles on top and first to get touches.
        handles = new View[]{
                handle("×", Color.rgb(229, 57, 53), ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP),
                handle("↻", Color.rgb(30, 136, 229), ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP),
                handle("⤡", Color.rgb(67, 160, 71), ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM)};
        handles[0].setOnClickListener(v -> delete());
        handles[1].setOnTouchListener(this::onRotateHandle);
        handles[2].setOnTouchListener(this::onScaleHandle);
        setBorderVisibility(false);
    }

    /** A round handle with a sign in a contrasting colour. */
    protected TextView handle(String sign, int color, int horizontal, int vertical) {
        TextView handle = new TextView(getContext());
        handle.setText(sign);
        handle.setTextColor(Color.WHITE);
        handle.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        handle.setBackground(dot);
        LayoutParams params = new LayoutParams(dp(HANDLE_DP), dp(HANDLE_DP));
        params.addRule(horizontal);
        params.addRule(vertical);
        addView(handle, params);
        return handle;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // Until both addBorder and addHandles have run there is nothing to show or hide, so only
        // the flag is stored.
        if (border == null || handles == null) {
            return;
        }
        int visibility = visible ? VISIBLE : GONE;
        border.setVisibility(visibility);
        for (View handle : handles) {
            handle.setVisibility(visibility);
        }
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    /** The size of the canvas that holds the layer; a dragged layer keeps its centre inside it. */
    public void setParentSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
    }

    /** Locks (false) or unlocks (true) the layer against touch, and returns the new state. */
    public boolean setTouchEnabled(boolean enabled) {
        isTouchEnabled = enabled;
        // Only locking changes the border; unlocking leaves it hidden until the next touch shows
        // it.
        if (!enabled) {
            setBorderVisibility(false);
        }
        return enabled;
    }

    public void setLayerListener(LayerListener listener) {
        layerListener = listener;
    }

    protected void delete() {
        // The layer leaves its parent before the listener hears of it, so onPanelClosed finds it
        // already removed.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (layerListener != null) {
            layerListener.onPanelClosed();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the layer is locked, this takes every touch from the children, handles included,
        // and onTouchEvent then declines it, so the gesture goes to the views behind the layer.
        return !isTouchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Uses screen coordinates because the layer moves under the finger; view-local
                // coordinates would shift with it and make the drag jitter.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (layerListener != null) {
                    layerListener.onTouchDown(this);
                }
                setBorderVisibility(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (layerListener != null) {
                    layerListener.onTouchMove(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is reported as an up, so a cancelled drag still ends with onTouchUp.
            case MotionEvent.ACTION_CANCEL:
                if (layerListener != null) {
                    layerListener.onTouchUp(this);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveBy(float dx, float dy) {
        float x = getX() + dx;
        float y = getY() + dy;
        if (parentWidth > 0 && parentHeight > 0) {
            // Keeps the layer's centre inside the parent: with a width of 200 and a parentWidth of
            // 1000, x stays between -100 and 900.
            x = Math.max(-getWidth() / 2f, Math.min(parentWidth - getWidth() / 2f, x));
            y = Math.max(-getHeight() / 2f, Math.min(parentHeight - getHeight() / 2f, y));
        }
        setX(x);
        setY(y);
    }

    private float angleTo(MotionEvent event) {
        int[] location = new int[2];
        ((View) getParent()).getLocationOnScreen(location);
        // The centre in screen coordinates is the parent's screen position, plus the layer's x
        // (which includes translation), plus half its width. The parent must be a View, or the
        // cast fails.
        float centerX = location[0] + getX() + getWidth() / 2f;
        float centerY = location[1] + getY() + getHeight() / 2f;
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }

    private boolean onRotateHandle(View handle, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAngle = angleTo(event);
                startRotation = getRotation();
                if (layerListener != null) {
                    layerListener.onRotateDown(this);
                }
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The turn is relative to the touch-down, so the layer does not jump to the
                // finger's angle: a start rotation of 30°, a down angle of 10° and a current angle
                // of 55° give 75°. Crossing the ±180° seam of atan2 changes the result by 360°,
                // which looks the same.
                onRotated(startRotation + angleTo(event) - startAngle);
                if (layerListener != null) {
                    layerListener.onRotateMove(this);
                }
                break;
            // Any action other than down and move is passed on as the end of the turn.
            default:
                if (layerListener != null) {
                    layerListener.onRotateUp(this);
                }
        }
        return true;
    }

    private boolean onScaleHandle(View handle, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (layerListener != null) {
                    layerListener.onScaleDown(this);
                }
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                ViewGroup.LayoutParams params = getLayoutParams();
                // Twice the handle size keeps the three handles apart; at density 2 that is 104
                // px.
                int minimum = dp(HANDLE_DP) * 2;
                // The position does not change, so the layer grows or shrinks toward the right and
                // bottom: a width of 300 with a 20 px drag to the right becomes 320.
                params.width = Math.max(minimum, getWidth() + Math.round(event.getRawX() - lastRawX));
                params.height = Math.max(minimum, getHeight() + Math.round(event.getRawY() - lastRawY));
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                setLayoutParams(params);
                if (layerListener != null) {
                    layerListener.onScaleMove(this);
                }
                break;
            default:
                if (layerListener != null) {
                    layerListener.onScaleUp(this);
                }
        }
        return true;
    }

    /** The rotate handle turned the layer to this angle. */
    protected void onRotated(float degrees) {
        setRotation(degrees);
    }
}

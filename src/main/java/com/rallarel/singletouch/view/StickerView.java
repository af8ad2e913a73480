/*
 * Keeps one Matrix that maps bitmap pixels to view coordinates: the first onDraw fits and centres
 * the bitmap, and each later drag, turn and scale is post-multiplied onto that matrix. corners()
 * maps the four corners and the centre through the matrix, and both drawing and hit tests use
 * those points, so the handles follow any transform. ACTION_DOWN picks a mode and ACTION_MOVE
 * applies it. Removal and flipping are only reported; the listener acts on them.
 */
package com.rallarel.singletouch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker drawn over the whole of its parent and handled with one finger: drag it, turn and
 * size it by the corner handle at the bottom right, delete it by the one at the top left,
 * double-tap to mirror it. While it is being edited it shows a frame and the handles. A locked
 * sticker lets touches through.
 */
public class StickerView extends View {

    /** What the sticker's owner hears. */
    public interface StickerOperationListener {
        void onStickerRemoved();

        void onStickerSelected(StickerView view);

        void onStickerFlipToggled(StickerView view);

        void onStickerMoved(StickerView view);
    }

    /**
     * Read on every touch; setting locked to true makes onTouchEvent return false, so touches
     * reach the views below.
     */
    public Bitmap stickerBitmap;
    public boolean locked;
    public boolean flipped;
    /** Whether the sticker was added above the current photo. */
    public boolean addedAfterCurrent;

    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector doubleTap;
    /**
     * 13dp in pixels; a touch counts as hitting a handle within 1.5 times this.
     */
    private final float handleRadius;
    private StickerOperationListener listener;
    private boolean inEdit;
    /**
     * False until the first onDraw with a laid-out size fits the bitmap; setBitmap clears it, so a
     * new bitmap is refitted and earlier moves are dropped.
     */
    private boolean placed;
    private int mode;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startAngle;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int TURN = 2;

    public StickerView(Context context) {
        super(context);
        handleRadius = 13 * getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        doubleTap = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onStickerFlipToggled(StickerView.this);
                }
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        stickerBitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the frame and the handles. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
        invalidate();
    }

    /**
     * Returns ten numbers in view coordinates: x,y of top-left (0,1), top-right (2,3),
     * bottom-right (4,5), bottom-left (6,7) and the centre (8,9). It needs a non-null bitmap.
     */
    private float[] corners() {
        float w = stickerBitmap.getWidth();
        float h = stickerBitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stickerBitmap == null || stickerBitmap.isRecycled()) {
            return;
        }
        // Before layout the width is 0, which would give a scale of 0, so fitting waits until the
        // view has a size.
        if (!placed && getWidth() > 0) {
            // Fits the bitmap into half the view and never enlarges it. An 800×600 bitmap in a
            // 1080×1920 view gets min(1, 540/800, 960/600) = 0.675, and the translate then puts it
            // at (270, 757.5).
            float scale = Math.min(1f, Math.min(getWidth() / 2f / stickerBitmap.getWidth(), getHeight() / 2f / stickerBitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - stickerBitmap.getWidth() * scale) / 2, (getHeight() - stickerBitmap.getHeight() * scale) / 2);
            placed = true;
        }
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            // The mirror is applied about the bitmap's centre on the canvas only and leaves the
            // matrix alone, so the frame, the handles and the hit test do not change.
            canvas.scale(-1, 1, stickerBitmap.getWidth() / 2f, stickerBitmap.getHeight() / 2f);
        }
        canvas.drawBitmap(stickerBitmap, 0, 0, null);
        canvas.restore();
        if (inEdit) {
            float[] p = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            }
            handlePaint.setColor(Color.rgb(229, 57, 53));
            canvas.drawCircle(p[0], p[1], handleRadius, handlePaint);
            handlePaint.setColor(Color.rgb(67, 160, 71));
            canvas.drawCircle(p[4], p[5], handleRadius, handlePaint);
        }
    }

    private static boolean near(float x, float y, float px, float py, float radius) {
        return Math.hypot(x - px, y - py) <= radius;
    }

    private boolean contains(float x, float y) {
        // Maps the touch back into bitmap pixels and tests it against the bitmap's own rectangle,
        // so a turned sticker is hit by its true outline and not by its bounding box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new RectF(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight()).contains(point[0], point[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || stickerBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the body, and delete before turn. When a small sticker
                // makes them overlap, delete wins, and a handle also works where it sticks out
                // past the bitmap.
                if (inEdit && near(x, y, p[0], p[1], handleRadius * 1.5f)) {
                    if (listener != null) {
                        listener.onStickerRemoved();
                    }
                    return true;
                }
                if (inEdit && near(x, y, p[4], p[5], handleRadius * 1.5f)) {
                    mode = TURN;
                    startDistance = (float) Math.hypot(x - p[8], y - p[9]);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                } else if (contains(x, y)) {
                    mode = DRAG;
                } else {
                    // Returning false on ACTION_DOWN means the rest of this gesture is not sent
                    // here, so it reaches the views below.
                    return false;
                }
                lastX = x;
                lastY = y;
                if (listener != null) {
                    listener.onStickerSelected(this);
                }
                doubleTap.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN && startDistance > 0) {
                    float distance = (float) Math.hypot(x - p[8], y - p[9]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                    // p was mapped before this move, so p[8],p[9] is the current centre, and
                    // scaling and turning about it keep the centre fixed. For example, a distance
                    // going from 100 to 150 and an angle going from 10° to 40° scale by 1.5 and
                    // turn by 30°.
                    matrix.postScale(distance / startDistance, distance / startDistance, p[8], p[9]);
                    matrix.postRotate(angle - startAngle, p[8], p[9]);
                    startDistance = distance;
                    startAngle = angle;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                doubleTap.onTouchEvent(event);
                mode = NONE;
                if (listener != null) {
                    listener.onStickerMoved(this);
                }
                return true;
            default:
                return true;
        }
    }
}

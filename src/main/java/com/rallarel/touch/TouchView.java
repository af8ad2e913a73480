/*
 * Draws one bitmap through its TouchController's matrix. On the first draw after a new image, the
 * matrix is reset so the image is scaled and centred to fit, and touches then change it.
 */
package com.rallarel.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/** The photo being edited: drawn centred to fit, then as its TouchController moves it. */
public class TouchView extends View {
    public final TouchController touchController;
    private Bitmap image;
    /**
     * This flag is cleared by setImage, so each new bitmap is fitted once, and later draws keep
     * the user's moves.
     */
    private boolean fitted;

    public TouchView(Context context) {
        super(context);
        touchController = new TouchController(this);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        fitted = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || image.isRecycled()) {
            return;
        }
        // Fitting waits until the view has a width, because a draw before layout would compute a
        // zero scale.
        if (!fitted && getWidth() > 0) {
            // A 2000×1000 image in a 1080×1920 view gives min(0.54, 1.92) = 0.54. That draws it at
            // 1080×540, shifted down by (1920 − 540) / 2 = 690.
            float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
            touchController.matrix.setScale(scale, scale);
            touchController.matrix.postTranslate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
            fitted = true;
        }
        canvas.drawBitmap(image, touchController.matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchController.onTouch(event);
    }
}

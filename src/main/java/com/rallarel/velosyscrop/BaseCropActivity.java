package com.rallarel.velosyscrop;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallarel.resources.ViewIds;

/**
 * The editor's base: the listener of its crop panel. A finished crop closes the panel and puts
 * the cropped bitmap on the canvas as its background.
 */
public abstract class BaseCropActivity extends AppCompatActivity implements CropController.CropListener {
    public boolean cropInProgress;

    /** Sizes the canvas to the bitmap that becomes its background. */
    public abstract void applyCanvasBitmap(Bitmap bitmap);

    @Override
    public void onCropFinished(Bitmap cropped) {
        findViewById(ViewIds.crop_layout).setVisibility(View.GONE);
        cropInProgress = false;
        if (cropped != null) {
            ((ImageView) findViewById(ViewIds.imageViewFrames)).setImageBitmap(cropped);
            applyCanvasBitmap(cropped);
        }
    }
}

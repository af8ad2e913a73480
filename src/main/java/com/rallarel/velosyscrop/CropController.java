package com.rallarel.velosyscrop;

import android.app.Activity;
import android.graphics.Bitmap;

import com.edmodo.cropper.CropImageView;
import com.rallarel.goodmorning.R;

/**
 * Runs the crop panel (crop_layout) of the editor: shows the bitmap in its crop view and hands the
 * cropped bitmap, or null when the crop is cancelled, to the listener.
 */
public class CropController {

    public interface CropListener {
        void onCropFinished(Bitmap cropped);
    }

    public CropController(Activity activity, final CropListener listener, Bitmap bitmap, boolean fixedAspectRatio) {
        final CropImageView cropView = (CropImageView) activity.findViewById(R.id.crop_image_view);
        cropView.setImageBitmap(bitmap);
        cropView.setFixedAspectRatio(fixedAspectRatio);
        activity.findViewById(R.id.crop_done_btn).setOnClickListener(v -> listener.onCropFinished(cropView.getCroppedImage()));
        activity.findViewById(R.id.crop_cancel_btn).setOnClickListener(v -> listener.onCropFinished(null));
    }
}

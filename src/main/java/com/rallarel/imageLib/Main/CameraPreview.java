/*
 * Shows a live preview from the device camera on a SurfaceView and lets the owner switch between
 * back and front cameras. The constructor registers the view as its own surface callback and
 * records which camera facings exist in hasFrontCamera and hasBackCamera. An open method releases
 * any current camera, opens the first camera of the wanted facing and binds it to the holder. The
 * surface callbacks then bind the holder on creation, choose preview and picture sizes and start
 * the preview on change, and stop and release the camera on destruction. The public camera field
 * is the state that all these methods read and replace.
 */
package com.rallarel.imageLib.Main;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rallarel.imageLib.Activities.MainActivity;

import java.util.List;

/**
 * Camera preview surface.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    public Camera camera;
    private Context context;

    public boolean hasFrontCamera;

    public boolean hasBackCamera;
    
    /**
     * Picks a size whose width/height ratio is within 0.05 of w/h and whose height is closest to
     * h; if no size passes the ratio test, the closest height wins regardless of ratio. Because
     * the comparison is strict, the earlier entry wins a tie. Example for w=1920, h=1080 (ratio
     * 1.78): 640x480 (ratio 1.33) is skipped, 1280x720 is 360 away, and 1920x1080 is 0 away, so it
     * is chosen. A null or empty list, or any exception, gives null.
     */
    private Camera.Size chooseOptimalSize(List<Camera.Size> supportedSizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.05;
        double targetRatio = (double) w / h;
        if (supportedSizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        try {
            // Try to find an size match aspect ratio and size
            for (Camera.Size size : supportedSizes) {
                double ratio = (double) size.width / size.height;
                if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }

            // Cannot find the one match the aspect ratio, ignore the requirement
            if (optimalSize == null) {
                minDiff = Double.MAX_VALUE;
                for (Camera.Size size : supportedSizes) {
                    if (Math.abs(size.height - targetHeight) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(size.height - targetHeight);
                    }
                }
            }

        } catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
            return null;
        }

        return optimalSize;

    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        // Camera facings are probed once, at construction; the flags are only ever set to true
        // here, never cleared.
        getTypeOfCamerasAvailable();
    }

    /**
     * Opens the first back-facing camera that opens without a RuntimeException and points it at
     * this view's holder; with no back camera, camera ends up null. A RuntimeException from one
     * open is only logged and the search moves on to the next back-facing camera, while one
     * escaping the loop shows an error dialog. An IOException from setPreviewDisplay reaches the
     * last catch, which shows no dialog and leaves camera assigned.
     */
    public void openBackCamera() {
        try {

            // Released first so that this view holds at most one open camera when it switches
            // facing.
            if (camera != null) {
                camera.release();
                camera = null;
            }

            Camera.CameraInfo camInfo = new Camera.CameraInfo();

            int numberOfCameras = Camera.getNumberOfCameras();

            for (int n = 0; n < numberOfCameras; n++) {
                Camera.getCameraInfo(n, camInfo);
                if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    try {
                        camera = Camera.open(n);
                        camera.setPreviewDisplay(holder);
                        break;
                    } catch (RuntimeException ex) {
                        if (MainActivity.debugMode) Log.e("", "Camera failed to open: " + ex.getLocalizedMessage());
                    }
                }
            }
        } catch (RuntimeException ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
            ErrorDialog ed = new ErrorDialog();
            ed.showErrorDialog(context, "Camera is not available. Please restart.");
        } catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
        }
    }

    /**
     * Same steps as openBackCamera, but it looks for the front-facing camera.
     */
    public void openFrontCamera() {
        try {

            if (camera != null) {
                camera.release();
                camera = null;
            }

            Camera.CameraInfo camInfo = new Camera.CameraInfo();

            int numberOfCameras = Camera.getNumberOfCameras();

            for (int n = 0; n < numberOfCameras; n++) {
                Camera.getCameraInfo(n, camInfo);
                if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        camera = Camera.open(n);
                        camera.setPreviewDisplay(holder);
                        break;
                    } catch (RuntimeException ex) {
                        if (MainActivity.debugMode) Log.e("", "Camera failed to open: " + ex.getLocalizedMessage());
                    }

                }
            }
        } catch (RuntimeException ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
            ErrorDialog ed = new ErrorDialog();
            ed.showErrorDialog(context, "Camera is not available. Please restart.");
        } catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
        }
    }

    /**
     * A failure during release is ignored, and camera is set to null only if release returns
     * normally.
     */
    public void releaseCamera() {
        try {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        } catch (Exception ex) {

        }
    }

    public void getTypeOfCamerasAvailable() {
        try {
            Camera.CameraInfo camInfo = new Camera.CameraInfo();

            int numberOfCameras = Camera.getNumberOfCameras();

            // A camera whose facing is neither front nor back sets no flag.
            for (int n = 0; n < numberOfCameras; n++) {
                Camera.getCameraInfo(n, camInfo);
                if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    hasFrontCamera = true;
                } else if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    hasBackCamera = true;
                }
            }
        } catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Runs once the surface has its size. It turns the display 90 degrees in portrait, sets
        // the preview size chosen for w x h, starts the preview, then sets a picture size chosen
        // the same way. Nothing happens while no camera is open.
        int finalWidth = w, finalHeight = h;
        try {

            if (camera != null) {

                if (MainActivity.debugMode) Log.e("", "surfaceChanged() is called");

                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    camera.setDisplayOrientation(90);
                }

                Camera.Parameters parameters = camera.getParameters();

                final List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

                // The surface's own w and h give the target ratio and height; they are not swapped
                // in portrait before matching.
                final Camera.Size previewSize = chooseOptimalSize(supportedPreviewSizes, finalWidth, finalHeight);

                // previewSize still refers to the chosen Camera.Size, so emptying the list does
                // not affect it.
                supportedPreviewSizes.clear();

                if (MainActivity.debugMode)
                    Log.i("", "Camera width and height are " + previewSize.width + " , " + previewSize.height);

                // If chooseOptimalSize gave null, dereferencing it throws, and the catch below
                // skips every remaining step, startPreview included.
                parameters.setPreviewSize(previewSize.width, previewSize.height);

                camera.setParameters(parameters);

                // The preview size is applied before startPreview; the picture size is applied
                // afterwards, on parameters read again from the camera.
                camera.startPreview();

                Camera.Parameters pictureParameters = camera.getParameters();

                List<Camera.Size> supportedPictureSizes = pictureParameters.getSupportedPictureSizes();

                final Camera.Size pictureSize = chooseOptimalSize(supportedPictureSizes, finalWidth, finalHeight);

                supportedPictureSizes.clear();

                pictureParameters.setPictureSize(pictureSize.width, pictureSize.height);

                camera.setParameters(pictureParameters);

            }

        } catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {

            if (MainActivity.debugMode) Log.e("", "surfaceCreated() is called");
            // Binds the new surface to a camera that was opened before it existed; if binding
            // fails, the camera is released and the field cleared.
            if (this.camera != null) {
                camera.setPreviewDisplay(holder);
            }

        } catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {

            if (MainActivity.debugMode) Log.e("", "surfaceDestroyed() is called");

            if (camera != null) {
                // Stops the preview and clears the preview callback before release. The view also
                // unregisters itself from its holder, so later surface events no longer reach it.
                camera.stopPreview();
                camera.setPreviewCallback(null);
                getHolder().removeCallback(this);
                camera.release();
                camera = null;
            }
        } catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
        }
    }

}

/*
 * Builds a camera-choice popup for MainActivity that offers only the back and front cameras the
 * activity's cameraHolder reports. The popup is constructed here but not displayed; callers show
 * it through the public popup field. Picking an item switches the camera and puts the activity
 * into live-preview mode.
 */
package com.rallarel.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.ViewIds;
import com.rallarel.popup.ActionPopup.ActionListener;
import com.rallarel.imageLib.Activities.MainActivity;

/**
* Creates a popup for the camera selection and fills it with the items.
*/

public class CameraHelper {
	/**
	 * Replaced on every show call and null until the first one.
	 */
	public ActionPopup popup;
	private MainActivity activity;

	public CameraHelper (MainActivity context) {
		this.activity = context;
	}

	public void show () {
		try {
			// Prepare the actions for the popup.
			ActionItem backCameraItem = new ActionItem (1, "Back Camera",
					activity.getResources().getDrawable (DrawableIds.back_camera_64));
			ActionItem frontCameraItem = new ActionItem (2,
					"Front Camera", activity.getResources().getDrawable (
							DrawableIds.front_camera_64));
			popup = new ActionPopup (activity, LinearLayout.HORIZONTAL);
			// Each item is added only when that camera exists, so the popup is empty on a device
			// that reports neither camera.
			if (activity.cameraHolder.hasBackCamera)
				popup.addItem (backCameraItem);
			if (activity.cameraHolder.hasFrontCamera)	
				popup.addItem (frontCameraItem);
			// Switch the camera when an item is clicked.
			popup.setActionListener (new ActionListener() {
				@Override
				public void onItemClick (ActionPopup source, int pos, int actionId) {
					try {
						// Set before the switch and not cleared anywhere in this handler.
						activity.previewRunning = true;
						// Back camera.
						if (actionId == 1) {
							// Ids 1 and 2 match the ActionItems built above, and the same numbers
							// are stored in the static cameraFacing.
							MainActivity.cameraFacing = 1;
							activity.cameraHolder.openBackCamera();
						}
						// Front camera.
						else if (actionId == 2) {
							MainActivity.cameraFacing = 2;
							activity.cameraHolder.openFrontCamera();
						}
						// The preview starts only when a camera object was actually opened.
						if (activity.cameraHolder != null && activity.cameraHolder.camera != null)
							activity.cameraHolder.camera.startPreview();
						activity.buttonObjects.setEnabled(false);
						activity.buttonFrames.setEnabled (false);
						activity.surfaceView.setVisibility (View.VISIBLE);
						// The still image is recycled and cleared, and then the background
						// ImageView is hidden, so only the live SurfaceView remains visible.
						if (activity.baseBitmap != null && !activity.baseBitmap.isRecycled()) {
							activity.baseBitmap.recycle();
							activity.baseBitmap = null;
						}
						ImageView imgView = (ImageView) activity.findViewById (ViewIds.imageViewBackground);
						imgView.setVisibility (View.GONE);
					}
					catch (Exception ex) {
						// Any failure during the switch is swallowed, and the stack trace prints
						// only in debugMode.
						if (MainActivity.debugMode)
							ex.printStackTrace();
					}
				}
			});
		}
		catch (Exception ex) {
			if (MainActivity.debugMode)
				ex.printStackTrace();
		}

	}
	
}

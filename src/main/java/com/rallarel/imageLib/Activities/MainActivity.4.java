package com.rallarel.imageLib.Activities;
import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.rallarel.customViews.ColorSeekBar;
import com.rallarel.imageLib.Main.CameraPreview;
import com.rallarel.imageLib.Main.ViewSlider;
import com.rallarel.imageLib.customTextView.CustomTextView;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.StyleResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.resources.common.Controller;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.FontAdapter;
import com.rallarel.textDecorator.FontSelectionListener;
import com.rallarel.textDecorator.ShaderSelectionListener;
import com.rallarel.textDecorator.TextEditor;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.utils.ArgKeys;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.velosyscrop.BaseCropActivity;
import com.rallarel.velosyscrop.CropController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseCropActivity implements
		View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, SeekBar.OnSeekBarChangeListener,
		ResizableStickerView.StickerEventListener,
		AutofitTextRel.AutofitListener,
		FontSelectionListener,
		ShaderSelectionListener, ColorSeekBar.OnColorChangedListener {
	public static boolean arrangeOnLoad, debugMode;
	private static String capturedImagePath;
	public static int cameraFacing = 1;
	public static ResizableStickerView mainSticker;
	private static int currentIndex;

	private View borderView;
	public RelativeLayout canvasLayout;
	RelativeLayout canvasBg;
	private Bitmap sourceBitmap;
	public ScrollView canvasScrollView;
	public boolean cropInProgress;
	private int canvasWidth, canvasHeight;
	public Button bottomToggleButton;
	/**
	 * Layout panel for UI components dealing with text.
	 */
	RelativeLayout bottomPanel;
	/**
	 * Animations used for showing and hiding the control panels.
	 */
	private Animation showAnimation, hideAnimation;
	private ViewSlider animator;
	private HorizontalScrollView effectsScrollView;
	LinearLayout effectsLayout;
	private boolean isPortrait;
	int[] canvasSize;
	public boolean busy = false;

	private FrameLayout layersContainer;
	private TextView colorTabText, effectsTabText;
	private ViewPager fontPager;
	private FontAdapter backgroundController;
	private TextEditor textEditor;
	private boolean savingFlag;
	String drawableName, bgDrawable;
	String lastFontName;
	private String colorHex;
	String currentFontName2, gradientType;
	int bgAlpha, textShadowIntensity, textColor;
	private int shadowColor;
	float scaleFactor;
	boolean hasChanges;
	private ImageButton alignCenterButton, actionButton;
	ImageButton stickerToggleButton, textToggleButton;
	private int orientation;
	private SharedPreferences.Editor prefsEditor;
	HashMap<Integer, Object> stickerInfoMap;
	RelativeLayout[] panels;
	DisplayMetrics displayMetrics;
	private ProgressBar progressBar;
	private Controller moduleController;

	private SeekBar shadowSeekBar, alphaSeekBar, alphaSeekBar2, bgAlphaSeekBar, hueSeekBar;
	private SeekBar textAlphaSeekBar, textSizeSeekBar;
	SeekBar curveSeekBar, rotationSeekBar;
	SeekBar fontSizeSeekBar, sizeSeekBar, spacingSeekBar, brightnessSeekBar, stickerRotateSeekBar, blurSeekBar;
	private ColorSeekBar textColorSeekBar, stickerColorSeekBar;
	private RelativeLayout hueControlsPanel, optionsPanel;
	private LinearLayout seekBarContainer;
	private View activeController;
	private int layoutSize;

	private int[] fitDimensions(int w, int h) {
		int height = canvasHeight;
		int width = canvasWidth;
		if (height <= width && width - height >= 100 && height != width) {
			if (height < h) {
				float scaledWidth = width * ((float) h / height);
				if (scaledWidth < w) {
					w = (int) scaledWidth;
				} else {
					h = (int) (height * ((float) w / width));
				}
			} else {
				h = (int) (height * ((float) w / width));
			}
		} else {
			if (canvasHeight > h) {
				w = (int) (canvasWidth * ((float) canvasHeight / canvasHeight));
				h = canvasHeight;
			} else {
				h = (int) (canvasHeight * ((float) w / canvasWidth));
			}
		}
		return new int[]{w, h};
	}
	private void showLayerFragment(Fragment fragment) {
		try {

			FragmentTransaction fragmentTransaction = t().a();
			fragmentTransaction.n(ViewIds.layers_container, fragment, "elements_layer");
			fragmentTransaction.h();
		} catch (Exception e) {
		}

	}

	private String imgPath;

	private Uri createImageUri() {
		File ste = getExternalFilesDir("");

		Uri outputFileUri = null;
		if (ste != null) {
			String fnamestr = "IMG_" + System.currentTimeMillis() + ".png";
			imgPath = new File(ste.getPath(), fnamestr).getPath();
			outputFileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", new File(ste.getPath(), fnamestr));
		}
		return outputFileUri;
	}

	private void updateOrientation() {
		try {
			// 2 for images clearly wider than tall, 1 otherwise
			if (sourceBitmap.getHeight() + 100 < sourceBitmap.getWidth()) {
				orientation = 2;
			} else {
				orientation = 1;
			}
		} catch (Exception e) {
			orientation = 1;
		}
	}

	private void showToggleButton() {
		bottomToggleButton.setVisibility(View.VISIBLE);
		bottomToggleButton.setTag("show");
		animator.slideIn(bottomToggleButton);
		animator.slideIn(canvasScrollView);
		bottomToggleButton.setTag("show");
		animator.slideIn(bottomToggleButton);
		animator.slideIn(canvasScrollView);
	}

	private RelativeLayout bottomPanel2;
	private LinearLayout textBarLayout;

	/**
	 * Lists the asset files under the given path, or an empty array if they cannot be read.
	 */
	private String[] listAssets(String path) {
		String[] files = new String[0];
		try {
			files = getAssets().list(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return files;
	}

	private void showStickerControls() {

		stickerToggleButton.animate().setDuration(500).start();
		stickerToggleButton.setBackgroundResource(com.rallarel.resources.DrawableIds.layout_controller_down_btn);
		seekBarContainer.setVisibility(View.VISIBLE);
		bottomPanel2.startAnimation(showAnimation);
		bottomPanel2.requestLayout();
		bottomPanel2.postInvalidate();

		bottomPanel2.post(new Runnable() {
			public void run() {
				stickerScrollView(borderView);
			}
		});
	}

	private void showTextControls() {
		textToggleButton.animate().setDuration(500).start();
		textToggleButton.setBackgroundResource(com.rallarel.resources.DrawableIds.layout_controller_down_btn);
		textBarLayout.setVisibility(View.VISIBLE);
		bottomPanel.startAnimation(showAnimation);
		bottomPanel.requestLayout();
		bottomPanel.postInvalidate();

		bottomPanel.post(new Runnable() {
			public void run() {
				stickerScrollView(borderView);
			}
		});
	}

	/**
	 * Builds a chooser intent offering camera and/or gallery apps as image sources.
	 */
	private Intent createImageSourceIntent(boolean includeCamera, boolean includeGallery) {
		Uri outputUri = createImageUri();
		List<Intent> intents = new ArrayList<>();
		PackageManager packageManager = getPackageManager();
		if (includeCamera) {
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(captureIntent, 0)) {
				Intent intent = new Intent(captureIntent);
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
				intent.setPackage(resolveInfo.activityInfo.packageName);
				if (outputUri != null) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
				}
				intents.add(intent);
			}
		}
		if (includeGallery) {
			Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(pickIntent, 0)) {
				Intent intent = new Intent(pickIntent);
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
				intent.setPackage(resolveInfo.activityInfo.packageName);
				intents.add(intent);
			}
		}
		// Prefer the system documents picker as the main entry of the chooser
		Intent mainIntent = intents.get(intents.size() - 1);
		for (Intent intent : intents) {
			if (intent.getComponent() != null
					&& intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
				mainIntent = intent;
				break;
			}
		}
		intents.remove(mainIntent);
		Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
		return chooserIntent;
	}

	public CameraPreview cameraHolder;

	/**
	 * Updates the editing controls for the selected element.
	 */
	private void applyViewSettings(View selectedView, String action) {
		borderView = selectedView;
		if (action.equalsIgnoreCase("hide_border")) {
			hideAllBorders();
		}

		if (selectedView instanceof ResizableStickerView) {


			ResizableStickerView stickerView = (ResizableStickerView) selectedView;
			mainSticker = stickerView;
			mainSticker.setLayoutSize(canvasLayout.getWidth(), canvasLayout.getHeight());
			bottomPanel2.setVisibility(View.GONE);
			int color = stickerView.getColor();
			alphaSeekBar2.setProgress(stickerView.getAlphaProg());
			alphaSeekBar.setProgress(stickerView.getHueProg());
			fontSizeSeekBar.setProgress(stickerView.getXRotateProg());
			spacingSeekBar.setProgress(stickerView.getYRotateProg());
			stickerRotateSeekBar.setProgress(stickerView.getZRotateProg());

			rotationSeekBar.setProgress(stickerView.getRotationProg());
			hideButtonsPanel();
		}
		if (selectedView instanceof AutofitTextRel) {
			AutofitTextRel selectedTextView = (AutofitTextRel) selectedView;
			selectedTextView.setLayoutSize(canvasLayout.getWidth(), canvasLayout.getHeight());
			bottomPanel2.setVisibility(View.GONE);
			bottomPanel.setVisibility(View.GONE);
			textColor = selectedTextView.getTextColor();
			currentFontName2 = selectedTextView.getFontName();
			textColor = selectedTextView.getTextColor();
			shadowColor = selectedTextView.getTextShadowColor();
			textShadowIntensity = selectedTextView.getTextShadowProg();
			int alpha = selectedTextView.getTextAlpha();
			bgDrawable = selectedTextView.getBgDrawable();
			bgAlpha = selectedTextView.getBgAlpha();
			float angle = selectedView.getRotation();
			int bgColor = selectedTextView.getBgColor();
			int gravity = selectedTextView.getTextGravity();
			prefsEditor.putString(ArgKeys.FONT_NAME, currentFontName2);
			prefsEditor.commit();
			fontPager.getAdapter().l();
			if (!bgDrawable.equals("0") && bgAlpha != 0) {
				backgroundController.setSelectedPosition(Integer.parseInt(bgDrawable.replace("btxt", "")));
			} else {
				backgroundController.setSelectedPosition(500);
			}

			shadowSeekBar.setProgress(textShadowIntensity);
			bgAlphaSeekBar.setProgress(bgAlpha);
			sizeSeekBar.setProgress(selectedTextView.getXRotateProg());
			brightnessSeekBar.setProgress(selectedTextView.getYRotateProg());
			blurSeekBar.setProgress(selectedTextView.getZRotateProg());
			if (selectedTextView.getCurveRotateProg() >= 0) {
				curveSeekBar.setProgress(250 - selectedTextView.getCurveRotateProg());
			} else {
				curveSeekBar.setProgress(250 - selectedTextView.getCurveRotateProg());
			}
		}
	}

	/**
	 * Used to resolve the path to a picked or captured image.
	 *
	 * @param data the result of the image source activity.
	 * @return the path to the image.
	 */
	private String resolveImagePath(Intent data) {
		String picturePath;
		boolean isCamera = (data == null ||
				data.getData() == null);

		if (isCamera) {
			picturePath = imgPath;
		} else {
			picturePath = BitmapUtils.getPathFromUri(this, data.getData());
		}
		return picturePath;
	}

	/**
	 * Used to update and hide the control panels for the selected view.
	 *
	 * @param selectedView the view currently selected by the user.
	 */
	private void updateControlVisibility(View selectedView) {

		if (selectedView instanceof ResizableStickerView) {
			alphaSeekBar2.setProgress((((ResizableStickerView) selectedView).getAlphaProg()));
			alphaSeekBar.setProgress((((ResizableStickerView) selectedView).getHueProg()));
		} else {
			bottomPanel2.setVisibility(View.GONE);
		}

		if (selectedView instanceof ResizableStickerView) {
			bottomPanel.setVisibility(View.GONE);
			bottomPanel2.setVisibility(View.GONE);
		}
		if (selectedView instanceof AutofitTextRel) {
			bottomPanel.setVisibility(View.GONE);
			bottomPanel2.setVisibility(View.GONE);
		}

	}

	private void showControlsFor(final View target) {

		if (activeController != borderView) {
			seekBarContainer.setVisibility(View.VISIBLE);
			textBarLayout.setVisibility(View.VISIBLE);
		}

		if (target instanceof AutofitTextRel) {
			if (bottomPanel.getVisibility() == View.GONE) {
				bottomPanel.setVisibility(View.VISIBLE);
				bottomPanel.startAnimation(showAnimation);
				hideButtonsPanel();
				bottomPanel.post(new Runnable() {
					public void run() {
						stickerScrollView(target);
					}
				});
			}
			if (layoutSize != 0) {
				hueSeekBar.setProgress(layoutSize);
			}
		}
		if (target instanceof ResizableStickerView) {
			if (((ResizableStickerView) target).getColorType().equalsIgnoreCase("non_hue")) {
				hueControlsPanel.setVisibility(View.GONE);
			} else {
				hueControlsPanel.setVisibility(View.VISIBLE);
			}

			if (bottomPanel2.getVisibility() == View.GONE) {
				bottomPanel2.setVisibility(View.VISIBLE);
				bottomPanel2.startAnimation(showAnimation);
				bottomPanel2.post(new Runnable() {
					public void run() {
						stickerScrollView(target);
					}
				});

			}
		}
	}

	/**
	 * Used to deselect all stickers on the canvas.
	 */
	public void deselectAllStickers() {
		try {
			for (int i = 0; i < canvasLayout.getChildCount(); i++) {
				View childView = canvasLayout.getChildAt(i);
				if (childView != null && childView instanceof StickerView) {
					StickerView stickerView = (StickerView) childView;
					stickerView.setEditMode(false);
				}
			}
			canvasLayout.invalidate();
		} catch (Exception err) {
		}
	}

	/**
	 * Hide all borders.
	 */
	public void hideAllBorders() {
		int totalChildCount = canvasLayout.getChildCount();
		View childView;

		for (int i = 0; i < totalChildCount; i++) {
			childView = canvasLayout.getChildAt(i);

			if (childView instanceof AutofitTextRel) {
				((AutofitTextRel) childView).setBorderVisibility(false);
			}

			if (childView instanceof ResizableStickerView) {
				((ResizableStickerView) childView).setBorderVisibility(false);
			}

		}


		totalChildCount = canvasLayout.getChildCount();
		for (int i = 0; i < totalChildCount; i++) {
			childView = canvasLayout.getChildAt(i);
			if (childView instanceof ResizableStickerView) {
				((ResizableStickerView) childView).setBorderVisibility(false);
			}
		}
	}


	void refreshTextViews() {
		try {
			for (int i = 0; i < canvasLayout.getChildCount(); i++) {
				View view = canvasLayout.getChildAt(i);
				if (view != null && view instanceof CustomTextView) {
					CustomTextView textView = (CustomTextView) view;

					textView.setSelectedState(true);
				}
			}
		} catch (Exception err) {
		}
	}

	public void startCrop(final Bitmap bitmap) {
		try {
			if (!cropInProgress) {
				cropInProgress = true;
				ViewGroup cropLayout = (ViewGroup) findViewById(ViewIds.crop_layout);
				cropLayout.setVisibility(View.VISIBLE);
				CropController ctrl = new CropController(this, this, bitmap.copy(bitmap.getConfig(), true), arrangeOnLoad);

			} else {
				Toast.makeText(getApplicationContext(), "Work in progress", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception err) {

			if (debugMode) {
				err.printStackTrace();
			}
		}
	}

	private WeakReference<Bitmap> loadCardBitmap(int pos, String dirName) throws IOException {
		InputStream is = null;
		WeakReference<Bitmap> bitmap = null;
		try {
			String[] list = null;
			try {
				if (dirName == null || (!dirName.equalsIgnoreCase("")))
					list = getAssets().list("cards" + File.separator + dirName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			is = getAssets().open("cards" + File.separator + dirName + File.separator + list[pos]);
			bitmap = new WeakReference<Bitmap>(BitmapFactory.decodeStream(is));
			return bitmap;
		} catch (Exception err) {
			if (debugMode) {
				err.printStackTrace();
			}
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return null;
	}

	public void applyColorChange(int color, String controllerType, int selectedItem) {

		if (color == 0) {
			adjustScrollViewPosition();
			if (bottomPanel.getVisibility() == View.VISIBLE) {
				bottomPanel.startAnimation(hideAnimation);
				bottomPanel.setVisibility(View.GONE);
				showToggleButton();
			}

			if (bottomPanel2.getVisibility() == View.VISIBLE) {
				bottomPanel2.startAnimation(hideAnimation);
				bottomPanel2.setVisibility(View.GONE);

			}
			return;
		}
		int childCount = canvasLayout.getChildCount();
		if (controllerType.equals("txtShadow")) {
			for (int i = 0; i < childCount; i++) {
				View childView = canvasLayout.getChildAt(i);
				if (childView instanceof AutofitTextRel) {
					((AutofitTextRel) canvasLayout.getChildAt(selectedItem)).setBorderVisibility(true);
					AutofitTextRel textView = (AutofitTextRel) childView;
					if (textView.getBorderVisibility()) {
						shadowColor = color;
						textView.setTextShader(null);
						textView.setTextShadowColor(color);
					}
				}
			}
		} else if (controllerType.equals("txtBg")) {
			for (int i = 0; i < childCount; i++) {
				View childView = canvasLayout.getChildAt(i);
				if (childView instanceof AutofitTextRel) {
					((AutofitTextRel) canvasLayout.getChildAt(selectedItem)).setBorderVisibility(true);
					AutofitTextRel textView = (AutofitTextRel) childView;
					if (textView.getBorderVisibility()) {
						bgDrawable = "0";
						textView.setBgColor(color);
						textView.setBgAlpha(bgAlphaSeekBar.getProgress());
					}
				}
			}
		} else {

			View childView = canvasLayout.getChildAt(selectedItem);
			if (childView instanceof AutofitTextRel) {
				((AutofitTextRel) canvasLayout.getChildAt(selectedItem)).setBorderVisibility(true);

				((AutofitTextRel) canvasLayout.getChildAt(selectedItem)).setOnTouchCallbackListener(this);
				AutofitTextRel textView = (AutofitTextRel) childView;
				if (textView.getBorderVisibility()) {
					textColor = color;
					textView.setTextShader(null);
					textView.setTextColor(color);

				}
			}
			if (childView instanceof ResizableStickerView) {
				((ResizableStickerView) canvasLayout.getChildAt(selectedItem)).setBorderVisibility(true);

				((ResizableStickerView) canvasLayout.getChildAt(selectedItem)).setOnTouchCallbackListener(this);
				ResizableStickerView sticker = (ResizableStickerView) childView;
				if (sticker.getBorderVisibility()) {
					sticker.setColor(color);
				}


			}

		}
	}

	/**
	 * Shows a dialog explaining the needed permissions and requests them
	 * for the given request code.
	 */
	public void showPermissionDialog(final int requestCode) {
		final Dialog dialog = new Dialog(MainActivity.this, StyleResources.dialog_theme_no_actionbar);
		dialog.setContentView(LayoutResources2.permissions_dialog);
		Resources res = getResources();
		String unFormattedString = res.getString(StringResources.permission_sys);
		String message = String.format(unFormattedString, res.getString(StringResources.app_name));
		dialog.setTitle(MainActivity.this.getResources().getString(StringResources.permission).toString());
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(ViewIds.permission_des1)).setText(message);
		((Button) dialog.findViewById(ViewIds.ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= 23) {
					try {
						if (requestCode == 10) {

							String[] permission = {Manifest.permission.CAMERA,
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE
							};
							requestPermissions(permission,
									10);
						} else if (requestCode == 11) {

							String[] permission = {
									Manifest.permission.READ_EXTERNAL_STORAGE};
							requestPermissions(permission,
									11);
						} else if (requestCode == 13) {

							String[] permission = {
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE};
							requestPermissions(permission,
									13);
						} else if (requestCode == 14) {
							String[] permissionList = {
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE};
							requestPermissions(permissionList,
									14);
						} else if (requestCode == 15) {

							String[] permission = {
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE};
							requestPermissions(permission,
									15);
						}

					} catch (Exception err) {
					}
				}
				dialog.dismiss();

			}
		});

		if (isPortrait) {
			Button settingsBtn = ((Button) dialog.findViewById(ViewIds.settings));
			settingsBtn.setVisibility(View.VISIBLE);
			settingsBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
							Uri.fromParts("package", getPackageName(), null));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivityForResult(intent, 80);
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}

	/**
	 * Completes editing on the selected text elements.
	 */
	public void commitTextEdits() {
		int childCount = canvasLayout.getChildCount();
		View childView;
		for (int i = 0; i < childCount; i++) {
			childView = canvasLayout.getChildAt(i);
			if (childView instanceof AutofitTextRel) {
				AutofitTextRel textElement = (AutofitTextRel) childView;
				if (textElement.getBorderVisibility()) {
					textElement.completeEditing();
				}
			}
		}
	}

	Camera.PictureCallback rawPictureCallback;
	Camera.PictureCallback jpegPictureCallback;
	Camera.ShutterCallback shutterCallback;

	/**
	 * Take a photo using device camera.
	 */
	public void takePhoto() {
		try {
			if (busy && cameraHolder != null && cameraHolder.camera != null) {
				busy = false;
				cameraHolder.camera.takePicture(shutterCallback, rawPictureCallback, jpegPictureCallback);
			} else {
				if (debugMode) {
					Log.i("", "camera preview not running in savePicturebuttonClickListener()");
				}
			}
			saveDesign();
		} catch (Exception err) {
			if (debugMode) {
				err.printStackTrace();
			}
		}
	}
}

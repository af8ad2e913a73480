/*
 * A single-screen image editor: the user picks a picture, which is scaled to the screen width,
 * turned upright from its EXIF orientation and shown on canvasLayout as a TouchView, then cropped,
 * rotated, flipped, reset or decorated with stickers. currentBitmap holds the working image, while
 * orientationBitmap and borderBitmap are scratch copies that the done button copies back and the
 * back key discards. onCreate must bind every view before any click arrives, and the tool buttons
 * are only built after the first gallery pick returns through onActivityResult. The shape-done
 * button snapshots the canvas to a file, opens CropActivity on it, and that activity's result
 * becomes this activity's result.
 */
package com.rallarel.imageLib.editor;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.edmodo.cropper.CropImageView;
import com.rallarel.flipanim.FlipXAnimation;
import com.rallarel.flipanim.FlipYAnimation;
import com.rallarel.imageLib.Activities.ImageGridLayoutActivity;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.EditorRedrawHelper;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.touch.TouchController;
import com.rallarel.touch.TouchView;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.ScreenUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The activity is its own click and seek-bar listener. Tool buttons get ids 2, 8 and 4 so that
 * onClick can tell them apart from the layout's buttons.
 */
public class ImageEditor extends AppCompatActivity
		implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		Animation.AnimationListener {

	/**-------------------------------INITIALIZE VARIABLES     Start---------------------------------------------------------------------------------*/
	Integer pendingIndex = -1;
	/**
	 * When true, several catch blocks print their stack trace; otherwise those exceptions are
	 * dropped silently. Being static, it is shared by every instance.
	 */
	public static boolean debugMode = false;
	SeekBar seekBar;
	Button doneButton;
	LinearLayout applyLayout;

	TextView editorText;
	LinearLayout buttonGallery;
	LinearLayout effectGallery;
	LinearLayout borderGallery;
	LinearLayout cropGallery;
	LinearLayout seekBarLayout;
	LinearLayout orientationGallery;
	CropImageView cropImageView;

	RelativeLayout mainLayout;
	RelativeLayout galleryLayout;
	public RelativeLayout canvasLayout;
	Button shapeDoneButton;
	Button stickersButton;
	/**
	 * Set to the screen width in pixels in onCreate and passed to computeTargetSize as the bound
	 * for the decoded image.
	 */
	int maxSize;
	/**
	 * Created lazily by addImageView and holds only views added as non-current; such views are
	 * marked secondary.
	 */
	public ArrayList<TouchView> touchViews = null;
	/**
	 * The view showing the working image. Callers remove it from canvasLayout before adding a
	 * replacement, and a null value tells hideGalleryIfUnset and onActivityResult that no picture
	 * has been loaded yet.
	 */
	public TouchView currentTouchView = null;
	private LinearLayout shapeButtonLayout = null;

	Animation showUpAnim;
	Animation hideAnim;
	Animation hideUpAnim;
	Animation slideAnim;
	Animation showDownAnim;
	/**
	 * Static, so it is shared across instances. selectSticker and the sticker listener clear edit
	 * mode on the old value before replacing it, so at most one sticker shows its handles.
	 */
	public static StickerView selectedSticker;
	/**
	 * Reassigned by every addImageView call to the newest view's controller, whether or not that
	 * view is current.
	 */
	public static TouchController currentTouchController;
	public EditorRedrawHelper controller = null;
	/**
	 * Written by computeTargetSize and read by loadScaledBitmap to choose the decode sample size.
	 */
	int targetWidth;
	int targetHeight;

	/**
	 * The working image. Reset, crop commit, border commit and orientation commit each replace it,
	 * and onDestroy recycles it.
	 */
	Bitmap currentBitmap = null;
	/**
	 * Path of the last picked file; the reset dialog reloads the original from it.
	 */
	String imagePath = null;
	/**
	 * Written by saveBitmapToFile and read immediately afterwards by the shape-done branch of
	 * onClick.
	 */
	String savedImagePath;
	/**
	 * When true, pressing back with no tool gallery open asks whether to leave the editor. Opening
	 * the crop or orientation tool clears it, and done, back or reset set it again.
	 */
	Boolean exitEnabled = true;
	Boolean changed = false;

	/**
	 * Border preview rebuilt on each seek-bar release while the border gallery is visible. Done
	 * copies it into currentBitmap and back recycles it.
	 */
	Bitmap borderBitmap = null;
	/**
	 * Mutable copy of currentBitmap taken when the orientation tool opens. Rotate and flip replace
	 * it, and done copies it back, so currentBitmap is untouched until then.
	 */
	Bitmap orientationBitmap = null;

	int screenWidthPx;
	Button galleryButton;
	/**
	 * Border thickness in pixels. It starts at 8, and while the border gallery is shown the seek
	 * bar sets it to progress + 2.
	 */
	int borderWidth = 8;
	int borderColor = Color.parseColor("#ffffff");
	/**
	 * EXIF rotation of the current file in degrees, as returned by readRotation.
	 */
	Float rotationDegrees;
	/**
	 * Tool names read case-insensitively by setupToolButtons; onActivityResult fills the array
	 * just before calling it.
	 */
	String[] tools = null;
	private ArrayList<View> stickerViews;


	/**-------------------------------INITIALIZE VARIABLES     End---------------------------------------------------------------------------------*/

	private void hideGalleries() {
		// Hides the crop view and the four tool galleries. seekBarLayout and buttonGallery are not
		// touched, so callers that need them changed do it themselves.
		if(cropImageView.getVisibility() == View.VISIBLE) {
			cropImageView.setVisibility(View.GONE);
		}
		if(orientationGallery.getVisibility() == View.VISIBLE) {
			orientationGallery.setVisibility(View.GONE);
		}
		if(cropGallery.getVisibility() == View.VISIBLE) {
			cropGallery.setVisibility(View.GONE);
		}
		if(effectGallery.getVisibility() == View.VISIBLE) {
			effectGallery.setVisibility(View.GONE);
		}
		if(borderGallery.getVisibility() == View.VISIBLE) {
			borderGallery.setVisibility(View.GONE);
		}
	}

	/**
	 * Plays a Y-axis flip on the first_image view while mirroring the working orientation copy.
	 * The new bitmap is shown in a fresh TouchView when the animation ends.
	 */
	private void flipHorizontally() {
		final View v = findViewById(ViewIds.first_image);
		View imageMaker = findViewById(ViewIds.iv_imagemaker);
		Animation anim = new FlipYAnimation(imageMaker, imageMaker);
		v.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				// Type 2 negates x, so the picture is mirrored left to right. The start callback
				// replaces orientationBitmap before the end callback displays it.
				orientationBitmap = flipBitmap(orientationBitmap, 2);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The old view is removed before the flipped bitmap is added, so only one view for
				// the working image stays on the canvas.
				canvasLayout.removeView(currentTouchView);
				try {
					addImageView(orientationBitmap, true);
				} catch (Exception e) {

				}

			}
		});
	}

	/**
	 * Same flow as flipHorizontally, but with an X-axis flip animation and flip type 1, which
	 * negates y and mirrors the picture top to bottom.
	 */
	private void flipVertically() {
		final View v = findViewById(ViewIds.first_image);
		View imageMaker = findViewById(ViewIds.iv_imagemaker);
		Animation flipAnimation = new FlipXAnimation(imageMaker, imageMaker);
		v.startAnimation(flipAnimation);
		flipAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				orientationBitmap = flipBitmap(orientationBitmap, 1);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				canvasLayout.removeView(currentTouchView);
				try {
					addImageView(orientationBitmap, true);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Reads only the file's bounds and derives the decode target from its width-to-height ratio.
	 * Pictures wider than twice their height get width maxSize; all others get height maxSize,
	 * with the width following the ratio.
	 */
	private void computeTargetSize(String file, float maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		float ratio = (float) options.outWidth / options.outHeight;
		float width = maxSize;
		float height;

		// Example with maxSize 1080: a 3000x1000 file has ratio 3, giving 1080x360, while a
		// 4000x3000 file has ratio 1.333, giving 1440x1080.
		if (ratio > 2.F) {
			height = maxSize / ratio;
		} else {
			height = maxSize;
			width = ratio * maxSize;
		}

		targetWidth = (int) width;
		targetHeight = (int) height;
	}

	/**
	 * Builds a FileProvider content URI, using the package name plus ".fileprovider" as the
	 * authority, for a file named IMG_<millis>.png in the app's external files directory. The file
	 * itself is not created here.
	 */
	private Uri createImageUri() {
		File dir = this.getExternalFilesDir("");
		if (dir != null) {
			String fileName = "IMG_" + String.valueOf(System.currentTimeMillis())
					+ ".png";
			return FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider",
					new File(dir.getPath(), fileName));
		}

		// Returned when the external files directory is unavailable; createPickerIntent then
		// leaves the output extra off the camera intents.
		return null;
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees. Only the three plain rotations give 90,
	 * 180 or 270; mirrored orientations, a missing tag or an IOException all give 0.
	 */
	private float readRotation(String file) {
		try {
			ExifInterface e = new ExifInterface(file);
			int r = e.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (r == ExifInterface.ORIENTATION_ROTATE_90)
				return 90.0f;
			if (r == ExifInterface.ORIENTATION_ROTATE_180)
				return 180.0f;
			if (r == ExifInterface.ORIENTATION_ROTATE_270)
				return 270.0f;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0.0f;
	}

	/**-------------------------------- Set Up OREINTATION BUTTON---------------------------------------------------------------------------------*/
	private void setupOrientationButtons() {
		// Clearing first means a repeat call replaces the inflated controls instead of adding a
		// second set.
		orientationGallery.removeAllViews();
		View v = getLayoutInflater().inflate(LayoutResources2.pic_orientation_layout,
				null);
		ImageButton flipXButton = (ImageButton) v.findViewById(ViewIds.flip_x);
		ImageButton flipYButton = (ImageButton) v.findViewById(ViewIds.flip_y);
		ImageButton rotateCounterClockWise = (ImageButton) v
				.findViewById(ViewIds.rotate_left);
		ImageButton rotateClockWise = (ImageButton) v
				.findViewById(ViewIds.rotate_right);

		orientationGallery.addView(v);
		rotateCounterClockWise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changed = false;
				// A negative angle turns the picture counterclockwise. rotateBitmap sizes the
				// result to the rotated bounds, so a 1440x1080 bitmap comes back as 1080x1440.
				orientationBitmap = rotateBitmap(orientationBitmap, -90);
				canvasLayout.removeView(currentTouchView);
				try {
					addImageView(orientationBitmap, true);
				} catch (Exception e) {

				}
			}
		});

		rotateClockWise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orientationBitmap = rotateBitmap(orientationBitmap, 90);
				canvasLayout.removeView(currentTouchView);
				try {
					addImageView(orientationBitmap, true);
				} catch (Exception e) {
				}
			}
		});

		flipXButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flipHorizontally();
			}
		});

		flipYButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flipVertically();
			}
		});
	}

	/**
	 * Plays hideAnim on one view, then hides it and slides the other view in. hideAnim is one
	 * shared instance, so each call replaces its listener, and the end callback acts on the views
	 * of the latest call.
	 */
	public void transitionViews(final View hiding, final View showing) {
		hiding.startAnimation(hideAnim);
		hideAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

				// The view is kept visible while it animates out; it is only set GONE in the end
				// callback.
				hiding.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hiding.setVisibility(View.GONE);
				showing.startAnimation(slideAnim);
				showing.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * The parameter order is showing and then hiding. showUpAnim plays on the hiding view and on
	 * the title; when it ends, the views swap visibility and showDownAnim plays on the view coming
	 * in and on the title. showUpAnim is a shared instance, so each call replaces the previous
	 * listener.
	 */
	public void transitionWithTitle(final View showing, final View hiding, final int i) {
		hiding.startAnimation(showUpAnim);
		editorText.startAnimation(showUpAnim);
		showUpAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				editorText.startAnimation(showDownAnim);
				hiding.setVisibility(View.GONE);
				showing.setVisibility(View.VISIBLE);
				showing.startAnimation(showDownAnim);
				// Values 1 to 6 leave the title as it is. Any other value, such as the 9 passed
				// from onKeyDown, restores the default editor title.
				switch (i) {
				case 1:

					break;
				case 2:

					break;
				case 3:

					break;
				case 4:

					break;
				case 5:

					break;
				case 6:

					break;

				default:
					editorText.setText(getString(StringResources.edt_editor));
					break;
				}
			}
		});
	}

	/**-------------------------- Set Up CROP BUTTON---------------------------------------------------------------------------------*/
	private void setupCropButtons() {
		// Each ratio's index becomes its button id, and the click switch maps the id back to the
		// ratio. These buttons have their own listener, so their ids 0 to 12 never reach the
		// activity's onClick.
		String[] ratios = { "custom", "1:1", "2:1", "1:2", "3:2", "2:3", "4:3",
				"4:6", "4:5", "5:6", "5:7", "9:16", "16:9" };

		for (int i = 0; i < ratios.length; i++) {
			View v = getLayoutInflater().inflate(LayoutResources2.pic_crop_layout, null);
			final Button cropButton = (Button) v.findViewById(ViewIds.crop_btn);
			// The id read back in the switch below must match the index in ratios. For example,
			// index 4 is "3:2" and so sets setAspectRatio(3, 2).
			cropButton.setId(i);
			cropButton.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			cropButton.setText(ratios[i]);
			cropGallery.addView(v);
			cropButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changed = false;
					switch (cropButton.getId()) {
					case 0:
						// "custom" lets the crop frame take any shape; every other case locks the
						// frame to its ratio.
						cropImageView.setFixedAspectRatio(false);
						break;

					case 1:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(1, 1);
						break;

					case 2:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(2, 1);
						break;

					case 3:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(1, 2);
						break;

					case 4:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(3, 2);
						break;

					case 5:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(2, 3);
						break;

					case 6:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(4, 3);
						break;
					case 7:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(4, 6);
						break;

					case 8:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(4, 5);
						break;

					case 9:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(5, 6);
						break;

					case 10:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(5, 7);
						break;

					case 11:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(9, 16);
						break;

					case 12:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(16, 9);
						break;
					}
				}
			});
		}
	}

	/**
	 * Inflates one icon-and-label pair per tool name and routes both to onClick. The ids set here
	 * (2 for crop, 8 for orientation, 4 for reset) are the values onClick branches on. A name
	 * matching none of the three is still added, with no text and no new id.
	 */
	private void setupToolButtons() {
		for (String tool : tools) {
			View v = getLayoutInflater().inflate(LayoutResources2.pic_btn_layout, null);
			final ImageButton imageButton = (ImageButton) v
					.findViewById(ViewIds.btn_image);
			final TextView imageTextView = (TextView) v.findViewById(ViewIds.btn_txt);
			imageButton.setOnClickListener(this);
			imageTextView.setOnClickListener(this);
			if ("CROP".equalsIgnoreCase(tool)) {
				imageTextView.setText(getString(StringResources.edt_crop));
				imageButton.setImageResource(DrawableIds.pic_crop);
				imageButton.setId(2);
				imageTextView.setId(2);
				// setupCropButtons appends to cropGallery without clearing it first, whereas
				// setupOrientationButtons clears its gallery.
				setupCropButtons();
			}
			if ("ORIENTATION".equalsIgnoreCase(tool)) {
				imageTextView.setText(getString(StringResources.edt_orientation));
				imageButton.setImageResource(DrawableIds.pic_rotate);
				imageButton.setId(8);
				imageTextView.setId(8);
				setupOrientationButtons();
			}
			if ("RESET".equalsIgnoreCase(tool)) {
				imageTextView.setText(getString(StringResources.edt_reset));
				imageButton.setImageResource(DrawableIds.pic_reset);
				imageButton.setId(4);
				imageTextView.setId(4);
			}
			buttonGallery.addView(v);
		}
	}

	/**-------------------------- addImageView---------------------------------------------------------------------------------*/
	@SuppressLint("InlinedApi")
	public void addImageView(Bitmap bitmap, boolean isCurrentView) {
		// Wraps the bitmap in a new TouchView that fills canvasLayout. A current view becomes
		// currentTouchView; otherwise it is kept in touchViews and marked secondary. Callers
		// remove the previous current view first, and exceptions are dropped, printed only in
		// debug mode.
		try {
			TouchView imageView = new TouchView(this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			imageView.setImage(bitmap);
			canvasLayout.addView(imageView, lp);
			// Set for both kinds of view, so the last view added owns currentTouchController.
			currentTouchController = imageView.touchController;
			imageView.touchController.targetView.bringToFront();
			if (isCurrentView) {
				currentTouchView = imageView;
				onEditChanged();
			} else {
				if (touchViews == null) {
					touchViews = new ArrayList<TouchView>(0);
				}
				touchViews.add(imageView);
				imageView.touchController.isSecondary = true;
				imageView.touchController.targetView.bringToFront();
			}
			canvasLayout.invalidate();
			canvasLayout.requestLayout();
		} catch (Exception e) {
			if (debugMode) {
				e.printStackTrace();
			}
		}
	}

	/**-------------------------- addStickerView---------------------------------------------------------------------------------*/
	public void addStickerView(Bitmap stickerBitmap, boolean addToCurrent,
			boolean addAfterCurrent) {
		// Adds a full-size sticker view centred on the canvas, records it in stickerViews and
		// gives it edit mode. Its listener keeps the list, the layout and the static selection in
		// step as the user removes, selects or flips it.
		try {
			if (stickerViews == null) {
				stickerViews = new ArrayList<View>();
			}
			final StickerView stickerView = new StickerView(this);
			MainActivity.disableHardwareRendering(stickerView);
			stickerView.setBitmap(stickerBitmap);
			stickerView.addedAfterCurrent = addAfterCurrent;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			canvasLayout.addView(stickerView, lp);
			stickerViews.add(stickerView);
			// Takes edit mode away from the previously selected sticker, so only the newest one
			// shows its handles.
			selectSticker(stickerView);
			stickerView.setOperationListener(new StickerView.StickerOperationListener() {
				@Override
				public void onStickerRemoved() {
					try {
						// The sticker is removed from both the list and the layout, so
						// deselectAllStickers and the list agree afterwards.
						stickerViews.remove(stickerView);
						canvasLayout.removeView(stickerView);
					} catch (Exception e) {

					}
				}

				@Override
				public void onStickerSelected(StickerView stickerView) {
					try {
						// Edit mode is cleared on the old selection before the new one gets it.
						if (selectedSticker != null) {
							selectedSticker.setInEdit(false);
						}
						selectedSticker = stickerView;
						selectedSticker.setInEdit(true);
						boolean bool = selectedSticker.addedAfterCurrent;
					} catch (Exception e) {

					}
				}

				@Override
				public void onStickerFlipToggled(StickerView stickerView) {
					try {
						selectedSticker = stickerView;
						selectedSticker.setInEdit(true);
						// Toggles the flip state. Selecting the sticker first means a flip also
						// moves edit mode to that sticker, without clearing it on the old one.
						if (selectedSticker.isFlipped() == true) {
							selectedSticker.setFlipped(false);
						} else {
							selectedSticker.setFlipped(true);
						}
					} catch (Exception e) {

					}
				}

				@Override
				public void onStickerMoved(StickerView stickerView) {
					StickerView view = selectedSticker;
				}
			});
			if (addToCurrent) {

				onEditChanged();
			} else {
				if (addAfterCurrent) {
					stickerView.addedAfterCurrent = true;
				} else {
					stickerView.addedAfterCurrent = false;
				}
				onEditChanged();
			}
			onEditChanged();
			canvasLayout.invalidate();
			canvasLayout.requestLayout();
		} catch (Exception e) {
			if (debugMode) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Type 1 mirrors top to bottom and type 2 mirrors left to right; any other type returns null.
	 * createBitmap moves the mirrored result back into positive coordinates, so the output has the
	 * source's size.
	 */
	public Bitmap flipBitmap(Bitmap source, int type) {
		Bitmap bitmap;
		Matrix matrix = new Matrix();
		if (type == 1) {
			matrix.preScale(1, -1);
		} else if (type == 2) {
			matrix.preScale(-1, 1);
		} else {
			return null;
		}

		bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);

		return bitmap;
	}

	/**
	 * Draws a frame inside the picture instead of enlarging it. The canvas is filled with
	 * borderColor, then only the inner rectangle of src is copied to the same place. For example,
	 * a 1080x1440 source with width 10 keeps pixels (10,10)-(1070,1430) and paints the outer
	 * 10-pixel strip.
	 */
	protected Bitmap createBorderedBitmap(Bitmap src, int borderWidth,
			int borderColor) {
		Bitmap dst = Bitmap.createBitmap(
				src.getWidth(),
				src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dst);
		Paint paint = new Paint();

		Rect srcRect = new Rect(borderWidth, borderWidth, src.getWidth()
				- borderWidth, src.getHeight() - borderWidth);
		RectF rect = new RectF(srcRect);

		paint.setAntiAlias(true);
		canvas.drawColor(borderColor);
		canvas.drawBitmap(src, srcRect, srcRect, paint);
		return dst;
	}

	/**
	 * Camera results return null here; other results are resolved to a file path through
	 * getPathFromIntent.
	 */
	public String getImagePath(Intent intent, boolean isCamera) {
		String imagePath = null;
		if (isCamera) {
		} else {
			imagePath = getPathFromIntent(intent);
		}
		return imagePath;
	}

	/**
	 * Builds a chooser with one explicit intent per camera app, each given the output URI, and per
	 * gallery app. The main intent is the system documents activity if present, otherwise the last
	 * collected intent, or a plain pick intent when none were found.
	 */
	private Intent createPickerIntent(boolean captureCamera,
			boolean captureGallery) {
		Uri outputUri = createImageUri();
		List<Intent> cameraIntents = new ArrayList<Intent>();
		PackageManager packageManager = getPackageManager();

		if (captureCamera) {
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			captureIntent
					.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			List<ResolveInfo> listCam = packageManager.queryIntentActivities(
					captureIntent, 0);
			for (ResolveInfo res : listCam) {
				final Intent intent = new Intent(captureIntent);
				intent.setComponent(new ComponentName(
						res.activityInfo.packageName, res.activityInfo.name));
				intent.setPackage(res.activityInfo.packageName);
				if (outputUri != null) {
					// "output" is the same key as MediaStore.EXTRA_OUTPUT, which asks the camera
					// app to write its picture to that URI.
					intent.putExtra("output", outputUri);
				}
				cameraIntents.add(intent);
			}
		}

		if (captureGallery) {
			Intent galleryIntent = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			List<ResolveInfo> listGallery = packageManager
					.queryIntentActivities(galleryIntent, 0);
			for (ResolveInfo res : listGallery) {
				Intent intent = new Intent(galleryIntent);
				intent.setComponent(new ComponentName(
						res.activityInfo.packageName, res.activityInfo.name));
				intent.setPackage(res.activityInfo.packageName);
				cameraIntents.add(intent);
			}
		}

		// Example: with collected intents [A, B] and no documents activity among them, B becomes
		// the main intent and A goes into the initial-intents list.
		Intent galleryIntent = cameraIntents.isEmpty() ? new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI) : cameraIntents.get(cameraIntents.size() - 1);
		for (Intent intent : cameraIntents) {
			if (intent.getComponent() != null
					&& intent
					.getComponent()
					.getClassName()
					.equals("com.android.documentsui.DocumentsActivity")) {
				galleryIntent = intent;
				break;
			}
		}

		// Removing the main intent keeps it from appearing twice in the chooser. When it is the
		// plain fallback, nothing is removed.
		cameraIntents.remove(galleryIntent);
		Intent chooserIntent = Intent.createChooser(galleryIntent,
				"Select source");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
		return chooserIntent;

	}

	/**
	 * A null intent or one without data is treated as a camera result and yields null; otherwise
	 * BitmapUtils resolves the URI to a path.
	 */
	private String getPathFromIntent(Intent intent) {
		boolean isCamera = (intent == null || intent.getData() == null);

		return isCamera ? null : BitmapUtils.getPathFromUri(
				this, intent.getData());
	}

	/**-------------------------------LoadScalediMage---------------------------------------------------------------------------------*/
	public Bitmap loadScaledBitmap(String imageUri, float rotation) {
		System.gc();
		int inSampleSize;
		BitmapFactory.Options options;
		int width;
		int height;
		try {
			inSampleSize = 1;
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(
					new FileInputStream(imageUri),
					null,
					options);
			width = options.outWidth;
			height = options.outHeight;
		} catch (FileNotFoundException e) {
			return null;
		}
		// Double the sample size until the halved width fits the target width
		while (true) {
			width /= 2;
			// The sample size lags one halving behind width. For example, a 4000-pixel-wide file
			// with a target of 1440 halves to 2000 (too wide, sample becomes 2), then to 1000
			// (fits), and is decoded at sample 2, giving about 2000 pixels.
			if (width <= targetWidth) {
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inSampleSize = inSampleSize;
				options.inScaled = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;

				try {
					Bitmap scaledBitmap = BitmapFactory.decodeStream(
							new FileInputStream(imageUri),
							null, options);

					Matrix matrix = new Matrix();
					// The rotation is applied about the origin; createBitmap then fits the output
					// to the rotated bounds, so 90 and 270 degrees swap width and height.
					matrix.postRotate(rotation);

					Bitmap rotatedBitmap = Bitmap.createBitmap(
							scaledBitmap,
							0,
							0,
							scaledBitmap.getWidth(),
							scaledBitmap.getHeight(),
							matrix,
							false);

					return rotatedBitmap;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Also reached when the decode stream cannot be opened; the loop then retries with a
			// doubled sample size.
			height /= 2;
			inSampleSize *= 2;
		}
	}

	/**
	 * Clears edit mode on every StickerView on the canvas. The shape-done branch calls it before
	 * taking the drawing-cache snapshot, so handles do not appear in the saved image.
	 * selectedSticker is left as it is.
	 */
	public void deselectAllStickers() {
		try {
			for (int i = 0; i < canvasLayout.getChildCount(); i++) {
				View mView = canvasLayout.getChildAt(i);
				if (mView != null) {
					if (mView instanceof StickerView) {
						((StickerView) mView).setInEdit(false);
					}
				}
			}
			canvasLayout.invalidate();
		} catch (Exception e) {
		}
	}

	public void onEditChanged() {

	}

	/**
	 * Uses id as an index into the asset listing of the stickers folder, so it must match the
	 * order the sticker grid used. The bitmap is returned behind a WeakReference, and any failure,
	 * such as an index out of range, gives null, which the caller's catch absorbs.
	 */
	private WeakReference<Bitmap> loadSticker(int id) {
		try {
			int i = 0;
			String[] files = getAssets().list("stickers");
			i = files.length;
			String imageName = "stickers" + File.separator + files[id];

			InputStream inputStream = getAssets().open(imageName);
			WeakReference<Bitmap> stickerBitmapRef = new WeakReference<Bitmap>(
					BitmapFactory.decodeStream(inputStream));
			return stickerBitmapRef;

		} catch (Exception e) {
			if (debugMode) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Moves edit mode from the previous selection to mView, keeping at most one sticker in edit
	 * mode.
	 */
	private void selectSticker(StickerView mView) {
		if (selectedSticker != null) {
			selectedSticker.setInEdit(false);
		}
		selectedSticker = mView;
		selectedSticker.setInEdit(true);
	}

	/**-------------------------------Reset Dialog---------------------------------------------------------------------------------*/
	public void showResetDialog(String resetMessage) {
		final Dialog dialog = new Dialog(this);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(LayoutResources2.pic_reset_dialog);

		TextView text = (TextView) dialog
				.findViewById(ViewIds.pic_reset_txt);
		text.setText(resetMessage);

		TextView resetButton = (TextView) dialog.findViewById(ViewIds.pic_dialog_yes);
		TextView continueButton = (TextView) dialog.findViewById(ViewIds.pic_dialog_no);

		resetButton.setText(getString(StringResources.reset_edt));
		continueButton.setText(getString(StringResources.continue_edt));

		resetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Bitmap prevBitmap = currentBitmap;
				// Without a known path the dialog stays open and only a toast is shown.
				if (imagePath != null) {
					dialog.dismiss();

					rotationDegrees = readRotation(imagePath);
					// The target size is recomputed so the reloaded picture is scaled exactly as
					// on the first load.
					computeTargetSize(imagePath, maxSize);
					currentBitmap = loadScaledBitmap(imagePath, rotationDegrees);
					// show the original: the picture shown may be the one recycled below
					canvasLayout.removeView(currentTouchView);
					addImageView(currentBitmap, true);
					Toast.makeText(getApplicationContext(),
							"Your original image is back !!!",
							Toast.LENGTH_SHORT).show();

					// The old bitmap is recycled only after the new view is on screen.
					if (prevBitmap != null && !prevBitmap.isRecycled()) {
						prevBitmap.recycle();
						System.gc();
					}

				} else {
					Toast.makeText(getApplicationContext(), "Invalid image path.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		continueButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**-------------------------------HIDE Gallery Layout---------------------------------------------------------------------------------*/
	public void hideGalleryIfUnset() {
		if (currentTouchView == null) {
			galleryLayout.setVisibility(View.GONE);
			buttonGallery.removeAllViews();
			buttonGallery.invalidate();
			buttonGallery.requestLayout();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			String pickedPath = getImagePath(data, false);
			if (pickedPath != null) {
				imagePath = pickedPath;
				rotationDegrees = readRotation(pickedPath);
				computeTargetSize(pickedPath, maxSize);
				currentBitmap = loadScaledBitmap(pickedPath, rotationDegrees);

				// Tool buttons are built only on the first successful pick; later picks just swap
				// the image.
				if (currentTouchView == null) {
					tools = new String[] { "CROP", "ORIENTATION", "RESET" };
					setupToolButtons();
				}
				try {
					canvasLayout.removeView(currentTouchView);
					// The earlier image view is removed first, so each new pick leaves one current
					// view on the canvas.
					addImageView(currentBitmap, true);
				} catch (Exception e) {

				}
				galleryLayout.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == 98 && resultCode == RESULT_OK && data != null) {
			Bundle extras = data.getExtras();
			int position = extras.getInt("id");

			// A negative index means no sticker was chosen, so nothing is added.
			if (position >= 0) {
				try {
					WeakReference<Bitmap> stickerBitmapRef = loadSticker(position);
					Bitmap stickerBitmap = stickerBitmapRef.get();
					addStickerView(stickerBitmap, false, true);
				} catch (Exception e) {

				}
			}
		} else if (requestCode == 45 && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();
			Intent i = new Intent();
			i.setData(uri);

			setResult(RESULT_OK, i);
			// The editor closes as soon as the cropped result comes back, returning the cropped
			// URI to its own caller.
			finish();
		}
	}

	/**------------------------------- BUTTON SELECTION---------------------------------------------------------------------------------*/
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.gallery) {
			try {
				Intent cameraIntent = createPickerIntent(false, true);
				startActivityForResult(cameraIntent, 1);
			} catch (Exception e) {
				if (debugMode) {
					e.printStackTrace();
				}
			}
			return;
		} else if (id == ViewIds.mainlayout) {
			try {
				controller.invalidateAll();
				currentTouchController.targetView.invalidate();
			} catch (Exception e) {
				if (debugMode) {
					e.printStackTrace();
				}
			}
			return;
		} else if (id == ViewIds.shape_done_btn) {
			try {
				// Clears sticker handles, snapshots canvasLayout through its drawing cache, saves
				// the copy under a random UUID name and opens CropActivity on that file with
				// request 45. Any exception in this chain ends in the toast asking for a picture.
				controller.invalidateAll();
				deselectAllStickers();
				canvasLayout.setDrawingCacheEnabled(true);
				Bitmap mainBitmap = canvasLayout.getDrawingCache();
				// The copy is taken while the cache is still enabled, so it stays usable after the
				// cache is switched off below.
				WeakReference<Bitmap> afterSaveDrawingCache = new WeakReference<Bitmap>(mainBitmap.copy(Bitmap.Config.ARGB_8888, false));
				mainBitmap = afterSaveDrawingCache.get();
				canvasLayout.invalidate();
				canvasLayout.setDrawingCacheEnabled(false);
				changed = false;
				// saveBitmapToFile sets savedImagePath, which the next line reads.
				saveBitmapToFile(UUID.randomUUID().toString(), 100, mainBitmap);

				File imgFile = new  File(savedImagePath);
				if(imgFile.exists()){

					Intent i = new Intent(this, CropActivity.class);
					i.setData(Uri.fromFile(imgFile));
					startActivityForResult(i, 45);
				}
			} catch (Exception e) {
				Toast.makeText(this, "Please select pic first...", Toast.LENGTH_LONG).show();
			}
		} else if (id == ViewIds.choose_stickers_btn) {
			try {
				Intent intent = new Intent(getApplicationContext(),
						ImageGridLayoutActivity.class);
				intent.putExtra("code", 97);
				startActivityForResult(intent, 98);
			} catch (Exception e) {
				if (debugMode) {
					e.printStackTrace();
				}
			}
		}else if(id == 2){
			if(effectGallery.getVisibility() == View.VISIBLE)				{
				effectGallery.setVisibility(View.GONE);
			}
			if(borderGallery.getVisibility() == View.VISIBLE)				{
				borderGallery.setVisibility(View.GONE);
			}
			if (orientationGallery.getVisibility() == View.VISIBLE) {
				orientationGallery.setVisibility(View.GONE);
			}
			shapeButtonLayout.setVisibility(View.GONE);
			applyLayout.setVisibility(View.VISIBLE);
			doneButton.setVisibility(View.VISIBLE);
			changed = false;
			exitEnabled = changed;
			cropImageView.setImageBitmap(currentBitmap);
			cropImageView.setVisibility(View.VISIBLE);
			transitionViews(buttonGallery, cropGallery);
		}else if(id == 8){

			shapeButtonLayout.setVisibility(View.GONE);
			applyLayout.setVisibility(View.VISIBLE);
			doneButton.setVisibility(View.VISIBLE);
			changed = false;
			hideGalleries();
			// The tool works on a mutable copy, so rotations and flips leave currentBitmap alone
			// until done is pressed.
			orientationBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
			exitEnabled = false;
			transitionViews(buttonGallery, orientationGallery);
		}else if(id == 1){
			changed = false;
			hideGalleries();
			exitEnabled = false;
			transitionViews(buttonGallery, effectGallery);
			transitionWithTitle(applyLayout, doneButton, 1);
			seekBar.setMax(100);
		}else if (id == 4) {
			changed = false;
			hideGalleries();
			showResetDialog("Do you want to reset all edit?");
			exitEnabled = true;
		} else if (id == ViewIds.pic_done_layout) {
			shapeButtonLayout.setVisibility(View.VISIBLE);

			doneButton.setVisibility(View.GONE);
			applyLayout.setVisibility(View.GONE);
			if (cropGallery.getVisibility() == View.VISIBLE) {
				Bitmap croppedBitmap = cropImageView.getCroppedImage();
				// A copy is kept because the cropped bitmap is recycled a few lines below.
				currentBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
				cropGallery.setVisibility(View.GONE);
				cropImageView.setVisibility(View.GONE);
				cropImageView.setImageResource(0);
				canvasLayout.removeView(currentTouchView);
				try {
					addImageView(currentBitmap, true);
				} catch (Exception e) {
				}
				if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
					croppedBitmap.recycle();
					System.gc();
				}
			}

			if(effectGallery.getVisibility() == View.VISIBLE){ 			
				if(changed){
				}
				effectGallery.setVisibility(View.INVISIBLE);
				seekBarLayout.setVisibility(View.INVISIBLE);
			}

			if(borderGallery.getVisibility() == View.VISIBLE){
				borderGallery.setVisibility(View.GONE);
				seekBarLayout.setVisibility(View.GONE);
				currentBitmap = borderBitmap.copy(Bitmap.Config.ARGB_8888, true);
			}
			if(orientationGallery.getVisibility() ==View.VISIBLE){			
				orientationGallery.setVisibility(View.GONE);
				// The canvas already shows orientationBitmap, because each rotate and flip
				// re-added the view, so only currentBitmap needs updating here.
				currentBitmap = orientationBitmap.copy(orientationBitmap.getConfig(),true);
			}
			buttonGallery.startAnimation(hideUpAnim);
			buttonGallery.setVisibility(View.VISIBLE);
			exitEnabled = true;
		}
		controller.invalidateAll();
		hideGalleryIfUnset();
	}

	public void selectionListener() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources2.image_editor);

		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		// reqGlEsVersion holds the major version in the upper 16 bits and the minor in the lower,
		// so 0x20000 means 2.0.
		final boolean glEs2 = am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
		if (!glEs2) {
			Toast.makeText(getApplicationContext(),
					"Editor is not supported in this device.",
					Toast.LENGTH_SHORT).show();
			// finish() does not leave onCreate, so the view setup below still runs on unsupported
			// devices.
			this.finish();
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidthPx = metrics.widthPixels;
		// For example, on a 1080-pixel-wide screen pictures are scaled against 1080.
		maxSize = screenWidthPx;

		buttonGallery = (LinearLayout) findViewById(ViewIds.btn_gallery);
		buttonGallery.setVisibility(View.VISIBLE);

		doneButton = (Button) findViewById(ViewIds.pic_done_layout);
		applyLayout = (LinearLayout) findViewById(ViewIds.pic_apply_layout);

		galleryLayout = (RelativeLayout) findViewById(ViewIds.gallery_layout);
		galleryLayout.setVisibility(View.GONE);
		doneButton.setVisibility(View.INVISIBLE);
		applyLayout.setVisibility(View.GONE);

		effectGallery = (LinearLayout) findViewById(ViewIds.effect_gallery);

		mainLayout = (RelativeLayout) findViewById(ViewIds.mainlayout);
		cropGallery = (LinearLayout) findViewById(ViewIds.crop_gallery);

		borderGallery = (LinearLayout) findViewById(ViewIds.border_gallery);

		cropImageView = (CropImageView) findViewById(ViewIds.pic_CropImageView);

		orientationGallery = (LinearLayout) findViewById(ViewIds.orientation_gallery);
		orientationGallery.setVisibility(View.GONE);

		cropImageView.setGuidelines(1);
		cropImageView.setImageResource(0);
		cropImageView.setVisibility(View.GONE);

		effectGallery.setVisibility(View.GONE);
		borderGallery.setVisibility(View.GONE);
		cropGallery.setVisibility(View.GONE);

		seekBar = (SeekBar) findViewById(ViewIds.pic_seekbar);
		seekBar.setOnSeekBarChangeListener(this);

		editorText = (TextView) findViewById(ViewIds.pic_txt_editor);
		seekBarLayout = (LinearLayout) findViewById(ViewIds.seekbarlayout);
		seekBarLayout.setVisibility(View.GONE);

		doneButton.setOnClickListener(this);
		applyLayout.setOnClickListener(this);

		shapeDoneButton = (Button) findViewById(ViewIds.shape_done_btn);
		shapeDoneButton.setOnClickListener(this);

		galleryButton = (Button) findViewById(ViewIds.gallery);
		galleryButton.setOnClickListener(this);

		stickersButton = (Button) findViewById(ViewIds.choose_stickers_btn);
		stickersButton.setOnClickListener(this);

		canvasLayout = (RelativeLayout) findViewById(ViewIds.canvasPic);

		canvasLayout.setOnClickListener(this);
		mainLayout.setOnClickListener(this);
		shapeButtonLayout = (LinearLayout) findViewById(ViewIds.shape_button_layout);

		mainLayout.setOnClickListener(this);

		controller = new EditorRedrawHelper(this);
		hideAnim = AnimationUtils.loadAnimation(this, AnimResources.hide_button_anims);
		slideAnim = AnimationUtils.loadAnimation(this, AnimResources.rightleft_gallery_anims);
		showUpAnim = AnimationUtils.loadAnimation(this, AnimResources.show_button_anims_up);
		AnimationUtils.loadAnimation(this, AnimResources.show_button_anims_up);
		showDownAnim = AnimationUtils.loadAnimation(this, AnimResources.show_button_anims_down);
		hideUpAnim = AnimationUtils.loadAnimation(this, AnimResources.hide_button_anims_up);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		changed = false;
		if ( currentBitmap != null && !currentBitmap.isRecycled() ) {
			currentBitmap.recycle();
			currentBitmap = null;
			System.gc();
		}
		if ( orientationBitmap != null && !orientationBitmap.isRecycled() ) {
			orientationBitmap.recycle();
			orientationBitmap = null;
			System.gc();
		}
		if ( borderBitmap != null && !borderBitmap.isRecycled() ) {
			borderBitmap.recycle();
			borderBitmap = null;
			System.gc();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // Override the
		// existing back
		// button
		super.onKeyDown(keyCode, event);

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {

			if (cropGallery.getVisibility() == View.VISIBLE
					|| effectGallery.getVisibility() == View.VISIBLE
					|| borderGallery.getVisibility() == View.VISIBLE
					|| orientationGallery.getVisibility() == View.VISIBLE) {
				exitEnabled = true;
				buttonGallery.setVisibility(View.VISIBLE);
				buttonGallery.startAnimation(hideUpAnim);
				// The showing argument comes first, so doneButton is shown and applyLayout hidden.
				// 9 falls to the default case that restores the editor title.
				transitionWithTitle(doneButton, applyLayout, 9);
				if (cropGallery.getVisibility() == View.VISIBLE) {
					cropImageView.setVisibility(View.GONE);
					cropGallery.setVisibility(View.GONE);
					cropImageView.setImageResource(0);
				}
				if (effectGallery.getVisibility() == View.VISIBLE) {
					effectGallery.setVisibility(View.GONE);
					seekBarLayout.setVisibility(View.GONE);
				}
				if (orientationGallery.getVisibility() == View.VISIBLE) {
					orientationGallery.setVisibility(View.GONE);
					if ( orientationBitmap != null && !orientationBitmap.isRecycled() ) {
						orientationBitmap.recycle();
						orientationBitmap = null;
						System.gc();
					}
				}

				if (borderGallery.getVisibility() == View.VISIBLE) {
					seekBarLayout.setVisibility(View.GONE);
					borderGallery.setVisibility(View.GONE);
					if ( borderBitmap != null && !borderBitmap.isRecycled() ) {
						borderBitmap.recycle();
						borderBitmap = null;
						System.gc();
					}
				}
			} else {
				if(exitEnabled){
					showAlertDialog(getString(StringResources.pic_exit_txt), 2);
					return true;
				}
			}
		} 
		}
		return false;
	}

	/**
	 * ----------------------------- ALERT BOX DIALOG
	 * start----------------------------------------------
	 */
	void showAlertDialog(String msg, final int action) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(LayoutResources2.alert_dialog_header_icon);
		dialog.setCancelable(false);
		TextView header = (TextView) dialog.findViewById(ViewIds.title);
		TextView alertMessage = (TextView) dialog.findViewById(ViewIds.message);

		Typeface font = FontUtils.getTypeface(this);

		header.setTextSize(20);
		header.setTypeface(font, Typeface.BOLD);
		header.setText(getResources().getString(
				StringResources.alert));
		alertMessage.setTypeface(font);
		alertMessage.setText(msg);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.findViewById(ViewIds.positive_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimResources.anim_zoom));
				dialog.dismiss();
				if (action == 2) {
					Intent i = new Intent();
					ImageEditor.this.setResult(RESULT_CANCELED, i);
					ImageEditor.this.finish();
					overridePendingTransition(
							AnimResources.fadein,
							AnimResources.zoomout_activity);
				}
			}
		});

		dialog.findViewById(ViewIds.negative_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		int[] screenSize = new ScreenUtils().getScreenSize(this);
		int w = screenSize[0];
		lp.width = w - (w / 5);
		// Actions 1 to 4 get half the screen height. Others get w - w/6, so 900 on a
		// 1080-pixel-wide screen.
		if (action == 1 || action == 2 || action == 3 || action == 4) {
			lp.height = screenSize[1] / 2;
		} else {
			lp.height = w - w / 6;
		}
		dialog.show();

		dialog.getWindow().setAttributes(lp);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		if (borderGallery.getVisibility() == View.VISIBLE) {
			borderWidth = progress + 2;
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (borderGallery.getVisibility() == View.VISIBLE) {
			Bitmap prev = borderBitmap;
			// Built from currentBitmap rather than the previous preview, so borders do not stack.
			// Releasing at width 8 and then 12 yields a single 12-pixel border.
			borderBitmap = createBorderedBitmap(
					currentBitmap,
					borderWidth,
					borderColor);
			// The previous preview is recycled only after its replacement exists.
			if ( prev != null && !prev.isRecycled() ) {
				prev.recycle();
				prev = null;
				System.gc();
			}
		} else if (effectGallery.getVisibility() == View.VISIBLE) {

			try {
				pendingIndex.intValue();
			} catch (java.lang.OutOfMemoryError e) {

			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		try {
			canvasLayout.invalidate();
			mainLayout.invalidate();
			mainLayout.requestLayout();
		} catch (Exception e) {

		}
	}

	/**
	 * Rotates about the origin with filtering on; createBitmap fits the output to the rotated
	 * bounds.
	 */
	public Bitmap rotateBitmap(Bitmap source, float angle) 
	{
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**-------------------------------SaveBitmapToFile---------------------------------------------------------------------------------*/
	public boolean saveBitmapToFile(String fileName,int quality, final Bitmap finalBitmap)  {
		String extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString() + File.separator;
		File myDir = new File(extStorageDirectory);
		myDir.mkdirs();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize =  5;
		savedImagePath = extStorageDirectory + File.separator + fileName + ".jpg";
		File file = new File(savedImagePath);
		boolean exists = file.exists();
		String[] scanPaths = null;

		try {
			if (exists) {
				file.delete();
				file.createNewFile();
			} else {
				file.createNewFile();
			}
			FileOutputStream fileOs = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fileOs);
			// PNG is lossless, so the quality argument does not change the output.
			finalBitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
			bos.flush();
			bos.close();
			scanPaths = new String[] { file.toString() };
		} catch (java.lang.NullPointerException e2) {
		} catch (IOException e) {
			e.printStackTrace();

		}
		// scanPaths is still null if the write failed; the surrounding catch absorbs any exception
		// from the scan request.
		try{
			MediaScannerConnection.scanFile(this, scanPaths, null,
					new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String path, Uri uri)
				{

				}
			});
		}catch (java.lang.Exception e) {

		}
		return true;
	}

	/**
	 * The activity's own AnimationListener callbacks are empty; each listener attached in this
	 * class is an anonymous one.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}

/*
 * Lets the user pick a crop region on an image passed in as the intent's data URI, and returns the
 * cropped result as a PNG file URI. On creation, a background task resolves the URI to a file path
 * and reads the image bounds. It then decodes a downsampled copy sized from the screen width and
 * shows it in the crop view. The done action runs a second task that takes the cropped image,
 * scales it down to the display when needed, writes it to external storage under a random name and
 * finishes with RESULT_OK. Back, up and the home item all open a confirmation dialog whose confirm
 * button finishes with RESULT_CANCELED.
 */
package com.rallarel.imageLib.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.edmodo.cropper.CropImageView;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.ColorRes;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.MenuRes;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.ScreenUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class CropActivity extends AppCompatActivity {

	/**
	 * The X aspect ratio.
	 */
	private int aspectRatioX = 10;
	/**
	 * The Y aspect ratio.
	 */
	private int aspectRatioY = 10;

	Uri imageUri;

	/**
	 * Display width in pixels, set in onCreate and passed as the base size to calculateTargetSize.
	 */
	int screenWidth;
	/**
	 * Written by calculateTargetSize and read by decodeScaledBitmap, so the size must be
	 * calculated before decoding.
	 */
	int targetWidth;
	int targetHeight;
	/**
	 * Holds the latest crop, written both by the crop menu action and by CropSaveTask before it is
	 * saved.
	 */
	Bitmap croppedBitmap;
	String imagePath;

	ImageView imageView;

	/**
	 * Downsampled image decoded in ImageLoadTask; it stays null when the path is rejected or
	 * decoding fails, which onPostExecute treats as unsupported.
	 */
	Bitmap sampledBitmap;

	CropImageView cropImageView;

	SharedPreferences preferences;

	ProgressDialog progressDialog;

	private Toolbar toolbar;

	/**
	 * Set by saveBitmap and read right after it by CropSaveTask to build the result URI.
	 */
	String savedImagePath;

	/**
	 * Reads only the file's bounds, then sizes the target from the given width. For a 4000x3000
	 * image and width 1080, ratio 1.33 is not above 2, so the target is 1440x1080, with the width
	 * used as the height. For a 6000x2000 panorama, ratio 3 gives a target of 1080x360.
	 */
	private void calculateTargetSize(String imagePath, float width) {
		BitmapFactory.Options bmpFac = new BitmapFactory.Options();
		bmpFac.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, bmpFac);

		float ratio = (float) bmpFac.outWidth / bmpFac.outHeight;

		if (ratio > 2f) {
			targetWidth = (int) width;
			targetHeight = (int) (width / ratio);
		} else {
			targetWidth = (int) (ratio * width);
			targetHeight = (int) width;
		}
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Every other value, including
	 * mirrored orientations, gives 0, and an IOException is logged and also gives 0.
	 */
	private float readExifRotation(String path) {
		float result = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				result = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				result = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				result = 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	private void readIntentData() {
		imageUri = getIntent().getData();
	}

	/**
	 * With no cursor the URI path is used as is, as for file URIs. Otherwise the path is the
	 * "_data" column of the first row, or null when there is no such column or row.
	 */
	private String getRealPath(Uri uri) {
		String path = null;
		Cursor cursor = CropActivity.this.getContentResolver().query(uri, null, null, null, null);
		if (cursor == null) {
			path = uri.getPath();
		} else {
			int index = cursor.getColumnIndex("_data");
			if (cursor.moveToFirst() && index >= 0)
				path = cursor.getString(index);

			cursor.close();
		}

		return path;
	}

	/**
	 * Sets the toolbar.
	 */
	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(ViewIds.toolbar);
		if (toolbar != null) {
			toolbar.setTitle("Crop Pic");
			toolbar.setTitleTextColor(getResources().getColor(ColorRes.white));
			setSupportActionBar(toolbar);
			try {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowHomeEnabled(true);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns false because the dialog decides whether to finish.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		showMessageDialog(getString(StringResources.pic_exit_txt), 2);
		return false;
	}

	/**
	 * Decodes in two passes. The first reads bounds only; the second decodes with a power-of-two
	 * sample size. For a 4000-wide image and a target of 1440, halving once gives 2000, and 1000
	 * fits, so sampleSize is 2 and the decode is about 2000 wide. The loop stops before the width
	 * drops to or below the target.
	 */
	public Bitmap decodeScaledBitmap(String imagePath, float rotation) {
		System.gc();
		Bitmap tmp = null;

		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(imagePath), null, options);

			int sampleSize = 1, maxSize = 0;
			int width = options.outWidth;
			int height = options.outHeight;
			maxSize = targetWidth;

			// double the sample size until the halved width fits the target width
			while (true) {
				if (width / 2 <= maxSize) {
					break;
				}
				width /= 2;
				height /= 2;
				sampleSize *= 2;
			}

			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inSampleSize = sampleSize;
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			tmp = BitmapFactory.decodeStream(new FileInputStream(imagePath), null, options);
			if (tmp == null) {
				// not an image the decoder can read: the load task shows the format message
				return null;
			}

			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);

			Bitmap bitmap = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(),
					matrix, false);

			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return tmp;
		}

	}

	/**
	 * Writes a PNG into the external storage root. An existing file with the same name is deleted
	 * and recreated first.
	 */
	public boolean saveBitmap(String picname, int quality, Bitmap bmp) {
		String dirPath = "";
		dirPath = Environment.getExternalStorageDirectory().toString() + File.separator;
		File file = new File(dirPath);
		file.mkdirs();
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 5;

		savedImagePath = dirPath + File.separator + picname + ".png";
		file = new File(savedImagePath);

		boolean exists = file.exists();
		FileOutputStream fos = null;
		try {
			if (exists) {
				file.delete();
				file.createNewFile();
			} else {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bmp.compress(Bitmap.CompressFormat.PNG, quality, bos);
			bos.flush();
			bos.close();
			file.toString();

		} catch (NullPointerException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Asks the media scanner to index the new file; any failure here is ignored.
		try {
			ScreenUtils.scanMediaFile(CropActivity.this, file);
		} catch (Exception e) {

		}
		return true;

	}

	/**
	 * Builds a non-cancelable alert, so only its two buttons close it. actionType 2 makes the
	 * positive button set RESULT_CANCELED and finish.
	 */
	void showMessageDialog(String message, int actionType) {
		// custom dialog
		final Dialog dialog = new Dialog(CropActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set the custom dialog components - text and buttons
		dialog.setContentView(LayoutResources2.alert_dialog_header_icon);
		dialog.setCancelable(false);
		TextView headlineText = (TextView) dialog.findViewById(ViewIds.title);
		TextView messageText = (TextView) dialog.findViewById(ViewIds.message);
		Typeface typeface = FontUtils.loadMediumFont(CropActivity.this);
		headlineText.setTextSize(20f);
		headlineText.setTypeface(typeface, Typeface.BOLD);
		headlineText.setText(getResources().getString(StringResources.alert));
		messageText.setTypeface(typeface);
		messageText.setText(message);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		View okbtn = dialog.findViewById(ViewIds.positive_button);
		okbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
						AnimResources.anim_zoom));
				dialog.dismiss();
				if (actionType == 2) {
					Intent resultIntent = new Intent();
					CropActivity.this.setResult(Activity.RESULT_CANCELED, resultIntent);
					finish();
					overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);

				}
			}
		});
		View noBtn = dialog.findViewById(ViewIds.negative_button);

		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dialog.dismiss();
			}
		});
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		int[] xy = new ScreenUtils().getScreenSize(CropActivity.this);
		// The width is four fifths of the screen width. Types 1 to 4 take half the screen height;
		// other types derive the height from the width. For a 1080x1920 screen that gives 864x960.
		layoutParams.width = xy[0] - (xy[0] / 5);
		if (actionType == 1 || actionType == 2 || actionType == 3 || actionType == 4)
			layoutParams.height = (xy[1] / 2);
		else
			layoutParams.height = xy[0] - (xy[0] / 6);

		dialog.show();
		dialog.getWindow().setAttributes(layoutParams);
	}

	@Override
	public void onBackPressed() {
		showMessageDialog(getString(StringResources.pic_exit_txt), 2);
	}

	/**
	 * The load task starts before setupToolbar; its onPreExecute reads the intent URI on the UI
	 * thread.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources2.activity_crop);

		preferences = getSharedPreferences("preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		cropImageView = (CropImageView) findViewById(ViewIds.CropImageView);
		cropImageView.setAspectRatio(10, 10);
		imageView = (ImageView) findViewById(ViewIds.croppedImageView);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		new ImageLoadTask().execute();
		setupToolbar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuRes.crop_done_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Done saves through CropSaveTask on the thread-pool executor. Crop only previews the current
	 * crop in imageView. The home item only sets a transition and does not finish.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			showMessageDialog(getString(StringResources.pic_exit_txt), 2);
			return true;
		} else if (item.getItemId() == ViewIds.action_done) {
			new CropSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		} else if (item.getItemId() == ViewIds.action_home) {
			overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
		} else if (item.getItemId() == ViewIds.action_crop) {
			croppedBitmap = cropImageView.getCroppedImage();
			imageView.setImageBitmap(croppedBitmap);

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Keys must match those written in onSaveInstanceState.
		aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
		aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putInt("ASPECT_RATIO_X", aspectRatioX);
		bundle.putInt("ASPECT_RATIO_Y", aspectRatioY);
	}

	/**
	 * Shows a progress dialog, reads and scales the crop in the background, then saves and returns
	 * it on the UI thread.
	 */
	class CropSaveTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;

			croppedBitmap = cropImageView.getCroppedImage();

			// Scales to the display bounds when the crop is at least as wide as the display or the
			// crop view is at least as tall as it.
			if (croppedBitmap.getWidth() >= width || cropImageView.getHeight() >= height) {
				croppedBitmap = BitmapUtils.scaleBitmap(croppedBitmap, width, height).get();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			// A random UUID name keeps each save from overwriting an earlier one.
			String filename = UUID.randomUUID().toString();
			saveBitmap(filename, 100, croppedBitmap);
			String filePath = savedImagePath;
			File f = new File(filePath);
			// The activity finishes with RESULT_OK only if the file was written; otherwise it
			// stays open with no result set.
			if (f.exists()) {
				Uri uri = Uri.fromFile(f);
				Intent resultIntent = new Intent();
				resultIntent.setData(uri);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(CropActivity.this, "", "Please wait...");
			progressDialog.setCancelable(false);
		}

	}

	/**
	 * Loads the image in the background and then shows it in the crop view, or closes the
	 * activity.
	 */
	public class ImageLoadTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog loadingDialog;

		Float rotation;

		Boolean supported = true;

		@Override
		protected Void doInBackground(Void... params) {
			imagePath = getRealPath(imageUri);

			// The extension check is case-sensitive, so a path ending in ".JPG" is skipped,
			// sampledBitmap stays null, and the activity closes with the format toast.
			if (imagePath != null
					&& (imagePath.endsWith(".png") || imagePath.endsWith(".jpg")
							|| imagePath.endsWith(".jpeg") || imagePath.endsWith(".bmp"))) {
				rotation = readExifRotation(imagePath);

				// Runs after the rotation read and before decoding, because decodeScaledBitmap
				// reads targetWidth.
				calculateTargetSize(imagePath, screenWidth);

				sampledBitmap = decodeScaledBitmap(imagePath, rotation);
				supported = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (supported) {
				if (sampledBitmap == null) {
					Toast.makeText(getApplicationContext(), "Image Format not supported .",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					cropImageView.setImageBitmap(sampledBitmap);
				}
			} else {

				Toast.makeText(getApplicationContext(), "Unsupported media file.",
						Toast.LENGTH_SHORT).show();
				finish();
			}
			// Runs on every branch, including after finish(), so the dialog never outlives the
			// task.
			loadingDialog.dismiss();

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = ProgressDialog.show(CropActivity.this, "", "Loading...");
			loadingDialog.setCancelable(false);
			// Sets imageUri before doInBackground needs it, since onPreExecute always completes
			// first.
			readIntentData();
			super.onPreExecute();
		}
	}
}

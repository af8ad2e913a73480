/*
 * Captures the layout on screen into a bitmap and installs it as the device wallpaper, away from
 * the UI thread. onPreExecute runs first on the UI thread: it shows a progress dialog, puts each
 * CustomTextView child into its selected state, and takes the bitmap from the layout's drawing
 * cache or, failing that, from BitmapUtils. doInBackground writes that bitmap to a private
 * temp.png and hands it to WallpaperManager. onPostExecute turns the cache off, recycles the
 * bitmap, dismisses the dialog and shows a toast only on success.
 */
package com.rallarel.imageLib.Main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.customTextView.CustomTextView;
import com.rallarel.resources.ViewIds;
import com.rallarel.utils.BitmapUtils;

import java.io.OutputStream;

/**
 * Sets the current background layout as wallpaper
 */
@SuppressLint("NewApi")
public class WallpaperSetTask extends AsyncTask<String, String, Boolean> {

	private Activity activity;

	private ProgressDialog progressDialog;

	private RelativeLayout layout;

	private Bitmap bitmap;

	public WallpaperSetTask(Activity activity) {

		this.activity = activity;

	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			OutputStream fOut = activity.openFileOutput("temp.png", Context.MODE_PRIVATE);

			// PNG is lossless, so the quality value of 100 does not change the output.
			bitmap.compress(CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();

			DisplayMetrics metrics = new DisplayMetrics();

			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Suggests a wallpaper twice the screen width, for example 2160 px on a 1080 px wide
			// display, together with the manager's own minimum height.
			int width = metrics.widthPixels * 2;

			WallpaperManager manager = WallpaperManager.getInstance(activity);

			manager.setWallpaperOffsetSteps(1, 1);
			manager.setBitmap(bitmap);
			manager.suggestDesiredDimensions(width, manager.getDesiredMinimumHeight());
			// True only when every step above returned without an exception.
			return true;
		} catch (Exception ex) {
			if (MainActivity.debugMode) ex.printStackTrace();
		}

		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {

		try {

			//release the drawing cache and dismiss the progress dialog
			layout.setDrawingCacheEnabled(false);

			layout = null;

			// Recycled only if a capture produced a bitmap; after this the bitmap must not be
			// drawn again.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			if (Boolean.TRUE.equals(result)) {
				Toast.makeText(activity, "Current background is set as Wallpaper", Toast.LENGTH_LONG).show();
			}

		} catch (Exception ex) {
			if (MainActivity.debugMode) ex.printStackTrace();
		}

	}

	@Override
	protected void onPreExecute() {

		try {

			progressDialog = new ProgressDialog(activity);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("Setting current background as wallpaper... Please Wait");
			progressDialog.show();

			layout = (RelativeLayout) activity.findViewById(ViewIds.relativeLayoutTop);

			// Stops at the end of the children or at the first exception, whichever comes first.
			int i = 0;
			while (true) {
				try {
					if (i >= layout.getChildCount()) break;
					View tempView = layout.getChildAt(i);
					if (tempView != null && tempView instanceof CustomTextView) {
						CustomTextView autoFitEditText = (CustomTextView) layout.getChildAt(i);
						autoFitEditText.setSelectedState(true);
					}
					i++;
				} catch (Exception ex) {
					break;
				}
			}

			// Turning the cache off and then on makes getDrawingCache build a fresh image of the
			// current state instead of returning an old one.
			layout.setDrawingCacheEnabled(false);
			layout.setDrawingCacheEnabled(true);
			bitmap = layout.getDrawingCache();
			if (bitmap != null) return;
			bitmap = BitmapUtils.getBitmapFromView(layout);

		} catch (Exception ex) {
			if (MainActivity.debugMode) ex.printStackTrace();
		}
	}
}

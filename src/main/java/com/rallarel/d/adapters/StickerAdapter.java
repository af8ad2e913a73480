/*
 * Lists the image files of one asset folder picked by mode, 97 for stickers, 98 for objects and 99
 * for frames, and shows each as a scaled bitmap in a grid cell; getItem returns the same scaled
 * bitmap. The folder name is static, so the last adapter constructed with one of those three modes
 * sets the folder that every instance reads from in loadBitmap.
 */
package com.rallarel.d.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;
import com.rallarel.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class StickerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	public String[] files;
	/**
	 * Stays 0 for any other mode or when listing fails, so the grid is empty.
	 */
	private int count = 0;
	private int mode = 0;// 97 : stickers ; 98 : objects ; 99 : frames
	public static String folder = "";

	public StickerAdapter(Context context, int mode) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mode = mode;
		if (mode == 97) {
			try {
				files = context.getAssets().list("stickers");
				count = files.length;
				folder = "stickers";
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (mode == 98) {
			try {
				files = context.getAssets().list("objects");
				count = files.length;
				folder = "objects";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if (mode == 99) {
			try {
				files = context.getAssets().list("frames");
				count = files.length;
				folder = "frames";

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}
	/**
	 * Opens folder/name, decodes it and scales it to 180 by 240 for frames or 300 by 300
	 * otherwise. Any failure while opening, decoding or scaling yields null, and only closing the
	 * stream can throw IOException.
	 */
	Bitmap loadBitmap(int pos) throws IOException{
		InputStream ims = null;
		Bitmap bitmap = null;
		try {// get input stream
		      //get images from asset folder
			ims = context.getAssets().open(folder +File.separator+ files[pos]);
		if (ims != null) { // load image as Bitmap
			WeakReference<Bitmap> rbitmap=new WeakReference<Bitmap>(BitmapFactory.decodeStream(ims));
			if (mode == 99) {
				bitmap=BitmapUtils.scaleBitmap(rbitmap.get(), 180, 240).get();
			} else {
				bitmap=BitmapUtils.scaleBitmap(rbitmap.get(), 300, 300).get();
			}
		}} catch (Exception ex) {
		      // no bitmap on failure
			} finally {if (ims != null) {ims.close();ims = null;}}
		return bitmap;
		
	}

	
	public int getCount() {
		return count;
	}

	public Object getItem(int pos) {
		try {
			
			
		return loadBitmap(pos);
			
		
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint({ "NewApi", "ViewTag" })

	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(LayoutResources2.gridview_item_images, parent, false);
			try {
				// The tag holds the bitmap decoded when the view was created and is not refreshed
				// when the view is recycled for another position.
				convertView.setTag(ViewIds.picture, loadBitmap(pos)); 
			} catch (IOException e) {
				e.printStackTrace();
			}
			// preload
		}

		AppCompatImageView picture = (AppCompatImageView) convertView
				.findViewById(ViewIds.picture);

		try {
			Bitmap bitmap = loadBitmap(pos);
			// A null result leaves a recycled cell showing its previous picture.
			if (bitmap != null) {
				picture.setImageBitmap(bitmap);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return convertView;
	}
}

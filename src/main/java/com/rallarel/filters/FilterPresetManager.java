/*
 * Turns a bitmap into filtered versions by numeric effect code, using two engines: native pixel
 * effects that applyFilter runs on a fresh copy, and GPU filters that FilterLoader builds and a
 * shared GPUImage renders. The presets map pairs display names with effect codes, and
 * applyAllPresets runs applyEffect for each entry in the map's insertion order. applyEffect first
 * hands the bitmap to gpuImage, then either calls applyFilter or calls loadFilter and reads the
 * result through getFilteredBitmap. The GPU path therefore depends on setFilter having installed
 * the filter before rendering. gpuImage, currentFilter and results are shared across calls.
 */
package com.rallarel.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterPresetManager {

	/**
	 * Holds the list built by the latest applyAllPresets call; it is replaced on each call and
	 * left partly filled if that call fails.
	 */
	public ArrayList results;
	
	/**
	 * Last filter installed by setFilter; once it is set, a null filter never replaces it.
	 */
	public GPUImageFilter currentFilter;
	public HashMap<String, Integer> presets = null;

	/**
	 * Shared renderer: applyEffect sets its image, and getFilteredBitmap reads its output with
	 * whatever filter setFilter last installed.
	 */
	public GPUImage gpuImage;

	public FilterPresetManager(Context ctx) {

		gpuImage = new GPUImage(ctx);		

		// LinkedHashMap keeps insertion order, so the list from applyAllPresets lines up with the
		// order of these puts, starting with Sketch 2; a repeated name would overwrite its value
		// but keep its first position.
		presets = new LinkedHashMap<String, Integer>();

		presets.put("Sketch 2", 85);
		presets.put("B & W", 1);
		presets.put("Hue", 11);
		presets.put("Sepia", 2);
		presets.put("Video", 83);
		presets.put("Splash", 77);
		presets.put("RGB", 18);		
		presets.put("Bright", 9);
		presets.put("Halftone", 78);
		presets.put("Vignette", 20);		
		presets.put("Posterize", 7);
		presets.put("Blur", 47);
		presets.put("Portrait", 79);
		presets.put("ColorTone", 84);
		presets.put("Sharp", 70);
		presets.put("Blinds", 80);
		presets.put("Frame", 81);
		presets.put("3D Grid", 82);
		presets.put("Toon", 55);
		presets.put("Sft Toon", 56);
		presets.put("Wave", 71);
		presets.put("Illusion", 72);
		presets.put("Old Pic", 73);
		presets.put("Ribbon", 74);
		presets.put("Glass Tile", 75);
		presets.put("Blr Motion", 76);

		presets.put("Oil Paint", 6);
		presets.put("Clr Enhance", 8);
		presets.put("Sketch 1", 54);

		presets.put("Clr Sktch", 88);
		presets.put("Texture1", 91);
		presets.put("Texture2", 92);
		presets.put("Texture3", 93);
		presets.put("Texture4", 94);
		presets.put("Texture5", 95);
		presets.put("Texture6", 96);

	}

	/**
	 * Asks FilterLoader for filter id which; the callback installs the filter through setFilter
	 * and asks gpuImage to render again.
	 */
	protected void loadFilter(Context ctx, int which) {

		FilterLoader.loadFilter(which, ctx, new FilterLoader.FilterLoadCallback() {

			@Override
			public void onFilterLoaded(GPUImageFilter f) {

				setFilter(f);
				gpuImage.requestRender();
			}
		});
	}

	/**
	 * Returns the filtered bitmap for an effect code, or null for a null bitmap; codes outside the
	 * switch return b as given. Native cases translate the code to a different native value, e.g.
	 * code 1 becomes applyFilter(ctx, b, 5), which runs photo effect 5 on a copy. GPU cases return
	 * null when rendering fails, because getFilteredBitmap swallows the error.
	 */
	public Bitmap applyEffect(Context ctx, int effect, Bitmap b)
	{		
		if( b == null ) return null;
		if (gpuImage == null)
			gpuImage = new GPUImage(ctx);
		// Set before the switch so that every GPU branch renders this bitmap.
		gpuImage.setImage(b);

		try
		{
			switch (effect) {



			case 7:
				loadFilter(ctx, 7);
				return getFilteredBitmap();

			case 1:
				return applyFilter(ctx, b, 5);

			case 9:
				return applyFilter(ctx, b, 11);

			case 6:
				return applyFilter(ctx, b, 7);

			case 2:
				loadFilter(ctx, 2);
				return getFilteredBitmap();					

			case 70:
				return applyFilter(ctx, b, 24);

			case 54:					
				return applyFilter(ctx, b, 58);

			// Preset Sketch 2 uses GPU filter 54, while code 54 (Sketch 1) runs the native sketch
			// value 58.
			case 85:
				loadFilter(ctx, 54);
				return getFilteredBitmap();				

			case 8:
				return applyFilter(ctx, b, 31);

			case 83:
				return applyFilter(ctx, b, 37);

			case 11:
				return applyFilter(ctx, b, 12);
			case 20:
				loadFilter(ctx, 20);
				return getFilteredBitmap();		

			case 47:
				return applyFilter(ctx, b, 21);
			case 72:
				return applyFilter(ctx, b, 20);

			case 84:
				return applyFilter(ctx, b, 23);

			case 56:

				loadFilter(ctx, 56);
				return getFilteredBitmap();
			case 55:

				loadFilter(ctx, 55);
				return getFilteredBitmap();
			case 73:
				return applyFilter(ctx, b, 18);

			case 78:
				return applyFilter(ctx, b, 14);

			case 79:
				return applyFilter(ctx, b, 22);

			case 80:
				return applyFilter(ctx, b, 33);

			case 81:
				return applyFilter(ctx, b, 34);

			case 82:
				return applyFilter(ctx, b, 35);

			case 77:
				return applyFilter(ctx, b, 4);

			case 18:
				return applyFilter(ctx, b, 10);

			case 74:
				return applyFilter(ctx, b, 9);

			case 75:
				return applyFilter(ctx, b, 17);

			case 76:
				return applyFilter(ctx, b, 29);
			case 71:
				return applyFilter(ctx, b,  27);

				// Textures

			case 91:
				// Texture codes pass through unchanged; 97 to 99 are not in presets, so only
				// direct calls reach them.
				return applyFilter(ctx, b,  91);
			case 92:
				return applyFilter(ctx, b,  92);
			case 93:
				return applyFilter(ctx, b,  93);
			case 94:
				return applyFilter(ctx, b,  94);
			case 95:
				return applyFilter(ctx, b,  95);
			case 96:
				return applyFilter(ctx, b,  96);
			case 97:
				return applyFilter(ctx, b,  97);
			case 98:
				return applyFilter(ctx, b,  98);
			case 99:
				return applyFilter(ctx, b,  99);				


			case 88:
				return applyFilter(ctx, b, 67);

			case 86:
				// Native sketch first, then the GPU filter on top of it
				b = applyFilter(ctx, b, 58);
				// Without this, the GPU filter would render the original image set above instead
				// of the sketched copy.
				gpuImage.setImage( b);		
				loadFilter(ctx, 7);
				return getFilteredBitmap();

			case 87:
				loadFilter(ctx, 47);
				return getFilteredBitmap();

			// Codes 67, 68 and 69 all load the same GPU filter as code 2.
			case 67:
				loadFilter(ctx, 2);
				return getFilteredBitmap();

			case 68:
				loadFilter(ctx, 2);
				return getFilteredBitmap();

			case 69:
				loadFilter(ctx, 2);
				return getFilteredBitmap();

			// This case and the ones after it are absent from presets, and each loads the GPU
			// filter with its own code as id.
			case 12:
				loadFilter(ctx, 12);
				return getFilteredBitmap();

			case 15:
				loadFilter(ctx, 15);
				return getFilteredBitmap();

			case 21:
				loadFilter(ctx, 21);
				return getFilteredBitmap();

			case 48:
				loadFilter(ctx, 48);
				return getFilteredBitmap();

			case 49:
				loadFilter(ctx, 49);
				return getFilteredBitmap();

			case 52:
				loadFilter(ctx, 52);
				return getFilteredBitmap();

			
			default:

				break;
			}
		}
		catch(Exception ex)
		{

		}

		// Reached on the default branch or after a swallowed exception; for code 86, b may already
		// be the sketched copy by then.
		return b;

	}

	/**
	 * Renders the image with the installed filter; an OutOfMemoryError or any exception yields
	 * null instead of propagating.
	 */
	public Bitmap getFilteredBitmap()
	{
		Bitmap b = null; 
		try
		{
			b = gpuImage.getBitmapWithFilterApplied();
		}
		catch(OutOfMemoryError ex)
		{
			b= null;
		}
		catch (Exception ex)
		{
			b= null;

		}
		return b;
	}

	/**
	 * Never alters source: it is copied to a mutable ARGB_8888 bitmap, that copy is copied again,
	 * and only the second copy is processed and returned.
	 */
	public Bitmap applyFilter(Context ctx, Bitmap source, int nativeFilterValue)
	{

		Bitmap srcImg = new WeakReference<Bitmap>(source.copy(Bitmap.Config.ARGB_8888, true)).get();

		Bitmap destImg = new WeakReference<Bitmap>(srcImg.copy(Bitmap.Config.ARGB_8888, true)).get();

		// Values below 40 are native photo effects, 58 and 67 the sketch filters, 91-99 textures
		if( nativeFilterValue < 40){

			JniLoader.applyPhotoEffect(destImg, nativeFilterValue);

		}  
		else
		{
			// Values of 40 or more other than 58, 67 and 91 to 99 leave destImg as an unmodified
			// copy.
			Bitmap textureImg = null;
			if (nativeFilterValue == 58)
			{
				JniLoader.applySketchFilter(destImg);
			}
			else if (nativeFilterValue == 67)
			{
				JniLoader.applyColorSketchFilter(destImg);
			}
			else {

				try
				{
					// Each texture is decoded from the app assets and copied to ARGB_8888 before
					// the native call blends it into destImg.
					switch (nativeFilterValue) 
					{

					case 91:
						textureImg = ((BitmapDrawable) Drawable.createFromStream(ctx.getAssets().open("tex_bricks.png"), null)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
						break;					
					case 92:
						textureImg = ((BitmapDrawable) Drawable.createFromStream(ctx.getAssets().open("tex_canvas_1.png"), null)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
						break;
					case 93:
						textureImg = ((BitmapDrawable) Drawable.createFromStream(ctx.getAssets().open("tex_canvas_2.png"), null)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
						break;					
					case 94:
						textureImg = ((BitmapDrawable) Drawable.createFromStream(ctx.getAssets().open("tex_dot.png"), null)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
						break;
					case 95:
						textureImg = ((BitmapDrawable) Drawable.createFromStream(ctx.getAssets().open("tex_grid.png"), null)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
						break;					
					case 96:
						textureImg = ((BitmapDrawable) Drawable.createFromStream(ctx.getAssets().open("tex_leather.png"), null)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
						break;
					case 97:
						textureImg = ((BitmapDrawable) Drawable.createFromStream(ctx.getAssets().open("tex_mat.png"), null)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
						break;					
					case 98:
						textureImg = ((BitmapDrawable) Drawable.createFromStream(ctx.getAssets().open("tex_sandstone.png"), null)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
						break;
					case 99:
						textureImg = ((BitmapDrawable) Drawable.createFromStream(ctx.getAssets().open("tex_weave.png"), null)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
						break;					
					default:
						break;
					}

					if (textureImg != null) 
					{	
						JniLoader.applyTextureEffect(destImg, textureImg);
					}					
				}
				catch (Exception e) 
				{
					// A missing or unreadable asset is only logged; destImg is still returned,
					// without the texture.
					e.printStackTrace();
				}

			}

		}

		// Requests collection of the intermediate copies before returning.
		System.gc();
		return destImg;
	}

	/**
	 * Produces one entry per preset, in presets order, each made from the same input bitmap; an
	 * entry is null where a GPU render failed. Any exception makes the whole call return null.
	 */
	public ArrayList applyAllPresets(Context ctx, Bitmap b)
	{
		try
		{			
			Iterator<String> keys = presets.keySet().iterator();
			
			results = new ArrayList(presets.size());

			while(keys.hasNext())
			{
				String presetKey = keys.next();
				Integer presetEffect = presets.get(presetKey);			
				 results.add( applyEffect(ctx, presetEffect, b) );
			}			
			return results;
		} 
		catch (Exception e)
		{		
			return null;
		}		
	}

	public void setFilter(GPUImageFilter filter) {
		// A null filter is ignored once one is installed, but accepted while currentFilter is
		// still null.
		if (currentFilter != null && filter == null) {
			return;
		}

		currentFilter = filter;
		gpuImage.setFilter(currentFilter);
		new FilterLoader.FilterApplyTask(currentFilter);
	}

}

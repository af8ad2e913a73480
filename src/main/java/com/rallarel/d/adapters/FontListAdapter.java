/*
 * Lists the file names in the "fonts" asset folder and shows one centered row per font, labelled
 * "Font Styles" and drawn in that font. The constructor fills fontFiles once; getCount, getView
 * and getFontFiles all read that same array, so a row position indexes straight into it.
 */
package com.rallarel.d.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;
import com.rallarel.imageLib.Activities.MainActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class FontListAdapter extends BaseAdapter {

	public Context context;	
	String[] fontFiles=null;
	private String[] listFonts(String path){
		if(fontFiles!=null){
			fontFiles=new String[0];
		}
		try {
			 // AssetManager.list gives bare names, which getView later prefixes with "fonts/"; on
			 // IOException fontFiles keeps its earlier value, which is null on the first call.
			 fontFiles= context.getAssets().list(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fontFiles;
		
	}
	public String[] getFontFiles(){
		return fontFiles;
	}
	public FontListAdapter(Context context) {
		try {
			if(this.context==null)this.context=context;	
			listFonts("fonts");
		} catch (Exception e) {
			if(MainActivity.debugMode)e.printStackTrace();
		}
		
		
	}
	/**
	 * Overwritten on every getView call, so it refers to the holder of the row bound most
	 * recently.
	 */
	public FontViewHolder holder;
	

	public int getCount() {
		// If fontFiles is null, reading its length throws, the catch swallows it and 60 is
		// returned.
		int count=60;  
		try {
			count=fontFiles.length;
		} catch (Exception e) {
			if(MainActivity.debugMode)e.printStackTrace();
		}
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Returns the view at position <code>position</code>. If convertView is null
	 * a new view is created otherwise it is reused.
	 */

	public View getView(int position, View convertView, ViewGroup parent) {


		
		try {
		if(convertView==null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView= inflater.inflate(LayoutResources2.single_checked_textview,null);
			
			holder=new FontViewHolder();
			holder.text=(AppCompatCheckedTextView)convertView.findViewById(ViewIds.checkedItemText);
			// Set only when the row is first inflated; recycled rows keep this label.
			holder.text.setText("Font Styles");
			holder.text.setGravity(Gravity.CENTER);
			convertView.setTag(holder);
		}else{
		holder = (FontViewHolder) convertView.getTag();
		}
		
			
				// A new Typeface is built from the asset on every bind; if this throws, the row
				// keeps whatever typeface it had and is still returned.
				Typeface tf=Typeface.createFromAsset(context.getAssets(), "fonts"
						+"/" +fontFiles[position] );
				
				WeakReference<Typeface> ref=new WeakReference<Typeface>(tf);
				holder.text.setTypeface(ref.get());
			
		} catch (Exception e) {
			if(MainActivity.debugMode)e.printStackTrace();
		}
		return convertView;
	}

	public class FontViewHolder{
		public AppCompatCheckedTextView text ;
	}

	
}

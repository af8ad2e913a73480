/*
 * Supplies the gallery in GreetingsText with one centred TextView per quote. On construction it
 * lists the greetingstext asset folder, reads the first name returned, parses that file as a JSON
 * array and counts its entries. Each view then shows the "body" string of the object at its
 * position. Views get a fixed colour, size and typeface once and are reused through a ViewHolder
 * tag, with only their text rebound.
 */
package com.rallarel.imageLib.Quotes;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.resources.ColorRes;
import com.rallarel.utils.FontUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class GreetingsTextAdapter extends BaseAdapter{

    private Context context;
    /**
     * Asset names in the order AssetManager.list returns them; only index 0 is read.
     */
    public String[] fileNames;
    /**
     * Stays 0 unless loading succeeds, so a missing or unparsable file leaves the gallery empty.
     */
    public int count;
    private JSONArray quotesArray;
    /**
     * Holds whichever view was bound last; each getView call overwrites it.
     */
    public ViewHolder holder;
    public String basePath = "";

    public class ViewHolder{
        public TextView textView;
    }

    public GreetingsTextAdapter(Context context){
        try{
            this.context = context;
            this.fileNames = context.getAssets().list("greetingstext");
            basePath = "greetingstext"+File.separator;
            loadQuotes();
            // Throws NullPointerException when loadQuotes left quotesArray null; the catch below
            // then keeps count at 0.
            count = quotesArray.length();
        } catch (Exception e){
            if(MainActivity.debugMode) e.printStackTrace();
        }
    }

    private void loadQuotes(){
        InputStream is = null;
        try {
            is = context.getAssets().open(basePath+fileNames[0]);
            byte [] buffer = null;
            try {
                // The buffer is sized from available() and filled by a single read call.
                buffer = new byte[is.available()];
                is.read(buffer);
            } catch (Exception e){
                if(MainActivity.debugMode) e.printStackTrace();
            }
            try{
                JSONArray jsonArray = new JSONArray(new String(buffer));
                WeakReference<JSONArray> weakReferenceArray = new WeakReference<>(jsonArray);
                // get() runs while jsonArray is still held by the local variable, so it returns
                // the parsed array.
                quotesArray = weakReferenceArray.get();
            } catch (Exception e){
                if(MainActivity.debugMode) e.printStackTrace();
            }
        } catch (Exception e){
            if(MainActivity.debugMode) e.printStackTrace();
        } finally {
            try{
                if(is != null) is.close();
            } catch (Exception e){
                if(MainActivity.debugMode) e.printStackTrace();
            }
        }
    }

    private String getQuote(int position){
        try{
            // Out-of-range positions or entries without "body" throw here and yield null, which
            // the TextView shows as empty text.
            JSONObject jsonObject = quotesArray.getJSONObject(position);
            String body = jsonObject.getString("body");
            return body;
        } catch (Exception e){
            if(MainActivity.debugMode) e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getCount(){
        return count;
    }

    @Override
    public Object getItem(int position){
        // No item object is exposed; the quote text reaches the view only through getView.
        return null;
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        try{
            if(convertView == null){
                System.gc();
                TextView textView = new TextView(context);
                WeakReference<TextView> weakReferenceTextView = new WeakReference<>(textView);
                holder = null;
                holder = new ViewHolder();
                holder.textView = null;
                holder.textView = (TextView) weakReferenceTextView.get();
                holder.textView.setTextColor(context.getResources().getColor(ColorRes.greetings_text_color));
                // Starting size; a pinch in GreetingsText later replaces it with scale + 13.
                holder.textView.setTextSize(26f);
                holder.textView.setTypeface(FontUtils.getGreetingsTypeface(context));
                holder.textView.setGravity(Gravity.CENTER);
                Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.WRAP_CONTENT);
                holder.textView.setLayoutParams(layoutParams);
                convertView = holder.textView;
                // The tag lets a recycled view skip the styling above and go straight to setText.
                convertView.setTag(holder);
            } else {
                holder = null;
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(getQuote(position));
        } catch (Exception e){
            if(MainActivity.debugMode) e.printStackTrace();
        }
        // If binding threw, the incoming view is returned unchanged, possibly null.
        return convertView;
    }
}

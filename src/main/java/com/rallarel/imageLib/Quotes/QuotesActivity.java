/*
 * Lists every quote from the first file in the greetingstext asset folder and returns the tapped
 * one to the caller as the "greetings_text" extra with RESULT_OK. A button opens GreetingsText,
 * the one-at-a-time view, under request code 90. When that screen returns a text, onActivityResult
 * copies it into a fresh result and closes this screen too, so a pick made on either screen
 * reaches this activity's caller. A banner ad is requested only when ads are enabled and a
 * connection is reported, and it becomes visible once loaded.
 */
package com.rallarel.imageLib.Quotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.NetworkChecker;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.ColorRes;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;
import com.rallarel.utils.FontUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuotesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    ListView listView;
    LinearLayout layout;
    QuotesListAdapter adapter = null;
    /**
     * Static, so it is shared by every instance and replaced each time setupAdView runs; the load
     * listener reads this field.
     */
    private static AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources2.quotes_list_activity);

        if(!MainActivity.adsDisabled){
            NetworkChecker networkChecker = new NetworkChecker();
            if(networkChecker.isNetworkConnected(getApplicationContext(), 0)){
                setupAdView(ViewIds.adView);
            }
        }

        layout = (LinearLayout) findViewById(ViewIds.linearLayoutQuotes);
        listView = (ListView) findViewById(ViewIds.listQuotes);

        GreetingsTextAdapter adapter1 = new GreetingsTextAdapter(getApplicationContext());

        // Passing the activity rather than the application context matters, because getView casts
        // this context to Activity for the typeface.
        adapter = new QuotesListAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 90:
                // Cancelled or empty returns skip this branch and leave the list open.
                if(resultCode == RESULT_OK && data != null){
                    try{
                        // Re-wrapped under the same key, so the caller reads greetings_text
                        // whichever screen the pick came from.
                        String text = data.getExtras().getString("greetings_text");
                        Bundle bundle = new Bundle();
                        bundle.putString("greetings_text", text);

                        Intent result = new Intent();
                        result.putExtras(bundle);
                        setResult(RESULT_OK, result);
                        finish();
                        overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
                    } catch (Exception e){
                        if(MainActivity.debugMode) e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        try{
            Bundle bundle = new Bundle();
            // The extra is null when the position has no body entry, but the result is still sent.
            bundle.putString("greetings_text", adapter.getQuote(position));
            Intent result = new Intent();
            result.putExtras(bundle);
            setResult(RESULT_OK, result);
            finish();
            overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
        } catch (Exception e){
            if(MainActivity.debugMode) e.printStackTrace();
        }
    }

    protected void setupAdView(int adView_resId){
        adView = (AdView) findViewById(adView_resId);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                super.onAdLoaded();
                // The banner is shown only after a successful load.
                adView.setVisibility(View.VISIBLE);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Loads quotes with the same steps as GreetingsTextAdapter, but builds each row from the
     * quotes_list layout instead of a bare TextView.
     */
    class QuotesListAdapter extends BaseAdapter{

        private Context context;
        public String [] fileNames;
        public int count;
        private JSONArray quotesArray;
        public String basePath = "";

        public QuotesListAdapter (Context context){
            this.context = context;
            try {
                this.fileNames = context.getAssets().list("greetingstext");
            } catch (IOException e){
                // Printed regardless of debug mode; fileNames then stays null and loadQuotes
                // catches the resulting failure.
                e.printStackTrace();
            }
            basePath = "greetingstext"+File.separator;
            loadQuotes();
            // Requires the quotes file to have parsed, since count is read directly from
            // quotesArray.
            count = quotesArray.length();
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
                    // get() runs while jsonArray is still held by the local variable, so it
                    // returns the parsed array.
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
                // Out-of-range positions or entries without "body" throw here and yield null.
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
            return null;
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            try{
                String name = getQuote(position);
                LayoutInflater inflater = getLayoutInflater();
                // A new row is inflated for every position, and the passed-in convertView is
                // replaced rather than reused.
                View itemView = inflater.inflate(LayoutResources2.quotes_list, null);
                TextView textView = (TextView) itemView.findViewById(ViewIds.quoteName);
                textView.setText(name);
                if(position % 2 != 0){
                    textView.setTextColor(getResources().getColor(ColorRes.white));
                } else {
                    textView.setTextColor(getResources().getColor(ColorRes.white));
                }
                textView.setTextSize(22f);
                // The cast holds because the adapter is constructed with the activity itself.
                Typeface typeface = FontUtils.getQuoteListTypeface((Activity) context);
                textView.setTypeface(typeface);
                convertView = itemView;
            } catch (Exception e){
                if(MainActivity.debugMode) e.printStackTrace();
            }
            // If building the row threw, the incoming convertView is returned unchanged.
            return convertView;
        }
    }


    public void buttonFullQuotesClickListener(View v){
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(getApplicationContext(), GreetingsText.class);
            // GreetingsText uses the same request code 90 for its own list, so each screen relays
            // the other's pick.
            startActivityForResult(intent, 90);
        } catch (Exception e){
            if(MainActivity.debugMode) e.printStackTrace();
        }
    }

}

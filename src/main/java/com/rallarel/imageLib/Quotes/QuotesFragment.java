/*
 * Shows a scrolling list of quote texts read from a JSON asset that is picked by a language code,
 * and lets the user pick, copy or share one. newInstance stores the code in the arguments and
 * onCreate reads it back. onCreateView builds a QuotesAdapter, whose constructor starts
 * LoadQuotesTask to parse the file off the main thread. The list then grows when onPostExecute
 * sets count. Each row's quote text, copy button and share button use this fragment as their click
 * listener and carry their row position as a tag, which onClick uses to fetch the quote again. The
 * activity field set in onAttach is shared by onCreateView and onClick and is cleared in onDetach.
 */
package com.rallarel.imageLib.Quotes;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.rallarel.imageLib.Activities.MainActivity;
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

public class QuotesFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the language code and onCreate reads it back.
     */
    private static final String ARG_LANGUAGE = "language";
    /**
     * Language code: "eng", "hnd" and "hng" each pick their own asset file and any other value
     * uses the English file; "hnd" also gets a smaller text size. It stays null when the fragment
     * has no arguments.
     */
    private String language;
    private ListView quotesList;
    private QuotesAdapter adapter;
    /**
     * Set in onAttach only when the context is a LangQuotesActivity that is not also a QuotesHost;
     * onCreateView and onClick both dereference it.
     */
    private LangQuotesActivity activity;
    private LinearLayout quotesLayout;

    public QuotesFragment() {
    }

    /**
     * Passing the language through the arguments Bundle rather than a field lets the framework
     * restore it when it recreates the fragment with the no-argument constructor.
     */
    public static QuotesFragment newInstance(String language) {
        QuotesFragment fragment = new QuotesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LANGUAGE, language);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // QuotesHost is tested first, so a context that implements both types leaves activity
        // null.
        if (context instanceof QuotesHost) {
            QuotesHost host = (QuotesHost) context;
        } else if (context instanceof LangQuotesActivity) {
            activity = (LangQuotesActivity) context;
        }
    }



    @Override
    public void onClick(View v) {
        try {
            // The tag was stored by setPosition in getView; a view without it throws on unboxing,
            // and the catch below absorbs that.
            int position = (int) v.getTag(ViewIds.key_position);
            // getQuote returns null while quotes is unloaded or when the position is out of range.
            String name = adapter.getQuote(position);
            // Tapping the quote text hands it back to the caller under "greetings_text" with
            // RESULT_OK. overridePendingTransition comes straight after finish so the fade and
            // zoom apply to this closing.
            if (v.getId() == ViewIds.quoteName) {
                Bundle bundle = new Bundle();
                bundle.putString("greetings_text", name);
                Intent in = new Intent();
                in.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, in);
                activity.finish();
                activity.overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
            } else if (v.getId()==ViewIds.copy_text_btn) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", name);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity.getApplicationContext(), "Text Copied to Clipboard", Toast.LENGTH_LONG).show();
            }else if (v.getId()==ViewIds.share_text_btn) {
                // The subject names the app by its package name and the body carries the quote
                // itself.
                String dataString = "From: " + "http://market.android.com/details?id=" + activity.getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, dataString);
                intent.putExtra(Intent.EXTRA_TEXT, name);
                startActivity(Intent.createChooser(intent, "Share Via"));
            }
        } catch (Exception e) {
            // Any failure here, such as a missing tag or a null activity, is swallowed; the stack
            // trace is printed only in debug mode.
            if (MainActivity.debugMode) e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            language = getArguments().getString(ARG_LANGUAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources2.fragment_quotes, container, false);
        quotesLayout = view.findViewById(ViewIds.linearLayoutQuotes);
        quotesList = view.findViewById(ViewIds.listQuotes);
        GreetingsTextAdapter textAdapter = new GreetingsTextAdapter(activity.getApplicationContext());
        // The activity is the adapter's context for asset access and for the Activity cast in
        // getView. This fragment is the click listener for every row view. Creating the adapter
        // starts the background load.
        adapter = new QuotesAdapter(activity, this);
        quotesList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding the activity.
        activity = null;
    }

    /**
     * Has no methods; onAttach only tests whether the context implements it.
     */
    public interface QuotesHost {
    }

    /**
     * An inner class, so it reads the fragment's language, layout inflater and resources directly.
     */
    class QuotesAdapter extends BaseAdapter {
        /**
         * Stays 0 until LoadQuotesTask.onPostExecute runs, so the list is empty until loading
         * finishes. Because it is updated on the main thread, the list never sees a size that
         * differs from what it was last notified of.
         */
        public int count;
        /**
         * Asset path prefix that loadQuotes prepends to the file name; the constructor replaces
         * this empty default.
         */
        public String folder = "";
        private JSONArray quotes;
        private Context context;
        private View.OnClickListener clickListener;
        /**
         * This field and the two below are overwritten on every getView call, so they only ever
         * point at the most recently built row.
         */
        private ImageView copyButton;
        private ImageView shareButton;
        private TextView quoteText;

        public QuotesAdapter(Context context, View.OnClickListener clickListener) {
            this.context = context;
            this.clickListener = clickListener;
            try {
                String[] files = context.getAssets().list("greetingstext");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Asset paths use "/" and File.separator is "/" on Android, so this gives
            // "greetingstext/".
            folder = "greetingstext" + File.separator;
            // From here until the task's background step finishes, quotes stays null.
            new LoadQuotesTask().execute();
        }

        /**
         * Runs on the background thread. It opens the file for the language, reads it whole and
         * parses it into quotes. Any failure leaves quotes unchanged, which is null on the first
         * load.
         */
        private void loadQuotes() {
            InputStream is = null;
            try {
                byte[] buffer = null;
                try {
                    // A null language throws here, and the catch below returns without loading
                    // anything.
                    if (language.equalsIgnoreCase("eng")) {
                        is = context.getAssets().open(folder + "quotes.json");
                    } else if (language.equalsIgnoreCase("hnd")) {
                        is = context.getAssets().open(folder + "quotes_hindi.json");
                    } else if (language.equalsIgnoreCase("hng")) {
                        is = context.getAssets().open(folder + "quotes_hinglish.json");
                    } else {
                        is = context.getAssets().open(folder + "quotes.json");
                    }
                } catch (Exception e) {
                    if (MainActivity.debugMode) e.printStackTrace();
                    // Nothing to parse without an opened file
                    return;
                }
                try {
                    // The buffer is sized by available() and filled by a single read.
                    int size = is.available();
                    buffer = new byte[size];
                    int s = is.read(buffer);
                } catch (Exception e) {
                    if (MainActivity.debugMode) e.printStackTrace();
                }
                try {
                    // If reading failed, buffer is still null and the String constructor throws,
                    // so quotes stays null. The file must be a JSON array of objects, each with a
                    // string "body" that getQuote reads.
                    JSONArray array = new JSONArray(new String(buffer));
                    // The local array still holds a strong reference, so get() returns the array
                    // itself and quotes keeps it.
                    quotes = new WeakReference<JSONArray>(array).get();
                } catch (Exception e) {
                    if (MainActivity.debugMode) e.printStackTrace();
                }
            } finally {
                // The stream is closed whether or not parsing succeeded.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        if (MainActivity.debugMode) e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Returns the "body" string of the object at the given index. A null quotes, an index
         * outside the array or a missing key all end in the catch and give null.
         */
        private String getQuote(int position) {
            try {
                JSONObject json = quotes.getJSONObject(position);
                String quote = json.getString("body");
                return quote;
            } catch (Exception e) {
                if (MainActivity.debugMode) e.printStackTrace();
                return null;
            }
        }

        /**
         * onClick reads this tag back to find which quote a tapped view belongs to.
         */
        private void setPosition(View v, int position) {
            v.setTag(ViewIds.key_position, position);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                String s = getQuote(position);
                View row = getLayoutInflater().inflate(LayoutResources2.quotes_list, null);
                copyButton = row.findViewById(ViewIds.copy_text_btn);
                shareButton = row.findViewById(ViewIds.share_text_btn);
                quoteText = row.findViewById(ViewIds.quoteName);
                quoteText.setText(s);
                copyButton.setOnClickListener(clickListener);
                shareButton.setOnClickListener(clickListener);
                quoteText.setOnClickListener(clickListener);
                setPosition(copyButton, position);
                setPosition(shareButton, position);
                setPosition(quoteText, position);


                // Both branches apply white, so every row has the same colour.
                if (position % 2 != 0) {
                    quoteText.setTextColor(getResources().getColor(ColorRes.white));
                } else {
                    quoteText.setTextColor(getResources().getColor(ColorRes.white));
                }
                // setTextSize(float) uses scaled pixels: 16 for Hindi and 26 for all other
                // languages.
                if (language.equalsIgnoreCase("hnd")) {
                    quoteText.setTextSize(16);
                } else {
                    quoteText.setTextSize(26);
                }
                // The cast holds because onCreateView passes the fragment's activity as the
                // context.
                Typeface tf = FontUtils.getQuoteTypeface((Activity) context);
                quoteText.setTypeface(tf);
                convertView = row;

            } catch (Exception e) {
                if (MainActivity.debugMode) e.printStackTrace();
            }
            // If anything above threw, the convertView passed in, which may be null, is returned
            // unchanged.
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            // Click handling does not use this; it reads the text through getQuote with the tagged
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * doInBackground runs loadQuotes on a worker thread. onPostExecute runs on the main
         * thread, which is where count and notifyDataSetChanged must be updated.
         */
        private class LoadQuotesTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                loadQuotes();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // For example, a file holding 50 objects gives count 50, and a failed load gives
                // 0.
                count = quotes == null ? 0 : quotes.length();
                notifyDataSetChanged();
            }
        }
    }
}

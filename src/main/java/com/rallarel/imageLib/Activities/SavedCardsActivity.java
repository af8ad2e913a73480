/*
 * Shows the saved cards in a grid and lets the user open one in MainActivity or delete it after a
 * confirmation dialog. LoadCardsTask, started from onCreate, fills cards from CardDatabase and
 * then calls setupGrid. A confirmed delete runs DeleteCardTask, which removes the card from the
 * database and cache and refreshes the adapter. onCreate also prepares an interstitial ad when the
 * show_facebook_ad string is "yes" and ads are not disabled, and showAd tries to display it on
 * back press. The ad flags it reads and writes are static fields on MainActivity, so they are
 * shared with that screen.
 */
package com.rallarel.imageLib.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.ColorRes;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.d.adapters.SavedCardAdapter;
import com.rallarel.model.CardItem;
import com.rallarel.storage.CardDatabase;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.ScreenUtils;

import java.util.ArrayList;

public class SavedCardsActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Stays null until LoadCardsTask finishes, which is why onResume checks it before use.
     */
    SavedCardAdapter cardsAdapter;
    Activity activity;
    /**
     * Filled in the background by LoadCardsTask, and indexed by the grid positions the listeners
     * receive.
     */
    private ArrayList<CardItem> cards;
    private LinearLayout backLayout;
    GridView gridView;
    TextView noCardsText;
    private InterstitialAd interstitialAd;
    /**
     * Set by onAdLoaded and cleared by showAd just before showing, so each loaded ad is shown at
     * most once. Being static, it is shared by every instance of this screen.
     */
    private static boolean adLoaded;
    /**
     * Static and never reset in this code, so clicks add up across every instance of this screen.
     */
    private static int adClickCount;


    /**
     * Runs only from LoadCardsTask.onPostExecute, after cards has been assigned. The adapter is
     * built on that same list, so an adapter position is also an index into cards.
     */
    private void setupGrid() {

        cardsAdapter = new SavedCardAdapter(activity, "", cards);
        cardsAdapter.setDeleteListener(new SavedCardAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                showDeleteDialog(position);
            }
        });
        cardsAdapter.setEditListener(new SavedCardAdapter.EditListener() {
            @Override
            public void onEdit(int position) {
                Intent i = new Intent(activity, MainActivity.class);
                i.putExtra("CARD_NUMBER", cards.get(position).getCardId());
                startActivity(i);
                // Finishing removes this screen from the back stack, so leaving MainActivity does
                // not come back here.
                finish();
                // Called after startActivity and finish so that this pair of animations replaces
                // the default transition.
                overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
            }
        });

        gridView.setAdapter(cardsAdapter);
        // The empty-state text is only ever made visible here, never hidden again.
        if (cardsAdapter.getCount() == 0)
            noCardsText.setVisibility(View.VISIBLE);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap on a card opens it exactly as the edit button does.
                Intent i = new Intent(activity, MainActivity.class);
                i.putExtra("CARD_NUMBER", cards.get(position).getCardId());
                startActivity(i);

                finish();
                overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
            }
        });
    }

    /**
     * Must run after setContentView, because findViewById needs the inflated layout.
     */
    private void bindViews() {

        ((TextView) findViewById(ViewIds.tvSavedCardsHeader)).setTypeface(FontUtils.getHeaderTypeface(this));
        backLayout = (LinearLayout) findViewById(ViewIds.back_from_saved_card);
        gridView = (GridView) findViewById(ViewIds.gv_saved_cards);
        noCardsText = (TextView) findViewById(ViewIds.tvNoSavedCard);


        // Sends taps on the back area to onClick, which closes the screen.
        backLayout.setOnClickListener(this);
    }

    /**
     * The position is passed unchanged to DeleteCardTask, which reads the card id from cards at
     * that index.
     */
    void showDeleteDialog(final int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(LayoutResources2.dialog_alert);
        TextView heading = (TextView) dialog.findViewById(ViewIds.dialog_alert);
        TextView text = (TextView) dialog.findViewById(ViewIds.alert_message);

        // These are the same two views as heading and text, collected so that both get the text
        // typeface.
        TextView[] views = {(TextView) dialog.findViewById(ViewIds.dialog_alert),
                (TextView) dialog.findViewById(ViewIds.alert_message)};
        Typeface typeface = FontUtils.getTextTypeface(activity);
        for (int i = 0; i < views.length; i++) {
            views[i].setTypeface(typeface);
        }
        heading.setText(activity.getResources().getString(StringResources.alert));
        text.setText(activity.getString(StringResources.delete_msg));

        LinearLayout negativeButton = (LinearLayout) dialog.findViewById(ViewIds.alert_negative);

        LinearLayout positiveButton = (LinearLayout) dialog.findViewById(ViewIds.alert_positive);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), AnimResources.anim_zoom));
                // The dialog is dismissed before the task starts, so the task's progress dialog is
                // not stacked under it.
                dialog.dismiss();
                new DeleteCardTask().execute(position);


            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling only closes the dialog; nothing is deleted.
                dialog.cancel();

            }
        });

        // Dialog takes three quarters of the screen width and a third of its height
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        ScreenUtils scr = new ScreenUtils();
        int[] screens = scr.getScreenSize(activity);
        // On a 1080 by 1920 screen this gives a width of 1080 - 270 = 810 and a height of 1920 / 3
        // = 640.
        params.width = screens[0] - (screens[0] / 4);
        params.height = screens[1] / 3;
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                getResources().getColor(ColorRes.white_semi_transparent_color)));

        dialog.getWindow().setAttributes(params);

    }

    /**
     * doInBackground only records the index. onPreExecute shows the progress dialog, and all the
     * database work then runs in onPostExecute on the UI thread.
     */
    private class DeleteCardTask extends AsyncTask<Integer, Void, Void> {
        ProgressDialog progressDialog;
        int cardIndex;

        @Override
        protected Void doInBackground(Integer[] objects) {
            cardIndex = objects[0];
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            CardDatabase.getInstance(getApplicationContext()).open();
            // The id is read before the cache removal below, which changes the list the grid
            // shows.
            long cardId = cards.get(cardIndex).getCardId();
            CardDatabase.getInstance(getApplicationContext()).deleteCard(cardId);
            // the cache is the list the grid shows
            CardDatabase.getInstance(SavedCardsActivity.this).removeCardFromCache(cardId);
            if (cardsAdapter != null)
                cardsAdapter.notifyDataSetChanged();
            if (cardsAdapter.getCount() == 0)
                noCardsText.setVisibility(View.VISIBLE);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(activity, "", activity.getString(StringResources.pls_wait));
        }
    }

    /**
     * The database read runs off the UI thread; the grid is built in onPostExecute on the UI
     * thread.
     */
    private class LoadCardsTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void[] objects) {
            cards = CardDatabase.getInstance(activity).getCards(true);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setupGrid();
            try {
                // If the progress dialog failed to show, progressDialog is still null here and the
                // exception is absorbed by the catch.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(SavedCardsActivity.this, "",
                        getString(StringResources.pls_wait));
            } catch (Exception e) {
            }
        }
    }


    // Shows the interstitial once it has loaded, otherwise starts loading it
    public void showAd() {
        // Returns early when ads are disabled. Any exception from reading the flag also ends the
        // call, with a stack trace only in debug mode.
        try {

            if (MainActivity.adsDisabled)
                return;
        } catch (Exception e) {
            if (MainActivity.debugMode)
                e.printStackTrace();
            return;
        }
        try {
            // Ads are attempted only while MainActivity.adCounter is below 20. If no ad is loaded,
            // this call only requests one: adLoaded is set later by onAdLoaded, so the second
            // check still fails in the same call.
            if (MainActivity.adCounter < 20) {
                if (MainActivity.adEnabled && !adLoaded)
                    interstitialAd.loadAd();
                if (MainActivity.adEnabled && adLoaded) {
                    adLoaded = false;
                    interstitialAd.show();
                }
            }
        } catch (Exception e) {
        }


    }

    @Override
    public void onBackPressed() {

        // Runs before super.onBackPressed, which finishes this screen.
        showAd();

        super.onBackPressed();
        overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.back_from_saved_card) {
            finish();
            overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources2.saved_cards);
        activity = this;
        bindViews();
        new LoadCardsTask().execute();
        // Any value other than "yes", compared without regard to case, turns ads off. Because
        // adEnabled is reset here on every creation, ads switched off by three clicks come back
        // when this screen is next created with "yes". adClickCount stays at 3 or more, though, so
        // the next click turns them off again.
        if (getResources().getString(StringResources.show_facebook_ad).equalsIgnoreCase("yes"))
            MainActivity.adEnabled = true;
        else
            MainActivity.adEnabled = false;

        if (!MainActivity.adsDisabled) {
            if (MainActivity.adEnabled) {
                String placementId = getResources().getString(StringResources.facebook_app_unit);
                // The placement id comes from the facebook_app_unit string resource.
                interstitialAd = new InterstitialAd(this, placementId);
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (MainActivity.debugMode)
                            Toast.makeText(SavedCardsActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        adLoaded = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ads are switched off after three clicks
                        adClickCount++;
                        if (adClickCount >= 3) {
                            MainActivity.adEnabled = false;
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                // Loading starts at creation, so an ad can be ready by the time back is pressed.
                interstitialAd.loadAd();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid on return. Before the first load finishes the adapter does not exist
        // yet.
        if (cardsAdapter != null)
            cardsAdapter.notifyDataSetChanged();
    }
}

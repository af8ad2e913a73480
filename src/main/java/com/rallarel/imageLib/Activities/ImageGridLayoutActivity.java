/*
 * Shows a grid of images supplied by StickerAdapter for the "code" extra and returns the tapped
 * grid position to the caller. The position comes back as the "id" extra with RESULT_OK. A banner
 * ad is set up only when MainActivity.adsDisabled is false and NetworkChecker reports a
 * connection. The banner stays hidden until an ad actually loads.
 */
package com.rallarel.imageLib.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallarel.d.adapters.StickerAdapter;
import com.rallarel.imageLib.Main.NetworkChecker;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.LayoutResources;
import com.rallarel.resources.ViewIds;

public class ImageGridLayoutActivity extends AppCompatActivity
{
    /**
     * Static, so it holds the view from the most recent setupAdView call, and the load listener
     * reads it through this field.
     */
    private static AdView adView;

    protected void setupAdView(int id) {
        try
        {
            adView = (AdView) findViewById (id);
            // Kept hidden until onAdLoaded fires, so a failed or empty load takes no layout space.
            // Setup errors are swallowed and leave the grid usable.
            adView.setVisibility(View.GONE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch(Exception e) { }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras. A missing "code" key reads as 0.
        final int code = extras.getInt("code");
        setContentView (LayoutResources.grid_layout_images);
        GridView gridview = (GridView) findViewById(ViewIds.grid_view);

        if(!MainActivity.adsDisabled) {
            NetworkChecker nc = new NetworkChecker();
            if (nc.isNetworkConnected(getApplicationContext(), 0)) {
                setupAdView(ViewIds.adView);
            }
        }
        gridview.setAdapter(new StickerAdapter(this,code));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent returnIntent = new Intent();
                // Returns the raw grid position. The caller maps it back to an image for the same
                // code.
                returnIntent.putExtra("id",position);
                setResult(AppCompatActivity.RESULT_OK,returnIntent);
                finish();
                overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
            }
        });
    }




}

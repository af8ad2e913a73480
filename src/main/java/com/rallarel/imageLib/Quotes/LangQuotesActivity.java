/*
 * Hosts a tabbed pager of quote lists, one tab per recognised language file in the greetingstext
 * asset folder, under a toolbar titled for choosing a quote. It locks orientation from the
 * caller's "ORIENTATION" extra. A banner ad is loaded only when ads are enabled and the network
 * checker reports a connection. The pager adapter is built before the tabs are attached, so each
 * tab takes its label from getPageTitle. The menu's keyboard info item opens a custom two-button
 * dialog whose positive button leads to an app store page, and Up and back both close the screen
 * with the same fade and zoom transition.
 */
package com.rallarel.imageLib.Quotes;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.NetworkChecker;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.ColorRes;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.MenuRes;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.utils.AppLinks;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LangQuotesActivity extends AppCompatActivity{

    private AdView adView;
    private String [] assetFiles;
    private Toolbar toolbar;
    private TabLayout tabs;
    private ViewPager pager;
    private QuotesPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try{
            // The default 1 equals Configuration.ORIENTATION_PORTRAIT, so a missing extra locks
            // portrait; only the landscape value locks landscape.
            int orientation = getIntent().getIntExtra("ORIENTATION", 1);
            if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception E){}
        setContentView(LayoutResources2.activity_quotes);

        // The ad view is looked up and requested only in this branch; otherwise adView stays null.
        if(!MainActivity.adsDisabled){
            NetworkChecker networkChecker = new NetworkChecker();
            if(networkChecker.isNetworkConnected(getApplicationContext(), 0)){
                setupAdView(ViewIds.adView);
            }
        }
        setupToolbar();

        tabs = (TabLayout) findViewById(ViewIds.tabs);
        pager = (ViewPager) findViewById(ViewIds.view_pager_container);
        pager.setSaveFromParentEnabled(true);
        // With the three recognised files, a limit of 4 keeps every language page alive while
        // switching tabs.
        pager.setOffscreenPageLimit(4);
        setupViewPager(pager);

        // Runs after setupViewPager so the tab strip is built from the adapter's titles.
        tabs.setupWithViewPager(pager);
    }

    private void setupToolbar(){
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        if(toolbar != null){
            toolbar.setTitle("Choose Quote");
            toolbar.setTitleTextColor(getResources().getColor(ColorRes.white));
            setSupportActionBar(toolbar);
            try{
                // The catch covers getSupportActionBar returning null.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            } catch (Exception e){}
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(MenuRes.menu_quotes_activity, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Closes the screen with the same transition as onBackPressed.
        finish();
        overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
        return false;
    }

    private void setupViewPager(ViewPager viewPager){

        pagerAdapter = new QuotesPagerAdapter(getSupportFragmentManager());

        try {
            // Tab order follows the order the asset list returns; files with other names add no
            // tab.
            assetFiles = getAssets().list("greetingstext");
            if(assetFiles.length > 0){
                for(int i = 0; i < assetFiles.length; i++){
                    if(assetFiles[i].equalsIgnoreCase("quotes.json")){
                        // newInstance gets a short language code, and the second argument becomes
                        // the tab title.
                        pagerAdapter.addFragment(QuotesFragment.newInstance("eng"), "English");
                    } else if(assetFiles[i].equalsIgnoreCase("quotes_hindi.json")){
                        pagerAdapter.addFragment(QuotesFragment.newInstance("hnd"), "हिंदी");
                    } else if(assetFiles[i].equalsIgnoreCase("quotes_hinglish.json")){
                        pagerAdapter.addFragment(QuotesFragment.newInstance("hng"), "Hinglish");
                    }
                }
            }
        } catch (IOException e){
            // Printed regardless of debug mode; the pager still gets an adapter, with no pages.
            e.printStackTrace();
        }
        viewPager.setAdapter(pagerAdapter);
        // All three callbacks are empty, so page changes trigger nothing here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int position) {}
        });
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i of
     * each describes the same page.
     */
    class QuotesPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<String>();

        public QuotesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are created up front, so this returns the stored instance rather than
            // building one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * For a new page to show, this must run before the adapter is set on the pager, or be
         * followed by notifyDataSetChanged.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == ViewIds.action_keyboard_info){
            // Index 5 selects the store link on the positive button and the larger dialog height.
            showAlertDialog("To type in other Languages, we recommend Google Indic Keyboard, Do you want to check on Play Store?", 5);
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    protected void setupAdView(int adView_resId){
        adView = (AdView) findViewById(adView_resId);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                super.onAdLoaded();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Builds a dialog from the header-icon layout and sizes it against the screen; index chooses
     * both the positive button's action and the height.
     */
    void showAlertDialog(String msg, final int index){

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources2.alert_dialog_header_icon); // The main alert dialog xml with positiveButton and negativeButton
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);

        TextView title = (TextView) dialog.findViewById(ViewIds.title);
        TextView message = (TextView) dialog.findViewById(ViewIds.message);

        Typeface dialogFont = FontUtils.getDialogTypeface(this);

        title.setTextSize(20f);
        title.setTypeface(dialogFont, Typeface.BOLD);
        title.setText(getResources().getString(StringResources.alert));

        message.setTypeface(dialogFont);

        message.setText(msg);


        // A transparent window background leaves only the layout's own backgrounds visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(ViewIds.positive_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimResources.anim_zoom));
                dialog.dismiss();

                switch (index){
                    case 5:
                        try {
                            // Only index 5 leads anywhere; a failure opening the store page is
                            // ignored.
                            AppLinks.openStorePage(LangQuotesActivity.this, "com.google.android.apps.inputmethod.hindi");
                        } catch (Exception e){}
                        break;
                    default:
                        break;
                }
            }
        });

        dialog.findViewById(ViewIds.negative_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings, so only width
        // and height change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        int[] size = new ScreenUtils().getScreenSize(this);
        // With size[0] 1080 the width is 1080 - 216 = 864.
        layoutParams.width = (size[0] - (size[0] / 5)); // Dialog width is screen width - size[0]/5
        switch (index){
            case 1:
                // Indexes 1 to 4 use size[1] / 2.5, so 1920 gives 768.
                layoutParams.height = (int) (size[1]/2.5);
                break;
            case 2:
                layoutParams.height = (int) (size[1]/2.5);
                break;
            case 3:
                layoutParams.height = (int) (size[1]/2.5);
                break;
            case 4:
                layoutParams.height = (int) (size[1]/2.5);
                break;
            case 5:
                // Index 5 and any other value use size[0] minus a sixth, so 1080 gives 1080 - 180
                // = 900.
                layoutParams.height = (size[0] - (size[0] / 6));
                break;
            default:
                layoutParams.height = (size[0] - (size[0] / 6));
                break;
        }
        dialog.show();
        // Applied after show so the size takes effect on the displayed window.
        dialog.getWindow().setAttributes(layoutParams);
    }
}

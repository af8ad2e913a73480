/*
 * Shows a tabbed picker of images bundled in the app's assets, and the image a user picks is
 * returned as an activity result by the adapter of each page. onCreate reads the "ORIENTATION" and
 * "code" extras, locks the screen orientation and may load a banner ad. It then reads a
 * contents.json from the asset folder chosen by the code and adds one ImageCategoryFragment page
 * per listed folder to a ViewPager tied to a TabLayout. The order in onCreate matters:
 * categoryCode must be read before setupToolbar and setupViewPager, and tabLayout must be found
 * before setupViewPager because that method sets the tab mode.
 */
package com.rallarel.imageLib.imageCategories;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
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
import com.rallarel.resources.ViewIds;
import com.rallarel.utils.FoldersInfo;
import com.rallarel.utils.FoldersParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageCategoriesActivity extends AppCompatActivity  implements ActionBar.TabListener{
    private Toolbar toolbar;
    private ViewPager viewPager;
    private CategoryPagerAdapter pagerAdapter;
    private AdView adView;
    private int orientation;
    private TabLayout tabLayout;
    /**
     * Stays -1 until onCreate reads the "code" extra. Only 99 ("cards") and 98 ("stamps") cause
     * contents to load; any other value leaves the pager with no pages.
     */
    private int categoryCode=-1;
    /**
     * Null until loadContents succeeds, and every later use checks for null first.
     */
    private List<FoldersInfo> folders;

    /**
     * Opens "<category>/contents.json" from assets (for example "cards/contents.json") and
     * replaces folders with the parsed list. Read or parse errors are rethrown as a
     * RuntimeException, which the catch in setupViewPager prints, leaving the pager empty.
     */
    private synchronized void loadContents(Context context, String category) {
        try {
            folders = FoldersParser.parseFolders(context.getAssets().open(category + "/contents.json"));
        } catch (IOException | IllegalStateException exception) {
            throw new RuntimeException("contents.json file has some issues: "
                    + exception.getMessage() , exception);
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);

        if (toolbar != null) {
            // The title is set only for codes 99 and 98; for other codes the toolbar keeps
            // whatever title it already has.
            if(categoryCode==99){
                toolbar.setTitle("Choose Card");
            }else if(categoryCode==98){
                toolbar.setTitle("Choose Sticker");
            }
            toolbar.setTitleTextColor(getResources().getColor(ColorRes.white));
            setSupportActionBar(toolbar);

            // Any exception from enabling the up button is ignored, so the toolbar still shows,
            // just without the up arrow.
            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Fills the pager with one tab per folder listed in contents.json
     */
    private void setupViewPager(final ViewPager tabViewPager) {

        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        try {
            if(categoryCode==99){
                loadContents(this, "cards");
            }
            else if(categoryCode==98){
                loadContents(this, "stamps");
            }
            // Tabs scroll only when there are more than three folders: four folders give
            // MODE_SCROLLABLE, while three, none or a null list give MODE_FIXED.
            if(folders!=null && folders.size()>3){
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            else{
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }

            if (folders!=null && folders.size() > 0) {
                for (int i = 0; i < folders.size(); i++) {
                    // Each page is built with its folder name and the category code, and its tab
                    // title comes from the same FoldersInfo entry, so page i and tab i always
                    // match.
                    pagerAdapter.addFragment(ImageCategoryFragment.newInstance(folders.get(i).getFolderName(), categoryCode), folders.get(i).getTitle());
                }
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        tabViewPager.setAdapter(pagerAdapter);
        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the picker without setting a result and uses the same fade and zoom animation as
        // onBackPressed.
        finish();
        overridePendingTransition( AnimResources.fadein,  AnimResources.zoomout_activity);
        return false;
    }

    /**
     * Loads the AdMob banner ad into the view with the given id.
     */
    protected void loadAdView(int viewId) {
        // The layout must contain an AdView with this id, or the cast or the listener call fails.
        // The listener only passes onAdLoaded on to the default behaviour.
        this.adView = (AdView) this.findViewById(viewId);
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition( AnimResources.fadein,  AnimResources.zoomout_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If "ORIENTATION" is missing, it defaults to portrait. Landscape locks the screen to
        // landscape, and every other value locks it to portrait. Any exception here, such as
        // missing extras, is ignored.
        try {
            Bundle bundle = getIntent().getExtras();
            orientation = bundle.getInt("ORIENTATION", Configuration.ORIENTATION_PORTRAIT);

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }catch(Exception e)
        {
        }

        setContentView(LayoutResources2.activity_images_stickers_list);

        // The ad loads only when ads are not disabled in MainActivity and the network check
        // passes.
        if (!MainActivity.adsDisabled && new NetworkChecker().isNetworkConnected(this.getApplicationContext(), 0)) {
            this.loadAdView(ViewIds.adView);
        }
        // If there is no "code" extra, getInt returns 0, so no contents load and the toolbar title
        // is left unchanged.
        categoryCode=getIntent().getExtras().getInt("code");
        setupToolbar();
        tabLayout = findViewById(ViewIds.tabs);
        viewPager = (ViewPager) findViewById(ViewIds.view_pager_container);
        viewPager.setSaveFromParentEnabled(true);
        // Keeps up to four pages on each side of the current page alive, so their grids are not
        // rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        setupViewPager(viewPager);
        // Must follow setupViewPager: setupWithViewPager builds the tabs from the adapter's
        // getCount and getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Part of ActionBar.TabListener: moves the pager to the position of the selected tab. The
     * unselect and reselect callbacks do nothing.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // on tab selected
        // show respected fragment view
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * Keeps fragments and titles in two parallel lists that grow together through addFragment, so
     * an index is valid in both. getItem returns the stored instances instead of creating new
     * ones.
     */
    class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}

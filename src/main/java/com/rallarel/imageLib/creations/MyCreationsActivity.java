/*
 * Screen for the user's saved work: a toolbar with up navigation over two tabs linked to a
 * ViewPager, which shows designs and pictures and turns pages with a cube transition. onCreate
 * reads an "ORIENTATION" extra and locks the screen to landscape when it is 2, otherwise to
 * portrait. It then inflates the layout and sets up the toolbar before any views are looked up.
 * Back navigation from the up arrow, the home menu item and the back key all run through
 * onBackPressed, which calls the onBackNavigated hook first.
 */
package com.rallarel.imageLib.creations;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rallarel.resources.ColorRes;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;
import com.rallarel.transition.CubeOutPageTransformer;

public class MyCreationsActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CardView tabCard;
    /**
     * When the intent has no extras, getExtras returns null and the lookup in onCreate throws. The
     * catch then leaves this at 2 and no orientation is requested.
     */
    private int orientation = 2;
    public Toolbar toolbar;

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);

        if (toolbar != null) {

            toolbar.setTitle("My Creations");
            toolbar.setTitleTextColor(getResources().getColor(ColorRes.white));
            setSupportActionBar(toolbar);
            // Action bar failures are ignored; the toolbar still shows its title.
            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            } catch (Exception ignore) {
            }
        }
    }


    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so onBackNavigated runs here too.
        onBackPressed();
        return false;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setToolbarTitle(String title){
        if(toolbar != null){
            toolbar.setTitle(title);
        }
    }

    /**
     * Relies on setupToolbar having installed the toolbar; without it getSupportActionBar returns
     * null.
     */
    public void setHomeButtonVisible(boolean isVisible) {
        if(isVisible){
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onBackPressed() {
        // The hook runs before super so a subclass can act while the activity is still open.
        onBackNavigated();
        super.onBackPressed();
    }

    /**
     * Empty hook called from onBackPressed; subclasses may override it.
     */
    public void onBackNavigated(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try{
            Intent i = getIntent();
            Bundle bundle = i.getExtras();
            // An extra of 2 locks landscape, and 1 or a missing key locks portrait.
            orientation = bundle.getInt("ORIENTATION",1);
            if(orientation == 2)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch (Exception ignored){}
        // The layout has to be set before setupToolbar and the findViewById calls below.
        setContentView(LayoutResources2.activity_my_creation);
        setupToolbar();
        viewPager = (ViewPager) findViewById(ViewIds.viewpager);
        viewPager.setPageTransformer(true, new CubeOutPageTransformer());

        tabLayout = (TabLayout) findViewById(ViewIds.tabs);
        tabCard = (CardView) findViewById(ViewIds.tab_card);
        tabCard.setVisibility(View.VISIBLE);

        // The tabs are linked before the adapter exists; they take their titles from the adapter's
        // getPageTitle once it is set.
        tabLayout.setupWithViewPager(viewPager);
        // The indicator height is in pixels.
        tabLayout.setSelectedTabIndicatorHeight((int) 8);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(ColorRes.colorPrimaryDark));

        // At this point the tab count is read before the adapter is attached.
        viewPager.setAdapter(new CreationsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int drawer = item.getItemId();
        // The home (up) item is treated as back and the event is consumed.
        if (drawer == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

/*
 * Shows six fixed drawables in a ViewPager with a circle indicator and moves to the next one every
 * six seconds. A Timer thread posts a Runnable to a Handler created in onCreate, so the page
 * changes run on the main thread. currentPage is shared by that runnable and the page-change
 * listener, which keep the automatic position in step with manual swipes. The timer is cancelled
 * in onDestroy.
 */
package com.rallarel.imageLib.Help;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SlideShowActivity extends AppCompatActivity {
    /**
     * Static, so a newly created slideshow starts from whatever value the last one left here.
     */
    private static int currentPage;
    private static int pageCount;
    private static ViewPager viewPager;


    private static final Integer[] slideImages = {DrawableIds.a1, DrawableIds.a2, DrawableIds.a3,
            DrawableIds.a4, DrawableIds.a5, DrawableIds.a6};

    private ArrayList<Integer> slideList = new ArrayList<Integer>();
    private Timer swipeTimer;

    private void setupSlider() {
        for (int i = 0; i < slideImages.length; i++) {
            slideList.add(slideImages[i]);
        }

        viewPager = findViewById(ViewIds.pager);
        viewPager.setAdapter(new ImagePagerAdapter(SlideShowActivity.this, slideList));
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(ViewIds.indicator);
        indicator.setViewPager(viewPager);
        final float density = getResources().getDisplayMetrics().density;
        // The indicator radius is 5 dp in pixels; at density 2 this is 10 px.
        indicator.setRadius(5 * density);
        pageCount = slideImages.length;
        // Created on the main thread during onCreate, so posted runnables run there.
        final Handler handler = new Handler();

        // Advances to the next slide, starting over after the last one
        final Runnable runnable = new Runnable() {
            public void run() {
                if (currentPage==pageCount)
                    currentPage=0;
                // Post-increment shows currentPage and then advances it. With 6 pages, currentPage
                // 5 shows page 5 and becomes 6, and the next tick resets it to 0. On the first
                // tick page 0 is already showing, so the first visible change comes at 12 seconds.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // First run after 6000 ms, then every 6000 ms.
        swipeTimer.schedule(new TimerTask() {
            public void run() {
                handler.post(runnable);
            }
        }, 6000, 6000);


        // The listener goes on the indicator, which is bound to the pager and passes page changes
        // on.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Keeps the automatic slide position in step with manual swipes
            @Override
            public void onPageSelected(int position) {
                // After a manual swipe to page 3, the next tick selects page 3 again, and page 4
                // follows a tick later.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources2.activity_image_slider);
        setupSlider();


    }

    @Override
    protected void onDestroy() {
        // the timer's thread would go on turning the pages of this closed screen
        swipeTimer.cancel();
        super.onDestroy();
    }
}

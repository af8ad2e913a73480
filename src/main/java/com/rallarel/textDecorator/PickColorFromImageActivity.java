/*
 * Full-screen activity that shows a card image from the app assets and lets the user pick a color
 * by touching it. onCreate reads the orientation, pick type, text index, starting color and card
 * folder from the launching intent, loads the image at MainActivity.selectedCardId and wires the
 * listeners. Touches sample the pixel under the finger from the ImageView's drawing cache and show
 * it in a swatch. The done button returns the picked color with the pick type and text index as
 * RESULT_OK, while back and the back icon return the same extras with color 0.
 */
package com.rallarel.textDecorator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.utils.ArgKeys;
import com.rallarel.utils.FontUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class PickColorFromImageActivity extends Activity {
    int selectedColor = Color.WHITE;
    String selectedValue;
    int selectedIndex = 0;
    ImageView imageHolder;
    private String assetFolder;

    /**
     * Load a card bitmap from the assets
     *
     * @param cameraRotation index of the image inside the folder
     * @param filepath       folder below "cards"
     * @return the decoded bitmap, or null if it could not be loaded
     */
    private WeakReference<Bitmap> loadCardBitmap(int cameraRotation, String filepath, int screenWidth, int screenHeight) throws IOException {
        // The asset path is cards/<filepath>/<name of the listed entry at that index>. With a null
        // or empty folder, or a failed listing, imageList stays null and the lookup throws. That
        // and any other failure, including an index past the end of the list, are caught and give
        // null. The stream is closed in finally, where an IOException can still escape.
        InputStream is = null;
        try {

            String[] imageList = null;
            try {

                if (filepath != null && !filepath.equalsIgnoreCase("")) {

                    imageList = this.getAssets().list("cards" + File.separator + filepath);
                }
            } catch (IOException e) {

                e.printStackTrace();
                imageList = null;
            }
            is = this.getAssets().open("cards" + File.separator + filepath + File.separator + imageList[cameraRotation]);

            // Only a weak reference holds the decoded bitmap, so it may already be collected when
            // onCreate reads it; onCreate checks for null before use.
            WeakReference bm = new WeakReference(BitmapFactory.decodeStream(is));
            return bm;
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();

            }
            return null;
        } finally {
            if (is != null) is.close();
        }
    }

    private void returnResult(int selectedColor, String selectedValue, int selectedIndex) {
        Bundle b = new Bundle();
        b.putInt(ArgKeys.EXTRA_COLOR, selectedColor);
        b.putString(ArgKeys.EXTRA_PICK_TYPE, selectedValue);
        b.putInt(ArgKeys.EXTRA_TEXT_INDEX, selectedIndex);
        Intent i = new Intent();
        i.putExtras(b);
        this.setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back reports color 0 instead of the picked color, still with RESULT_OK and the incoming
        // pick type and text index.
        int color = 0;
        returnResult(color, selectedValue, selectedIndex);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            Intent intent = getIntent();
            // Any value other than landscape, including a missing extra, locks the screen to
            // portrait.
            int orientation = intent.getIntExtra("ORIENTATION", Configuration.ORIENTATION_PORTRAIT);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } catch (Exception e) {

        }
        this.setContentView(LayoutResources2.activity_color_picker);
        selectedValue = getIntent().getStringExtra(ArgKeys.EXTRA_PICK_TYPE);
        selectedIndex = getIntent().getIntExtra(ArgKeys.EXTRA_TEXT_INDEX, 0);
        // Defaults to 0 when no color is passed; that value fills the swatch until the first
        // touch.
        selectedColor = getIntent().getIntExtra(ArgKeys.EXTRA_COLOR, 0);
        assetFolder = getIntent().getStringExtra(ArgKeys.EXTRA_CARD_FOLDER);

        imageHolder = (ImageView) this.findViewById(ViewIds.image_holder_iv);
        TextView titleTv = (TextView) this.findViewById(ViewIds.color_tv);
        titleTv.setTypeface(FontUtils.getTypeface(this));
        try {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            // The card index comes from a static field of MainActivity, not from the intent.
            WeakReference<Bitmap> bitmapReference = loadCardBitmap(MainActivity.selectedCardId, assetFolder, displaymetrics.widthPixels, displaymetrics.heightPixels);
            if (bitmapReference != null) {
                Bitmap bitmap = bitmapReference.get();
                if (bitmap != null) {
                    // From here the ImageView holds the displayed bitmap strongly, so it no longer
                    // depends on the weak reference.
                    imageHolder.setImageBitmap(Bitmap.createBitmap(bitmap));

                }
            }

        } catch (IOException e1) {
            e1.printStackTrace();
        }


        final ImageView selectedColorView = (ImageView) this.findViewById(ViewIds.selected_color_iv);

        selectedColorView.setBackgroundColor(selectedColor);
        ImageView doneIv = (ImageView) this.findViewById(ViewIds.done_iv);
        ImageView goBackIv = (ImageView) this.findViewById(ViewIds.go_back);


        // Down and move events sample the same way. The drawing cache holds the view as drawn on
        // screen, so touch coordinates index its pixels directly without undoing the image's
        // scaling. getPixel throws IllegalArgumentException when the finger is outside the bitmap,
        // for example dragged past an edge, and the color then stays as it was.
        imageHolder.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        touchX = event.getX();
                        touchY = event.getY();

                        try {

                            imageHolder.setDrawingCacheEnabled(true);
                            Bitmap drawingCache = imageHolder.getDrawingCache();
                            selectedColor = drawingCache.getPixel((int) touchX, (int) touchY);
                            selectedColorView.setBackgroundColor(selectedColor);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();

                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        touchX = event.getX();
                        touchY = event.getY();
                        try {

                            imageHolder.setDrawingCacheEnabled(true);
                            Bitmap drawingCache = imageHolder.getDrawingCache();
                            selectedColor = drawingCache.getPixel((int) touchX, (int) touchY);
                            selectedColorView.setBackgroundColor(selectedColor);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();

                        }
                        break;
                    }
                }
                // Consuming the down event is what keeps move events coming to this view during a
                // drag.
                return true;
            }
        });

        doneIv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Returns the last sampled color, or the starting color if the image was never
                // touched.
                returnResult(selectedColor, selectedValue, selectedIndex);
            }
        });

        goBackIv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycle the bitmap
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * Last touch coordinates, written on down and move and used only to index the drawing cache.
     */
    float touchX;
    float touchY;
    Bitmap cachedBitmap;

}

/*
 * Shows the bundled quotes one at a time in a horizontal gallery and returns the chosen text to
 * the caller. The user steps through quotes with the left and right buttons, or enlarges the shown
 * quote with a two-finger pinch. The done button ends the activity with RESULT_OK and the text
 * under the "greetings_text" extra, as does a pick made in the quote list opened under request
 * code 90. Text size is kept in the scale field between pinches, so each pinch continues from the
 * last size.
 */
package com.rallarel.imageLib.Quotes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.GalleryCustom;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;

public class GreetingsText extends AppCompatActivity {

    private GalleryCustom gallery;
    private GreetingsTextAdapter adapter;
    /**
     * Pinch multiplier kept across gestures; the shown text size is scale + 13, so a pinch that
     * leaves it at 1 gives 14.
     */
    private float scale = 1f;
    /**
     * Finger distance and scale are captured when the second finger lands, and every later
     * two-pointer event is measured against them.
     */
    private int initialDistance;
    private float startScale;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try{
            setContentView(LayoutResources2.greetings_text);
            gallery = (GalleryCustom) findViewById(ViewIds.galleryCustom);
            adapter = new GreetingsTextAdapter(getApplicationContext());
            gallery.setAdapter(adapter);
        } catch (Exception e){
            if(MainActivity.debugMode) e.printStackTrace();
        }
    }


    @Override
    @SuppressLint({ "InlinedApi", "NewApi" })
    public boolean onTouchEvent(MotionEvent event){
        if (event.getPointerCount() == 2) {
            // Masking strips the pointer index bits, so a second finger landing is recognised
            // whatever its index.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                initialDistance = pinchDistance(event);
                startScale = scale;
            }
            else {
                // Pinching, resize
                float factor = (float) Math.pow(2, (pinchDistance(event) - initialDistance) / 200.f);
                // Clamped to 0.1..1024, so text size stays between 13.1 and 1037; only the
                // currently selected view is resized.
                scale = Math.min(1024.f, Math.max(.1f, startScale * factor));
                ((TextView) gallery.getSelectedView()).setTextSize(scale + 13f);
            }
        }
        // Returning true consumes every touch, single-finger ones included.
        return true;
    }

    @SuppressLint("NewApi")
    int pinchDistance(MotionEvent event){
        // Each axis difference is truncated to int before squaring: dx 30.7 and dy 40.9 become 30
        // and 40, giving distance 50.
        int x = (int) (event.getX(0) - event.getX(1));
        int y = (int) (event.getY(0) - event.getY(1));
        return (int) Math.sqrt(x * x + y * y);
    }

    public void rightSwipeButtonClickListener(View v){
        try{
            // Stops at count - 1: with count 5 and position 4 the toast shows instead of moving.
            if(gallery.getSelectedItemPosition() + 1 < adapter.count){
                gallery.setSelection(gallery.getSelectedItemPosition() + 1);
            } else Toast.makeText(getApplicationContext(), "This is the last text", Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            if(MainActivity.debugMode) e.printStackTrace();
        }
    }

    public void leftSwipeButtonClickListener(View v){
        try{
            if(gallery.getSelectedItemPosition() - 1 >= 0){
                gallery.setSelection(gallery.getSelectedItemPosition() - 1);
            } else Toast.makeText(getApplicationContext(), "This is the first text", Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            if(MainActivity.debugMode) e.printStackTrace();
        }
    }

    public void doneButtonClickListener(View v){
        try{
            Bundle bundle = new Bundle();
            // If no view is selected, the cast or getText throws, the catch swallows it and the
            // activity stays open.
            bundle.putString("greetings_text", ((TextView) gallery.getSelectedView()).getText().toString());
            Intent result = new Intent();
            result.putExtras(bundle);
            setResult(RESULT_OK, result);
            finish();
            overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
        } catch (Exception e){
            if(MainActivity.debugMode) e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the quote picked from the list goes back to whoever opened this screen
        if (requestCode == 90 && resultCode == RESULT_OK && data != null) {
            // Cancelled or empty results skip this branch and leave this screen open.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void greetingsTextListButtonClickListener(View v){
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(getApplicationContext(), QuotesActivity.class);
            // Request code 90 is the one onActivityResult checks for.
            startActivityForResult(intent, 90);
        } catch (Exception e){
            if(MainActivity.debugMode) e.printStackTrace();
        }
    }

}

/*
 * Shows a finished card image loaded from a file path passed by the caller, and lets the user
 * share it or close the screen. onCreate first locks the orientation from an "ORIENTATION" extra.
 * It then decodes the file into the ImageView and turns the same path into a URI stored in
 * imageUri. shareButtonClickListener later reads that field, so the share intent only carries an
 * image when onCreate resolved a path. The done handler returns RESULT_OK with an empty intent.
 */
package com.rallarel.imageLib.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.rallarel.resources.AnimResources;
import com.rallarel.resources.LayoutResources;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;

import java.io.File;

public class FinalCardActivity extends AppCompatActivity
{
   
  
    private ImageView cardImage;
    /**
     * Stays null when the "imagePath" extra is missing or the FileProvider lookup throws; the
     * share intent then carries a null EXTRA_STREAM.
     */
    private Uri imageUri = null;
    private String imagePath;

    /**
     * Reports success with an empty result intent and closes this screen. The transition override
     * comes after finish() so the fade and zoom apply to this exit.
     */
    public void doneButtonClickListener(View view) {
        try {
            Intent returnIntent = new Intent();
            setResult(AppCompatActivity.RESULT_OK, returnIntent);
            finish();
            overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
        }
        catch(Exception e)
        {
            if(MainActivity.debugMode)
                e.printStackTrace();
        }
    }

   
   
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        try
        {
            //orientment is same as calling activity
            Intent i = getIntent();
            // The default of 1 means any value other than 2, including a missing extra, locks the
            // screen to portrait.
            int orienatation = i.getIntExtra("ORIENTATION",1);
            if(orienatation == 2) {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            else {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        catch(Exception e){  }

        try
        {
            setContentView (LayoutResources.final_card);
            cardImage = (ImageView) findViewById (ViewIds.imageViewFinalCard);
            cardImage.setImageDrawable(null);
            Bundle extras = getIntent().getExtras();
            imagePath = extras.getString ("imagePath");
            if(imagePath != null) {

                if (Build.VERSION.SDK_INT >= 24) {

                    try
                    {
                        File newFile = new File(imagePath);
                        imageUri = FileProvider.getUriForFile  (this, getPackageName() + ".fileprovider", newFile);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } else {
                    imageUri = Uri.fromFile(new File(imagePath));
                }

                // Decodes at full size. decodeFile returns null for an unreadable file, which
                // leaves the view empty.
                Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                cardImage.setImageBitmap(bmp);
            }
            cardImage.invalidate();
        }
        catch(Exception e)
        {
            if(MainActivity.debugMode)
                e.printStackTrace();
        }
    }

    /**
     * Sends the app name as text and the card as a stream. The read-URI grant lets the chosen app
     * open a content URI from this app's FileProvider.
     */
    public void shareButtonClickListener (View view) {
        try
        {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(StringResources.app_name));
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            sendIntent.setType("image/*");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sendIntent, "Share picture"));
        }
        catch(Exception e)
        {
            if(MainActivity.debugMode)
                e.printStackTrace();
        }
    }




}

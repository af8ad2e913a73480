/*
 * Shows one saved creation full screen and offers to share it or set it as wallpaper. The
 * "position" extra indexes MyCreationsFragment.picPaths. Glide loads that path as a bitmap, stores
 * it in bitmap and shows it in the preview. The share button and the share menu item send the file
 * with ACTION_SEND through a FileProvider URI. The set_wallpaper item opens showConfirmDialog with
 * flag 1, and confirming it hands bitmap to WallpaperManager. bitmap is null until Glide delivers,
 * so sharing by path works at once while the wallpaper action needs the load to have finished.
 */
package com.rallarel.imageLib.creations;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.ColorRes;
import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.MenuRes;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareDeleteImageActivity extends AppCompatActivity {

    /**
     * Assigned only in onResourceReady; it stays null while loading, on a failed load or when
     * position is out of range.
     */
    Bitmap bitmap;
    int screenWidth, screenHeight;
    DisplayMetrics metrics;
    /**
     * The screen size divided by 1.2, so a 1080 x 1920 screen gives 900 x 1600.
     */
    Point previewSize;
    Button shareButton;
    /**
     * Index into MyCreationsFragment.picPaths; it stays 0 when the intent has no extras.
     */
    int position;
    ImageView previewImage;

    private Toolbar toolbar;

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);

        if (toolbar != null) {

            toolbar.setTitle("Share Creation");
            toolbar.setTitleTextColor(getResources().getColor(ColorRes.white));
            setSupportActionBar(toolbar);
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
        // Up navigation finishes the activity directly.
        finish();
        return false;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    /**
     * Builds a titleless custom dialog with message s. flag picks what the positive button does,
     * where 1 sets the wallpaper, and flags 1 to 4 also give the dialog a shorter height.
     */
    void showConfirmDialog(String s, final int flag) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources2.alert_dialog_header_icon);
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(ViewIds.title);
        TextView message = (TextView) dialog.findViewById(ViewIds.message);
        Typeface tf = FontUtils.getDialogTypeface(ShareDeleteImageActivity.this);
        title.setTextSize(20);
        title.setTypeface(tf, Typeface.BOLD);
        title.setText(getResources().getString(StringResources.alert));
        message.setTypeface(tf);
        message.setText(s);
        // A transparent window background lets the layout's own background shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(ViewIds.positive_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimResources.anim_zoom));
                dialog.dismiss();
                if (flag == 1) {
                    try {
                        // With bitmap still null this call throws, so no wallpaper is set and the
                        // catch absorbs it.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ShareDeleteImageActivity.this);
                        wallpaperManager.setWallpaperOffsetSteps((float) 1, (float) 1);
                        wallpaperManager.setBitmap(bitmap);
                        wallpaperManager.suggestDesiredDimensions(wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight());
                    } catch (Exception ex) {
                        if (MainActivity.debugMode) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });

        dialog.findViewById(ViewIds.negative_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied so only width and height change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        ScreenUtils sc = new ScreenUtils();
        int[] wH = sc.getScreenSize(ShareDeleteImageActivity.this);
        int wD = wH[0];
        int bH = wH[1];
        // The width is four fifths of the screen, so a 1080-pixel width gives 1080 - 216 = 864.
        lp.width = wD - wD / 5;
        // Flags 1 to 4 take the screen height divided by 2.5, so 1920 gives 768. Any other flag
        // gives five sixths of the width, so 1080 gives 900.
        if (flag == 1 || flag == 2 || flag == 3 || flag == 4)
            lp.height = (int) (bH / 2.5);
        else{
            lp.height = wD - wD / 6;
        }
        dialog.show();
        // The size is applied after show() so it takes effect on the window being shown.
        dialog.getWindow().setAttributes(lp);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent i = getIntent();
            // If the intent has no extras this throws, leaving position at 0 and requesting no
            // orientation.
            position = i.getExtras().getInt("position");
            int orientation = i.getExtras().getInt("ORIENTATION", 1);
            // An orientation of 2 locks landscape, and any other value locks portrait.
            if (orientation == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ex) {
        }

        setContentView(LayoutResources2.activity_share_delete_image);
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = myPrefs.edit();
        setupToolbar();
        shareButton = (Button) findViewById(ViewIds.share_button);
        metrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        previewSize = new Point();
        previewSize.set(((int) (screenWidth / 1.2)), ((int) (screenHeight / 1.2)));
        List<Uri> galleryImages = new ArrayList<>();
        Collections.reverse(galleryImages);

        // Loading only happens for a valid index; otherwise the preview stays empty and bitmap
        // stays null.
        if (position < MyCreationsFragment.picPaths.size()) {
            // The image is center-cropped, with the app icon shown as placeholder and on error.
            // Skipping the memory cache means each open decodes from Glide's disk cache or the
            // file itself.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(DrawableIds.app_icon)
                    .error(DrawableIds.app_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(ShareDeleteImageActivity.this)
                    .asBitmap()
                    ;
            requestBuilder.load(MyCreationsFragment.picPaths.get(position));
            requestBuilder.apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            bitmap = resource;
                            previewImage = (ImageView) findViewById(ViewIds.share_image_iv);
                            previewImage.setImageBitmap(bitmap);
                        }
                    });
        }

        // Shares the file at picPaths[position] by path, so it does not wait for the bitmap load.
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = null;
                String s = MyCreationsFragment.picPaths.get(position);
                if(s!=null)
                    uri = FileProvider.getUriForFile(ShareDeleteImageActivity.this, getPackageName() + ".fileprovider", new File(s));
                if (uri != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The type is always image/png, whatever the file holds.
                    share.setType("image/png");
                    share.putExtra(Intent.EXTRA_SUBJECT, "");
                    // The text combines the share strings, the app name and a store address built
                    // from the package name.
                    share.putExtra(Intent.EXTRA_TEXT, getResources().getString(StringResources.share_text) + " " + getResources().getString(StringResources.app_name) + ". "+ getResources().getString(StringResources.share_text1) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Send Image via"));
                } else {
                    Toast.makeText(getApplicationContext(), "Looks like some issue here!, Please check write permission and try again", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.share_delete_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.ic_share) {
            try {
                Uri uri = null;
                // Same as the share button, except that a null path falls back to saving bitmap
                // through BitmapUtils.saveToMediaStore.
                String s = MyCreationsFragment.picPaths.get(position);
                if(s!=null)
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(s));
                else
                    uri = BitmapUtils.saveToMediaStore(this,bitmap);
                if (uri != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.setType("image/png");
                    share.putExtra(Intent.EXTRA_SUBJECT, "");
                    share.putExtra(Intent.EXTRA_TEXT, getResources().getString(StringResources.share_text) + " " + getResources().getString(StringResources.app_name) + ". " + getResources().getString(StringResources.share_text1) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Send Image via"));
                } else {
                    Toast.makeText(getApplicationContext(), "Looks like some issue here!, Please check write permission and try again", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ignore) {
            }
            return true;
        } else if (id == ViewIds.set_wallpaper) {
            try {
                // Flag 1 makes the confirm button set the loaded bitmap as wallpaper.
                showConfirmDialog("Sure to set Current Card as Wallpaper?", 1);
            } catch (Exception ex) {
                if (MainActivity.debugMode) {
                    ex.printStackTrace();
                }
            }
        }
        // set_wallpaper and any unknown item fall through here, returning the superclass result.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a bitmap held in a static field and lets the user send it to other apps through per-app
 * icons, a general chooser, mail, a full-size preview dialog and two bounce-animated
 * profile-picture buttons. Every share path needs a content Uri first. That Uri comes either from
 * the "filename" extra read in onCreate or from writing the bitmap through
 * BitmapUtils.saveToMediaStore, and it then goes into an ACTION_SEND or ACTION_ATTACH_DATA intent.
 * onCreate must run before anything else, because it reads the extras, sizes the layout, wires
 * every listener and prepares the interstitial ad that onBackPressed later tries to show. Ad state
 * is shared with MainActivity through its static flags.
 */
package com.rallarel.imageLib.share;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.ColorRes;
import com.rallarel.resources.ViewIds;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.MenuRes;
import com.rallarel.resources.StringResources;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.utils.BitmapUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SaveShareCard extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * The image that every share path, preview dialog and layout-size check reads. Nothing in this
     * class assigns it, so it must be set before the activity starts; while it is null the share
     * paths fall through to their "No Image to Share!!" toasts.
     */
    public static Bitmap shareBitmap;
    ImageView moreButton;
    ImageView facebookIcon, whatsappIcon, twitterIcon, instagramIcon, mailIcon;
    ImageView fullImageView;
    ImageView shareImageView;
    ScheduledExecutorService scheduler;
    int screenWidth;
    RelativeLayout imageLayout;
    DisplayMetrics displayMetrics;
    /**
     * Shared Uri reused by the Facebook, WhatsApp, Twitter and "more" paths. Once set, from the
     * extra or by a first lazy save, those paths stop writing new copies. The Instagram, mail and
     * bounce paths ignore it and save a fresh copy on every tap.
     */
    private Uri shareUri;
    private String filePath;
    private InterstitialAd interstitialAd;
    Animation bounceAnimation;
    /**
     * Static, so one loaded ad is seen by every instance of this activity. The ad listener sets
     * it, and showInterstitialAd clears it just before showing.
     */
    private static boolean adLoaded = false;
    private Dialog imageDialog;
    /**
     * Holds the "ORIENTATION" extra: 2 requests landscape, any other value requests portrait, and
     * layout sizing runs only for 1. If reading the extras throws, it stays 0.
     */
    private int orientation;
    /**
     * Static, so clicks are counted across every ad shown in the process, not per activity.
     */
    private static int adClickCount=0;
    ImageView facebookButton, whatsappButton;

    // Target of the profile-picture action run when the bounce animation ends: 1 = Facebook, 2 = WhatsApp
    private int pendingShareTarget;

    /**
     * getPackageInfo throws when the package is absent. Any exception, not only that one, is read
     * as "not installed".
     */
    private boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Hides each profile-picture button whose target app is missing. An exception during the
     * lookups is swallowed, and the buttons then keep their layout visibility.
     */
    private void hideUnavailableShareButtons() {
        try {
            boolean isWhatsAppAvailable = isAppInstalled("com.whatsapp");
            boolean isFacebookAvailable = isAppInstalled("com.facebook.katana");

            // When both apps are missing, this block hides the same two buttons that the separate
            // checks below would hide anyway.
            if (!isWhatsAppAvailable && !isFacebookAvailable) {
                whatsappButton.setVisibility(View.GONE);
                facebookButton.setVisibility(View.GONE);
            }

            if (!isWhatsAppAvailable) {
                whatsappButton.setVisibility(View.GONE);
            }

            if (!isFacebookAvailable) {
                facebookButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Share Pic");
            toolbar.setTitleTextColor(getResources().getColor(ColorRes.white));
            setSupportActionBar(toolbar);
            // Any exception from these two calls is ignored, so the title and the action bar set
            // above stay in place.
            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
        return false;
    }

    /**
     * Single entry point used by onBackPressed. It currently delegates straight to
     * showInterstitialAd.
     */
    public void maybeShowAd() {

        showInterstitialAd();
    }

    /**
     * Sends the image through the system chooser with any app. extension is used as the MIME type
     * and shareText as EXTRA_TEXT. When no Uri exists yet, the bitmap is saved once and the result
     * kept in shareUri for later taps. Exceptions are swallowed, so a failure shows nothing.
     */
    public void shareImage(String extension, String shareText) {
        try {

            if (shareUri == null && shareBitmap != null) {
                shareUri = BitmapUtils.saveToMediaStore(this, shareBitmap);
            }
            if (shareUri != null) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(extension);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(shareIntent, "Share to"));
            } else {
                Toast.makeText(this, "Please check write permission and try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Either asks for an ad or shows one, never both in a single call. If no ad is loaded, it
     * requests one and returns, because adLoaded only becomes true later in the listener's
     * onAdLoaded. If one is loaded, the flag is cleared before show(), so each load is shown at
     * most once.
     */
    public void showInterstitialAd() {

        try {
            if (MainActivity.adsDisabled)
                return;
        } catch (Exception ex) {
            if (MainActivity.debugMode)
                ex.printStackTrace();
            return;
        }

        try {

            // Stops after MainActivity.adCounter reaches 20. If onCreate did not create
            // interstitialAd, the calls below throw and the catch ignores it.
            if (MainActivity.adsDisabled || MainActivity.adCounter >= 20)
                return;

            if (MainActivity.adEnabled && !adLoaded) {
                interstitialAd.loadAd();
            }

            if (MainActivity.adEnabled && adLoaded) {
                adLoaded = false;
                interstitialAd.show();
            }

        } catch (Exception ignored) {

        }
    }

    @Override
    public void onBackPressed() {
        // Called before super so the ad request or display happens before the activity finishes.
        // The transition is applied after super so it replaces the default exit animation.
        maybeShowAd();
        super.onBackPressed();

        overridePendingTransition(AnimResources.fadein,
                AnimResources.zoomout_activity);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            Intent i = getIntent();
            // getExtras() throws when the intent has no extras. The catch below then skips both
            // the orientation request and filePath, so shareUri stays null and is filled lazily
            // later.
            orientation = i.getExtras().getInt("ORIENTATION",1);
            if (orientation == 2)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            filePath = i.getExtras().getString("filename");

            if (filePath != null) {

                // From API 24 (N) on, a file Uri is replaced by one from FileProvider under the
                // authority packageName + ".fileprovider". If that authority or path is not
                // configured, the exception is printed and shareUri stays null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        File file = new File(filePath);
                        shareUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    shareUri = Uri.fromFile(new File(filePath));
            }

        } catch (Exception e) {

        }

        setContentView(LayoutResources2.activity_save_share_card);

        setupToolbar();

        imageLayout = (RelativeLayout) findViewById(ViewIds.image_layout);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;


        facebookIcon = (ImageView) findViewById(ViewIds.facebook);
        whatsappIcon = (ImageView) findViewById(ViewIds.whatsapp);
        twitterIcon = (ImageView) findViewById(ViewIds.twitter);
        instagramIcon = (ImageView) findViewById(ViewIds.instagram);
        mailIcon = (ImageView) findViewById(ViewIds.mail);
        moreButton = (ImageView) findViewById(ViewIds.more);
        fullImageView = (ImageView)findViewById(ViewIds.full_image);
        shareImageView = (ImageView)findViewById(ViewIds.share_imageview);

        // Sizes the image frame, in portrait only, from how far the bitmap is from square. With
        // screenWidth 1080, an 800x1000 bitmap (difference 200) gets width (int)(1080/1.5) = 720
        // and height (int)(1620.0)*3/4 = 1215. A 1000x1050 bitmap (difference 50) gets a 1080x1080
        // square.
        if(orientation == 1 && shareBitmap != null) {
            int w = shareBitmap.getWidth();
            int h = shareBitmap.getHeight();

            if(Math.abs(h-w) >= 100 && h != w){
                imageLayout.getLayoutParams().width = (int)(screenWidth/1.5);
                imageLayout.getLayoutParams().height = (int)(screenWidth*1.5)* 3/4;
            }else{
                imageLayout.getLayoutParams().width = screenWidth;
                imageLayout.getLayoutParams().height = screenWidth;
            }
        }

        getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());

        shareImageView.setImageBitmap(shareBitmap);

        // Each icon listener tints the drawable on ACTION_DOWN and clears the filter after the
        // switch on every event. Returning true consumes the whole gesture, so the ACTION_UP that
        // triggers the share is delivered here.
        facebookIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        facebookIcon.getDrawable().setColorFilter(getResources().getColor(ColorRes.white), PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:

                        try {
                            if (shareUri == null && shareBitmap != null) {
                                shareUri = BitmapUtils.saveToMediaStore(SaveShareCard.this, shareBitmap);
                            }

                            if (shareUri != null) {

                                // Only reached once a Uri exists. If the app is missing, a toast
                                // is the only result.
                                boolean appInstalled = isAppInstalled("com.facebook.katana");
                                if (!appInstalled) {
                                    Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                                } else {
                                    // Launches the app's main screen first, then a chooser limited
                                    // to that package with the image as EXTRA_STREAM, so two
                                    // activities are started in that order.
                                    SaveShareCard.this.startActivity(getPackageManager().getLaunchIntentForPackage("com.facebook.katana"));
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                                    intent.setType("image/*");
                                    intent.setPackage("com.facebook.katana");
                                    SaveShareCard.this.startActivity(Intent.createChooser(intent, "Share Image"));
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "No Image to Share!!", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
                facebookIcon.getDrawable().clearColorFilter();
                return true;
            }
        });

        whatsappIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            whatsappIcon.getDrawable().setColorFilter(getResources().getColor(ColorRes.white), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                if (shareUri == null && shareBitmap != null) {
                                    shareUri = BitmapUtils.saveToMediaStore(SaveShareCard.this, shareBitmap);
                                }

                                if (shareUri != null) {
                                    boolean appInstalled = isAppInstalled("com.whatsapp");
                                    if (!appInstalled) {
                                        Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                                    } else {
                                        Intent whatsAppIntent = new Intent();
                                        whatsAppIntent.setAction(Intent.ACTION_SEND);
                                        whatsAppIntent.setPackage("com.whatsapp");
                                        // The text is the share_text string, the app name and
                                        // share_text1, followed by a store link built from this
                                        // app's package name. The same text is used by Instagram
                                        // and mail.
                                        whatsAppIntent.putExtra(Intent.EXTRA_TEXT,
                                                getResources().getString(StringResources.share_text) + " " +
                                                        getResources().getString(StringResources.app_name) + ". " +
                                                        getResources().getString(StringResources.share_text1)+
                                                        "https://play.google.com/store/apps/details?id=" + getPackageName());
                                        whatsAppIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                                        whatsAppIntent.setType("image/*");
                                        // Grants the receiving app read access to the content Uri
                                        // that the intent carries.
                                        whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        SaveShareCard.this.startActivity(Intent.createChooser(whatsAppIntent, "Share"));
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "No Image to Share!!", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception ex) {
                                if (MainActivity.debugMode)
                                    ex.printStackTrace();
                            }
                            break;
                    }
                    whatsappIcon.getDrawable().clearColorFilter();
                } catch (Exception e) {
                    if (MainActivity.debugMode)
                        e.printStackTrace();
                }
                return true;
            }
        });

        twitterIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        twitterIcon.getDrawable().setColorFilter(getResources().getColor(ColorRes.white), PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:

                        try {
                            if (shareUri == null && shareBitmap != null) {
                                shareUri = BitmapUtils.saveToMediaStore(SaveShareCard.this, shareBitmap);
                            }

                            if (shareUri != null) {

                                boolean appInstalled = isAppInstalled("com.twitter.android");
                                if (!appInstalled) {
                                    Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
                                } else {
                                    SaveShareCard.this.startActivity(getPackageManager().getLaunchIntentForPackage("com.twitter.android"));
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                                    intent.setType("image/*");
                                    intent.setPackage("com.twitter.android");
                                    SaveShareCard.this.startActivity(Intent.createChooser(intent, "Share Image"));
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "No Image to Share!!", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
                twitterIcon.getDrawable().clearColorFilter();
                return true;
            }
        });

        moreButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moreButton.getDrawable().setColorFilter(getResources().getColor(ColorRes.white), PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:

                        shareImage("image/*", "Image");
                        break;
                }
                moreButton.getDrawable().clearColorFilter();
                return true;
            }
        });

        instagramIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        instagramIcon.getDrawable().setColorFilter(getResources().getColor(ColorRes.white), PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:

                        try {
                            // Saves a new copy on every tap instead of reusing shareUri. The
                            // result is used only when both the bitmap and the returned Uri are
                            // non-null.
                            Uri uri = BitmapUtils.saveToMediaStore(SaveShareCard.this, shareBitmap);
                            if (shareBitmap != null && uri != null) {
                                boolean appInstalled = isAppInstalled("com.instagram.android");
                                if (!appInstalled) {
                                    Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
                                } else {
                                    SaveShareCard.this.startActivity(getPackageManager().getLaunchIntentForPackage("com.instagram.android"));
                                    Intent i = new Intent(Intent.ACTION_SEND);
                                    i.setType("image/*");
                                    i.putExtra(Intent.EXTRA_STREAM, uri);
                                    // Instagram gets the promo text as EXTRA_TITLE rather than
                                    // EXTRA_TEXT. The intent is started directly without a
                                    // chooser, after the app's launch screen has been opened.
                                    i.putExtra(Intent.EXTRA_TITLE, getResources().getString(StringResources.share_text) + " " +
                                            getResources().getString(StringResources.app_name) + ". " +
                                            getResources().getString(StringResources.share_text1)+
                                            "https://play.google.com/store/apps/details?id=" + getPackageName());
                                    i.setPackage("com.instagram.android");
                                    startActivity(i);

                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "No Image to Share!!", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                        }
                        break;
                }
                instagramIcon.getDrawable().clearColorFilter();
                return true;
            }
        });

        mailIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mailIcon.getDrawable().setColorFilter(getResources().getColor(ColorRes.white), PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:

                        // This save sits outside the try block, unlike the Instagram path, so an
                        // exception here is not turned into a toast.
                        Uri uri = BitmapUtils.saveToMediaStore(SaveShareCard.this, shareBitmap);

                        if (shareBitmap != null && uri != null) {
                            try {
                                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                emailIntent.setType("plain/text");

                                if (uri != null)
                                    emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

                                emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(StringResources.share_text) + " " +
                                        getResources().getString(StringResources.app_name) + ". " +
                                        getResources().getString(StringResources.share_text1)+  "https://play.google.com/store/apps/details?id=" + getPackageName());

                                SaveShareCard.this.startActivity(Intent.createChooser(emailIntent, "Sending email..."));
                            } catch (Throwable t) {
                                Toast.makeText(SaveShareCard.this.getApplicationContext(), "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "No Image to Share!!", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
                mailIcon.getDrawable().clearColorFilter();
                return true;
            }
        });

        // Both preview listeners build a new Dialog on every click and store it in imageDialog, so
        // the inner dismiss listeners always close the most recent dialog. Tapping the image or
        // outside the dialog closes it.
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog = new Dialog(SaveShareCard.this);
                imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                imageDialog.setContentView(LayoutResources2.image_dialog);
                imageDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                imageDialog.getWindow().setGravity(Gravity.CENTER);
                imageDialog.setCancelable(true);
                imageDialog.setCanceledOnTouchOutside(true);
                ImageView imageView = (ImageView) imageDialog.findViewById(ViewIds.image_dialog);
                imageView.setImageBitmap(shareBitmap);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageDialog.dismiss();
                    }
                });
                imageDialog.show();
            }
        });
        fullImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog = new Dialog(SaveShareCard.this);
                imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                imageDialog.setContentView(LayoutResources2.image_dialog);
                imageDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                imageDialog.getWindow().setGravity(Gravity.CENTER);
                imageDialog.setCancelable(true);
                imageDialog.setCanceledOnTouchOutside(true);
                ImageView imageView = (ImageView) imageDialog.findViewById(ViewIds.image_dialog);
                // Only this preview wires the layout's cancel view, as a second way to dismiss the
                // dialog.
                ImageView cancelButton = (ImageView) imageDialog.findViewById(ViewIds.cancel);
                imageView.setImageBitmap(shareBitmap);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageDialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageDialog.dismiss();
                    }
                });
                imageDialog.show();
            }
        });

        facebookButton = findViewById(ViewIds.facebook);
        // The click only records the target and starts the bounce. The actual share runs in
        // onAnimationEnd, after the animation completes. bounceAnimation is assigned further down
        // in onCreate, before any click can arrive.
        facebookButton.setOnClickListener(v -> {
            pendingShareTarget = 1;
            facebookButton.startAnimation(bounceAnimation);
        });

        whatsappButton = findViewById(ViewIds.whatsapp);
        whatsappButton.setOnClickListener(v -> {
            pendingShareTarget = 2;
            whatsappButton.startAnimation(bounceAnimation);
        });

        // Runs after both buttons are looked up, since it changes their visibility.
        hideUnavailableShareButtons();

        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimResources.bounce);
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // pendingShareTarget is never reset, so it keeps the last clicked button until
                // another button is clicked.
                if (pendingShareTarget == 1) {
                    if (isAppInstalled("com.facebook.katana")) {

                        // Writes a fresh media-store copy on every animation end instead of using
                        // shareUri. When the save returns null, nothing happens and no toast is
                        // shown.
                        Uri uri = BitmapUtils.saveToMediaStore(SaveShareCard.this, shareBitmap);
                        if (uri != null) {
                            SaveShareCard.this.startActivity(getPackageManager().getLaunchIntentForPackage("com.facebook.katana"));
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("image/jpeg");
                            intent.setPackage("com.facebook.katana");
                            SaveShareCard.this.startActivity(Intent.createChooser(intent, "Set Profile Picture"));
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                    }
                }
                if (pendingShareTarget == 2) {
                    // Starts a newly loaded bounce rather than bounceAnimation. That new animation
                    // has no listener, so this handler does not run a second time.
                    whatsappButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimResources.bounce));
                    if (isAppInstalled("com.whatsapp")) {
                        Uri uri = BitmapUtils.saveToMediaStore(SaveShareCard.this, shareBitmap);
                        if (uri != null) {
                            // Uses ACTION_ATTACH_DATA, limited to WhatsApp, so the image is
                            // offered as attached data with type "image/jpg" instead of sent as a
                            // stream. The same type is also passed in a "mimeType" extra.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setPackage("com.whatsapp");
                            intent.setDataAndType(uri, "image/jpg");
                            intent.putExtra("mimeType", "image/jpg");
                            startActivity(Intent.createChooser(intent, "Profile Pic"));
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "WhatsApp is not installed!", Toast.LENGTH_LONG).show();

                    }
                }
                if (pendingShareTarget != 3) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
        } else {
            ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Shuts the scheduler down shortly after its first run
        scheduler = Executors.newScheduledThreadPool(5);
        scheduler.scheduleAtFixedRate
                (new Runnable() {
                    public void run() {

                        try {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Handler handler = new Handler();

                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            scheduler.shutdownNow();
                                        }
                                    }, 500);
                                }

                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0, 2, TimeUnit.SECONDS);

        // The ad flag is recomputed from the show_facebook_ad resource, compared
        // case-insensitively with "yes", every time the activity is created. This overwrites any
        // earlier value in MainActivity, including one turned off by the click limit.
        String s = getResources().getString(StringResources.show_facebook_ad);

        if (s.equalsIgnoreCase("yes"))
            MainActivity.adEnabled = true;
        else
            MainActivity.adEnabled = false;

        if (!MainActivity.adsDisabled && MainActivity.adEnabled) {

            String fbAdKey = getResources().getString(StringResources.facebook_app_unit);

            // The ad is created and a first load is requested here, so showInterstitialAd usually
            // finds it loaded by the time back is pressed.
            interstitialAd = new InterstitialAd(this, fbAdKey);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (MainActivity.debugMode) Toast.makeText(SaveShareCard.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adLoaded = true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // After the third click counted in this process, ads are switched off in
                    // MainActivity until the next onCreate reads the resource again.
                    adClickCount++;

                    if (adClickCount >= 3) {
                        MainActivity.adEnabled = false;
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuRes.done_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home and action_done both close this screen with the same fade and zoom-out transition.
        if (id == android.R.id.home) {
            finish();//finishes this activity..
            overridePendingTransition(
                    AnimResources.fadein, AnimResources.zoomout_activity);
        }
        else if (id == ViewIds.action_done) {
            finish();//finishes this activity..
            overridePendingTransition(
                    AnimResources.fadein, AnimResources.zoomout_activity);
        }
        else if (id == ViewIds.action_home) {
            Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP removes the activities above an existing MainActivity in the task instead
            // of stacking a new one. This screen is then finished as well.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);

            finish();
            overridePendingTransition(
                    AnimResources.fadein, AnimResources.zoomout_activity);
        }
        // Always defers to super for the return value, including after finish() has been called
        // for a handled item.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Start screen activity. On creation it decides whether ads are shown, using a string resource and
 * a stored flag. When online with ads on, it loads a banner and creates the shared interstitial
 * holder once. It then animates the menu views and wires them to help, the main screen, more apps,
 * rating and sharing, while three download buttons open store pages. Back press goes through a
 * confirm dialog whose action code picks the positive button's effect and the dialog height. The
 * ads-off flag is a static on MainActivity, so this screen and others read and write the same
 * value.
 */
package com.rallarel.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallarel.d.ads.AdGate;
import com.rallarel.goodmorning.R;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Activities.MoreApps;
import com.rallarel.imageLib.Help.SlideShowActivity;
import com.rallarel.imageLib.Main.NetworkChecker;
import com.rallarel.utils.AppLinks;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.ScreenUtils;

public class StartActivity extends AppCompatActivity {
    /**
     * Shared by the five menu views, and restarted on the first download button when
     * zoomInAnimation ends.
     */
    Animation zoomAnimation;
    /**
     * Set on the three download buttons; its listener chains into zoomAnimation on the first
     * button only.
     */
    Animation zoomInAnimation;
    /**
     * Opened lazily by initProStatus from the private CARDS_SHARED_PREF file; null until then.
     */
    private SharedPreferences preferences;
    private AdView bannerAdView;
    private Button downloadApp1Button, downloadApp2Button, downloadApp3Button;
    /**
     * Store link opened by the positive button when showDialog is called with action 4; starts as
     * an empty string.
     */
    private String pendingLink = "";

    /**
     * Copies the stored IS_PRO boolean (false when absent) into the shared ads-off flag. Any read
     * error, such as a non-boolean value under that key, is swallowed and leaves the flag as it
     * was.
     */
    private void loadProStatus(SharedPreferences cPrefs) {
        try {
            MainActivity.adsDisabled = cPrefs.getBoolean(
                    "IS_PRO", false);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the preferences on the first call and reuses them after that, then reloads the pro
     * flag; onCreate calls it after the string-resource check.
     */
    private void initProStatus() {
        try {
            if (this.preferences == null) {
                this.preferences = getApplicationContext().getSharedPreferences(
                        "CARDS_SHARED_PREF", Context.MODE_PRIVATE);
            }
            this.loadProStatus(preferences);
        } catch (Exception e) {
        }
    }

    /**
     * Always fetches the AdView by id. When ads are off it hides the view and stops; otherwise it
     * requests an ad and shows the view only once onAdLoaded fires, so a load that never succeeds
     * leaves it hidden. Any exception, such as a missing view, is swallowed.
     */
    protected void loadAdView(int adViewId) {
        try {
            if (MainActivity.adsDisabled == true) {
                bannerAdView = ((AdView) this.findViewById(adViewId));
                bannerAdView.setVisibility(View.GONE);
                return;
            }
            bannerAdView = ((AdView) this.findViewById(adViewId));
            // stays hidden until an ad has loaded
            bannerAdView.setVisibility(View.GONE);

            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAdView.setVisibility(View.VISIBLE);
                }
            });
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            AdRequest adRequest = adRequestBuilder.build();
            bannerAdView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Shows a confirm dialog sized to the screen. The action code selects the positive button's
     * effect: 2 opens MoreApps and finishes this activity, 4 opens pendingLink in the store, and
     * any other value only dismisses. Codes 1 to 4 give a height of screen height / 2.5; other
     * codes use five sixths of the width.
     */
    void showDialog(String title, String msg, int action) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.rallarel.goodmorning.R.layout.alert_dialog_header_icon);
        // Back press and outside taps don't close it; only the two buttons do.
        dialog.setCancelable(false);

        TextView titleText = (TextView) dialog.findViewById(R.id.title);
        TextView messageText = (TextView) dialog.findViewById(R.id.message);

        Typeface typeface = FontUtils.getTypeface(this);
        titleText.setTextSize(20);
        titleText.setTypeface(typeface, Typeface.BOLD);
        titleText.setText(title);
        messageText.setTypeface(typeface);
        messageText.setText(msg);

        // first set to transparent to remove unencessary background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // buttons
        dialog.findViewById(R.id.positive_button).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        v.setAnimation(AnimationUtils.loadAnimation(
                                getApplicationContext(), R.anim.anim_zoom));
                        dialog.dismiss();
                        // 2: leave through the more-apps screen, 4: open the pending store link
                        if (action == 2) {
                            Intent i = new Intent(
                                    android.content.Intent.ACTION_VIEW);
                            // setClass makes the intent explicit, so the ACTION_VIEW action does
                            // not decide which screen opens.
                            i.setClass(getApplicationContext(),
                                    com.rallarel.imageLib.Activities.MoreApps.class);
                            startActivity(i);
                            // Removes this start screen from the back stack once MoreApps is
                            // launched.
                            finish();
                            // Called after startActivity and finish so the fade and zoom replace
                            // the default transition.
                            overridePendingTransition(R.anim.fadein,
                                    R.anim.zoomout_activity);
                        } else if (action == 4) {
                            AppLinks.openStorePage(StartActivity.this, pendingLink);

                        }

                    }
                });
        dialog.findViewById(R.id.negative_button).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        android.view.WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        // Index 0 is read as the screen width and index 1 as the height.
        int[] screenSize = new ScreenUtils().getScreenSize(this);

        // Four fifths of the width: a 1080 px wide screen gives 1080 - 216 = 864.
        params.width = screenSize[0] - (screenSize[0] / 5);

        if (action == 1 || action == 2 || action == 3 || action == 4) {

            // Example: a 1920 px tall screen gives (int) 768.0 = 768.
            params.height = (int) (screenSize[1] / 2.5);

        } else
        {
            // Based on width, not height: 1080 - 180 = 900 on a 1080 px wide screen.
            params.height = screenSize[0] - (screenSize[0] / 6);
        }
        dialog.show();
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onBackPressed() {
        try {

            showDialog("", "Sure to Exit from App?", 2);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(com.rallarel.goodmorning.R.layout.activity_first);

        try {
            // A string resource equal to yes, in any letter case, turns ads off before the stored
            // preferences are read.
            if (getResources().getString(R.string.is_pro).equalsIgnoreCase(
                    "yes"))
            {
                MainActivity.adsDisabled = true;
            }

            initProStatus();
            // The banner loads only when ads are on and NetworkChecker reports a connection;
            // otherwise the AdView keeps its layout visibility.
            if (!MainActivity.adsDisabled) {
                boolean isNetworkConnected = new NetworkChecker()
                        .isNetworkConnected(getApplicationContext(),
                                0);
                if (isNetworkConnected) {
                    loadAdView(com.rallarel.goodmorning.R.id.adView);
                }
            }
        } catch (Exception e) {
        }

        try {
            // adHolder is static on MainActivity, so the null check creates one AdGate and later
            // visits reuse it; requestAd(true) is called only on a newly created holder.
            if (com.rallarel.imageLib.Activities.MainActivity.adsDisabled == false
                    && com.rallarel.imageLib.Activities.MainActivity.adHolder == null) {
                com.rallarel.imageLib.Activities.MainActivity.adHolder = new AdGate(
                        this);
                com.rallarel.imageLib.Activities.MainActivity.adHolder
                        .requestAd(true);
            }
        } catch (Exception e) {
        }

        try {
            // Kept in fields because the zoomin listener needs downloadApp1Button after onCreate
            // returns.
            downloadApp1Button = (Button) findViewById(R.id.downloadapp1);
            downloadApp2Button = (Button) findViewById(R.id.downloadapp2);
            downloadApp3Button = (Button) findViewById(R.id.downloadapp3);
            // One Animation instance drives all five menu views, so they pulse together.
            Animation zoom = zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom);

            View ll_help = findViewById(R.id.ll_help);
            ll_help.startAnimation(zoom);

            View start_iv = findViewById(R.id.start_iv);
            start_iv.startAnimation(zoom);

            View ll_more = findViewById(R.id.ll_more);
            ll_more.startAnimation(zoom);

            View ll_rate = findViewById(R.id.ll_rate);
            ll_rate.startAnimation(zoom);

            View ll_share = findViewById(R.id.ll_share);
            ll_share.startAnimation(zoom);


            zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
            // When the zoom-in ends, only the first download button continues with the zoom
            // effect.
            zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    downloadApp1Button.startAnimation(zoomAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The same instance on all three buttons shares one timeline and one end listener.
            downloadApp1Button.setAnimation(zoomInAnimation);
            downloadApp2Button.setAnimation(zoomInAnimation);
            downloadApp3Button.setAnimation(zoomInAnimation);
        } catch (Exception ex) {

        }

        // Registered outside the animation try block, so a failure there does not stop these
        // handlers being set.
        findViewById(R.id.ll_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivity.this, SlideShowActivity.class);
                startActivity(intent);

            }
        });
        findViewById(R.id.start_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);

            }
        });
        findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLinks.openMoreApps(StartActivity.this, 0);
            }
        });
        findViewById(R.id.ll_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (Exception e) {
                }
            }
        });
        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Builds the link from the running app's own package id, so the message
                    // matches the installed build.
                    shareIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    "Check this excellent app : http://market.android.com/details?id="
                                            + getPackageName());
                    startActivity(Intent.createChooser(shareIntent,
                            "Share this app"));
                } catch (Exception e) {
                    // Errors are printed only in debug mode; otherwise the share fails silently.
                    if (MainActivity.debugMode) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        try {
            // An exception from the superclass teardown is printed and not rethrown.
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public with one View parameter, the signature an android:onClick layout attribute needs.
     * Each of the three handlers opens a fixed package's store page and ignores errors.
     */
    public void onDownloadApp1ClickHandler(View view) {
        try {
            AppLinks.openStorePage(this, "com.vcsapps1.getwellsoon");
        } catch (Exception ex) {
        }
    }

    public void onDownloadApp2ClickHandler(View view) {
        try {
            AppLinks.openStorePage(this, "com.vcsapps1.good_night");
        } catch (Exception ex) {
        }
    }

    public void onDownloadApp3ClickHandler(View view) {
        try {
            AppLinks.openStorePage(this, "com.vcsapps1.sorrygreetings");
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-hides the banner on every resume, so ads turned off elsewhere take effect on
            // return without reloading.
            if (MainActivity.adsDisabled == true) {
                bannerAdView = (AdView) this.findViewById(R.id.adView);
                bannerAdView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }
}

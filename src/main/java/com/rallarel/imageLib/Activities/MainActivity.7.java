package com.rallarel.imageLib.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.rallarel.customViews.ColorSeekBar;
import com.rallarel.filters.FilterPresetManager;
import com.rallarel.imageLib.Main.CameraPreview;
import com.rallarel.imageLib.Main.LayerListFragment;
import com.rallarel.imageLib.Main.RateDialogHelper;
import com.rallarel.resources.ColorRes;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.d.ads.AdGate;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.PickColorFromImageActivity;
import com.rallarel.textDecorator.FontSelectionListener;
import com.rallarel.textDecorator.ShaderSelectionListener;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.utils.ArgKeys;
import com.rallarel.velosyscrop.BaseCropActivity;
import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends BaseCropActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, SeekBar.OnSeekBarChangeListener, ResizableStickerView.StickerEventListener, AutofitTextRel.AutofitListener, FontSelectionListener, ShaderSelectionListener, ColorSeekBar.OnColorChangedListener {

    // ==================================================== Debug ======================================================================
    public static boolean debugMode = false;
    public static String defaultOrientation = "portrait";
    public static AdGate adHolder;

    // ====================================================== Status ====================================================================
    public static Activity currentActivity;
    public static boolean adsDisabled;
    public static boolean arrangeOnLoad = false;
    public static boolean adEnabled = false;
    private static boolean adPendingShow;
    public static StickerView selectedSticker;
    private static int adClickCount = 0;

    // ============================== Shared Preferences ====================================================================
    private SharedPreferences prefs;
    private AlertDialog alertDialog;
    int latestVersionCode;
    private boolean hasUnsavedChanges = false;
    private SharedPreferences.Editor prefsEditor;
    private int currentMode;
    public int screenHeight = 0;
    private Bitmap croppedBitmap;
    public Bitmap currentBitmap;
    // ============================ Objects ==================================================================================
    public CameraPreview cameraHolder;
    public RelativeLayout canvasLayout;
    private LayerListFragment layerController;
    private InterstitialAd interstitialAd;

    DisplayMetrics displayMetrics;
    public ImageView imageView;
    public ArrayList filterThumbnails;
    int[] canvasSize;
    String imagePath;
    String currentText;
    int scrollAdjust;
    private int screenWidth = 0;
    private int orientation;
    private View activeController;
    private Context activityContext;
    LinearLayout bottomBarLayout;


    /* Main views */
    private RelativeLayout bottomLayout;
    private RelativeLayout headerLayout;
    private LinearLayout bottomToolbar;
    RelativeLayout bottomPanel;
    private RelativeLayout bottomPanel2;
    private RelativeLayout bottomPanel3;
    private Animation hideAnimation;
    private int shadowColor;
    private ViewPager viewPager;
    private Button layersButton;
    private HorizontalScrollView effectsScrollView;
    AutofitTextRel autofitText;
    SeekBar stickerRotateSeekBar;
    private SeekBar stickerAlphaSeekBar;
    private SeekBar textAlphaSeekBar;
    private SeekBar shadowSeekBar;
    private SeekBar curveSeekBar;
    private SeekBar textSizeSeekBar;
    /* Stickers */
    private Gallery filterGallery;
    private RelativeLayout relativeLayoutSticker;
    private Bitmap sourceBitmap;
    private FilterPresetManager filterHelper;
    private LinearLayout seekBarContainer;
    /* Color panel controls */
    private TextView effectsTabText;
    private TextView colorTabText;
    private TextView rotationTabText;
    private LinearLayout colorOptionsPanel;
    private View contentView;
    private View colorTabIndicator;
    private LinearLayout backgroundColorPanel;
    int textColor;
    LinearLayout alignmentOptionsPanel;
    private View borderView;
    private String gradientType;
    private String drawableName;
    LinearLayout fontsPanel;
    LinearLayout textColorPanel;
    /**
     * The progress bar used for loading previews
     */
    private ProgressBar loadingBar;
    /* Text panel controls */
    LinearLayout shadowPanel;

    LinearLayout curvePanel;
    private LinearLayout textBarLayout;

    LinearLayout multiColorContainer;
    LinearLayout shaderPanel;

    private FrameLayout layersContainer;

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.relativeLayoutTransparent || v.getId() == ViewIds.main_canvas_rl) {
            if (arrangeOnLoad && selectedSticker != null) selectedSticker.setBorderVisible(false);
            imageView.setImageAlpha(255);
            bottomPanel2.setVisibility(View.GONE);
            hideControlPanels();
        } else if (v.getId() == ViewIds.imageViewFrames) {
            if (!arrangeOnLoad) {
                if (selectedSticker != null) selectedSticker.setBorderVisible(false);
                bottomPanel2.setVisibility(View.GONE);
                hideControlPanels();
            }
        } else if (v.getId() == ViewIds.sticker_layout_controller_up_down_btn) {
            activeController = borderView;
            adjustScrollViewPosition();
            bottomPanel2.requestLayout();
            bottomPanel2.postInvalidate();
            if (seekBarContainer.getVisibility() == View.VISIBLE) collapseFramesPanel();
            else showStickerControls();
        } else if (v.getId() == ViewIds.text_layout_controller_up_down_btn) {
            activeController = borderView;
            adjustScrollViewPosition();
            bottomPanel.requestLayout();
            bottomPanel.postInvalidate();
            if (textBarLayout.getVisibility() == View.VISIBLE) collapseObjectsPanel();
            else showTextControls();
        } else if (v.getId() == ViewIds.btn_layers_show_hide) {
            adjustScrollViewPosition();
            hideAllBorders();
            // Animate hiding of panels
            if (bottomPanel.getVisibility() == View.VISIBLE) {
                bottomPanel.startAnimation(hideAnimation);
                bottomPanel.setVisibility(View.GONE);
                showToggleButton();
            }
            if (bottomPanel2.getVisibility() == View.VISIBLE) {
                bottomPanel2.startAnimation(hideAnimation);
                bottomPanel2.setVisibility(View.GONE);
            }
            if (layersContainer.getVisibility() == View.GONE) {
                layersButton.setVisibility(View.GONE);
                layerController.refreshLayers();
                layersContainer.setVisibility(View.VISIBLE);
                layersContainer.animate().translationX(layersContainer.getLeft()).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
            } else {
                layersContainer.setVisibility(View.VISIBLE);
                layersContainer.animate().translationX(-layersContainer.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layersContainer.setVisibility(View.GONE);
                        layersButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        } else if (v.getId() == ViewIds.sticker_color_opacity) {
            colorOptionsPanel.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            effectsScrollView.setVisibility(View.GONE);
            /* Change tab and background color */
            effectsTabText.setTextColor(Color.WHITE);
            colorTabText.setTextColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            rotationTabText.setTextColor(Color.WHITE);
            colorTabIndicator.setBackgroundColor(Color.TRANSPARENT);
            bottomPanel3.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            relativeLayoutSticker.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
        } else if (v.getId() == ViewIds.sticker_rotation_header_rl) {
            colorOptionsPanel.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            effectsScrollView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);

            /* Reset background color of all fields */
            effectsTabText.setTextColor(Color.WHITE);
            colorTabText.setTextColor(Color.WHITE);
            rotationTabText.setTextColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            colorTabIndicator.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            relativeLayoutSticker.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            bottomPanel3.setBackgroundColor(Color.TRANSPARENT);
        } else if (v.getId() == ViewIds.duplicate_sticker_ll) {
            int cnt = canvasLayout.getChildCount();

            for (int i = 0; i < cnt; i++) {
                View v1 = canvasLayout.getChildAt(i);

                if (v1 instanceof ResizableStickerView) {
                    ResizableStickerView r = (ResizableStickerView) v1;

                    if (r.getBorderVisibility()) {
                        /* Found the handler to duplicate */
                        ResizableStickerView rrr = new ResizableStickerView(this);
                        canvasLayout.addView(rrr);
                        rrr.setComponentInfo(r.getComponentInfo(this));
                        rrr.setId(View.generateViewId());
                        rrr.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
                        hideAllBorders();
                        rrr.setStickerEventListener(MainActivity.this);
                        rrr.setBorderVisibility(true);
                    }
                }
            }
        } else if (v.getId() == ViewIds.sticker_effects_rl) {
            colorOptionsPanel.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            relativeLayoutSticker.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            effectsScrollView.setVisibility(View.VISIBLE);

            /* Reset background colors of tabs */
            colorTabText.setTextColor(Color.WHITE);
            effectsTabText.setTextColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            colorTabIndicator.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            relativeLayoutSticker.setBackgroundColor(Color.TRANSPARENT);
            rotationTabText.setTextColor(Color.WHITE);
            bottomPanel3.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));

            /* Get filter presets */
            if (filterHelper == null) {
                filterHelper = new FilterPresetManager(getApplicationContext());
            }
            if (filterHelper.presets != null) filterThumbnails = new ArrayList<>(filterHelper.presets.size());
            new EffectThumbnailsTask().execute();
        } else if (v.getId() == ViewIds.crop_btn_ll) {
            restoreOriginalBitmap();
            hideButtonsPanel();
        } else if (v.getId() == ViewIds.text_alignment_rl) {
                fontsPanel.setVisibility(View.GONE);
                textColorPanel.setVisibility(View.GONE);
                shadowPanel.setVisibility(View.GONE);
                multiColorContainer.setVisibility(View.GONE);
                shaderPanel.setVisibility(View.GONE);

                alignmentOptionsPanel.setVisibility(View.VISIBLE);
                curvePanel.setVisibility(View.GONE);
                backgroundColorPanel.setVisibility(View.GONE);
                highlightTab(ViewIds.text_alignment_tv);
            }
            // Font
            else if (v.getId() == ViewIds.text_fonts_rl) {
                fontsPanel.setVisibility(View.VISIBLE);
                textColorPanel.setVisibility(View.GONE);
                shadowPanel.setVisibility(View.GONE);
                multiColorContainer.setVisibility(View.GONE);
                shaderPanel.setVisibility(View.GONE);
                alignmentOptionsPanel.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);
                backgroundColorPanel.setVisibility(View.GONE);
                highlightTab(ViewIds.text_fonts_tv);
            }
            // Text color
            else if (v.getId() == ViewIds.text_colors_rl) {
                fontsPanel.setVisibility(View.GONE);
                textColorPanel.setVisibility(View.VISIBLE);
                shadowPanel.setVisibility(View.GONE);
                multiColorContainer.setVisibility(View.GONE);
                shaderPanel.setVisibility(View.GONE);
                alignmentOptionsPanel.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);
                backgroundColorPanel.setVisibility(View.GONE);
                highlightTab(ViewIds.txt_colors_tv);
            } else if (v.getId() == ViewIds.lay_text_shader) {
                fontsPanel.setVisibility(View.GONE);
                textColorPanel.setVisibility(View.GONE);
                shadowPanel.setVisibility(View.GONE);
                multiColorContainer.setVisibility(View.GONE);
                shaderPanel.setVisibility(View.VISIBLE);

                alignmentOptionsPanel.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);
                backgroundColorPanel.setVisibility(View.GONE);
                highlightTab(ViewIds.txt_text_shader);
            }
            // Shadow
            else if (v.getId() == ViewIds.text_shadow_rl) {
                fontsPanel.setVisibility(View.GONE);
                textColorPanel.setVisibility(View.GONE);
                shadowPanel.setVisibility(View.VISIBLE);
                multiColorContainer.setVisibility(View.GONE);
                shaderPanel.setVisibility(View.GONE);

                alignmentOptionsPanel.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);
                backgroundColorPanel.setVisibility(View.GONE);
                highlightTab(ViewIds.text_shadow_tv);
            } else if (v.getId() == ViewIds.lay_multi_color) {
                fontsPanel.setVisibility(View.GONE);
                textColorPanel.setVisibility(View.GONE);
                shadowPanel.setVisibility(View.GONE);
                multiColorContainer.setVisibility(View.VISIBLE);
                shaderPanel.setVisibility(View.GONE);

                alignmentOptionsPanel.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);
                backgroundColorPanel.setVisibility(View.GONE);
                highlightTab(ViewIds.txt_multi_color);
            }
            // Background
            else if (v.getId() == ViewIds.text_background_color_rl) {
                fontsPanel.setVisibility(View.GONE);
                textColorPanel.setVisibility(View.GONE);
                shadowPanel.setVisibility(View.GONE);
                backgroundColorPanel.setVisibility(View.VISIBLE);
                alignmentOptionsPanel.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);

                multiColorContainer.setVisibility(View.GONE);
                shaderPanel.setVisibility(View.GONE);
                highlightTab(ViewIds.text_background_color_tab_name);
            }
            // Curve
            else if (v.getId() == ViewIds.text_curve_rl) {
                fontsPanel.setVisibility(View.GONE);
                textColorPanel.setVisibility(View.GONE);
                shadowPanel.setVisibility(View.GONE);
                multiColorContainer.setVisibility(View.GONE);
                shaderPanel.setVisibility(View.GONE);

                alignmentOptionsPanel.setVisibility(View.GONE);
                backgroundColorPanel.setVisibility(View.GONE);
                curvePanel.setVisibility(View.VISIBLE);
                highlightTab(ViewIds.text_curve_tv);
            } else if (v.getId() == ViewIds.text_left_ll || v.getId() == ViewIds.align_text_left) {
                // *** Align text
                setSelectedTextGravity("L");
            } else if (v.getId() == ViewIds.text_center_ll || v.getId() == ViewIds.align_text_center) {
                setSelectedTextGravity("C");
            } else if (v.getId() == ViewIds.text_right_ll || v.getId() == ViewIds.align_text_right) {
                setSelectedTextGravity("R");
            } else if (v.getId() == ViewIds.text_lower_ll || v.getId() == ViewIds.btn_lower_case) {
                makeTextLowerCase();
            } else if (v.getId() == ViewIds.text_capital_ll || v.getId() == ViewIds.btn_upper_case) {
                makeTextUpperCase();
            } else if (v.getId() == ViewIds.text_pick_color_ib) {
                int txVw = findSelectedTextIndex();

                hideAllBorders();
                updateOrientation();

                /* Open the activity */
                Intent intent = new Intent(MainActivity.this, PickColorFromImageActivity.class);
                intent.putExtra(ArgKeys.EXTRA_PICK_TYPE, "txtColor");
                intent.putExtra(ArgKeys.EXTRA_TEXT_INDEX, txVw);
                intent.putExtra(ArgKeys.EXTRA_COLOR, textColor);
                intent.putExtra(ArgKeys.EXTRA_ORIENTATION_MODE, defaultOrientation);
                intent.putExtra("ORIENTATION", orientation);
                startActivityForResult(intent, 6);
            } else if (v.getId() == ViewIds.text_shadow_pick_color_ib) {
                int txVw = findSelectedTextIndex();

                hideAllBorders();
                updateOrientation();

                /* Open the activity */
                Intent intent = new Intent(MainActivity.this, PickColorFromImageActivity.class);
                intent.putExtra(ArgKeys.EXTRA_PICK_TYPE, "txtShadow");
                intent.putExtra(ArgKeys.EXTRA_TEXT_INDEX, txVw);
                intent.putExtra(ArgKeys.EXTRA_COLOR, shadowColor);
                intent.putExtra("ORIENTATION", orientation);
                startActivityForResult(intent, 6);
            } else if (v.getId() == ViewIds.text_choose_color_ib) {
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(MainActivity.this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        applyTextShadowColor(color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // Do nothing
                    }
                });
                dialog.show();
            }
    }

    // ----------------------------------------------- Activity life cycle methods -------------------------------------------------------
    @Override
    @SuppressLint("NewApi")
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutResources2.main);
            bindViews();

            /* Save the screen metrics */
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            currentActivity = this;

            // Check for ad configuration
            if (getResources().getString(StringResources.show_facebook_ad).equalsIgnoreCase("yes")) adEnabled = true;
            else adEnabled = false;
            if (!adsDisabled) {
                if (adHolder == null) {
                    adHolder = new AdGate(this);
                    adHolder.requestAd(true);
                } else showInterstitialAd();
                if (adEnabled) {
                    // ads
                    String unitID = getResources().getString(StringResources.facebook_app_unit);

                    interstitialAd = new InterstitialAd(this,unitID);
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) { }

                        @Override
                        public void onInterstitialDismissed(Ad ad) { }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            if (debugMode) {
                                Toast.makeText(MainActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) { adPendingShow = true; }

                        @Override
                        public void onAdClicked(Ad ad) {
                            adClickCount++;
                            if (adClickCount >= 3) adEnabled = false;
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) { }
                    });
                    interstitialAd.loadAd();
                }
            }
            if (isUpdateAvailable()) {
                if (debugMode) Log.e("", "APPLICATION UPDATE IS AVAILABLE.");
                clearUpdateFlag();
                String appMarketplace;
                try {
                    appMarketplace = getPackageManager().getInstallerPackageName(getPackageName());
                } catch (Exception e2) {
                    appMarketplace = null;
                    if (debugMode) e2.printStackTrace();
                }
                String description;
                if ("com.android.vending".equals(appMarketplace) || "com.google.android.feedback".equals(appMarketplace)) {
                    description = "New version is available in Google Play Store, please update.";
                } else {
                    description = "New version of App is available in Google Play Store, please update. To update it, please uninstall first and download from Google play store.";
                }
                RateDialogHelper ra2 = new RateDialogHelper();
                ra2.showRateDialog(this, description);
            } else if (debugMode) Log.i("", "This is the latest version of the application.");

            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            prefsEditor = prefs.edit();

            // Build the prompt dialog
            c.a.a.a_2 builder = new c.a.a.a_2(this);
            builder.j(1);
            builder.m(5);
            alertDialog = builder.n();
        } catch (Exception e) {
            if (debugMode) e.printStackTrace();
        }

        if (getResources().getString(StringResources.is_frame).equalsIgnoreCase("yes")) arrangeOnLoad = true;
        else arrangeOnLoad = false;

        // Load the design and handle the incoming data
        loadDesignImage();
        handleDesignIntent(getIntent());

        // Save the activity context
        activityContext = this;
    }

    @Override
    protected void onDestroy() {
        try {
            if (interstitialAd != null) interstitialAd.destroy();
            cameraHolder.releaseCamera();
            releaseResources();
        } catch (Exception ignore) { }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDesignIntent(intent);
    }
}

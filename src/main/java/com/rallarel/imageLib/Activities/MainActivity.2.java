package com.rallarel.imageLib.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.rallarel.customViews.ColorSeekBar;
import com.rallarel.resources.ViewIds;
import com.rallarel.storage.CardCodec;
import com.rallarel.storage.CardDatabase2;
import com.rallarel.imageLib.Main.CameraPreview;
import com.rallarel.imageLib.Main.LayerListFragment;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.sticker_text_control.view.DimensionUtils;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.FontAdapter;
import com.rallarel.textDecorator.FontSelectionListener;
import com.rallarel.textDecorator.ShaderSelectionListener;
import com.rallarel.textDecorator.TextEditor;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.textDecorator.textmodule.Quote;
import com.rallarel.utils.AnimationLoader;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.FontUtils;
import com.rallarel.velosyscrop.BaseCropActivity;

public class MainActivity extends BaseCropActivity implements android.view.View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback,
        SeekBar.OnSeekBarChangeListener, ResizableStickerView.StickerEventListener, AutofitTextRel.AutofitListener, FontSelectionListener, ShaderSelectionListener, ColorSeekBar.OnColorChangedListener {

    public static boolean debugMode;

    public RelativeLayout canvasLayout;

    RelativeLayout topBar;
    private ScrollView canvasScroll;

    private Button layersButton;

    RelativeLayout textDesignerControlsContainer;
    private LinearLayout backgroundColorPanel;
    LinearLayout bottomBarLayout;

    RelativeLayout bottomPanel;
    private LinearLayout bottomToolbar;
    LinearLayout bottomToolbar2;
    private HorizontalScrollView effectsScrollView;
    LinearLayout fontsPanel;
    public TextView headerTextView;
    private RelativeLayout bottomPanel3;
    LinearLayout shadowPanel;
    LinearLayout alignmentOptionsPanel;
    private ImageButton alignLeftButton;
    private ImageButton alignCenterButton;
    private Animation showAnimation;
    private Animation hideAnimation;
    private LinearLayout textBarLayout;
    LinearLayout curvePanel;
    private RelativeLayout relativeLayoutSticker;
    private View contentView;
    private ImageButton actionButton;
    private LinearLayout seekBarContainer;
    private LinearLayout cropButtonContainer;
    private SeekBar shadowSeekBar;
    private SeekBar alphaSeekBar;
    SeekBar rotationSeekBar;
    private SeekBar alphaSeekBar2;
    SeekBar brightnessSeekBar;
    SeekBar blurSeekBar;
    private SeekBar hueSeekBar;
    private SeekBar stickerHueSeekBar;
    private RelativeLayout hueControlsPanel;

    LinearLayout textColorPanel;
    LinearLayout multiColorContainer;
    LinearLayout shaderPanel;
    SeekBar sizeSeekBar;
    private TabLayout tabLayout;
    //adding viewpager
    private ViewPager textShaderPager;
    private SeekBar bgAlphaSeekBar;
    private LinearLayout colorOptionsPanel;
    private TextView colorTabText;
    private TextView effectsTabText;
    private TextView rotationTabText;
    private SeekBar colorAlphaSeekBar;

    private FontAdapter backgroundController;
    private ColorSeekBar colorSeekBar;

    private ColorSeekBar outlineColorSeekBar;
    private ColorSeekBar colorSeekBarHue;

    SeekBar stickerRotateSeekBar;
    ImageButton buttonUpFrames;
    ImageButton buttonUpObjects;
    SeekBar fontSizeSeekBar;
    SeekBar spacingSeekBar;
    private SeekBar brightnessSeekBar2;
    SeekBar curveSeekBar;

    public ImageView imageView;

    public static StickerView selectedSticker;

    private LayerListFragment layerController;

    private RelativeLayout bottomPanel2;

    private FrameLayout layersContainer;

    private Handler handler;
    Runnable deferredTask;

    private boolean isPortrait;
    private int selectedIndex;
    int tabIndex;

    private boolean awaitingConfirm;

    //this is a boolean value to check that hiding or showing UI elements while capturing
    private boolean isSharing = false;

    private float currentScale;

    private String[] fontNames;
    private TextEditor textEditor;
    private TextView[] headerTextViews;

    RelativeLayout[] layoutPanels;
    private String currentFontName;
    private Typeface typeface;
    private long designId;
    private int actionCode;
    private String drawableName;
    private View borderView;

    public boolean busy = false;
    private int canvasWidth;


    private String imagePath;

    String sourceImagePath;

    String designName;
    private View colorTabIndicator;


    public CameraPreview cameraHolder;

    private CardCodec cameraSettings;

    String colorHex;

    String textContent;

    GradientDrawable.Orientation gradientOrientation;

    DisplayMetrics displayMetrics;

    private static String cameraOutputPath;

    public static Bitmap cameraBitmap;

    private Bitmap currentBitmap;

    // these are the shutter and picture callback objects
    Camera.ShutterCallback shutterCallback;
    Camera.PictureCallback rawPictureCallback;
    Camera.PictureCallback jpegPictureCallback;

    String designTitle;
    private int orientation;

    float scaleFactor;

    private void initControls() {

        textDesignerControlsContainer = findViewById(ViewIds.text_designer_controls_container);

        // Set the Font from Assests folder to Button
        typeface = FontUtils.getTypeface(this);


        // Settting Button Click Listner
        buttonUpFrames = findViewById(ViewIds.sticker_layout_controller_up_down_btn);

        buttonUpObjects = findViewById(ViewIds.text_layout_controller_up_down_btn);

        layersContainer = findViewById(ViewIds.layers_container);


        bottomPanel = findViewById(ViewIds.text_controls_container_rl);

        bottomPanel2 = findViewById(ViewIds.sticker_control_container);

        alignLeftButton = findViewById(ViewIds.align_text_left);
        alignLeftButton.setOnClickListener(this);

        actionButton = findViewById(ViewIds.align_text_right);
        actionButton.setOnClickListener(this);

        alignCenterButton = findViewById(ViewIds.align_text_center);
        alignCenterButton.setOnClickListener(this);

        seekBarContainer = findViewById(ViewIds.seekbar_container);
        alphaSeekBar2 = findViewById(ViewIds.sticker_alpha_seekbar);
        bgAlphaSeekBar = findViewById(ViewIds.text_background_color_opacity_seekbar);


        shadowSeekBar = findViewById(ViewIds.text_intensity_seekbar);
        alphaSeekBar = findViewById(ViewIds.x_angle_seekbar_shadow);
        brightnessSeekBar2 = findViewById(ViewIds.y_angle_seekbar_shadow);
        colorSeekBar = findViewById(ViewIds.shadow_color_seek_bar);
        colorSeekBar.setOnSeekBarColorChangedListener(this);

        outlineColorSeekBar = findViewById(ViewIds.textColorSeekbar);
        outlineColorSeekBar.setOnSeekBarColorChangedListener(this);

        colorSeekBarHue = findViewById(ViewIds.text_color_bg_seek_bar);
        colorSeekBarHue.setOnSeekBarColorChangedListener(this);

        stickerHueSeekBar = findViewById(ViewIds.sticker_hue_seekbar);


        // Assigning Seek Bar Listner.
        alphaSeekBar2.setOnSeekBarChangeListener(this);
        bgAlphaSeekBar.setOnSeekBarChangeListener(this);
        shadowSeekBar.setOnSeekBarChangeListener(this);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar2.setOnSeekBarChangeListener(this);
        stickerHueSeekBar.setOnSeekBarChangeListener(this);
        bottomToolbar = findViewById(ViewIds.duplicate_sticker_ll);
        bottomToolbar.setOnClickListener(this);

        shadowSeekBar.setProgress(0);
        bgAlphaSeekBar.setProgress(0);


        textBarLayout = findViewById(ViewIds.text_editor_container_ll);
        showAnimation = AnimationLoader.getShowAnimation(this);

        hideAnimation = AnimationLoader.getHideAnimation(this);


        //seekbar for opacity of the text
        hueSeekBar = findViewById(ViewIds.text_color_alpha_seekbar);
        hueSeekBar.setOnSeekBarChangeListener(this);
        hueControlsPanel = findViewById(ViewIds.sticker_hue_rl);

        // Add click listeners to prevent events from propagating
        textBarLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Consume the event to prevent it from reaching background views
            }
        });

        layersButton = findViewById(ViewIds.btn_layers_show_hide);
        layersButton.setOnClickListener(this);


        fontsPanel = findViewById(ViewIds.text_fonts_tab_ll);
        textColorPanel = findViewById(ViewIds.text_pick_color_ll);
        shadowPanel = findViewById(ViewIds.text_shadow_ll);
        multiColorContainer = findViewById(ViewIds.multicolor_ll);
        alignmentOptionsPanel = findViewById(ViewIds.text_alignement_controls_ll);
        curvePanel = findViewById(ViewIds.text_curve_show_ll);
        backgroundColorPanel = findViewById(ViewIds.text_background_color_controls_ll);

        // Initialize the text shader panel with ViewPager
        shaderPanel = findViewById(ViewIds.text_shader_tab_ll);
        textShaderPager = findViewById(ViewIds.text_shader_pager);

        int i = 0;
        headerTextViews[i++] = findViewById(ViewIds.text_fonts_tv);
        headerTextViews[i++] = findViewById(ViewIds.txt_colors_tv);
        headerTextViews[i++] = findViewById(ViewIds.txt_multi_color);
        headerTextViews[i++] = findViewById(ViewIds.txt_text_shader);
        headerTextViews[i++] = findViewById(ViewIds.text_curve_tv);
        headerTextViews[i++] = findViewById(ViewIds.text_shadow_tv);
        headerTextViews[i++] = findViewById(ViewIds.text_alignment_tv);
        headerTextViews[i] = findViewById(ViewIds.text_background_color_tab_name);

        layoutPanels[0] = findViewById(ViewIds.text_fonts_rl);
        layoutPanels[1] = findViewById(ViewIds.text_colors_rl);
        layoutPanels[2] = findViewById(ViewIds.lay_multi_color);
        layoutPanels[3] = findViewById(ViewIds.lay_text_shader);
        layoutPanels[4] = findViewById(ViewIds.text_curve_rl);
        layoutPanels[5] = findViewById(ViewIds.text_shadow_rl);
        layoutPanels[6] = findViewById(ViewIds.text_alignment_rl);
        layoutPanels[7] = findViewById(ViewIds.text_background_color_rl);

        highlightTab(ViewIds.text_fonts_tv);

        LinearLayout textRightButton = findViewById(ViewIds.text_right_ll);
        LinearLayout textCenterButton = findViewById(ViewIds.text_center_ll);
        LinearLayout textLeftButton = findViewById(ViewIds.text_left_ll);

        textLeftButton.setOnClickListener(this);
        textRightButton.setOnClickListener(this);
        textCenterButton.setOnClickListener(this);

        LinearLayout lowerCaseButton = findViewById(ViewIds.text_lower_ll);
        LinearLayout capitalCaseButton = findViewById(ViewIds.text_capital_ll);

        lowerCaseButton.setOnClickListener(this);
        capitalCaseButton.setOnClickListener(this);

        Button lowerCaseText = findViewById(ViewIds.btn_lower_case);
        Button capsCaseText = findViewById(ViewIds.btn_upper_case);

        lowerCaseText.setOnClickListener(this);
        capsCaseText.setOnClickListener(this);

        backgroundController = new FontAdapter(this, fontNames);


        colorTabIndicator = (RelativeLayout) findViewById(ViewIds.sticker_color_opacity);


        bottomPanel3 = findViewById(ViewIds.sticker_rotation_header_rl);
        colorOptionsPanel = findViewById(ViewIds.sticker_color_opacity_ll);
        cropButtonContainer = findViewById(ViewIds.crop_btn_ll);
        contentView = (LinearLayout) findViewById(ViewIds.sticker_rotation_ll);
        relativeLayoutSticker = findViewById(ViewIds.sticker_effects_rl);

        effectsScrollView = findViewById(ViewIds.sticker_effect_layout_hscroll);


        bottomToolbar2 = findViewById(ViewIds.effects_images_container_ll);
        bottomBarLayout = findViewById(ViewIds.show_align_control_sticker);

        colorTabIndicator.setOnClickListener(this);

        cropButtonContainer.setOnClickListener(this);
        relativeLayoutSticker.setOnClickListener(this);
        bottomPanel3.setOnClickListener(this);


        colorTabText = findViewById(ViewIds.sticker_color_opacity_tv);
        rotationTabText = findViewById(ViewIds.sticker_rotation_header_tv);
        effectsTabText = findViewById(ViewIds.sticker_effects_tv);

        layerController = new LayerListFragment();
        layerController.setViews(canvasLayout, layersContainer, layersButton);
        showLayerFragment(layerController);

        fontSizeSeekBar = findViewById(ViewIds.sticker_rotate_seekbar_vertical);
        spacingSeekBar = findViewById(ViewIds.sticker_rotate_seekbar_horizontal);
        stickerRotateSeekBar = findViewById(ViewIds.sticker_rotate_seekbar);
        rotationSeekBar = findViewById(ViewIds.sticker_compress_seekbar);
        sizeSeekBar = findViewById(ViewIds.text_rotate_vertical_seekbar);
        brightnessSeekBar = findViewById(ViewIds.text_rotate_horizontal_seekbar);
        blurSeekBar = findViewById(ViewIds.text_curve_bend_seekbar);
        curveSeekBar = findViewById(ViewIds.text_curve_bend_seekbar1);

        fontSizeSeekBar.setOnSeekBarChangeListener(this);
        spacingSeekBar.setOnSeekBarChangeListener(this);
        stickerRotateSeekBar.setOnSeekBarChangeListener(this);
        rotationSeekBar.setOnSeekBarChangeListener(this);

        fontSizeSeekBar.setProgress(45);
        spacingSeekBar.setProgress(45);
        stickerRotateSeekBar.setProgress(180);
        rotationSeekBar.setProgress(10);


        sizeSeekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        curveSeekBar.setOnSeekBarChangeListener(this);

        sizeSeekBar.setProgress(45);
        brightnessSeekBar.setProgress(45);
        blurSeekBar.setProgress(180);
        curveSeekBar.setProgress(250);


        handler = new Handler();
        deferredTask = new Runnable() {
            @Override
            public void run() {

                if (canvasScroll != null && borderView != null) {


                    stickerRemoveScrollViewPosition(borderView);

                }
                handler.postDelayed(this, actionCode);
            }
        };
    }


    private void handleDesignIntent(final Intent intent) {

        try {
            if (intent != null && intent.getExtras() != null) {


                intent.getExtras().getString("DESIGN_TYPE_KEY");
                final long id = intent.getLongExtra("DESIGN_ID_KEY", 0L);


                if (id > 0) {
                    designId = id;

                    if (canvasLayout != null) {
                        canvasLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                new LoadCreationTask().execute(id + "");
                            }
                        });
                    } else {
                        new LoadCreationTask().execute(id + "");
                    }


                }

            }
        } catch (Exception ignored) {
        }
    }

    private void hideControlPanels() {


        adjustScrollViewPosition();
        if (bottomPanel.getVisibility() == android.view.View.VISIBLE) {
            bottomPanel.startAnimation(hideAnimation);
            bottomPanel.setVisibility(android.view.View.GONE);
        }


        showToggleButton();
        if (bottomPanel2.getVisibility() == android.view.View.VISIBLE) {
            bottomPanel2.startAnimation(hideAnimation);
            bottomPanel2.setVisibility(android.view.View.GONE);
        }

        hideAllBorders();
    }



    //save and share
    private void sharePicture() {

        try {


            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (android.os.Build.VERSION.SDK_INT >= 23) {

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    isPortrait = true;
                    showPermissionDialog(15);
                    return;

                }


            }


            if (busy && cameraHolder != null && cameraHolder.camera != null) {
                busy = false;
                cameraHolder.camera.takePicture(shutterCallback, rawPictureCallback, jpegPictureCallback);
            } else {
                if (debugMode)
                    Log.i("", "camera preview not running in sharePicturebuttonClickListener()");
            }

            isSharing = true;
            refreshTextViews();
            deselectAllStickers();

            // hide sticker controls before capturing

            if (selectedSticker != null) {

                selectedSticker.setControlsVisible(false);
                imageView.setImageAlpha(255);
                imageView.invalidate();

            }



            try {

                // Creates Bitmap from the canvas layout

                Bitmap bm = BitmapUtils.createBitmapFromView(canvasLayout);
                if (bm == null) bm = captureLayoutBitmap(canvasLayout);


                try {
                    saveBitmapToFile(bm, true, false);
                } catch (Exception ex) {
                    if (debugMode) {
                        ex.printStackTrace();
                    }

                }

                try {

                    if (bm != null && !bm.isRecycled()) {
                        bm.recycle();
                    }

                    if (currentFontName != null) {

                        updateOrientation();
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                        intent.putExtra("imagePath", currentFontName);
                        intent.putExtra("ORIENTATION", orientation);
                        intent.setClass(getApplicationContext(), FinalCardActivity.class);

                        startActivity(intent);

                    }

                } catch (Exception e) {
                    if (debugMode) {
                        e.printStackTrace();
                    }
                }


            } catch (Exception ex) {
                if (debugMode) {
                    ex.printStackTrace();
                }
            }


        } catch (Exception ex) {
            if (debugMode) {
                ex.printStackTrace();
            }
        }

    }




    /**
     * Removes all AutofitTextRel views from the canvas.
     */
    private void removeTextViews() {
        try {

            final int start = canvasLayout.getChildCount() - 1;
            for (int i = start; i > 0; i--) {
                View view = canvasLayout.getChildAt(i);
                if (view == null) continue;

                if (view instanceof AutofitTextRel) {
                    canvasLayout.removeView(view);
                }
            }

            int viewCount = canvasLayout.getChildCount();
            for (int x = 0; x < viewCount; x++) {

                View view = canvasLayout.getChildAt(x);
                if (view == null) continue;

                if ((view instanceof AutofitTextRel)) {
                    canvasLayout.removeView(view);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Removes all sticker views from the canvas and recycles the bitmap of the
     * selected sticker.
     */
    private void removeStickerViews() {
        try {

            final int start = canvasLayout.getChildCount() - 1;
            for (int i = start; i > 0; i--) {
                View view = canvasLayout.getChildAt(i);
                if (view == null) continue;
                if (!(view instanceof ResizableStickerView)) continue;

                canvasLayout.removeView(view);
            }

            for (int x = 0; x < canvasLayout.getChildCount(); x++) {

                View view = canvasLayout.getChildAt(x);
                if (view == null) continue;
                if ((view instanceof ResizableStickerView)) {

                    canvasLayout.removeView(view);
                }


            }

            if (selectedSticker != null && selectedSticker.stickerBitmap != null && !selectedSticker.stickerBitmap.isRecycled()) {

                selectedSticker.stickerBitmap.recycle();

                selectedSticker.stickerBitmap = null;
            }
        } catch (Exception ignored) {
        }


    }

    /**
     * Re-centers the canvas ScrollView and restores its vertical offset from
     * the scale factor when its position on screen has changed.
     */
    private void adjustScrollViewPosition() {
        try {

            final int[] xy = new int[2];
            canvasScroll.getLocationOnScreen(xy);
            final float yPos = xy[1];
            final float startAnimationAt = DimensionUtils.dpToPx(MainActivity.this,  0);
            if (yPos != startAnimationAt) {

                canvasScroll.setY(scaleFactor - DimensionUtils.dpToPx(MainActivity.this,  0));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            canvasScroll.setLayoutParams(params);
            canvasScroll.postInvalidate();
            canvasScroll.requestLayout();

            canvasScroll.post(new Runnable() {
                @Override
                public void run() {
                    if (yPos != startAnimationAt) {
                        canvasScroll.setY(scaleFactor - DimensionUtils.dpToPx(MainActivity.this, 0));
                    }

                }
            });

        } catch (Exception ignored) {
        }

    }

    private static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Matrix m = new Matrix();
        m.postRotate(angle);


        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    private void applyExifOrientation() {

        try {

            final ExifInterface exif = new ExifInterface(imagePath);
            final int orientation1 = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation1) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    currentBitmap = flipBitmap(cameraBitmap, true, false);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    currentBitmap = rotateBitmap(currentBitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    currentBitmap = flipBitmap(cameraBitmap, false, true);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_ROTATE_90:
                    currentBitmap = rotateBitmap(currentBitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    currentBitmap = rotateBitmap(currentBitmap, 270);
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * Clears the stored application update flag.
     */
    private void clearUpdateFlag() {
        try {
            SharedPreferences prefs = getSharedPreferences("WISH_GREETING_CARD_PREF", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("IS_APPLICATION_UPDATE_AVAILABLE", false);
            editor.apply();
        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects all design layers, adding text info to the design and recording
     * stickers, then saves the design.
     *
     * @param designId The ID of the design to be saved
     * @param ds       The CardDatabase2 instance for database operations
     */
    private void collectDesignLayers(long designId, CardDatabase2 ds) {

        AutofitTextRel textView;
        Quote textItem;

        //collect all the elements or children of the canvas layout
        // and put them together
        int count = canvasLayout.getChildCount();
        int i;
        cameraSettings.textInfoList.clear();
        cameraSettings.stickerInfoList.clear();


        for (i = 0; i < count; i++) {
            View v = canvasLayout.getChildAt(i);


            if (v instanceof AutofitTextRel) {

                textView = (AutofitTextRel) v;

                textItem = textView.getTextInfo();


                textItem.setDesignId(designId);
                textItem.setOrder(i);
                textItem.setType("TEXT");

                cameraSettings.textInfoList.add(textItem);


            } else if (v instanceof ResizableStickerView) {

                recordStickerHistory(designId, i, 5002, ds);

            }


        }

        count = canvasLayout.getChildCount();

        for (i = 0; i < count; i++) {
            View v = canvasLayout.getChildAt(i);
            if (v != null && v instanceof AppCompatImageView) {
            }
        }


        ds.saveDesign(this.cameraSettings);

    }

}

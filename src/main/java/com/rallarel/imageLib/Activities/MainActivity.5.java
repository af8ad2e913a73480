package com.rallarel.imageLib.Activities;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.rallarel.ColorPickerDialog;
import com.rallarel.core.Drawables;
import com.rallarel.resources.ViewIds;
import com.rallarel.core.camera.CameraHelper;
import com.rallarel.core.data.DatabaseHelper;
import com.rallarel.core.data.DesignData;
import com.rallarel.sketch.DrawingView;
import com.rallarel.customViews.ColorSeekBar;
import com.rallarel.imageLib.Main.ActivityCleaner;
import com.rallarel.imageLib.Main.ToolbarButtonController;
import com.rallarel.imageLib.Main.ViewSlider;
import com.rallarel.imageLib.Quotes.LangQuotesActivity;
import com.rallarel.imageLib.customTextView.CustomTextView;
import com.rallarel.imageLib.editor.ShapeCropActivity;
import com.rallarel.imageLib.imageCategories.ImageCategoriesActivity;
import com.rallarel.imageLib.share.SaveShareCard;
import com.rallarel.model.Sticker;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.sticker_text_control.view.DimensionUtils;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.FontSelectionListener;
import com.rallarel.textDecorator.ShaderSelectionListener;
import com.rallarel.textDecorator.TextEditor;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.velosyscrop.BaseCropActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MainActivity extends BaseCropActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, SeekBar.OnSeekBarChangeListener, ResizableStickerView.StickerEventListener, AutofitTextRel.AutofitListener, FontSelectionListener, ShaderSelectionListener, ColorSeekBar.OnColorChangedListener {

    public static boolean debugMode;
    int savedIndex;
    private Animation showAnimation;
    float scaleFactor;
    AutofitTextRel activeTextLayout;
    DisplayMetrics displayMetrics;
    LinearLayout alignmentOptionsPanel;
    private RelativeLayout bottomPanel2;
    private RelativeLayout bottomPanel3;
    public RelativeLayout canvasLayout;
    public ImageView imageView;
    public ImageView imageViewBackground;
    private DrawingView drawingView;
    private LinearLayout bottomToolbar;
    private FrameLayout fingerPaintLayer;
    public static boolean adsDisabled = false;
    private ToolbarButtonController toolbarButtonController;

    public static int adCounter = 0;
    private ScrollView canvasScroll;
    public Button bottomToggleButton;
    public ScrollView canvasScrollView;
    private ViewSlider animator;
    private CameraHelper cameraHelper;
    private static final int PICK_FROM_GALLERY = 0;
    private static final int PICK_FRAME = 99;
    private static final int CREATE_NEW_DESIGN = 2;

    private static final int CROP = 91;
    private static final int BLUR = 4;
    private static final int CAMERA_PERMISSION = 10;
    private static final int SDCARD_PERMISSION = 11;



    RelativeLayout[] layoutPanels;
    private int screenWidth = 0;
    public int screenHeight = 0;

    private String colorHex;

    public static int selectedColor = 0xFFFF0000;

    private boolean isPortrait;

    public Bitmap croppedBitmap;

    private ArrayList<View> stickerViews;
    private boolean fingerPaintEnabled = false;

    private View cameraAnchorView;

    private View activeController;
    private boolean awaitingConfirm;

    private int canvasHeight;

    private int canvasWidth;
    private float currentScale;
    float touchScale;
    private int layoutSize;
    String currentPath;

    private int orientation;
    private boolean busyFlag;
    public static StickerView selectedSticker;

    private TextEditor textEditor;
    SeekBar spacingSeekBar;
    SeekBar fontSizeSeekBar;
    SeekBar rotationSeekBar;
    SeekBar sizeSeekBar;
    SeekBar stickerRotateSeekBar;
    private SeekBar alphaSeekBar;
    SeekBar alphaSeekBar2;
    private SeekBar brightnessSeekBar2;
    private SeekBar bgAlphaSeekBar;
    private SeekBar blurSeekBar;
    LinearLayout shadowPanel;
    private ImageButton actionButton;
    private View selectedToolView;

    private String designerName;


    private String fontFamily;
    boolean isDesignLoaded;
    private long designId;

    private FrameLayout layersContainer;
    private DesignData designData;
    private TabLayout tabLayout;

    public static boolean arrangeOnLoad;


    public void addStickerView(final Bitmap bitmap, boolean isText,final boolean isLocked) {
        try {
            if (stickerViews == null) {
                stickerViews = new ArrayList<>();

            }
            final StickerView stickerView = new StickerView(this);
            disableHardwareRendering(stickerView);
            stickerView.setBitmap(bitmap);

            stickerView.locked = isLocked;

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

            canvasLayout.addView(stickerView, lp);
            stickerViews.add(stickerView);
            selectSticker(stickerView);
            stickerView.setOperationListener(new StickerView.StickerOperationListener() {
                @Override
                public void onDeleteClick() {
                    try {
                        stickerViews.remove(stickerView);
                        canvasLayout.removeView(stickerView);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onSelected(StickerView selectedSticker) {
                    try {
                        if (MainActivity.selectedSticker != null) {
                            MainActivity.selectedSticker.setInEdit(false);
                            imageView.setImageAlpha(255);
                            imageView.invalidate();
                        }
                        MainActivity.selectedSticker = selectedSticker;
                        selectedSticker.setInEdit(true);
                        if (!MainActivity.selectedSticker.locked && arrangeOnLoad) {
                            imageView.setImageAlpha(150);
                        } else {
                            MainActivity.selectedSticker.bringToFront();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onDoubleTapped(StickerView selectedSticker) {
                    try {
                        MainActivity.selectedSticker = selectedSticker;
                        selectedSticker.setInEdit(true);
                        if (MainActivity.selectedSticker.isFlipped()) {
                            MainActivity.selectedSticker.setFlipped(false);
                        } else
                            MainActivity.selectedSticker.setFlipped(true);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onTouchUp(StickerView thisSticker) {
                    if (MainActivity.selectedSticker == thisSticker) {
                        imageView.setImageAlpha(255);
                    }

                }
            });
            if (isText) {
                imageView.setImageAlpha(150);
                imageView.bringToFront();
                bringStickersToFront();

            } else {
                canvasLayout.addView(stickerView, lp);
                if (isLocked) {
                    stickerView.locked = true;
                } else
                    stickerView.locked = false;
                bringStickersToFront();
            }


            if (fingerPaintLayer != null)
                fingerPaintLayer.bringToFront();

            bringStickersToFront();
            canvasLayout.invalidate();
            canvasLayout.requestLayout();
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }
    }

    public void applyChangesButtonClickListener(View view) {
        showConfirmDialog("Changes will be lost.\n" + "Save Design first!!" + "\nStill want to apply changes?", 0);


    }

    public void flattenDesign() {
        imageViewBackground.setVisibility(View.VISIBLE);

        refreshTextViews();
        resetSelection();
        com.rallarel.singletouch.view.StickerView current = selectedSticker;
        if (current != null) {
            current.setInEdit(false);
            imageView.setImageAlpha(255);
            imageView.invalidate();
        }

        imageViewBackground.refreshDrawableState();


        ActivityCleaner activityCleaner = new ActivityCleaner(this);
        activityCleaner.start();

        // Render the whole canvas into a single bitmap
        final Bitmap originalBitmap;
        canvasLayout.setDrawingCacheEnabled(true);
        originalBitmap = canvasLayout.getDrawingCache();
        if (originalBitmap != null) {
            croppedBitmap = (Bitmap) new WeakReference<>(originalBitmap.copy(Bitmap.Config.ARGB_8888, false)).get();
        } else {
            croppedBitmap = BitmapUtils.getBitmapFromView(canvasLayout);
        }

        canvasLayout.invalidate();
        canvasLayout.setDrawingCacheEnabled(false);


        if (stickerViews != null && stickerViews.size() != 0) {
            for (int i = 0; i < stickerViews.size(); i++) {
                canvasLayout.removeView(stickerViews.get(i));

            }
        }

        try {
            if (imageView != null) {
                imageView.setImageBitmap(null);
            }
        } catch (Exception e) {

        }
        try {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View view = canvasLayout.getChildAt(i);
                if (view != null && view instanceof com.rallarel.imageLib.customTextView.CustomTextView) {
                    canvasLayout.removeView(view);
                }
            }
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View view = canvasLayout.getChildAt(i);
                if (view != null && view instanceof com.rallarel.imageLib.customTextView.CustomTextView) {
                    canvasLayout.removeView(view);
                }
            }

        } catch (Exception e) {

        }

        System.gc();

        Toast.makeText(getApplicationContext(), "Current changes applied.", Toast.LENGTH_SHORT).show();
        activityCleaner.finish();

        try {
            if (imageView != null) {
                imageView.setImageBitmap((Bitmap) new WeakReference<>(croppedBitmap).get());

            }
        } catch (Exception e) {

        }
        if (originalBitmap != null) {
            if (!originalBitmap.isRecycled()) {
                originalBitmap.recycle();
            }
        }
    }

    public void recordStickerHistory(long item, int index, int deckId, DatabaseHelper dbHelper) {
        ResizableStickerView layout = (ResizableStickerView) canvasLayout.getChildAt(index);
        Sticker sticker = layout.getComponentInfo(this);
        sticker.setItemId((int) item);
        sticker.setOrder(index);
        sticker.setBitmap(null);
        designData.stickers.add(sticker);
    }


    public void blurFramesButtonClickListener(View view) {
        try {

            if (arrangeOnLoad) {
                showConfirmDialog("Sure to blur Frame?", BLUR);
            } else {
                showConfirmDialog("Sure to blur Background?", BLUR);

            }


        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }
    }

    @Override
    public void onPanelClosed() {
        awaitingConfirm = false;
        hideControlPanels();
    }

    @Override
    public void onEditRequested() {
        openTextDecorator();

    }

    public void addImageSticker(String text, final String path, final Bitmap bitmap) {
        if (bottomPanel2.getVisibility() == View.GONE) {
            bottomPanel2.setVisibility(View.VISIBLE);
            bottomPanel2.startAnimation(showAnimation);
        }
        alphaSeekBar.setProgress(2);
        hideAllBorders();
        Sticker sticker = new Sticker();
        if (canvasLayout.getWidth() >= DimensionUtils.dpToPx(this, 200) && canvasLayout.getHeight() >= DimensionUtils.dpToPx(this, 200)) {
            sticker.setPosX(canvasLayout.getWidth() / 2 - DimensionUtils.dpToPx(this, 100));
            sticker.setPosY(canvasLayout.getHeight() / 2 - DimensionUtils.dpToPx(this, 100));
        } else if (canvasLayout.getWidth() < DimensionUtils.dpToPx(this, 200) && canvasLayout.getHeight() > DimensionUtils.dpToPx(this, 200)) {
            sticker.setPosX(0);
            sticker.setPosY(canvasLayout.getHeight() / 2 - DimensionUtils.dpToPx(this, 100));
        } else if (canvasLayout.getWidth() > DimensionUtils.dpToPx(this, 200) && canvasLayout.getHeight() < DimensionUtils.dpToPx(this, 200)) {
            sticker.setPosX(canvasLayout.getWidth() / 2 - DimensionUtils.dpToPx(this, 100));
            sticker.setPosY(0);
        }
        sticker.setWidth(DimensionUtils.dpToPx(this, 300));
        sticker.setHeight(DimensionUtils.dpToPx(this, 200));
        sticker.setRotation(0);
        sticker.setText(text);
        sticker.setBitmap(bitmap);

        sticker.setPath(path);

        sticker.setFontFamily(fontFamily);

        sticker.setType("IMAGE");

        sticker.setOpacity(100);
        sticker.setAlphaProgress(alphaSeekBar.getProgress());
        sticker.setXRotateProgress(45);
        sticker.setYRotateProgress(45);
        sticker.setZRotateProgress(180);
        sticker.setScaleProgress(10);

        ResizableStickerView stickerView = new ResizableStickerView(this);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        stickerView.setScreenSize(width, height);

        stickerView.setLayoutSize(canvasLayout.getWidth(), canvasLayout.getHeight());

        stickerView.setComponentInfo(sticker);


        stickerView.setId(View.generateViewId());

        stickerView.setStickerEventListener(this);
        stickerView.setBorderVisibility(true);

        canvasLayout.addView(stickerView);

        if (arrangeOnLoad) {
            imageView.setImageAlpha(150);
            imageView.bringToFront();
            bringStickersToFront();
            bringStickersToFront();
            bringTextToFront();

        }
        updateStickerControls();
    }

    public void addTextSticker(String text, final String path, final Bitmap bitmap, boolean isTextSticker) {
        if (bottomPanel2.getVisibility() == View.GONE) {
            bottomPanel2.setVisibility(View.VISIBLE);
            bottomPanel2.startAnimation(showAnimation);
        }
        alphaSeekBar.setProgress(2);
        hideAllBorders();
        Sticker sticker = new Sticker();

        if (canvasLayout.getWidth() >= DimensionUtils.dpToPx(this, 200) && canvasLayout.getHeight() >= DimensionUtils.dpToPx(this, 200)) {
            sticker.setPosX(canvasLayout.getWidth() / 2 - DimensionUtils.dpToPx(this, 100));
            sticker.setPosY(canvasLayout.getHeight() / 2 - DimensionUtils.dpToPx(this, 100));
        } else if (canvasLayout.getWidth() < DimensionUtils.dpToPx(this, 200) && canvasLayout.getHeight() > DimensionUtils.dpToPx(this, 200)) {
            sticker.setPosX(0);
            sticker.setPosY(canvasLayout.getHeight() / 2 - DimensionUtils.dpToPx(this, 100));
        } else if (canvasLayout.getWidth() > DimensionUtils.dpToPx(this, 200) && canvasLayout.getHeight() < DimensionUtils.dpToPx(this, 200)) {
            sticker.setPosX(canvasLayout.getWidth() / 2 - DimensionUtils.dpToPx(this, 100));
            sticker.setPosY(0);
        }

        sticker.setWidth(DimensionUtils.dpToPx(this, 300));
        sticker.setHeight(DimensionUtils.dpToPx(this, 200));
        sticker.setRotation(0);
        sticker.setText(text);
        sticker.setBitmap(bitmap);

        sticker.setPath(path);
        sticker.setFontFamily(fontFamily);

        if (isTextSticker) {
            sticker.setType("STICKER");

        } else {
            sticker.setType("IMAGE");

        }

        sticker.setOpacity(100);
        sticker.setAlphaProgress(alphaSeekBar.getProgress());
        sticker.setXRotateProgress(45);
        sticker.setYRotateProgress(45);
        sticker.setZRotateProgress(180);
        sticker.setScaleProgress(10);

        ResizableStickerView stickerView = new ResizableStickerView(this);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        stickerView.setScreenSize(width, height);

        stickerView.setLayoutSize(canvasLayout.getWidth(), canvasLayout.getHeight());

        stickerView.setComponentInfo(sticker);


        stickerView.setId(View.generateViewId());

        stickerView.setStickerEventListener(this);
        stickerView.setBorderVisibility(true);

        canvasLayout.addView(stickerView);

        updateStickerControls();
    }

    public void finalPicturebuttonClickListener(View view) {
        sharePicture();
    }

    public void cropButtonClickListener(View view) {
        cropImage();
    }

    public void cameraButtonClickListener(View view) {
        try {
            cameraAnchorView = view;
            isPortrait = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(CAMERA_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(CAMERA_PERMISSION);
            } else {
                cameraHelper.init();
                cameraHelper.picker.open(view);
            }
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }
    }

    public void galleryImageLoaderButtonClickListener(View view) {
        try {
            final int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasPermission != PackageManager.PERMISSION_GRANTED) {
                isPortrait = true;
                showPermissionDialog(SDCARD_PERMISSION);
            } else {

                final Intent openAlbumIntent = createPickerIntent(false, true);
                startActivityForResult(openAlbumIntent, PICK_FROM_GALLERY);
            }
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }
    }

    public void colorChangeButtonClickHandler(View view) {
        //open the ColorPickerDialog
        try {
            final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, selectedColor, new ColorPickerDialog.ColorPickerListener() {

                @Override
                public void onCancel(final ColorPickerDialog dialog) {

                }

                @Override
                public void onOk(final ColorPickerDialog dialog, final int newColor) {
                    selectedColor = newColor;

                }


            });
            colorPickerDialog.show();
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();

        }
    }

    public void editorButtonClickListener(View view) {

        Intent intent = new Intent(this, ShapeCropActivity.class);
        startActivityForResult(intent, CROP);

    }

    public void framesButtonClickListener(View view) {
        try {
            final Intent intent;

            updateOrientation();
            intent = new Intent(getApplicationContext(), ImageCategoriesActivity.class);
            intent.putExtra("code", PICK_FRAME);
            intent.putExtra("category", 0);
            intent.putExtra("ORIENTATION", orientation);
            try {

                if (!adsDisabled) {
                    if (adCounter < 20) {
                        showInterstitialAd();

                    }
                }
            } catch (Exception e) {
            }
            startActivityForResult(intent, PICK_FRAME);
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }
    }

    @Override
    public void onShaderSelected(String folder, String fileName) {
        try {
            final String gradientPath = "shaders" + File.separator + folder + File.separator + fileName;
            final RequestOptions gradientOpt = new RequestOptions()
                    .i().override(50, 50)
                    .U(Drawables.app_icon)
                    .h(Drawables.app_icon)
                    .e()
                    .diskCacheStrategy(DiskCacheStrategy.a)
                    .priority(Priority.HIGH);
            final RequestBuilder<Bitmap> gradReq = Glide
                    .with(this)
                    .asBitmap();
            gradReq.load(Uri.parse("file:///android_asset/" + gradientPath));
            gradReq.apply(gradientOpt).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resourc, Transition<? super Bitmap> glideAnimation) {

                    final float radius;
                    radius = 0;

                    setTextShadow(radius, 0, 0, 0);
                    Shader bitmapShader1 = new BitmapShader(resourc, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    setTextShader(bitmapShader1);

                }


            });
        } catch (Exception e) {

        }
    }

    public void hideAndShowScrollViewButtonsAnimationButtonClickListener(View view) {
        try {
            final Button b = bottomToggleButton;
            if (b.getTag().equals("show")) {
                b.setTag("hide");
                animator.slideOut(canvasScrollView);
                animator.slideOut(b);
            } else {
                b.setTag("show");
                animator.slideIn(b);
                animator.slideIn(canvasScrollView);
            }
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }
    }

    public Bitmap captureLayoutBitmap(RelativeLayout relativeLayout) {
        Bitmap bitmap = null;
        relativeLayout.setDrawingCacheEnabled(false);
        relativeLayout.setDrawingCacheEnabled(true);

        try {
            bitmap = Bitmap.createBitmap(relativeLayout.getDrawingCache(true));
        } catch (Exception e) {

        }
        relativeLayout.setDrawingCacheEnabled(false);

        if (bitmap != null)
            if (orientation == 1)
                bitmap = (Bitmap) BitmapUtils.resizeBitmap(bitmap, 1280, 1280).get();
            else
                bitmap = (Bitmap) BitmapUtils.resizeBitmap(bitmap, 1280, 1280).get();
        return bitmap;
    }

    public void applyCanvasBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null)
                SaveShareCard.sharedBitmap = bitmap;
            canvasHeight = bitmap.getHeight();
            canvasWidth = bitmap.getWidth();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.displayMetrics = displayMetrics;
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            int[] fitDimensions = fitDimensions(displayMetrics.widthPixels, displayMetrics.heightPixels);


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(fitDimensions[0], fitDimensions[1]);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            canvasLayout.setLayoutParams(params);
            canvasLayout.postInvalidate();
            canvasLayout.requestLayout();
            // Once laid out, remember the vertical screen offset of the scroll view for square designs
            canvasLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (designerName.equalsIgnoreCase("Square")) {

                            canvasScroll.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (canvasScroll != null) {
                                        int[] location = new int[2];
                                        canvasScroll.getLocationOnScreen(location);
                                        currentScale = location[1];
                                        scaleFactor = currentScale;
                                    } else {
                                        bindViews();
                                        int[] location = new int[2];
                                        canvasScroll.getLocationOnScreen(location);
                                        currentScale = location[1];
                                        scaleFactor = currentScale;
                                    }
                                }
                            });

                        } else {
                            currentScale = 0;
                            scaleFactor = currentScale;
                        }
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {

        }
    }

    public void greetingsTextButtonClickListener(View view) {
        try {
            final Intent intent;
            updateOrientation();
            intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("ORIENTATION", orientation);
            intent.setClass(getApplicationContext(), LangQuotesActivity.class);
            startActivityForResult(intent, 90);
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }
    }

    public void bringStickersToFront() {
        try {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View view = canvasLayout.getChildAt(i);
                if (view != null && view instanceof ResizableStickerView) {
                    if (((ResizableStickerView) view).isFrontLayer()) {
                        view.bringToFront();
                    }
                }
            }
            canvasLayout.invalidate();
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }
    }

    public void bringTextToFront() {
        try {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View view = canvasLayout.getChildAt(i);
                if (view != null && view instanceof AutofitTextRel) {

                    view.bringToFront();
                    view.invalidate();
                }
            }
            canvasLayout.invalidate();
        } catch (Exception e) {

        }
    }

    public void fingerPaintButtonClickListener(View view) {
        try {
            if (!fingerPaintEnabled) {
                fingerPaintEnabled = true;
                fingerPaintLayer = (FrameLayout) findViewById(ViewIds.frameLayoutFingerPaint);
                if (fingerPaintLayer.getChildCount() == 0) {
                    drawingView = new DrawingView(getApplicationContext(), toolbarButtonController);
                    fingerPaintLayer.addView(drawingView);
                }
                drawingView.drawingEnabled = true;
                toolbarButtonController.showPaintControls();
                if (drawingView.paths.size() != 0) {
                    toolbarButtonController.showUndo();
                }
                if (drawingView.undonePaths.size() != 0) {
                    toolbarButtonController.showRedo();
                }
            } else {
                fingerPaintEnabled = false;
                drawingView.drawingEnabled = false;
                toolbarButtonController.hidePaintControls();
                if (toolbarButtonController.undoVisible) {
                    toolbarButtonController.hideUndo();
                }
                if (toolbarButtonController.redoVisible) {
                    toolbarButtonController.hideRedo();
                }
            }
            if (fingerPaintLayer != null)
                fingerPaintLayer.bringToFront();

        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }


    }

    public void confirmExit() {
        try {
            showConfirmDialog("Sure to Exit from Editor?", CREATE_NEW_DESIGN);
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }


    }
}

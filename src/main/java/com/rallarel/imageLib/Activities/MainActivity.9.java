package com.rallarel.imageLib.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.facebook.ads.InterstitialAd;
import com.rallarel.customViews.ColorSeekBar;
import com.rallarel.imageLib.Main.CameraPreview;
import com.rallarel.imageLib.Main.ScaledBitmapLoader;
import com.rallarel.imageLib.Main.ToolbarButtonController;
import com.rallarel.imageLib.Main.ViewSlider;
import com.rallarel.imageLib.Main.WallpaperSetTask;
import com.rallarel.imageLib.imageCategories.ImageCategoriesActivity;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.ArrayResources;
import com.rallarel.resources.LayoutResources;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.d.ads.AdGate;
import com.rallarel.sketch.DrawingView;
import com.rallarel.sticker_text_control.view.DimensionUtils;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.FontSelectionListener;
import com.rallarel.textDecorator.ShaderSelectionListener;
import com.rallarel.textDecorator.TextEditor;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.textDecorator.textmodule.Style;
import com.rallarel.utils.ArgKeys;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.ScreenUtils;
import com.rallarel.velosyscrop.BaseCropActivity;

public class MainActivity extends BaseCropActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback,
        SeekBar.OnSeekBarChangeListener, ResizableStickerView.StickerEventListener, AutofitTextRel.AutofitListener,
        FontSelectionListener, ShaderSelectionListener, ColorSeekBar.OnColorChangedListener {
    public static AdGate adHolder;
    public static boolean debugMode;
    public static boolean adsDisabled;
    public static int adCounter;
    public static boolean arrangeOnLoad;
    public static boolean adEnabled;
    private static boolean adPendingShow;
    public static int cameraFacing = 1;
    private static int adClickCount;
    public Bitmap baseBitmap;
    private Bitmap sourceBitmap;
    RelativeLayout bottomPanel;
    public Bitmap croppedBitmap;
    private SeekBar shadowSeekBar;
    private RelativeLayout bottomPanel2;
    public Button buttonFrames;
    private LinearLayout textBarLayout;
    public Button buttonSetBackground;
    private Animation showAnimation;
    private LinearLayout seekBarContainer;
    public ImageView imageViewBackground;
    public CameraPreview cameraHolder;
    private View contentView;
    Runnable deferredTask;
    private Handler handler;
    private Dialog customDialog;
    SeekBar curveSeekBar;
    private DrawingView drawingView;
    private FrameLayout fingerPaintLayer;
    private ToolbarButtonController imageProcessor;
    private ViewSlider animator;
    public ScrollView canvasScrollView;
    public RelativeLayout canvasLayout;
    SeekBar fontSizeSeekBar;
    SeekBar sizeSeekBar;
    SeekBar brightnessSeekBar;
    SeekBar stickerRotateSeekBar;
    RelativeLayout bottomPanel4;
    SeekBar blurSeekBar;
    String gradientType;
    LinearLayout alignmentOptionsPanel;
    private TextEditor textEditor;
    LinearLayout bottomBarLayout;
    private InterstitialAd interstitialAd;
    private ScrollView canvasScroll;
    private SeekBar bgAlphaSeekBar;
    float offsetX;
    private float currentScale;
    int scrollAdjust;
    private SharedPreferences prefs;
    private View borderView;
    private boolean busyFlag;
    private SeekBar alphaSeekBar3;
    private RelativeLayout bottomLayout;
    private SeekBar optionSeekBar;
    AutofitTextRel autofitText;
    private String imagePath;
    private Bitmap currentBitmap;
    private String cameraFilePath;
    private ImageButton actionButton;
    private FrameLayout foregroundLayout;
    private HorizontalScrollView effectsScrollView;
    public ImageView imageView;
    LinearLayout bottomToolbar2;
    public SurfaceView surfaceView = null;
    public boolean busy = false;
    private boolean isSharing = false;
    private boolean hasPendingImage = false;
    private boolean fingerPaintEnabled = false;
    private int screenWidth = 0;
    public int screenHeight = 0;
    private String cardFile = "";
    private int orientation;
    private String designerName;
    private boolean isPortrait;
    boolean touchActive;
    private int actionCode;
    private String colorHex;
    boolean savingFlag;
    private View activeController;
    private String fontFamily;

    @Override
    public void onTouchMove(View view) {
        dimImageForStickers();
        updateControlVisibility(view);
    }

    @Override
    public void onTouchUp(View view) {
        touchActive = false;
        handler.removeCallbacks(deferredTask);
        showControlsFor(view);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (hasPendingImage) {
                hasPendingImage = false;
                if (arrangeOnLoad) {
                    currentBitmap = ScaledBitmapLoader.loadScaledBitmap(cardFile, screenWidth, screenHeight);
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        currentBitmap = (Bitmap) BitmapUtils.resizeBitmap(currentBitmap, 1280, 1280).get();
                    } else {
                        currentBitmap = (Bitmap) BitmapUtils.resizeBitmap(currentBitmap, 1280, 1280).get();
                    }
                    addImageSticker("0", "", currentBitmap);
                } else {
                    currentBitmap = ScaledBitmapLoader.loadScaledBitmap(cardFile, screenWidth, screenHeight);
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        currentBitmap = (Bitmap) BitmapUtils.resizeBitmap(currentBitmap, 1280, 1280).get();
                    } else {
                        currentBitmap = (Bitmap) BitmapUtils.resizeBitmap(currentBitmap, 1280, 1280).get();
                    }
                    addImageSticker("0", "", currentBitmap);
                }
                if (fingerPaintLayer != null) {
                    fingerPaintLayer.bringToFront();
                }
                if (surfaceView != null) {
                    surfaceView.setVisibility(View.GONE);
                }
                busy = false;
                buttonSetBackground.setEnabled(true);

            }
            canvasScrollView.setVisibility(View.VISIBLE);

            bringTextToFront();

            bringTextToFront();

            canvasLayout.invalidate();
        } catch (Exception exception) {
            if (debugMode) {
                exception.printStackTrace();
            }
        }
    }

    @SuppressLint("NewApi")
    public String getAppName() {
        try {
            return getString(getApplicationInfo().labelRes);
        } catch (Exception exception) {
            if (debugMode) {
                exception.printStackTrace();
            }
            return null;
        }
    }

    public void showInterstitialAd() {
        try {
            if (adsDisabled) {
                return;
            }
            if (adHolder != null && adHolder.interstitialLoader != null &&
                    adHolder.interstitialLoader.interstitial.isLoaded()) {
                adHolder.interstitialLoader.interstitial.show();
                adHolder.interstitialLoader.loadNextAd();
                ++adCounter;
            } else {
                if (adHolder.interstitialLoader.interstitial.isLoaded()) {
                    loadOrShowAd();
                } else {
                    adHolder.interstitialLoader.loadNextAd();
                }
            }

        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    void showConfirmDialog(String message, final int action) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(LayoutResources.alert_dialog_header_icon);
        dialog.setCancelable(false);
        TextView titleText = (TextView) dialog.findViewById(ViewIds.title);
        TextView messageText = (TextView) dialog.findViewById(ViewIds.message);
        Typeface typeface = FontUtils.getTypeface(this);
        titleText.setTextSize(20.0f);
        titleText.setTypeface(typeface, 1);
        titleText.setText(getResources().getString(StringResources.alert));
        messageText.setTypeface(typeface);
        messageText.setText(message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ViewIds.positive_button)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        v.setAnimation(AnimationUtils.
                                loadAnimation
                                        (getApplicationContext(), AnimResources.anim_zoom));
                        dialog.dismiss();
                        switch (action) {
                            case 0: {
                                flattenDesign();
                                break;
                            }
                            case 1:
                                (new WallpaperSetTask(MainActivity.this))
                                        .execute(new String[0]);
                                break;
                            case 2: {
                                finish();
                                overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
                                break;
                            }
                            case 3: {
                                takePhoto();
                                break;
                            }
                            case 4: {
                                Bitmap finalSelectedBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                                MainActivity.BlurTask task = new MainActivity.BlurTask();
                                task.execute(finalSelectedBitmap);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                });
        dialog.findViewById(ViewIds.negative_button).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        ScreenUtils screenUtils = new ScreenUtils();
        int[] metrics = screenUtils.getScreenSize(this);
        int dialogWidth = metrics[0] - (metrics[0] / 5);
        layoutParams.width = dialogWidth;
        if (action == 1 || action == 2 || action == 3 || action == 4) {
            layoutParams.height = (int) (metrics[1] / 2.5);
        } else {
            layoutParams.height = metrics[0] - (metrics[0] / 6);
        }
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void redoCanvasButtonClickHandler(View view) {
        try {
            drawingView.redo();
        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    public void loadOrShowAd() {
        try {
            if (adsDisabled) {
                return;
            }


            if (adCounter < 20) {
                if (adEnabled) {
                    if (!adPendingShow) {
                        interstitialAd.loadAd();
                    }
                }
                if (adEnabled) {
                    if (adPendingShow) {
                        adPendingShow = false;
                        interstitialAd.show();
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    public void savePicturebuttonClickListener(View view) {
        int n = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (Build.VERSION.SDK_INT >= 23 && n != 0) {
            isPortrait = true;
            showPermissionDialog(13);
        } else {
            showConfirmDialog("Sure to Save Creation?", 3);
        }
    }

    public void setWallpaperButtonClickListener(View view) {
        try {
            showConfirmDialog("Sure to set Current Card as Wallpaper?", 1);
        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    public void sharePicturebuttonClickListener(View view) {
        try {
            int n = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");

            if (Build.VERSION.SDK_INT >= 23 && n != 0) {
                isPortrait = true;
                showPermissionDialog(14);
            } else {
                sharePicture2();
            }
        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    public void stickerRemoveScrollViewPosition(View view) {
        int NewScroollPosition = 0;
        try {

            int[] anchorViewWeight = new int[2];
            canvasScroll.getLocationOnScreen(anchorViewWeight);
            float scrollViewWeight;
            scrollViewWeight = anchorViewWeight[1];
            float width = view.getWidth();
            float height = view.getHeight();
            float x = view.getX();

            float y = view.getY() + scrollViewWeight - scrollAdjust;


            float rotation = view instanceof ResizableStickerView ? ((ResizableStickerView) view).getRotation() : ((AutofitTextRel) view).getRotation();

            Matrix matrix = new Matrix();
            RectF boundingBox = new RectF(x, y, x + width, y + height);
            matrix.postRotate(rotation, x + width / 2, y + height / 2);
            matrix.mapRect(boundingBox);

            float ExpectedY = Math.min(boundingBox.top, boundingBox.bottom);
            if (scrollViewWeight > ExpectedY) {
                int scrollAdjust = (int) (scrollViewWeight - ExpectedY);

                try {

                    int currentYPosition = canvasScroll.getScrollY();
                    if (currentYPosition > 0) {
                        NewScroollPosition = currentYPosition - (int) scrollAdjust / 4;
                        if (NewScroollPosition >= 0) {
                            canvasScroll.smoothScrollTo(0, NewScroollPosition);
                            canvasScroll.getLayoutParams().height = (int) (canvasScroll.getHeight() + ((float) scrollAdjust / 4f));
                            canvasScroll.postInvalidate();
                            canvasScroll.requestLayout();
                        } else {
                            this.scrollAdjust = 0;
                            RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            rel_btn.addRule(RelativeLayout.CENTER_IN_PARENT);
                            canvasScroll.setLayoutParams(rel_btn);
                            canvasScroll.postInvalidate();
                            canvasScroll.requestLayout();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stickerScrollView(View view) {
        if (view != null) {
            try {

                int[] anchorViewWeight = new int[2];
                view.getLocationOnScreen(anchorViewWeight);
                float width = view.getWidth();
                float height = view.getHeight();
                float rotation = view instanceof ResizableStickerView ? ((ResizableStickerView) view).getRotation() : ((AutofitTextRel) view).getRotation();
                int[] scrollViewWeight = new int[2];
                if (canvasScroll != null) {
                    canvasScroll.getLocationOnScreen(scrollViewWeight);
                    currentScale = (scrollViewWeight[1]);
                    float x = view.getX();
                    float y = view.getY() + currentScale;
                    offsetX = currentScale - (float) DimensionUtils.dpToPx(this, 0);
                    Matrix matrix = new Matrix();
                    RectF boundingBox = new RectF(x, y, x + width, y + height);
                    matrix.postRotate(rotation, x + width / 2, y + height / 2);
                    matrix.mapRect(boundingBox);
                    int topMostVisibleItem = anchorViewWeight[1];
                    float ExpectedY = Math.max(boundingBox.top, boundingBox.bottom);
                    int currentYPosition = canvasScroll.getScrollY();
                    if (currentYPosition > 0) {
                        ExpectedY -= currentYPosition;
                    }
                    int[] textPos = new int[2];
                    if (view instanceof ResizableStickerView) {
                        seekBarContainer.getLocationOnScreen(textPos);
                    } else {
                        textBarLayout.getLocationOnScreen(textPos);
                    }
                    float controlPanelTop = textPos[1];
                    if (currentScale + canvasScroll.getHeight() < ExpectedY) {
                        ExpectedY = (float) (currentScale + canvasScroll.getHeight());
                    }
                    // Move or shrink the canvas so the view's bottom stays above the control panel
                    if (ExpectedY > controlPanelTop) {
                        int scrollAdjust = (int) (ExpectedY - controlPanelTop);
                        this.scrollAdjust = scrollAdjust;
                        if (scrollAdjust < offsetX) {
                            canvasScroll.setY(currentScale - (float) DimensionUtils.dpToPx(this, 0) - scrollAdjust);
                        } else {
                            currentYPosition = canvasScroll.getScrollY();
                            RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            canvasScroll.setLayoutParams(rel_btn);
                            canvasScroll.postInvalidate();
                            canvasScroll.requestLayout();
                            int newPos = (int) (ExpectedY - offsetX - controlPanelTop);
                            int newHeight = canvasScroll.getHeight() - newPos;
                            this.scrollAdjust = currentYPosition + newPos;
                            canvasScroll.getLayoutParams().height = newHeight;
                            canvasScroll.postInvalidate();
                            canvasScroll.requestLayout();
                        }
                        canvasScroll.post(new Runnable() {
                            @Override
                            public void run() {
                                canvasScroll.smoothScrollTo(0, MainActivity.this.scrollAdjust);
                            }
                        });
                    }
                }


            } catch (Exception e) {
            }
        }
    }

    public void stickersButtonClickListener(View view) {
        try {
            updateOrientation();
            Intent intent = new Intent(getApplicationContext(),
                    ImageCategoriesActivity.class);
            intent.putExtra("code", 98);
            intent.putExtra("category", 0);
            intent.putExtra("ORIENTATION", orientation);
            try {
                if (!adsDisabled && adCounter < 20) {
                    showInterstitialAd();
                }
            } catch (Exception exception) {
            }
            startActivityForResult(intent, 98);
        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    public void textButtonClickListener(View view) {

        try {
            customDialog = new Dialog(this);
            customDialog.setCancelable(false);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(LayoutResources.enter_text_dialog);
            customDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            final AutoCompleteTextView autoCompleteText = (AutoCompleteTextView) customDialog
                    .findViewById(ViewIds.textview_auto_text);
            autoCompleteText.setAdapter(new ArrayAdapter<String>(
                    getApplicationContext(), LayoutResources.single_textview,
                    getResources().getStringArray(ArrayResources.auto_text_suggestions)));
            autoCompleteText.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        autoCompleteText.showDropDown();
                    } catch (Exception e) {
                        if (debugMode) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
            autoCompleteText.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        autoCompleteText.dismissDropDown();
                    } catch (Exception e) {
                        if (debugMode) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            Button ok_but = (Button) customDialog
                    .findViewById(ViewIds.ok_but);
            ok_but.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (autoCompleteText.getText().length() != 0) {
                            Toast.makeText(getApplicationContext(),
                                    "Double click to Edit!!", Toast.LENGTH_SHORT).show();
                            String initialText = autoCompleteText.getText().toString();
                            try {
                                SpannableString initText = new SpannableString(initialText);
                                Style textStyle = new Style();
                                textStyle.setPosX(screenWidth / 3);
                                textStyle.setPosY(0.0f);
                                textStyle.setWidth(DimensionUtils.dpToPx(MainActivity.this, 250));
                                textStyle.setHeight(DimensionUtils.dpToPx(MainActivity.this, 100));
                                textStyle.setText(initText);
                                textStyle.setFontName("default.ttf");
                                textStyle.setTextColor(ArgKeys.defaultTextColor);
                                textStyle.setFontSize(100);
                                textStyle.setShadowColor(ArgKeys.defaultShadowColor);
                                textStyle.setFontTransparency(0);
                                textStyle.setStartColor(0);
                                textStyle.setGradientType("0");
                                textStyle.setEndColorAlpha(255);
                                textStyle.setShadowPosition(0.0f);
                                textStyle.setExtraText("");

                                if (busyFlag) {
                                    busyFlag = false;
                                }
                                textStyle.setSizeProgress(45);
                                textStyle.setTransparencyProgress(45);
                                textStyle.setBlurProgress(180);
                                textStyle.setCurve(0);
                                sizeSeekBar
                                        .setProgress(45);
                                brightnessSeekBar
                                        .setProgress(45);
                                blurSeekBar.setProgress(180);
                                curveSeekBar.setProgress(250);
                                shadowSeekBar.setProgress(0);
                                bgAlphaSeekBar.setProgress(0);
                                AutofitTextRel multiText = new AutofitTextRel(MainActivity.this);

                                canvasLayout.addView(multiText);
                                multiText.setStyle(textStyle, false);
                                int newID = View.generateViewId();
                                multiText.setId(newID);
                                multiText.setListener(MainActivity.this);
                                multiText.setBorderVisibility(false);
                                multiText.setBoundarySize(canvasLayout.getWidth() + 50, canvasLayout.getHeight() + 50);
                                int childCount = canvasLayout.getChildCount();
                                if (childCount != 0) {
                                    // Select the topmost text view if it has no border yet
                                    View oldView = canvasLayout.getChildAt(childCount - 1);
                                    if (oldView instanceof AutofitTextRel) {
                                        if (!((AutofitTextRel) oldView).getBorderVisibility()) {
                                            ((AutofitTextRel) oldView).setBorderVisibility(true);
                                            autofitText = (AutofitTextRel) oldView;
                                        }
                                    }
                                }

                                if (bottomPanel.getVisibility() == View.GONE) {
                                    bottomPanel.setVisibility(View.VISIBLE);
                                    bottomPanel
                                            .startAnimation(showAnimation);
                                    hideButtonsPanel();
                                }
                            } catch (Exception ee) {
                            }
                        }
                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.dismiss();
                            customDialog = null;
                        }
                    } catch (Exception e) {
                        if (debugMode) {
                            e.printStackTrace();
                        }
                    }

                }

            });
            Button cancel_but = (Button) customDialog
                    .findViewById(ViewIds.cancel_but);
            cancel_but.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.dismiss();
                            customDialog = null;
                        }
                    } catch (Exception e) {
                        if (debugMode) {
                            e.printStackTrace();
                        }
                    }

                }

            });
            customDialog.show();

        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    void showOrientationChangeDialog(String s, int i) {
        int holdHeight2 = sourceBitmap.getHeight();
        int holdWidth2 = sourceBitmap.getWidth();
        int choose = 0;
        int currently = getResources().getConfiguration().orientation;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(LayoutResources.alert_dialog_header_icon);
        dialog.setCancelable(false);
        TextView messageText = (TextView) dialog.findViewById(ViewIds.message);
        messageText.setText(Html.fromHtml(
                "<font color='#000000'>Current changes will be lost due to orientation change, Sure to select new card?</font>"));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final int done = 1;
        final Dialog finalDialog2 = dialog;
        finalDialog2.findViewById(ViewIds.positive_button)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finalDialog2.cancel();
                        imageView.setImageBitmap(null);
                        imageViewBackground.setImageBitmap(null);
                        if (holdHeight2 > holdWidth2 || holdHeight2 == holdWidth2) {
                            if (currently == Configuration.ORIENTATION_LANDSCAPE) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                setContentView(LayoutResources.main);
                                bindViews();
                                MainActivity.this.orientation = Configuration.ORIENTATION_PORTRAIT;
                            }
                        } else {
                            if (currently == Configuration.ORIENTATION_PORTRAIT) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                setContentView(LayoutResources.main);
                                bindViews();
                                MainActivity.this.orientation = Configuration.ORIENTATION_LANDSCAPE;
                            }
                        }
                        applyCanvasBitmap(sourceBitmap);
                        imageView.setImageBitmap(sourceBitmap);
                        dimImageForStickers();

                    }
                });
        final Dialog finalDialog3 = dialog;
        finalDialog3.findViewById(ViewIds.negative_button)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finalDialog3.dismiss();
                        sourceBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    }
                });
        final int differnece = holdHeight2 - holdWidth2;
        if (differnece > 100) {
            designerName = "Portrait";
            if (currently == Configuration.ORIENTATION_LANDSCAPE) {
                choose = done;
            }
        } else if (Math.abs(differnece) < 100 || holdHeight2 == holdWidth2) {
            designerName = "Square";
            if (currently == Configuration.ORIENTATION_LANDSCAPE) {
                choose = done;
            }
        } else {
            designerName = "Landscape";
            if (currently == Configuration.ORIENTATION_PORTRAIT) {
                choose = done;
            }
        }
        if (choose == done) {
            dialog.show();
        } else {
            imageView.setImageBitmap(null);
            imageViewBackground.setImageBitmap(null);
            applyCanvasBitmap(sourceBitmap);
            imageView.setImageBitmap(sourceBitmap);
            dimImageForStickers();
        }
    }
}

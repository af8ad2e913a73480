package com.rallarel.imageLib.Activities;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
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
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.rallarel.R;
import com.rallarel.customViews.ColorSeekBar;
import com.rallarel.filters.FilterPresetManager;
import com.rallarel.imageLib.Main.CameraPreview;
import com.rallarel.imageLib.Main.LayerListFragment;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.sticker_text_control.view.DimensionUtils;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.DecoratorAdapter;
import com.rallarel.textDecorator.FontAdapter;
import com.rallarel.textDecorator.FontSelectionListener;
import com.rallarel.textDecorator.ShaderSelectionListener;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.textDecorator.textmodule.Quote;
import com.rallarel.utils.ArgKeys;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.velosyscrop.BaseCropActivity;
import java.util.ArrayList;

public class MainActivity extends BaseCropActivity implements
        View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback,
        SeekBar.OnSeekBarChangeListener,
        ResizableStickerView.StickerEventListener,
        AutofitTextRel.AutofitListener,
        FontSelectionListener,
        ShaderSelectionListener, ColorSeekBar.OnColorChangedListener {

    public static int selectedCardId;
    public static String defaultOrientation = "portrait";
    public static int maxImageSize = 720;
    public static boolean debugMode;
    private static String cameraOutputPath;
    public static StickerView selectedSticker;
    public static ResizableStickerView mainSticker;
    private static int stickerIndex;
    public Bitmap baseBitmap;
    private Typeface typeface;
    private LayerListFragment layerController;
    private FilterPresetManager filterHelper;
    private Bitmap sourceBitmap;
    RelativeLayout bottomPanel;
    private FrameLayout layersContainer;
    public ArrayList itemList;
    private SeekBar shadowSeekBar;
    private RelativeLayout bottomPanel2;
    private SeekBar alphaSeekBar;
    private Animation hideAnimation;
    private SeekBar alphaSeekBar2;
    private Animation showAnimation;
    private LinearLayout seekBarContainer;
    private RelativeLayout textPanelLayout;
    private RelativeLayout bottomPanel3;
    public CameraPreview cameraHolder;
    private String[] fontNames;
    private LinearLayout colorOptionsPanel;
    private FontAdapter backgroundController;
    private View contentView;
    private View colorTabIndicator;
    private TextView headerText;
    private TextView labelText;
    SeekBar curveSeekBar;
    private LinearLayout bottomToolbar;
    private int shadowColor;
    int textColor;
    SeekBar rotationSeekBar;
    public RelativeLayout canvasLayout;
    SeekBar fontSizeSeekBar;
    SeekBar sizeSeekBar;
    SeekBar spacingSeekBar;
    SeekBar brightnessSeekBar;
    SeekBar stickerRotateSeekBar;
    RelativeLayout bottomPanel4;
    SeekBar blurSeekBar;
    LinearLayout alignmentOptionsPanel;
    private DecoratorAdapter decoratorAdapter;
    LinearLayout bottomBarLayout;
    LinearLayout textColorPanel;
    private ScrollView canvasScroll;
    private SeekBar bgAlphaSeekBar;
    float scaleFactor;
    private ViewPager viewPager;
    private View borderView;
    private boolean busyFlag;
    private boolean awaitingConfirm;
    private SeekBar outlineColorSeekBar;
    AutofitTextRel autofitText;
    private String imagePath;
    LinearLayout fontsPanel;
    private ColorSeekBar colorSeekBar;
    private Bitmap currentBitmap;
    LinearLayout shadowPanel;
    private ImageButton actionButton;
    private String cameraFilePath;
    LinearLayout curvePanel;
    LinearLayout multiColorContainer;
    public ImageView imageView;
    LinearLayout shaderPanel;
    private Button layersButton;
    public SurfaceView surfaceView = null;
    public boolean busy = false;
    private boolean isSharing = false;
    private boolean hasPendingImage = false;
    private int screenWidth = 0;
    public int screenHeight = 0;
    private String cardFile = "";
    String currentFontName2;
    private int shadowAngleX;
    private int shadowAngleY;
    int textShadowIntensity;
    String bgDrawable;
    int bgAlpha;
    int bgColor;
    private String fontFamily;
    String textValue;
    private TextView[] headerTextViews;
    RelativeLayout[] layoutPanels;
    private View activeController;
    private String pendingText;
    Camera.ShutterCallback shutterCallback;
    Camera.PictureCallback rawPictureCallback;
    Camera.PictureCallback jpegPictureCallback;

    public void restoreOriginalBitmap() {
        try {
            this.currentBitmap = mainSticker.getOriginalBitmap();
            if (this.currentBitmap != null && !this.currentBitmap.isRecycled()) {
                startCrop(currentBitmap.copy(Bitmap.Config.ARGB_8888, false));
            }
        } catch (Exception e) {
            if (debugMode) e.printStackTrace();
        }
    }

    public void highlightTab(int index) {
        for (int i2 = 0; i2 < this.headerTextViews.length; i2++) {
            if (this.headerTextViews[i2].getId() == index) {
                this.headerTextViews[i2].setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
                layoutPanels[i2].setBackgroundColor(0);
            } else {
                this.headerTextViews[i2].setTextColor(Color.WHITE);
                layoutPanels[i2].setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
            }
        }
    }

    @Override
    public void onColorProgressChanged(SeekBar seekBar, int i, int i2) {

        if (seekBar.getId() == R.id.shadow_color_seek_bar) {
            // The first change only initializes the shadow defaults
            if (textShadowIntensity == 0 || shadowAngleX == 0 || shadowAngleY == 0 || shadowColor == 0) {
                textShadowIntensity = 1;
                shadowColor = -16777216;
                shadowAngleX = 2;
                shadowAngleY = 2;
            } else {
                shadowColor = i;
                int childCount = canvasLayout.getChildCount();
                for (int i3 = 0; i3 < childCount; i3++) {
                    View childAt = canvasLayout.getChildAt(i3);
                    if (childAt instanceof AutofitTextRel) {
                        AutofitTextRel autofitTextRel = (AutofitTextRel) childAt;
                        if (autofitTextRel.getBorderVisibility()) {
                            autofitTextRel.setTextShadowColor(shadowColor);
                            textShadowIntensity = shadowColor;
                        }
                    }
                }
            }
        } else if (seekBar.getId() == R.id.textColorSeekbar) {
            applyTextColor(i);
        } else if (seekBar.getId() == R.id.text_color_bg_seek_bar) {
            applyTextBackgroundColor(i);
        }
    }

    public void applyTextShader(Shader shader) {
        int childCount = canvasLayout.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = canvasLayout.getChildAt(i2);
            if (childAt instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTextShader(shader);
                }
            }
        }
    }

    @Override
    public void onFontSelected(String fontCategory, String fontName) {
        setFontForSelectedText(fontName);
        selectFontCategory(fontCategory);
    }

    public void applyTextTransform(float x, float y, float z, int in_curve) {
        int childCount = canvasLayout.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = canvasLayout.getChildAt(i2);
            if (childAt instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTransform(x, y, z, in_curve);
                }
            }
        }
    }

    public void releaseResources() {
        try {
            // Free the Glide memory cache
            Glide.get(this).clearMemory();

            // Null the view fields so the view hierarchy can be collected
            canvasLayout = null;
            textPanelLayout = null;
            bottomPanel = null;
            bottomPanel2 = null;
            showAnimation = null;
            hideAnimation = null;
            fontSizeSeekBar = null;
            spacingSeekBar = null;
            stickerRotateSeekBar = null;
            rotationSeekBar = null;
            sizeSeekBar = null;
            brightnessSeekBar = null;
            blurSeekBar = null;
            curveSeekBar = null;
            alphaSeekBar2 = null;
            alphaSeekBar = null;
            shadowSeekBar = null;
            seekBarContainer = null;
            typeface = null;
            borderView = null;
            activeController = null;
            fontNames = null;
            fontsPanel = null;
            textColorPanel = null;
            shadowPanel = null;
            multiColorContainer = null;
            shaderPanel = null;
            alignmentOptionsPanel = null;
            colorOptionsPanel = null;
            contentView = null;
            bottomBarLayout = null;
            colorTabIndicator = null;
            bottomPanel3 = null;
            curvePanel = null;
            bottomToolbar = null;
            backgroundController = null;
            layersContainer = null;
            layersButton = null;
            layerController = null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        System.gc();
        Runtime.getRuntime().gc();
    }

    public void sharePicture2() {
        try {
            deselectAllStickers();
            hideButtonsPanel();

            if (MainActivity.selectedSticker != null) {
                MainActivity.selectedSticker.setEditMode(false);
                imageView.setImageAlpha(255);
                imageView.invalidate();
            }

            try {
                // Capture the camera frame if the preview is running
                if (busy && cameraHolder != null && cameraHolder.camera != null) {
                    busy = false;
                    cameraHolder.camera.takePicture(shutterCallback, rawPictureCallback, jpegPictureCallback);
                } else if (debugMode) {
                    Log.i("", "camera preview not running in sharePicturebuttonClickListener()");
                }
                isSharing = true;
            } catch (Exception ignored) {
            }
            new SaveImageTask(this).execute();

        } catch (Exception e) {
            if (debugMode) e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        try {
            // ── Picked image: remember its path for later loading ────────────
            if (requestCode == 0 && resultCode == RESULT_OK && intent != null) {
                String filePath = getIntentPath(intent, false);
                if (baseBitmap != null && !baseBitmap.isRecycled()) {
                    baseBitmap.recycle();
                    baseBitmap = null;
                }
                if (MainActivity.debugMode) {
                    Log.v("", "m_imageViewForeground screen width = " + screenWidth + " height = " + screenHeight);
                }
                if (surfaceView != null) {
                    surfaceView.setVisibility(View.GONE);
                }
                busy = false;

                if (filePath != null) {
                    hasPendingImage = true;
                    cardFile = filePath;
                }
                return;
            }
            if (requestCode == 6 && resultCode == RESULT_OK) {
                Bundle extras = intent.getExtras();
                int color = extras.getInt(ArgKeys.COLOR);
                String colorName = extras.getString(ArgKeys.COLOR_NAME);
                int alpha = extras.getInt(ArgKeys.COLOR_ALPHA);
                applyColorChange(color, colorName, alpha);
                return;
            }

            // ── Greeting text: add it as a new text view ─────────────────────
            if (requestCode == 90 && resultCode == RESULT_OK && intent != null) {
                String text = intent.getExtras().getString("greetings_text");
                try {
                    Toast.makeText(getApplicationContext(), "Double click to Edit!!", Toast.LENGTH_SHORT).show();
                    SpannableString spannableString = new SpannableString(text);
                    Quote quote = new Quote();
                    quote.setXPos(screenWidth / 3);
                    quote.setYPos(0.0f);
                    quote.setWidth(DimensionUtils.dpToPx(MainActivity.this, 250));
                    quote.setHeight(DimensionUtils.dpToPx(MainActivity.this, 100));
                    quote.setText(spannableString);
                    quote.setFontName("default.ttf");
                    quote.setTextColor(ArgKeys.DEFAULT_TEXT_COLOR);
                    quote.setTextAlpha(100);
                    quote.setShadowColor(ArgKeys.DEFAULT_SHADOW_COLOR);
                    quote.setShadowProg(0);
                    quote.setBgColor(0);
                    quote.setBgDrawable("0");
                    quote.setBgAlpha(255);
                    quote.setRotation(0.0f);
                    quote.setGradientName("");
                    if (busyFlag) {
                        busyFlag = false;
                    }

                    quote.setXRotateProg(45);
                    quote.setYRotateProg(45);
                    quote.setZRotateProg(180);
                    quote.setCurveRotateProg(0);

                    sizeSeekBar.setProgress(45);
                    brightnessSeekBar.setProgress(45);
                    blurSeekBar.setProgress(180);
                    curveSeekBar.setProgress(250);
                    shadowSeekBar.setProgress(0);
                    bgAlphaSeekBar.setProgress(0);

                    AutofitTextRel autofitTextRel2 = new AutofitTextRel(MainActivity.this);
                    MainActivity.this.canvasLayout.addView(autofitTextRel2);
                    autofitTextRel2.setTextInfo(quote, false);
                    autofitTextRel2.setId(View.generateViewId());
                    autofitTextRel2.setAutofitListener(MainActivity.this);
                    autofitTextRel2.setBorderVisibility(false);
                    autofitTextRel2.setParentSize(canvasLayout.getWidth() + 50, canvasLayout.getHeight() + 50);
                    int childCount2 = MainActivity.this.canvasLayout.getChildCount();
                    if (childCount2 != 0) {
                        View childAt2 = MainActivity.this.canvasLayout.getChildAt(childCount2 - 1);
                        if (childAt2 instanceof AutofitTextRel) {
                            AutofitTextRel autofitTextRel3 = (AutofitTextRel) childAt2;
                            if (!autofitTextRel3.getBorderVisibility()) {
                                autofitTextRel3.setBorderVisibility(true);
                                autofitText = autofitTextRel3;
                            }
                        }
                    }
                    if (bottomPanel.getVisibility() == View.GONE) {
                        bottomPanel.setVisibility(View.VISIBLE);
                        bottomPanel.startAnimation(showAnimation);
                        updateTextPanel();
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
                hasPendingImage = true;
                return;
            }
            // ── Selected card ────────────────────────────────────────────────
            if (requestCode == 99 && resultCode == RESULT_OK && intent != null) {
                Bundle extras2 = intent.getExtras();
                int id = extras2.getInt("id");
                String category = defaultOrientation = extras2.getString("category");
                selectedCardId = id;
                sourceBitmap = Bitmap.createBitmap(loadCardBitmap(id, category).get());
                try {
                    showOrientationChangeDialog("", 0);
                } catch (Exception ignored) {
                }
                return;
            }
            // ── Selected stamp ───────────────────────────────────────────────
            if (requestCode == 98 && resultCode == RESULT_OK && intent != null) {
                Bundle extras3 = intent.getExtras();
                int id = extras3.getInt("id");
                String category = extras3.getString("category");
                if (id >= 0) {
                    try {
                        addTextSticker("0", "", loadStampBitmap(id, category).get(), true);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            // ── Camera capture result ────────────────────────────────────────
            if (requestCode == 2 && resultCode == RESULT_OK) {
                try {
                    if (cameraOutputPath != null) {
                        imagePath = cameraOutputPath;
                        cameraFilePath = cameraOutputPath;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        currentBitmap = BitmapFactory.decodeFile(cameraFilePath, options);
                        options.inJustDecodeBounds = true;

                        options.inSampleSize = calculateInSampleSize(options, maxImageSize);

                        // Decode again, scaled down to fit within the size limit
                        options.inJustDecodeBounds = false;
                        currentBitmap = BitmapFactory.decodeFile(imagePath, options);
                        applyExifOrientation();
                        addStickerView(currentBitmap, false, false);

                    } else {
                        Toast.makeText(getApplicationContext(), "Please try again!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            // ── Picked photo: add it as a sticker ────────────────────────────
            if (requestCode == 91 && resultCode == RESULT_OK && intent != null) {
                Uri data2 = intent.getData();
                Bitmap mediaBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data2);
                try {
                    if (mediaBitmap.getWidth() > 720 || mediaBitmap.getHeight() > 720) {
                        mediaBitmap = BitmapUtils.scaleBitmap(mediaBitmap, 720, 720).get();
                    }
                    addTextSticker("0", "", mediaBitmap, true);
                } catch (Exception ignored) {
                }
                return;
            }
            // ── Edited text: update the selected text or add a new one ───────
            if ((requestCode == 500 || requestCode == 100) && resultCode == RESULT_OK && intent != null) {
                try {
                    Bundle extras = intent.getExtras();
                    Quote quote = new Quote();
                    quote.setXPos(extras.getFloat(ArgKeys.X_POS, 0.0f));
                    quote.setYPos(extras.getFloat(ArgKeys.Y_POS, 0.0f));
                    quote.setWidth(extras.getInt(ArgKeys.WIDTH, DimensionUtils.dpToPx(this, 250)));
                    quote.setHeight(extras.getInt(ArgKeys.HEIGHT, DimensionUtils.dpToPx(this, 100)));
                    quote.setText(new SpannableString(extras.getString(ArgKeys.TEXT, "")));
                    quote.setFontName(extras.getString(ArgKeys.FONT_NAME, ""));
                    quote.setTextColor(extras.getInt(ArgKeys.TEXT_COLOR, ArgKeys.DEFAULT_TEXT_COLOR));
                    quote.setTextAlpha(extras.getInt(ArgKeys.TEXT_ALPHA, 100));
                    quote.setShadowColor(extras.getInt(ArgKeys.SHADOW_COLOR, ArgKeys.DEFAULT_SHADOW_COLOR));
                    quote.setShadowProg(extras.getInt(ArgKeys.SHADOW_PROG, 0));
                    quote.setBgColor(extras.getInt(ArgKeys.BG_COLOR, 0));
                    quote.setBgDrawable(extras.getString(ArgKeys.BG_DRAWABLE, "0"));
                    quote.setBgAlpha(extras.getInt(ArgKeys.BG_ALPHA, 255));
                    quote.setRotation(extras.getFloat(ArgKeys.ROTATION, 0.0f));
                    quote.setGradientName(extras.getString(ArgKeys.GRADIENT, ""));
                    currentFontName2 = extras.getString(ArgKeys.FONT_NAME, "");
                    extras.getInt(ArgKeys.TEXT_COLOR, ArgKeys.DEFAULT_TEXT_COLOR);
                    shadowColor = extras.getInt(ArgKeys.SHADOW_COLOR, ArgKeys.DEFAULT_SHADOW_COLOR);
                    textShadowIntensity = extras.getInt(ArgKeys.SHADOW_PROG, 0);
                    extras.getInt(ArgKeys.TEXT_ALPHA, 100);
                    bgDrawable = extras.getString(ArgKeys.BG_DRAWABLE, "0");
                    bgAlpha = extras.getInt(ArgKeys.BG_ALPHA, 255);
                    extras.getFloat(ArgKeys.ROTATION, 0.0f);
                    extras.getInt(ArgKeys.BG_COLOR, 0);
                    extras.getString(ArgKeys.TEXT_GRAVITY, "C");
                    if (busyFlag) {
                        busyFlag = false;
                    }
                    if (awaitingConfirm && autofitText != null) {
                        // Update the text being edited, keeping its rotations
                        quote.setXRotateProg(autofitText.getXRotateProg());
                        quote.setYRotateProg(autofitText.getYRotateProg());
                        quote.setZRotateProg(autofitText.getZRotateProg());
                        quote.setCurveRotateProg(autofitText.getCurveRotateProg());
                        sizeSeekBar.setProgress(autofitText.getXRotateProg());
                        brightnessSeekBar.setProgress(autofitText.getYRotateProg());
                        blurSeekBar.setProgress(autofitText.getZRotateProg());
                        try {
                            if (((AutofitTextRel) borderView).getCurveRotateProg() == 250) {
                                curveSeekBar.setProgress(250);
                            } else {
                                curveSeekBar.setProgress(250 - ((AutofitTextRel) borderView).getCurveRotateProg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        autofitText.setTextInfo(quote, false);
                        autofitText.setBorderVisibility(false);
                        if (!autofitText.getBorderVisibility()) {
                            autofitText.setBorderVisibility(true);
                        }
                        awaitingConfirm = false;
                    } else {
                        quote.setXRotateProg(45);
                        quote.setYRotateProg(45);
                        quote.setZRotateProg(180);
                        quote.setCurveRotateProg(0);
                        sizeSeekBar.setProgress(45);
                        brightnessSeekBar.setProgress(45);
                        blurSeekBar.setProgress(180);
                        curveSeekBar.setProgress(250);
                        shadowSeekBar.setProgress(0);
                        bgAlphaSeekBar.setProgress(0);
                        AutofitTextRel autofitTextRel = new AutofitTextRel(this);
                        canvasLayout.addView(autofitTextRel);
                        autofitTextRel.setTextInfo(quote, false);
                        autofitTextRel.setId(View.generateViewId());
                        autofitTextRel.setAutofitListener(this);
                        autofitTextRel.setBorderVisibility(false);
                        autofitTextRel.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
                        int childCount = canvasLayout.getChildCount();
                        if (childCount != 0) {
                            View childAt = canvasLayout.getChildAt(childCount - 1);
                            if (childAt instanceof AutofitTextRel && !((AutofitTextRel) childAt).getBorderVisibility()) {
                                ((AutofitTextRel) childAt).setBorderVisibility(true);
                                autofitText = (AutofitTextRel) childAt;
                            }
                        }
                    }
                    if (bottomPanel.getVisibility() == View.GONE) {
                        bottomPanel.setVisibility(View.VISIBLE);
                        bottomPanel.startAnimation(showAnimation);
                        updateTextPanel();
                    }
                } catch (Exception ignored) {
                }
                return;
            }

            // ── Back from the permission settings ────────────────────────────
            if (requestCode == 80) {
                if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.CAMERA) != 0 || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != 0 || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0)) {
                    showPermissionDialog(10);
                }
            }
        } catch (Exception e5) {
            if (debugMode) {
                e5.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

}

package com.rallarel.imageLib.Activities;


import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.rallarel.customViews.ColorSeekBar;
import com.rallarel.filters.FilterPresetManager;
import com.rallarel.imageLib.Main.CameraPreview;
import com.rallarel.imageLib.Main.ImageProcessor;
import com.rallarel.imageLib.Main.LayerListFragment;
import com.rallarel.imageLib.Main.ViewSlider;
import com.rallarel.resources.DialogTheme;
import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.d.ads.AdGate;
import com.rallarel.resources.camera.CameraHelper;
import com.rallarel.storage.CardCodec;
import com.rallarel.resources.settings.SettingsStore;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.FontAdapter;
import com.rallarel.textDecorator.FontSelectionListener;
import com.rallarel.textDecorator.ShaderSelectionListener;
import com.rallarel.textDecorator.SingleFragmentPagerAdapter;
import com.rallarel.textDecorator.StylePagerAdapter;
import com.rallarel.textDecorator.TextEditor;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.velosyscrop.BaseCropActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import dmax.dialog.SpotsDialog;

public class MainActivity extends BaseCropActivity
        implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback,
        SeekBar.OnSeekBarChangeListener, ResizableStickerView.StickerEventListener, AutofitTextRel.AutofitListener,
        FontSelectionListener, ShaderSelectionListener, ColorSeekBar.OnColorChangedListener {

    public static Bitmap cameraBitmap;
    public static int cameraRotation;
    public static String defaultOrientation = "portrait";
    public static int maxImageSize = 720;
    public static int selectedColor = -65536;
    public static AdGate adHolder;
    public static Activity currentActivity;
    public static boolean debugMode;
    public static boolean adsDisabled;
    public static int adCounter;
    public static boolean arrangeOnLoad;
    public static boolean adEnabled;
    public static int maxTextSize = 60;
    private static boolean adPendingShow;
    private static String cameraOutputPath;
    public static int cameraFacing = 1;
    public static StickerView selectedSticker;
    public static ResizableStickerView mainSticker;
    private static int adClickCount;
    public Bitmap baseBitmap;
    private Typeface typeface;
    private LayerListFragment layerController;
    private FilterPresetManager filterHelper;
    private Bitmap sourceBitmap;
    RelativeLayout bottomPanel;
    private FrameLayout layersContainer;
    public ArrayList filterThumbnails;
    public Bitmap croppedBitmap;
    private SeekBar shadowSeekBar;
    private RelativeLayout bottomPanel2;
    private boolean hasUnsavedChanges;
    public Button buttonFrames;
    private LinearLayout textBarLayout;
    private SeekBar hueSeekBar;
    Integer selectedStickerIndex;
    public Button buttonObjects;
    private Animation hideAnimation;
    private SeekBar colorAlphaSeekBar;
    private RelativeLayout bottomPanel3;
    public Button buttonSetBackground;
    private Animation showAnimation;
    private LinearLayout seekBarContainer;
    private LinearLayout colorOptionsPanel;
    public ImageView imageViewBackground;
    private RelativeLayout bottomPanel4;
    private RelativeLayout relativeLayoutSticker;
    private LinearLayout alignmentOptionsPanel;
    public CameraPreview cameraHolder;
    private String[] fontNames;
    private LinearLayout fontsPanel;
    private ColorSeekBar colorSeekBar;
    private FontAdapter backgroundController;
    private View colorTabIndicator;
    ImageButton buttonUpFrames;
    private View cameraAnchorView;
    ImageButton buttonUpObjects;
    Runnable deferredTask;
    private TextView effectsTabText;
    private ViewPager textShaderPager;
    private Handler handler;
    private TextView colorTabText;
    private TabLayout textShadersTab;
    private int canvasHeight;
    private TextView rotationTabText;
    private String lastSavedName;
    private Dialog dialog;
    SeekBar rotationSeekBar;
    private LinearLayout shadowPanel;
    private int textShadowColor;
    private SettingsStore settingsStore;
    private ViewPager fontPager;
    GradientDrawable.Orientation gradientOrientation;
    private FrameLayout imagePanel;
    private String sharePath;
    private ImageProcessor imageProcessor;
    private ViewSlider animator;
    int bgAlpha;
    private SeekBar curveSeekBar;
    public ScrollView canvasScrollView;
    public Button bottomToggleButton;
    public ListView listViewShare;
    float scaleFactor;
    private CameraHelper cameraHelper;
    int textShadowIntensity;
    String gradientType;
    public Button buttonGreetingsText;
    SeekBar letterSpacingSeekBar;
    HashMap<Integer, Object> tagMap;
    public RelativeLayout canvasLayout;
    SeekBar brightnessSeekBar;
    private Gallery filterGallery;
    SeekBar alphaSeekBar;
    private long lastClickTime;
    public TextView headerTextView;
    SeekBar alphaSeekBar2;
    public SpotsDialog progressDialog;
    SeekBar fontSizeSeekBar;
    private int fontPick;
    private ArrayList<View> stickerViews;
    SeekBar sizeSeekBar;
    RelativeLayout layoutDev;
    public boolean cropInProgress;
    SeekBar stickerRotateSeekBar;
    String fontFamily;
    private AlertDialog alertDialog;
    RelativeLayout textDesignerControlsContainer;
    private Context activityContext;
    private TabLayout tabLayout;
    LinearLayout textColorPanel;
    private TextEditor textEditor;
    LinearLayout shaderPanel;
    private InterstitialAd interstitialAd;
    private StylePagerAdapter fontManager;
    LinearLayout multiColorContainer;
    private ScrollView canvasScroll;
    private SeekBar bgAlphaSeekBar;
    float offsetX;
    private SharedPreferences.Editor prefsEditor;
    private float currentScale;
    int scrollAdjust;
    private SharedPreferences preferences;
    private ViewPager viewPager;
    private View borderView;
    private int pendingAction;
    private SeekBar lineSpacingSeekBar;
    private boolean busyFlag;
    private int canvasWidth;
    private int shadowAngleX;
    private boolean surfaceViewVisible;
    private RelativeLayout bottomPanelLayout;
    private SeekBar shadowBlurSeekBar;
    private RelativeLayout bottomLayout;
    private String fontName;
    private SeekBar shadowOffsetSeekBar;
    DisplayMetrics displayMetrics;
    AutofitTextRel autofitText;
    private ColorSeekBar colorSeekBarHue;
    private String colorHex;
    LinearLayout bottomToolbar;
    private ColorSeekBar outlineColorSeekBar;
    private Bitmap frameBitmap;
    LinearLayout bottomToolbar2;
    private ImageButton alignLeftButton;
    private ProgressBar loadingBar;
    private String designName;
    LinearLayout backgroundColorPanel;
    private ImageButton alignCenterButton;
    private FrameLayout foregroundLayout;
    LinearLayout curvePanel;
    private ImageButton alignRightButton;
    private HorizontalScrollView effectsScrollView;
    public ImageView imageView;
    LinearLayout bottomBarLayout;
    private Button layersButton;
    LinearLayout fingerPaintPanel;
    public SurfaceView surfaceView = null;
    public boolean touchActive = false;
    private boolean isPortrait = false;
    private boolean layoutLocked = false;
    private boolean isDesignLoaded = false;
    private int actionCode = 0;
    public int selectedPosition = 0;
    private String currentFilterName = "";
    private View activeController;
    private int orientationCode;
    private String orientationLabel;
    private boolean isLoaded;
    private int stampIndex;
    String textValue;
    boolean textEdited;
    private int shadowOffsetX;
    private int shadowOffsetY;
    int textShadowProgress;
    String bgDrawable;
    int textOpacity;
    int textColor;
    float lineSpacing;
    private int fontSizeProgress;
    private String fontTypeName;
    String stickerPath;
    String tempPathKey;
    String textFontKey;
    String shaderKey;
    String bgImageKey;
    int bgColor;
    boolean showGuides;
    private int colorTabIndex;
    boolean isFirstLaunch;
    private TextView[] tabTextViews;
    RelativeLayout[] tabLayouts;
    private View selectedTab;
    private String hueColorKey;
    int[] colorPalette;
    private CardCodec cardCodec;
    Camera.ShutterCallback shutterCallback;
    Camera.PictureCallback rawPictureCallback;
    Camera.PictureCallback jpegPictureCallback;

    static {
        System.loadLibrary("ImageFilters");
    }

    public MainActivity() {
        new Handler();
        activeController = null;
        orientationCode = 1;
        orientationLabel = "Portrait";
        isLoaded = false;
        stampIndex = 0;
        textValue = "";
        textEdited = false;
        shadowOffsetX = 2;
        shadowOffsetY = 2;
        textShadowProgress = 0;
        bgDrawable = "0";
        textOpacity = 0;
        textColor = Color.parseColor("#ffffff");
        lineSpacing = -1.0F;
        fontSizeProgress = 50;
        Color.parseColor("#ffffff");
        fontTypeName = "";
        stickerPath = "";
        tempPathKey = "Temp_Path";
        textFontKey = "";
        shaderKey = "";
        bgImageKey = "";
        bgColor = 0;
        showGuides = true;
        colorTabIndex = 0;
        isFirstLaunch = true;
        tabTextViews = new TextView[8];
        tabLayouts = new RelativeLayout[8];
        selectedTab = null;
        hueColorKey = "hue_color";
        colorPalette = null;
        cardCodec = null;

        shutterCallback = new Camera.ShutterCallback() {
            @Override
            public void onShutter() {

            }
        };

        rawPictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {

            }
        };

        jpegPictureCallback = new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {

                try {
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                            "yyyyMMdd_HHmmss");
                    Date date = new Date();
                    cameraOutputPath = getCacheDir() + File.separator
                            + timeStampFormat.format(date) + ".jpeg";

                    File file = new File(cameraOutputPath);
                    if (file.exists()) {
                        file.delete();
                    }

                    try {
                        FileOutputStream outStream = new FileOutputStream(file);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        Bitmap scaledBitmap;
                        FileInputStream in = null;
                        ExifInterface exifRead = null;
                        try {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                exifRead = new ExifInterface(file.toString());
                            } else {
                                in = new FileInputStream(file);
                                exifRead = new ExifInterface(in);
                                Log.d("exif", "sdk 24");
                            }
                        } catch (Exception e) {
                            // exifRead stays null, so the orientation lookup below ends in the outer catch
                        }
                        Log.d("EXIF value", exifRead.getAttribute(ExifInterface.TAG_ORIENTATION));
                        if (exifRead.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("6")) {
                            if (cameraFacing == 1) {
                                bitmap = BitmapUtils.rotate(bitmap, 270);
                            } else {
                                bitmap = BitmapUtils.rotate(bitmap, 90);
                            }
                        } else if (exifRead.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("8")) {
                            bitmap = BitmapUtils.rotate(bitmap, 270);
                        } else if (exifRead.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("3")) {
                            bitmap = BitmapUtils.rotate(bitmap, 180);
                        } else if (exifRead.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("0")) {
                            if (cameraFacing == 1) {
                                int orientation = getResources().getConfiguration().orientation;
                                if (orientation == Configuration.ORIENTATION_PORTRAIT)
                                    bitmap = BitmapUtils.rotate(bitmap, 90);

                            } else {
                                Bitmap rotated = BitmapUtils.rotate(bitmap, 270);
                                bitmap = BitmapUtils.mirror(rotated, 2);
                            }

                        }

                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                        scaledBitmap = (Bitmap) BitmapUtils.scaleToBounds(bitmap, 1280, 1280).get();

                        outStream.close();
                        if (in != null) {
                            in.close();
                        }

                        if (arrangeOnLoad) {
                            addStickerView(scaledBitmap, true, false);
                        } else {
                            addStickerView(scaledBitmap, false, false);
                        }

                    } catch (FileNotFoundException e) {
                        Log.d("Info", "File not found: " + e.getMessage());
                    } catch (IOException e) {
                        Log.d("TAG", "Error accessing file: " + e.getMessage());
                    }

                    surfaceView.setVisibility(View.GONE);
                    buttonObjects.setEnabled(true);
                } catch (Exception e) {
                    if (debugMode)
                        e.printStackTrace();
                }

            }
        };
    }

    private WeakReference<Bitmap> loadStampBitmap(int position, String subFolder) {
        try {
            String[] fileList;
            if (subFolder != null && subFolder.equalsIgnoreCase("")) {
                fileList = null;
            } else {
                fileList = getAssets().list("stamps" + File.separator + subFolder);
            }
            InputStream inputStream = getAssets().open("stamps" + File.separator + subFolder + File.separator + fileList[position]);
            return new WeakReference<>(BitmapFactory.decodeStream(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void applyTextBackgroundColor(int color) {
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof AutofitTextRel && ((AutofitTextRel) child).getBorderVisibility()) {
                AutofitTextRel autofitTextView = (AutofitTextRel) child;
                autofitTextView.setBgAlpha(bgAlphaSeekBar.getProgress());
                autofitTextView.setBgColor(color);
                this.bgDrawable = "0";
            }
        }
    }

    private void applyTextColor(int color) {
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = canvasLayout.getChildAt(i);
            if (childView instanceof AutofitTextRel) {
                if (((AutofitTextRel) childView).getBorderVisibility()) {
                    ((AutofitTextRel) childView).setTextShader(null);
                    ((AutofitTextRel) childView).setTextColor(color);
                    textColor = color;
                }
            }
            if ((childView instanceof ResizableStickerView) && ((ResizableStickerView) childView).getBorderVisibility()) {
                ((ResizableStickerView) childView).setColor(color);
            }
        }
    }

    private void hideButtonsPanel() {
        if (bottomToggleButton.getTag().equals("show")) {
            bottomToggleButton.setTag("hide");
            animator.slideOut(canvasScrollView);
            animator.slideOut(bottomToggleButton);
        }
        bottomToggleButton.setVisibility(View.GONE);
    }

    private void applyTextShadowColor(int shadowColor) {
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                if (((AutofitTextRel) child).getBorderVisibility()) {
                    ((AutofitTextRel) child).setTextShadowColor(shadowColor);
                    textShadowColor = shadowColor;
                }
            }
        }
    }

    private void collapseFramesPanel() {
        buttonUpFrames.animate().setDuration(500).start();
        buttonUpFrames.setBackgroundResource(DrawableIds.layout_controller_up_btn);
        bottomPanel2.startAnimation(hideAnimation);
        seekBarContainer.setVisibility(View.GONE);
        bottomPanel2.requestLayout();
        bottomPanel2.postInvalidate();
        bottomPanel2.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(borderView);
            }
        });
    }

    private void collapseObjectsPanel() {
        buttonUpObjects.animate().setDuration(500).start();
        buttonUpObjects.setBackgroundResource(DrawableIds.layout_controller_up_btn);
        bottomPanel.startAnimation(hideAnimation);
        textBarLayout.setVisibility(View.GONE);
        bottomPanel.requestLayout();
        bottomPanel.postInvalidate();
        bottomPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(borderView);
            }
        });
    }

    private void setupTextTabs() {
        // Font tabs
        tabLayout = (TabLayout) findViewById(ViewIds.text_fonts_tab_tl);
        fontPager = (ViewPager) findViewById(ViewIds.text_fonts_tab_viewpager);
        textEditor = new TextEditor(this, getSupportFragmentManager());
        textEditor.notifyDataSetChanged();
        fontPager.setAdapter(textEditor);
        fontPager.addOnPageChangeListener(new ViewPager.i() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScrollPosition(position, 0, true);
            }

            @Override
            public void b(int i) {
            }

            @Override
            public void c(int i) {
            }
        });
        for (int i = 0; i < textEditor.getCount(); i++) {
            tabLayout.d(tabLayout.newTab().q(textEditor.getPageTitle(i)));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.d() {
            @Override
            public void c(TabLayout.Tab tab) {
                if (fontPager != null) {
                    fontPager.setCurrentItem(tab.f(), true);
                }
            }

            @Override
            public void a(TabLayout.Tab tab) {
            }

            @Override
            public void b(TabLayout.Tab tab) {
            }
        });

        // Shader tabs
        textShadersTab = (TabLayout) findViewById(ViewIds.text_shaders_tab_tl);
        textShaderPager = (ViewPager) findViewById(ViewIds.text_shader_pager);
        fontManager = new StylePagerAdapter(this, getSupportFragmentManager());
        fontManager.notifyDataSetChanged();
        textShaderPager.setAdapter(fontManager);
        textShaderPager.addOnPageChangeListener(new ViewPager.i() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                textShadersTab.setScrollPosition(position, 0, true);
            }

            @Override
            public void b(int i) {
            }

            @Override
            public void c(int i) {
            }
        });
        for (int i = 0; i < fontManager.getCount(); i++) {
            textShadersTab.d(textShadersTab.newTab().q(fontManager.getPageTitle(i)));
        }
        textShadersTab.addOnTabSelectedListener(new TabLayout.d() {
            @Override
            public void c(TabLayout.Tab tab) {
                if (textShaderPager != null) {
                    textShaderPager.setCurrentItem(tab.f(), true);
                }
            }

            @Override
            public void a(TabLayout.Tab tab) {
            }

            @Override
            public void b(TabLayout.Tab tab) {
            }
        });

        // Canvas scroll view layout params
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        canvasScroll.setLayoutParams(lp);
        canvasScroll.setFillViewport(true);
        canvasScroll.postInvalidate();
        canvasScroll.requestLayout();

        // Main ViewPager
        viewPager = (ViewPager) findViewById(ViewIds.text_design_view_pager);
        SingleFragmentPagerAdapter pagerAdapter = new SingleFragmentPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
    }

    private void bindViews() {
        canvasScroll = (ScrollView) findViewById(ViewIds.main_scrollview);
        loadingBar = (ProgressBar) findViewById(ViewIds.progressbar);
        foregroundLayout = (FrameLayout) findViewById(ViewIds.frameLayoutForeground);
        imageView = (ImageView) findViewById(ViewIds.imageViewFrames);
        buttonFrames = (Button) findViewById(ViewIds.buttonFrames);
        buttonObjects = (Button) findViewById(ViewIds.buttonObjects);
        buttonSetBackground = (Button) findViewById(ViewIds.buttonSetBackground);
        buttonGreetingsText = (Button) findViewById(ViewIds.buttonGreetingsText);
        canvasScrollView = (ScrollView) findViewById(ViewIds.scrollViewButtons);
        bottomToggleButton = (Button) findViewById(ViewIds.buttonHideAndShowScrollViewButtonsAnimation);
        canvasLayout = (RelativeLayout) findViewById(ViewIds.relativeLayoutTop);
        filterGallery = (Gallery) findViewById(ViewIds.galleryShare);
        surfaceView = (SurfaceView) findViewById(ViewIds.surfaceView);

        if (imageViewBackground == null) {
            imageViewBackground = (ImageView) findViewById(ViewIds.imageViewBackground);
            imageViewBackground.setVisibility(View.VISIBLE);
        }

        if (getResources().getString(StringResources.is_frame).equalsIgnoreCase("yes")) {
            arrangeOnLoad = true;
            try {
                bottomPanelLayout = (RelativeLayout) findViewById(ViewIds.relativeLayoutTransparent);
                bottomPanelLayout.setOnClickListener(this);
                bottomLayout = (RelativeLayout) findViewById(ViewIds.main_canvas_rl);
                bottomLayout.setOnClickListener(this);
            } catch (Exception ignored) {
            }
        } else {
            arrangeOnLoad = false;
            imageView.setOnClickListener(this);
            bottomPanelLayout = (RelativeLayout) findViewById(ViewIds.relativeLayoutTransparent);
            bottomPanelLayout.setOnClickListener(this);
            bottomLayout = (RelativeLayout) findViewById(ViewIds.main_canvas_rl);
            bottomLayout.setOnClickListener(this);
        }

        imageProcessor = new ImageProcessor(this);
        buttonSetBackground.setEnabled(true);
        animator = new ViewSlider(getApplicationContext());
        cameraHelper = new CameraHelper(this);
        progressDialog = new SpotsDialog(this, DialogTheme.DialogCustom);
        initControls();
        setupTextTabs();
    }

}

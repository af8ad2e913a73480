/*
 * Runs the card editor: a card or background bitmap fills canvasLayout, and the user stacks camera
 * shots, stickers, stamps, typed or picked text and finger painting over it, then saves, shares,
 * flattens, blurs or sets it as wallpaper. Clicks, seekbar moves and element touch callbacks all
 * land on this one activity. Most edits loop over canvasLayout's children and change only those
 * whose border is visible, so border visibility is the shared selection. Picker and editor
 * activities report back through onActivityResult by request code, and each result becomes a new
 * canvas child. saveDesign writes the layers through CardDatabase2, and LoadCreationTask then
 * RestoreLayersTask rebuilds them in saved order.
 */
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
import com.rallarel.imageLib.Main.LayerListFragment;
import com.rallarel.imageLib.Main.ViewSlider;
import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.d.ads.AdGate;
import com.rallarel.popup.CameraHelper;
import com.rallarel.storage.CardCodec;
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
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import dmax.dialog.SpotsDialog;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import com.rallarel.storage.CardDatabase2;
import com.rallarel.sticker_text_control.view.DimensionUtils;
import com.rallarel.textDecorator.textmodule.Quote;
import com.rallarel.utils.AnimationLoader;
import com.rallarel.utils.FontUtils;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.StyleResources;
import com.rallarel.storage.CardDesign;
import com.rallarel.textDecorator.textmodule.TextDecoratorActivity;
import com.rallarel.utils.ArgKeys;
import com.rallarel.utils.ScreenUtils;
import java.util.Calendar;
import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.ViewGroup;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.rallarel.imageLib.customTextView.CustomTextView;
import com.rallarel.velosyscrop.CropController;
import java.util.List;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rallarel.ColorPickerDialog;
import com.rallarel.sketch.DrawingView;
import com.rallarel.imageLib.Main.ActivityCleaner;
import com.rallarel.imageLib.Main.ToolbarButtonController;
import com.rallarel.imageLib.Quotes.LangQuotesActivity;
import com.rallarel.imageLib.editor.ShapeCropActivity;
import com.rallarel.imageLib.imageCategories.ImageCategoriesActivity;
import com.rallarel.imageLib.share.SaveShareCard;
import com.rallarel.model.Sticker;
import android.text.SpannableString;
import com.rallarel.goodmorning.R;
import android.annotation.SuppressLint;
import android.preference.PreferenceManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.rallarel.imageLib.Main.RateDialogHelper;
import com.rallarel.resources.ColorRes;
import com.rallarel.textDecorator.PickColorFromImageActivity;
import yuku.ambilwarna.AmbilWarnaDialog;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import com.rallarel.imageLib.Main.ScaledBitmapLoader;
import com.rallarel.imageLib.Main.WallpaperSetTask;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.LayoutResources;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import com.rallarel.imageLib.Main.ErrorDialog;
import com.rallarel.imageLib.Main.SavedFileScanner;
import com.rallarel.imageLib.creations.MyCreationsActivity;
import java.util.Collections;
import java.util.Iterator;

/**
 * Extends BaseCropActivity, which supplies the cropInProgress flag that startCrop checks. It
 * implements every listener itself, so clicks, seekbars, sticker and text gestures, font and
 * shader choices and the color bars all call back into this one object.
 */
public class MainActivity extends BaseCropActivity
        implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback,
        SeekBar.OnSeekBarChangeListener, ResizableStickerView.StickerEventListener, AutofitTextRel.AutofitListener,
        FontSelectionListener, ShaderSelectionListener, ColorSeekBar.OnColorChangedListener {

    public static Bitmap cameraBitmap;
    public static int cameraRotation;
    /**
     * Folder name under assets/cards that loadTemplate reads from. The card picker result in
     * onActivityResult overwrites it with the chosen category, and the image color picker receives
     * it as the card folder.
     */
    public static String defaultOrientation = "portrait";
    /**
     * Longest side, in pixels, that the camera result decode aims for: calculateInSampleSize
     * divides the file's longest side by it.
     */
    public static int maxImageSize = 720;
    /**
     * Color last chosen in ColorPickerDialog. Because it is static, it outlives a single instance
     * and seeds the next dialog.
     */
    public static int selectedColor = Color.RED;
    /**
     * Created once in the first onCreate and kept across instances; later onCreate calls skip
     * creation and call showInterstitialAd instead.
     */
    public static AdGate adHolder;
    public static Activity currentActivity;
    /**
     * Gates every printStackTrace and debug log. While it is false, almost all failures in this
     * class pass silently through catch blocks.
     */
    public static boolean debugMode = false;
    /**
     * When true, showInterstitialAd and loadOrShowAd return at once, and the picker buttons skip
     * their interstitial.
     */
    public static boolean adsDisabled = false;
    /**
     * Incremented each time the AdGate interstitial is shown; the ad paths only run while it is
     * below 20.
     */
    public static int adCounter = 0;
    /**
     * Set from the is_frame string resource. In frame mode the card image is a frame over the
     * user's pictures, so it is brought to the front and dimmed to alpha 150 while an unlocked
     * sticker is being edited.
     */
    public static boolean isFrame = false;
    /**
     * Set in onCreate from an ad string resource, where "yes" enables it, and switched off after
     * the third ad click. loadOrShowAd does nothing while it is false.
     */
    public static boolean adEnabled = false;
    public static int maxTextSize = 60;
    /**
     * Set by the interstitial's onAdLoaded callback. loadOrShowAd shows the ad only when it is
     * set, and clears it before showing.
     */
    private static boolean adPendingShow;
    /**
     * Path of the last JPEG written by jpegPictureCallback. onSaveInstanceState and
     * onRestoreInstanceState carry it under the key IMAGE_PATH, so a camera result still finds the
     * shot after the activity is recreated.
     */
    private static String cameraOutputPath;
    /**
     * Compared with 1 in jpegPictureCallback to pick the rotation applied to the shot.
     */
    public static int cameraFacing = 1;
    /**
     * The StickerView in edit mode. It is static so that selectSticker and the sticker callbacks
     * share it, and only one sticker is in edit mode at a time.
     */
    public static StickerView selectedSticker;
    /**
     * The ResizableStickerView last made current by applyViewSettings; filters, effects and crop
     * read its original bitmap.
     */
    public static ResizableStickerView mainSticker;
    private static int adClickCount = 0;
    /**
     * Recycled and cleared when a gallery pick arrives.
     */
    public Bitmap baseBitmap;
    private Typeface typeface;
    private LayerListFragment layerController;
    private FilterPresetManager filterHelper;
    /**
     * The current card or background bitmap. Orientation checks, crop, saveDesign's temp copy and
     * the orientation dialog all read it.
     */
    private Bitmap sourceBitmap;
    RelativeLayout textControlsPanel;
    private FrameLayout layersContainer;
    /**
     * Filter preview bitmaps, one per preset, in the order FilterPresetManager.presets iterates.
     * EffectThumbnailsTask pairs them with preset keys by position.
     */
    public ArrayList filterThumbnails;
    /**
     * Snapshot of the whole canvas made by flattenDesign and shown afterwards as the card image.
     */
    public Bitmap croppedBitmap;
    private SeekBar shadowIntensitySeekBar;
    private RelativeLayout stickerControlsPanel;
    /**
     * Set once any filter effect is applied to a sticker.
     */
    private boolean hasUnsavedChanges = false;
    public Button buttonFrames;
    private LinearLayout textBarLayout;
    /**
     * Preset id of the last effect thumbnail tapped.
     */
    Integer selectedStickerIndex;
    public Button buttonObjects;
    private Animation hideAnimation;
    private SeekBar colorAlphaSeekBar;
    private RelativeLayout stickerRotationTab;
    public Button buttonSetBackground;
    private Animation showAnimation;
    private LinearLayout seekBarContainer;
    private LinearLayout colorOptionsPanel;
    public ImageView imageViewBackground;
    RelativeLayout bottomPanel4;
    private RelativeLayout stickerEffectsTab;
    LinearLayout alignmentOptionsPanel;
    public CameraPreview cameraHolder;
    private String[] fontNames;
    LinearLayout fontsPanel;
    private ColorSeekBar shadowColorSeekBar;
    private FontAdapter backgroundController;
    private View stickerColorOpacityTab;
    ImageButton buttonUpFrames;
    private View cameraAnchorView;
    ImageButton buttonUpObjects;
    /**
     * Repeating task started by onTouchDown and removed by onTouchUp. Each run calls
     * stickerRemoveScrollViewPosition for the selected element and reposts itself after actionCode
     * milliseconds.
     */
    Runnable deferredTask;
    private TextView effectsTabText;
    private ViewPager textShaderPager;
    private Handler handler;
    private TextView colorTabText;
    private TabLayout textShadersTab;
    /**
     * Pixel size of the bitmap last passed to applyCanvasBitmap; fitDimensions scales these two
     * values to the screen.
     */
    private int canvasHeight;
    private TextView rotationTabText;
    private String lastSavedName;
    private Dialog dialog;
    SeekBar stickerScaleSeekBar;
    LinearLayout shadowPanel;
    private int textShadowColor;
    private ViewPager fontPager;
    GradientDrawable.Orientation gradientOrientation;
    private FrameLayout imagePanel;
    private String sharePath;
    /**
     * Slides the bottom toolbar and its toggle button in and out.
     */
    private ViewSlider animator;
    int bgAlpha;
    SeekBar textCurveSeekBar;
    public ScrollView buttonsScrollView;
    public Button bottomToggleButton;
    public ListView listViewShare;
    /**
     * Screen Y of the canvas scroll view, recorded for Square designs and 0 for others.
     * adjustScrollViewPosition moves the scroll view back to it.
     */
    float canvasHomeY;
    private CameraHelper cameraHelper;
    int textShadowIntensity;
    String gradientType;
    public Button buttonGreetingsText;
    SeekBar letterSpacingSeekBar;
    /**
     * Saved layers keyed by their order index. RestoreLayersTask fills it in the background and
     * replays it in key order on the UI thread.
     */
    HashMap<Integer, Object> tagMap;
    public RelativeLayout canvasLayout;
    SeekBar textRotateYSeekBar;
    private Gallery filterGallery;
    SeekBar shadowXSeekBar;
    private long lastClickTime;
    public TextView headerTextView;
    public SpotsDialog progressDialog;
    SeekBar stickerRotateXSeekBar;
    private int fontPick;
    private ArrayList<View> stickerViews;
    SeekBar textRotateXSeekBar;
    RelativeLayout layoutDev;
    SeekBar stickerRotateZSeekBar;
    String fontFamily;
    private AlertDialog alertDialog;
    RelativeLayout textDesignerControlsContainer;
    private Context activityContext;
    private TabLayout tabLayout;
    LinearLayout textColorPanel;
    private TextEditor textEditor;
    LinearLayout shaderPanel;
    private InterstitialAd interstitialAd;
    private StylePagerAdapter shaderPagerAdapter;
    LinearLayout multiColorContainer;
    private ScrollView canvasScrollView;
    private SeekBar bgAlphaSeekBar;
    /**
     * Space above the canvas scroll view, in pixels, computed in stickerScrollView. An overlap
     * smaller than this is removed by moving the scroll view up instead of shrinking it.
     */
    float canvasTopOffset;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Screen Y of the canvas scroll view's top, refreshed by stickerScrollView and
     * applyCanvasBitmap.
     */
    float canvasScrollTop;
    /**
     * Pixels by which stickerScrollView shifted or scrolled the canvas to keep the selected
     * element above the control panel. stickerRemoveScrollViewPosition uses it to undo the shift
     * and sets it back to 0 once the canvas returns to its centered layout.
     */
    int scrollAdjust;
    private SharedPreferences preferences;
    private ViewPager viewPager;
    private View borderView;
    /**
     * Sent with the share intent as frametype and stored in preferences under the same key.
     */
    private int pendingAction;
    private SeekBar lineSpacingSeekBar;
    /**
     * When set, openTextDecorator sends empty text to the decorator instead of the element's text.
     * Adding any new text clears it.
     */
    private boolean busyFlag;
    private int canvasWidth;
    /**
     * Signed shadow offset produced from the X shadow bar; the constructor starts it at 2.
     */
    private int shadowAngleX;
    private boolean surfaceViewVisible;
    private RelativeLayout transparentLayout;
    private SeekBar shadowBlurSeekBar;
    private RelativeLayout canvasContainer;
    private String fontName;
    private SeekBar shadowOffsetSeekBar;
    DisplayMetrics displayMetrics;
    AutofitTextRel autofitText;
    private ColorSeekBar textBackgroundColorSeekBar;
    String colorHex;
    LinearLayout duplicateStickerButton;
    private Bitmap frameBitmap;
    LinearLayout effectsImagesContainer;
    private ImageButton alignLeftButton;
    private ProgressBar loadingBar;
    String designName;
    LinearLayout backgroundColorPanel;
    private ImageButton alignCenterButton;
    private FrameLayout foregroundLayout;
    LinearLayout curvePanel;
    private ImageButton alignRightButton;
    private HorizontalScrollView effectsScrollView;
    public ImageView imageView;
    LinearLayout stickerAlignControls;
    private Button layersButton;
    LinearLayout fingerPaintPanel;
    public SurfaceView surfaceView = null;
    public boolean touchActive = false;
    /**
     * Makes showPermissionDialog add a button that opens the app's system settings. Each
     * permission-gated button sets it before showing the dialog.
     */
    private boolean offerAppSettings = false;
    private boolean layoutLocked = false;
    boolean isDesignLoaded = false;
    /**
     * Delay in milliseconds between deferredTask runs. It stays 0, so the task reposts as soon as
     * the handler is free.
     */
    private int actionCode = 0;
    public int selectedPosition = 0;
    private String currentFilterName = "";
    /**
     * borderView as it was when a panel collapse button was last pressed. showControlsFor expands
     * the inner bars again only when a different element is selected.
     */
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
    /**
     * Labels of the eight text panel tabs, in the same order as tabLayouts, so highlightTab can
     * color a label and its background by one index.
     */
    private TextView[] tabTextViews;
    RelativeLayout[] tabLayouts;
    private View selectedTab;
    private String hueColorKey;
    int[] colorPalette;
    /**
     * Quotes and stickers collected for saving. saveDesign creates it on first use, and
     * collectDesignLayers clears and refills its lists each time.
     */
    private CardCodec cardCodec;
    /**
     * Empty shutter and raw callbacks. takePicture receives them next to jpegPictureCallback,
     * which does all the work.
     */
    Camera.ShutterCallback shutterCallback;
    Camera.PictureCallback rawPictureCallback;
    Camera.PictureCallback jpegPictureCallback;

    static {
        // Loads the native ImageFilters library when the class is initialized. If the library
        // cannot be found, class initialization fails before any activity method runs.
        System.loadLibrary("ImageFilters");
    }

    /**
     * Sets per-instance defaults: the rotation bars center at 45, 45 and 180, text starts white,
     * and the three camera callbacks are built here so they can reach this instance's fields and
     * views.
     */
    public MainActivity() {
        new Handler();
        activeController = null;
        orientationCode = 1;
        orientationLabel = "Portrait";
        isLoaded = false;
        stampIndex = 0;
        textValue = "";
        textEdited = false;
        shadowAngleX = 2;
        shadowAngleY = 2;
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

        // Writes each shot to the cache directory as a timestamped JPEG after turning it upright,
        // then adds a copy bounded to 1280 by 1280 to the canvas as a sticker. Any failure is
        // swallowed, and the finally block always hides the preview and re-enables the Objects
        // button.
        jpegPictureCallback = new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {

                try {
                    // Names have second resolution, so two shots taken within the same second map
                    // to one path. Any existing file at that path is deleted before writing.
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
                        // Decodes the full-size JPEG bytes. The rotation branches below each
                        // replace this bitmap with a transformed one.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        Bitmap scaledBitmap;
                        InputStream in = null;
                        ExifInterface exifRead = null;
                        try {
                            // Below API 24, ExifInterface reads from a path, here the target file.
                            // From API 24 on it reads the tag straight from the JPEG bytes through
                            // a ByteArrayInputStream.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                exifRead = new ExifInterface(file.toString());
                            } else {
                                in = new ByteArrayInputStream(data);
                                exifRead = new ExifInterface(in);
                                Log.d("exif", "sdk 24");
                            }
                        } catch (Exception e) {
                            // exifRead stays null, so the orientation lookup below ends in the outer catch
                        }
                        if (exifRead.getAttribute(ExifInterface.TAG_ORIENTATION) == null) {
                            // a shot without EXIF orientation is taken as undefined (0)
                            exifRead.setAttribute(ExifInterface.TAG_ORIENTATION, "0");
                        }
                        Log.d("EXIF value", exifRead.getAttribute(ExifInterface.TAG_ORIENTATION));
                        // Tag value "6": a cameraFacing of 1 rotates the shot by 270 degrees, and
                        // any other facing rotates it by 90.
                        if (exifRead.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("6")) {
                            if (cameraFacing == 1) {
                                bitmap = BitmapUtils.rotate(bitmap, 270);
                            } else {
                                bitmap = BitmapUtils.rotate(bitmap, 90);
                            }
                        } else if (exifRead.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("8")) {
                            // Tag value "8" always rotates by 270 degrees, whatever the facing.
                            bitmap = BitmapUtils.rotate(bitmap, 270);
                        } else if (exifRead.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("3")) {
                            // Tag value "3" rotates by 180 degrees.
                            bitmap = BitmapUtils.rotate(bitmap, 180);
                        } else if (exifRead.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("0")) {
                            // Tag "0", which includes shots that had no tag at all. With
                            // cameraFacing 1 the bitmap turns 90 degrees only while the activity
                            // is in portrait. Otherwise it turns 270 degrees and is then mirrored
                            // with mode 2 of BitmapUtils.mirror. Any other tag value leaves the
                            // bitmap as decoded.
                            if (cameraFacing == 1) {
                                int orientation = getResources().getConfiguration().orientation;
                                if (orientation == Configuration.ORIENTATION_PORTRAIT)
                                    bitmap = BitmapUtils.rotate(bitmap, 90);

                            } else {
                                Bitmap rotated = BitmapUtils.rotate(bitmap, 270);
                                bitmap = BitmapUtils.mirror(rotated, 2);
                            }

                        }

                        // The upright bitmap is written, not the raw bytes, so the saved file
                        // needs no EXIF rotation when it is read back.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                        // Only the sticker copy is bounded to 1280 by 1280; the file on disk keeps
                        // full size.
                        scaledBitmap = BitmapUtils.resizeBitmap(bitmap, 1280, 1280).get();

                        outStream.close();
                        if (in != null) {
                            in.close();
                        }

                        // isFrame is passed as addStickerView's isText flag. In frame mode the
                        // card image is dimmed and raised above the new sticker; otherwise the
                        // sticker stays on top.
                        if (isFrame) {
                            addStickerView(scaledBitmap, true, false);
                        } else {
                            addStickerView(scaledBitmap, false, false);
                        }

                    } catch (FileNotFoundException e) {
                        Log.d("Info", "File not found: " + e.getMessage());
                    } catch (IOException e) {
                        Log.d("TAG", "Error accessing file: " + e.getMessage());
                    }
                } catch (Exception e) {
                    if (debugMode)
                        e.printStackTrace();
                } finally {
                    // Runs on success and failure alike, so the preview never stays visible and
                    // the Objects button never stays disabled after a shot.
                    surfaceView.setVisibility(View.GONE);
                    buttonObjects.setEnabled(true);
                }

            }
        };
    }

    /**
     * Decodes the file at the given index among those listed under assets/stamps/<subFolder>. A
     * null or empty subFolder leaves fileList null, so the lookup throws and null is returned,
     * just as for a missing file or an index out of range. Callers call get() on the result at
     * once.
     */
    private WeakReference<Bitmap> loadStampBitmap(int position, String subFolder) {
        try {
            String[] fileList;
            if (subFolder == null || subFolder.equalsIgnoreCase("")) {
                fileList = null;
            } else {
                fileList = getAssets().list("stamps" + File.separator + subFolder);
            }
            InputStream inputStream = getAssets().open("stamps" + File.separator + subFolder + File.separator + fileList[position]);
            return new WeakReference<>(BitmapFactory.decodeStream(inputStream));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the background of every bordered text element with the color, taking alpha from
     * bgAlphaSeekBar. It resets bgDrawable to "0", the value applyViewSettings reads as no
     * background drawable. Elements without a visible border are untouched.
     */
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

    /**
     * Gives every bordered text element a flat color, clearing its shader first so the color
     * shows, and recolors every bordered sticker too. textColor keeps the color so the image color
     * picker can start from it.
     */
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

    /**
     * Slides the toolbar and toggle out only if the tag says they are showing, so a second call
     * does not animate again. The toggle is hidden in every case.
     */
    private void hideButtonsPanel() {
        if (bottomToggleButton.getTag().equals("show")) {
            bottomToggleButton.setTag("hide");
            animator.slideOut(buttonsScrollView);
            animator.slideOut(bottomToggleButton);
        }
        bottomToggleButton.setVisibility(View.GONE);
    }

    /**
     * Sets the shadow color on each bordered text element and keeps it in textShadowColor.
     * onShaderSelected calls it with 0 before applying a shader.
     */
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

    /**
     * Collapses the sticker seekbar area. animate() with only a duration changes no property, and
     * the button icon flips to the up arrow. After the relayout, stickerScrollView repositions the
     * canvas for the smaller panel.
     */
    private void collapseFramesPanel() {
        buttonUpFrames.animate().setDuration(500).start();
        buttonUpFrames.setBackgroundResource(DrawableIds.layout_controller_up_btn);
        stickerControlsPanel.startAnimation(hideAnimation);
        seekBarContainer.setVisibility(View.GONE);
        stickerControlsPanel.requestLayout();
        stickerControlsPanel.postInvalidate();
        stickerControlsPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(borderView);
            }
        });
    }

    /**
     * Text panel counterpart of collapseFramesPanel; it hides textBarLayout instead of
     * seekBarContainer.
     */
    private void collapseObjectsPanel() {
        buttonUpObjects.animate().setDuration(500).start();
        buttonUpObjects.setBackgroundResource(DrawableIds.layout_controller_up_btn);
        textControlsPanel.startAnimation(hideAnimation);
        textBarLayout.setVisibility(View.GONE);
        textControlsPanel.requestLayout();
        textControlsPanel.postInvalidate();
        textControlsPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(borderView);
            }
        });
    }

    /**
     * Wires the font and shader tab strips to their ViewPagers both ways: scrolling a pager moves
     * its tab indicator, and selecting a tab moves the pager. Tabs are built from each adapter's
     * page titles, so tab count equals page count. It also resets the canvas scroll view's layout
     * and gives the design pager a single-page adapter. bindViews calls it last, after
     * canvasScrollView is bound.
     */
    private void setupTextTabs() {
        // Font tabs
        tabLayout = (TabLayout) findViewById(ViewIds.text_fonts_tab_tl);
        fontPager = (ViewPager) findViewById(ViewIds.text_fonts_tab_viewpager);
        textEditor = new TextEditor(this, getSupportFragmentManager());
        textEditor.notifyDataSetChanged();
        fontPager.setAdapter(textEditor);
        fontPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // setScrollPosition only moves the indicator and does not select a tab, so the
                // pager and tab listeners do not call each other in a loop.
                tabLayout.setScrollPosition(position, 0, true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
            }
        });
        for (int i = 0; i < textEditor.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(textEditor.getPageTitle(i)));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (fontPager != null) {
                    fontPager.setCurrentItem(tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Shader tabs
        textShadersTab = (TabLayout) findViewById(ViewIds.text_shaders_tab_tl);
        textShaderPager = (ViewPager) findViewById(ViewIds.text_shader_pager);
        shaderPagerAdapter = new StylePagerAdapter(this, getSupportFragmentManager());
        shaderPagerAdapter.notifyDataSetChanged();
        textShaderPager.setAdapter(shaderPagerAdapter);
        textShaderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                textShadersTab.setScrollPosition(position, 0, true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
            }
        });
        for (int i = 0; i < shaderPagerAdapter.getCount(); i++) {
            textShadersTab.addTab(textShadersTab.newTab().setText(shaderPagerAdapter.getPageTitle(i)));
        }
        textShadersTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (textShaderPager != null) {
                    textShaderPager.setCurrentItem(tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Canvas scroll view layout params
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Full width, content height and centered in the parent is also the layout that
        // stickerScrollView and stickerRemoveScrollViewPosition restore. fillViewport stretches
        // the content to at least the scroll view's height.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        canvasScrollView.setLayoutParams(lp);
        canvasScrollView.setFillViewport(true);
        canvasScrollView.postInvalidate();
        canvasScrollView.requestLayout();

        // Main ViewPager
        viewPager = (ViewPager) findViewById(ViewIds.text_design_view_pager);
        SingleFragmentPagerAdapter pagerAdapter = new SingleFragmentPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Looks up every view of the current layout and builds the helpers that depend on it. Any
     * setContentView must be followed by this call, as in loadTemplate and
     * showOrientationChangeDialog, because the fields otherwise point at views of the discarded
     * layout. initControls and setupTextTabs run last because they use canvasLayout and
     * canvasScrollView bound above.
     */
    private void bindViews() {
        canvasScrollView = (ScrollView) findViewById(ViewIds.main_scrollview);
        loadingBar = (ProgressBar) findViewById(ViewIds.progressbar);
        foregroundLayout = (FrameLayout) findViewById(ViewIds.frameLayoutForeground);
        imageView = (ImageView) findViewById(ViewIds.imageViewFrames);
        buttonFrames = (Button) findViewById(ViewIds.buttonFrames);
        buttonObjects = (Button) findViewById(ViewIds.buttonObjects);
        buttonSetBackground = (Button) findViewById(ViewIds.buttonSetBackground);
        buttonGreetingsText = (Button) findViewById(ViewIds.buttonGreetingsText);
        buttonsScrollView = (ScrollView) findViewById(ViewIds.scrollViewButtons);
        bottomToggleButton = (Button) findViewById(ViewIds.buttonHideAndShowScrollViewButtonsAnimation);
        canvasLayout = (RelativeLayout) findViewById(ViewIds.relativeLayoutTop);
        filterGallery = (Gallery) findViewById(ViewIds.galleryShare);
        surfaceView = (SurfaceView) findViewById(ViewIds.surfaceView);
        // The layout's surfaceView must be a CameraPreview. cameraHolder is the same view under
        // that type, and its camera field drives takePicture.
        cameraHolder = (CameraPreview) surfaceView;

        // Looked up only while the field is null, so later bindings keep the reference from the
        // first one.
        if (imageViewBackground == null) {
            imageViewBackground = (ImageView) findViewById(ViewIds.imageViewBackground);
            imageViewBackground.setVisibility(View.VISIBLE);
        }

        // Frame builds wrap the two tap targets in a try so a failed lookup does not stop binding.
        // Non-frame builds also make the card image tappable, and onClick treats a tap on it as
        // deselect.
        if (getResources().getString(StringResources.is_frame).equalsIgnoreCase("yes")) {
            isFrame = true;
            try {
                transparentLayout = (RelativeLayout) findViewById(ViewIds.relativeLayoutTransparent);
                transparentLayout.setOnClickListener(this);
                canvasContainer = (RelativeLayout) findViewById(ViewIds.main_canvas_rl);
                canvasContainer.setOnClickListener(this);
            } catch (Exception ignored) {
            }
        } else {
            isFrame = false;
            imageView.setOnClickListener(this);
            transparentLayout = (RelativeLayout) findViewById(ViewIds.relativeLayoutTransparent);
            transparentLayout.setOnClickListener(this);
            canvasContainer = (RelativeLayout) findViewById(ViewIds.main_canvas_rl);
            canvasContainer.setOnClickListener(this);
        }

        // These helpers are rebuilt on each binding so they hold the new layout's views.
        toolbarButtonController = new ToolbarButtonController(this);
        buttonSetBackground.setEnabled(true);
        animator = new ViewSlider(getApplicationContext());
        cameraHelper = new CameraHelper(this);
        progressDialog = new SpotsDialog(this, StyleResources.DialogCustom);
        initControls();
        setupTextTabs();
    }

    RelativeLayout topBar;
    private View stickerRotationPanel;
    private LinearLayout cropButtonContainer;
    SeekBar textRotateZSeekBar;
    private SeekBar stickerHueSeekBar;
    private RelativeLayout hueControlsPanel;
    //adding viewpager
    SeekBar stickerRotateYSeekBar;
    private SeekBar shadowYSeekBar;
    /**
     * Drawable id of the chosen texture; applyBackground rebuilds the texture from it.
     */
    private int selectedIndex;
    int tabIndex;

    /**
     * Set while the decorator edits an existing text element, so onActivityResult updates that
     * element instead of adding one; onPanelClosed also clears it.
     */
    private boolean awaitingConfirm;

    //this is a boolean value to check that hiding or showing UI elements while capturing
    private boolean isSharing = false;
    private TextView[] headerTextViews;

    RelativeLayout[] layoutPanels;
    private String currentFontName;
    /**
     * Id of the design being edited; RestoreLayersTask loads layers for it.
     */
    private long designId;
    /**
     * Drawable name of the background, stored in the design row.
     */
    String drawableName = EMPTY_STRING;

    /**
     * True while the camera preview runs. Capture paths take a picture only then, clearing the
     * flag first.
     */
    public boolean previewRunning = false;
    /**
     * Path whose EXIF orientation applyExifOrientation reads.
     */
    String imagePath;

    /**
     * File path of the background picture. saveDesign stores it, and Temp_Path backgrounds load
     * from it.
     */
    String sourceImagePath;


    String textContent;
    /**
     * Working bitmap for camera, gallery and filter operations.
     */
    public Bitmap currentBitmap;

    // these are the shutter and picture callback objects

    String designTitle;
    /**
     * 1 or 2 as set by updateOrientation, or a Configuration orientation after
     * showOrientationChangeDialog; child activities receive it as ORIENTATION.
     */
    private int orientation;

    /**
     * Binds the text and sticker control panels and registers this activity on their buttons and
     * bars. The rotation bars start at 45, 45 and 180 and the curve bar at 250; these are the
     * centers that onProgressChanged maps to zero rotation and zero curve. Scale starts at 10, and
     * the sticker and text creators store the same values. It finishes by creating deferredTask,
     * which is only posted while a touch is in progress.
     */
    private void initControls() {

        textDesignerControlsContainer = findViewById(ViewIds.text_designer_controls_container);

        // Set the Font from Assests folder to Button
        typeface = FontUtils.getTypeface(this);


        // Settting Button Click Listner
        buttonUpFrames = findViewById(ViewIds.sticker_layout_controller_up_down_btn);

        buttonUpObjects = findViewById(ViewIds.text_layout_controller_up_down_btn);

        layersContainer = findViewById(ViewIds.layers_container);


        textControlsPanel = findViewById(ViewIds.text_controls_container_rl);

        stickerControlsPanel = findViewById(ViewIds.sticker_control_container);

        alignLeftButton = findViewById(ViewIds.align_text_left);
        alignLeftButton.setOnClickListener(this);

        alignRightButton = findViewById(ViewIds.align_text_right);
        alignRightButton.setOnClickListener(this);

        alignCenterButton = findViewById(ViewIds.align_text_center);
        alignCenterButton.setOnClickListener(this);

        seekBarContainer = findViewById(ViewIds.seekbar_container);
        stickerAlphaSeekBar = findViewById(ViewIds.sticker_alpha_seekbar);
        bgAlphaSeekBar = findViewById(ViewIds.text_background_color_opacity_seekbar);


        shadowIntensitySeekBar = findViewById(ViewIds.text_intensity_seekbar);
        shadowXSeekBar = findViewById(ViewIds.x_angle_seekbar_shadow);
        shadowYSeekBar = findViewById(ViewIds.y_angle_seekbar_shadow);
        shadowColorSeekBar = findViewById(ViewIds.shadow_color_seek_bar);
        // All three color bars report to onColorProgressChanged, which tells them apart by id.
        shadowColorSeekBar.setOnSeekBarColorChangedListener(this);

        textColorSeekBar = findViewById(ViewIds.textColorSeekbar);
        textColorSeekBar.setOnSeekBarColorChangedListener(this);

        textBackgroundColorSeekBar = findViewById(ViewIds.text_color_bg_seek_bar);
        textBackgroundColorSeekBar.setOnSeekBarColorChangedListener(this);

        stickerHueSeekBar = findViewById(ViewIds.sticker_hue_seekbar);


        // Assigning Seek Bar Listner.
        stickerAlphaSeekBar.setOnSeekBarChangeListener(this);
        bgAlphaSeekBar.setOnSeekBarChangeListener(this);
        shadowIntensitySeekBar.setOnSeekBarChangeListener(this);
        shadowXSeekBar.setOnSeekBarChangeListener(this);
        shadowYSeekBar.setOnSeekBarChangeListener(this);
        stickerHueSeekBar.setOnSeekBarChangeListener(this);
        duplicateStickerButton = findViewById(ViewIds.duplicate_sticker_ll);
        duplicateStickerButton.setOnClickListener(this);

        // Shadow intensity and background alpha start at 0, so a new text has no shadow or
        // background until these bars move.
        shadowIntensitySeekBar.setProgress(0);
        bgAlphaSeekBar.setProgress(0);


        textBarLayout = findViewById(ViewIds.text_editor_container_ll);
        showAnimation = AnimationLoader.getShowAnimation(this);

        hideAnimation = AnimationLoader.getHideAnimation(this);


        //seekbar for opacity of the text
        textAlphaSeekBar = findViewById(ViewIds.text_color_alpha_seekbar);
        textAlphaSeekBar.setOnSeekBarChangeListener(this);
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

        // Fills the labels in the same tab order as tabLayouts below; highlightTab depends on the
        // two arrays lining up index by index.
        int i = 0;
        tabTextViews[i++] = findViewById(ViewIds.text_fonts_tv);
        tabTextViews[i++] = findViewById(ViewIds.txt_colors_tv);
        tabTextViews[i++] = findViewById(ViewIds.txt_multi_color);
        tabTextViews[i++] = findViewById(ViewIds.txt_text_shader);
        tabTextViews[i++] = findViewById(ViewIds.text_curve_tv);
        tabTextViews[i++] = findViewById(ViewIds.text_shadow_tv);
        tabTextViews[i++] = findViewById(ViewIds.text_alignment_tv);
        tabTextViews[i] = findViewById(ViewIds.text_background_color_tab_name);

        tabLayouts[0] = findViewById(ViewIds.text_fonts_rl);
        tabLayouts[1] = findViewById(ViewIds.text_colors_rl);
        tabLayouts[2] = findViewById(ViewIds.lay_multi_color);
        tabLayouts[3] = findViewById(ViewIds.lay_text_shader);
        tabLayouts[4] = findViewById(ViewIds.text_curve_rl);
        tabLayouts[5] = findViewById(ViewIds.text_shadow_rl);
        tabLayouts[6] = findViewById(ViewIds.text_alignment_rl);
        tabLayouts[7] = findViewById(ViewIds.text_background_color_rl);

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

        // backgroundController's selected position is set later by applyViewSettings from the
        // selected text's background drawable number.
        backgroundController = new FontAdapter(this, fontNames);


        stickerColorOpacityTab = (RelativeLayout) findViewById(ViewIds.sticker_color_opacity);


        stickerRotationTab = findViewById(ViewIds.sticker_rotation_header_rl);
        colorOptionsPanel = findViewById(ViewIds.sticker_color_opacity_ll);
        cropButtonContainer = findViewById(ViewIds.crop_btn_ll);
        stickerRotationPanel = (LinearLayout) findViewById(ViewIds.sticker_rotation_ll);
        stickerEffectsTab = findViewById(ViewIds.sticker_effects_rl);

        effectsScrollView = findViewById(ViewIds.sticker_effect_layout_hscroll);


        effectsImagesContainer = findViewById(ViewIds.effects_images_container_ll);
        stickerAlignControls = findViewById(ViewIds.show_align_control_sticker);

        stickerColorOpacityTab.setOnClickListener(this);

        cropButtonContainer.setOnClickListener(this);
        stickerEffectsTab.setOnClickListener(this);
        stickerRotationTab.setOnClickListener(this);


        colorTabText = findViewById(ViewIds.sticker_color_opacity_tv);
        rotationTabText = findViewById(ViewIds.sticker_rotation_header_tv);
        effectsTabText = findViewById(ViewIds.sticker_effects_tv);

        // The layer list gets the canvas, its container and the layers button, and is placed into
        // layers_container. onClick refreshes it before sliding it open.
        layerController = new LayerListFragment();
        layerController.setViews(canvasLayout, layersContainer, layersButton);
        showLayerFragment(layerController);

        stickerRotateXSeekBar = findViewById(ViewIds.sticker_rotate_seekbar_vertical);
        stickerRotateYSeekBar = findViewById(ViewIds.sticker_rotate_seekbar_horizontal);
        stickerRotateZSeekBar = findViewById(ViewIds.sticker_rotate_seekbar);
        stickerScaleSeekBar = findViewById(ViewIds.sticker_compress_seekbar);
        textRotateXSeekBar = findViewById(ViewIds.text_rotate_vertical_seekbar);
        textRotateYSeekBar = findViewById(ViewIds.text_rotate_horizontal_seekbar);
        textRotateZSeekBar = findViewById(ViewIds.text_curve_bend_seekbar);
        textCurveSeekBar = findViewById(ViewIds.text_curve_bend_seekbar1);

        stickerRotateXSeekBar.setOnSeekBarChangeListener(this);
        stickerRotateYSeekBar.setOnSeekBarChangeListener(this);
        stickerRotateZSeekBar.setOnSeekBarChangeListener(this);
        stickerScaleSeekBar.setOnSeekBarChangeListener(this);

        stickerRotateXSeekBar.setProgress(45);
        stickerRotateYSeekBar.setProgress(45);
        stickerRotateZSeekBar.setProgress(180);
        stickerScaleSeekBar.setProgress(10);


        textRotateXSeekBar.setOnSeekBarChangeListener(this);
        textRotateYSeekBar.setOnSeekBarChangeListener(this);
        textRotateZSeekBar.setOnSeekBarChangeListener(this);
        textCurveSeekBar.setOnSeekBarChangeListener(this);

        textRotateXSeekBar.setProgress(45);
        textRotateYSeekBar.setProgress(45);
        textRotateZSeekBar.setProgress(180);
        textCurveSeekBar.setProgress(250);


        // Each run checks whether the selected element still needs the canvas shifted, then
        // reposts itself, so it keeps running until onTouchUp removes it from the handler.
        handler = new Handler();
        deferredTask = new Runnable() {
            @Override
            public void run() {

                if (canvasScrollView != null && borderView != null) {


                    stickerRemoveScrollViewPosition(borderView);

                }
                handler.postDelayed(this, actionCode);
            }
        };
    }


    /**
     * Loads a saved creation when the intent carries a positive DESIGN_ID_KEY; an id of 0 or a
     * missing key leaves the canvas alone. Posting through canvasLayout defers loading until
     * queued layout work has run, so restored layers see the canvas size. The id reaches
     * LoadCreationTask as a string, and the task parses it back to a long.
     */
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

    /**
     * Returns the editor to its idle state. The canvas goes back to its home position, an open
     * text or sticker panel slides out, and the toolbar slides in. Every element loses its border,
     * which also means none is selected.
     */
    private void hideControlPanels() {


        adjustScrollViewPosition();
        if (textControlsPanel.getVisibility() == android.view.View.VISIBLE) {
            textControlsPanel.startAnimation(hideAnimation);
            textControlsPanel.setVisibility(android.view.View.GONE);
        }


        showToggleButton();
        if (stickerControlsPanel.getVisibility() == android.view.View.VISIBLE) {
            stickerControlsPanel.startAnimation(hideAnimation);
            stickerControlsPanel.setVisibility(android.view.View.GONE);
        }

        hideAllBorders();
    }



    //save and share
    private void previewPicture() {

        // Renders the canvas to a PNG in the cache directory and opens FinalCardActivity with its
        // path and the card orientation. On API 23 and later without write permission, it shows
        // permission dialog 15 and stops; onRequestPermissionsResult calls this method again once
        // permission is granted. A running camera preview is snapped first, so the shot is added
        // as well.
        try {


            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (android.os.Build.VERSION.SDK_INT >= 23) {

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    offerAppSettings = true;
                    showPermissionDialog(15);
                    return;

                }


            }


            if (previewRunning && cameraHolder != null && cameraHolder.camera != null) {
                previewRunning = false;
                cameraHolder.camera.takePicture(shutterCallback, rawPictureCallback, jpegPictureCallback);
            } else {
                if (debugMode)
                    Log.i("", "camera preview not running in sharePicturebuttonClickListener()");
            }

            // isSharing makes onResume delete temp.jpg when the user comes back.
            isSharing = true;
            refreshTextViews();
            deselectAllStickers();

            // hide sticker controls before capturing

            if (selectedSticker != null) {

                // The sticker leaves edit mode and the card image returns to full opacity, so
                // neither the edit frame nor the dimming ends up in the picture.
                selectedSticker.setInEdit(false);
                imageView.setImageAlpha(255);
                imageView.invalidate();

            }



            try {

                // Creates Bitmap from the canvas layout

                Bitmap bm = BitmapUtils.getBitmapFromView(canvasLayout);
                // captureLayoutBitmap, which goes through the drawing cache, is the fallback when
                // getBitmapFromView returns null.
                if (bm == null) bm = captureLayoutBitmap(canvasLayout);


                try {
                    // Sets savedImagePath to the new file. If writing failed the path stays null,
                    // and the preview activity is then not started.
                    saveBitmapToFile(bm, true, false);
                } catch (Exception ex) {
                    if (debugMode) {
                        ex.printStackTrace();
                    }

                }

                try {

                    if (bm != null && !bm.isRecycled()) {
                        // Recycled once the file holds the pixels, since only the path is passed
                        // on.
                        bm.recycle();
                    }

                    if (savedImagePath != null) {

                        // Computes orientation from sourceBitmap so FinalCardActivity can lay out
                        // the card.
                        updateOrientation();
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                        intent.putExtra("imagePath", savedImagePath);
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
        // The backward pass goes from the top child down to index 1, and the forward pass then
        // covers whatever remains, index 0 included. Errors are logged, not thrown.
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
        // Uses the same backward and forward passes as removeTextViews. It then recycles the
        // bitmap of the selected StickerView and clears the field so that bitmap cannot be drawn
        // again.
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
     * canvasHomeY when its position on screen has changed.
     */
    private void adjustScrollViewPosition() {
        // dpToPx of 0 is 0, so the check asks whether the scroll view's top is anywhere but the
        // screen's top edge; if so, the view is moved to canvasHomeY. For example, with
        // canvasHomeY 120 and a top at 80, it is set back to 120. Resetting the layout params to
        // centered can move it again on the next layout, so the same check repeats in a posted
        // runnable after layout.
        try {

            final int[] xy = new int[2];
            canvasScrollView.getLocationOnScreen(xy);
            final float yPos = xy[1];
            final float startAnimationAt = DimensionUtils.dpToPx(MainActivity.this,  0);
            if (yPos != startAnimationAt) {

                canvasScrollView.setY(canvasHomeY - DimensionUtils.dpToPx(MainActivity.this,  0));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            canvasScrollView.setLayoutParams(params);
            canvasScrollView.postInvalidate();
            canvasScrollView.requestLayout();

            canvasScrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (yPos != startAnimationAt) {
                        canvasScrollView.setY(canvasHomeY - DimensionUtils.dpToPx(MainActivity.this, 0));
                    }

                }
            });

        } catch (Exception ignored) {
        }

    }

    /**
     * Returns a new rotated, filtered bitmap and leaves the input unchanged. For 90 and 270
     * degrees, width and height swap.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Matrix m = new Matrix();
        m.postRotate(angle);


        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * Applies the EXIF orientation of the file at imagePath to currentBitmap. Flips mirror the
     * bitmap and rotations turn it; transpose and transverse are handled by the 90 and 270 degree
     * rotations alone. A normal or unreadable tag, or any error, leaves currentBitmap unchanged.
     */
    private void applyExifOrientation() {

        try {

            final ExifInterface exif = new ExifInterface(imagePath);
            final int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    currentBitmap = flipBitmap(currentBitmap, true, false);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    currentBitmap = rotateBitmap(currentBitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    currentBitmap = flipBitmap(currentBitmap, false, true);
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
        // Writes false to the flag in WISH_GREETING_CARD_PREF, so onCreate shows the update prompt
        // only once each time the flag is set.
        try {
            SharedPreferences prefs = getSharedPreferences("WISH_GREETING_CARD_PREF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(PREF_APP_UPDATE_AVAILABLE, false);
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

        // Layers are collected in child order, so each layer's order is its z position, and
        // restoring in that order rebuilds the same stacking. Text elements contribute their
        // Quote, stamped with the design id, order and type TEXT. Stickers go through
        // recordStickerHistory. Finally the whole codec is handed to ds.saveDesign.
        AutofitTextRel textView;
        Quote textItem;

        //collect all the elements or children of the canvas layout
        // and put them together
        int count = canvasLayout.getChildCount();
        int i;
        // Cleared first, so saving the same codec twice does not duplicate layers.
        cardCodec.quotes.clear();
        cardCodec.stickers.clear();


        for (i = 0; i < count; i++) {
            View v = canvasLayout.getChildAt(i);


            if (v instanceof AutofitTextRel) {

                textView = (AutofitTextRel) v;

                textItem = textView.getTextInfo();


                textItem.setDesignId(designId);
                // The child index counts every kind of child, so orders can have gaps where other
                // views sit.
                textItem.setOrder(i);
                textItem.setType("TEXT");

                cardCodec.quotes.add(textItem);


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


        ds.saveDesign(this.cardCodec);

    }
    /**
     * Request code for TextDecoratorActivity; onActivityResult also accepts 100 in the same
     * branch.
     */
    private static final int TEXT_REQUEST_CODE = 500;

    private static final String PREF_APP_UPDATE_AVAILABLE = "IS_APPLICATION_UPDATE_AVAILABLE";
    private static final String EMPTY_STRING = "";

    public static int templateIndex;
    public ImageView overlayImageView;

    private View currentView;

    String selectedItemName;

    HashMap<Integer, Object> map;

    SeekBar textBlurSeekbar;

    /**
     * Radial gradient radius as a percent of the shorter side of the sized bitmap.
     */
    private int gradientRadiusPercent;

    RelativeLayout bottombarLyt;

    RelativeLayout toolbarLyt;

    LinearLayout stickerListLyt;


    LinearLayout textOptionsLyt;

    private StylePagerAdapter stylePagerAdapter;

    private ScrollView scroolviewLine;

    private SeekBar lineSpaceSeek;

    private int currentMode;

    private SeekBar gradientPositionSeekbar;

    private RelativeLayout mainLyt;

    /**
     * Path of the last file saveBitmapToFile wrote; preview and share pass it on.
     */
    private String savedImagePath;

    /**
     * Screen size in pixels, refreshed by onCreate and applyCanvasBitmap.
     */
    private int screenWidth = 0;
    public int screenHeight = 0;

    private int orientationMode;

    /**
     * Card shape label, Portrait, Square or Landscape, set by showOrientationChangeDialog or a
     * loaded design. applyCanvasBitmap checks it for Square.
     */
    private String designerName;


    int currentPosition;

    /**
     * Aspect ratio string of the background, such as 1:1, passed as the type to
     * applyBackgroundSelection. When it is empty, saveDesign first writes sourceBitmap to a temp
     * file.
     */
    String currentPath = EMPTY_STRING;
    /**
     * Background kind: Background, Texture, Color, Gradient or Temp_Path.
     */
    String backgroundType;

    private TextView[] textViews;

    int[] gradientColors;

    /**
     * Written by the save thread and read by the progress dialog's dismiss listener on the UI
     * thread; volatile makes the write visible there.
     */
    private volatile boolean designSaved;

    /**
     * Saves the current canvas as a design. The canvas is captured on the UI thread, and then the
     * work moves to a background thread. That thread writes the PNG, a thumbnail and the database
     * rows, then dismisses the non-cancelable progress dialog whether or not saving worked. The
     * dismiss listener shows the success dialog only if designSaved was set.
     */
    private void saveDesign() {
        if ( cardCodec == null ) {
            cardCodec = new CardCodec();
        }

        final Bitmap bitbackground = BitmapUtils.getBitmapFromView(canvasLayout);

        final ProgressDialog pDialog = ProgressDialog.show(MainActivity.this, "", ScreenUtils.getStyledText(MainActivity.this, FontUtils.getTypeface(MainActivity.this), StringResources.please_wait), true);
        pDialog.setCancelable(false);
        designSaved = false;

        new Thread(new Runnable() {
            @Override
            public void run() {
                CardDatabase2 cardDatabase = null;
                try {

                    // With an empty currentPath, the source bitmap is written to a temp file
                    // first, and that path is stored as the design's sticker path.
                    if ( currentPath.equals(EMPTY_STRING) ) {
                        sourceImagePath = BitmapUtils.saveToTempFile(MainActivity.this, sourceBitmap);
                    }

                    // Save the bitmap to file
                    saveBitmapToFile(bitbackground, true, true);

                    // The thumbnail is center-cropped to a third of the screen; on a 1080 by 1920
                    // screen that is 360 by 640.
                    Bitmap thumbnail = DimensionUtils.centerCropBitmap(bitbackground, (screenWidth / 3), (screenHeight / 3));
                    String path = BitmapUtils.saveThumbnail(MainActivity.this, thumbnail);
                    // A failed thumbnail save leaves designSaved false, so no row is written and
                    // no success dialog appears.
                    if ( path != null ) {

                        CardDesign cardObject = new CardDesign();

                        // The design row records where everything came from: thumbnail path,
                        // drawable name, aspect ratio, background kind, source file path,
                        // orientation label and color hex. LoadCreationTask reads the same fields
                        // back.
                        cardObject.setLogo(path);
                        cardObject.setBackground(drawableName);
                        cardObject.setSubtitle(currentPath);
                        cardObject.setTitle(backgroundType);
                        cardObject.setComment("USER");
                        cardObject.setSticker(sourceImagePath);
                        cardObject.setOrientation(designerName);
                        cardObject.setQuote(colorHex);
                        cardObject.setNote(designTitle);

                        cardDatabase = CardDatabase2.getInstance(getApplicationContext());
                        cardCodec.style = cardObject;
                        // The current time in milliseconds becomes the design id, and the card
                        // row, quotes and stickers all carry it.
                        cardCodec.setId(Calendar.getInstance().getTimeInMillis());
                        cardCodec.style.setCardId(cardCodec.getId());
                        collectDesignLayers(cardCodec.getId(), cardDatabase);
                        designSaved = true;
                    }

                    if ( cardDatabase != null ) {
                        cardDatabase.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if ( cardDatabase != null ) {
                        cardDatabase.close();
                    }
                } catch (Throwable t) {
                    if ( cardDatabase != null ) {
                        cardDatabase.close();
                    }
                }

                try {
                    // Dismissing triggers the listener registered below, which runs on the UI
                    // thread.
                    pDialog.dismiss();
                } catch (Exception e) {
                }

            }

        }).start();

        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(final DialogInterface arg0) {
                // Nothing is shown when saving failed.
                if (!designSaved) {
                    return;
                }

                final Dialog dialog = new Dialog(MainActivity.this);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(LayoutResources2.design_saved_success_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView header_txt = (TextView) dialog.findViewById(ViewIds.header_txt);
                header_txt.setTypeface(FontUtils.getTypeface(MainActivity.this));

                TextView design_saved_txt = (TextView) dialog.findViewById(ViewIds.design_saved_txt);
                design_saved_txt.setTypeface(typeface);

                Button ok_btn = (Button) dialog.findViewById(ViewIds.ok_btn);
                ok_btn.setTypeface(typeface, Typeface.BOLD);


                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

    /**
     * Writes the bitmap as pic_<millis>.png or .jpg into the app's files directory (internal) or
     * its cache, records the path in savedImagePath and asks the media scanner to index the file.
     * Afterwards the calling thread sleeps for one second. If the directory cannot be created, a
     * toast appears and savedImagePath keeps its earlier value. Outer errors are swallowed.
     */
    private void saveBitmapToFile(Bitmap mEditedimage, boolean isPng, boolean save_in_internal_storage) {
        try {
            File mStorageDir;

            if ( save_in_internal_storage == true ) {
                mStorageDir = new File(getFilesDir(), "");
            } else {
                mStorageDir = getCacheDir();
            }
            if ( !mStorageDir.exists() && !mStorageDir.mkdirs() ) {
                Toast.makeText(getApplicationContext(), getResources().getString(StringResources.err_create_dir), Toast.LENGTH_LONG).show();
            } else {
                // Millisecond names keep the files distinct and let
                // viewSavedPicturesButtonClickHandler find them by the pic_ prefix.
                String n = "pic_" + System.currentTimeMillis();
                if ( isPng )
                    n += ".png";
                else
                    n += ".jpg";
                if ( save_in_internal_storage == true ) {
                    savedImagePath = getFilesDir() + File.separator + n;
                } else {
                    savedImagePath = getCacheDir() + File.separator + n;
                }
                try {
                    File imgF = new File(savedImagePath);
                    if ( !imgF.exists() ) {
                        imgF.createNewFile();
                    }

                    FileOutputStream out = new FileOutputStream(imgF);
                    if ( isPng )
                        mEditedimage.compress(Bitmap.CompressFormat.PNG, 100, out);
                    else {
                        // JPEG has no alpha, so draw the image over a white background first
                        Bitmap imagenWithBG = Bitmap.createBitmap(mEditedimage.getWidth(), mEditedimage.getHeight(), mEditedimage.getConfig());
                        Canvas canvas = new Canvas(imagenWithBG);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(mEditedimage, 0, 0, null);
                        imagenWithBG.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        imagenWithBG.recycle();

                    }
                    out.flush();
                    out.close();
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(imgF);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // nothing was written, so no caller opens or shares this path
                    savedImagePath = null;
                }

                Thread.sleep(1000);
            }

        } catch (Exception exception) {
        }
    }



    /**
     * Keeps a single sticker in edit mode: the previous one leaves edit mode and the card image
     * returns to full opacity before the new sticker takes over.
     */
    private void selectSticker(StickerView sticker) {
        if ( selectedSticker != null ) {
            selectedSticker.setInEdit(false);
            imageView.setImageAlpha(255);
            imageView.invalidate();
        }
        selectedSticker = sticker;
        sticker.setInEdit(true);

    }


    /**
     * Crops the bitmap to the aspect ratio in type when one is given: "1:1", "16:9", "9:16", "4:3"
     * or "3:4"; any other non-empty string yields null. For fileName "Texture", the card image is
     * rebuilt as a texture from selectedIndex. Otherwise the bitmap becomes sourceBitmap and the
     * card image. applyCanvasBitmap then sizes the canvas to match.
     */
    private void applyBackground(String type, String fileName, Bitmap b, String flag) {
        if ( !type.equals(EMPTY_STRING) ) {
            if ( type.equals("1:1") )
                b = BitmapUtils.cropToRatio(b, 1, 1);
            else if ( type.equals("16:9") )
                b = BitmapUtils.cropToRatio(b, 16, 9);
            else if ( type.equals("9:16") )
                b = BitmapUtils.cropToRatio(b, 9, 16);
            else if ( type.equals("4:3") )
                b = BitmapUtils.cropToRatio(b, 4, 3);
            else if ( type.equals("3:4") )
                b = BitmapUtils.cropToRatio(b, 3, 4);
            else
                b = null;
        }
        if ( fileName.equals("Texture") ) {
            imageView.setImageBitmap(BitmapUtils.createTextureBitmap(MainActivity.this, selectedIndex, b, colorAlphaSeekBar));
            applyCanvasBitmap(BitmapUtils.createTextureBitmap(MainActivity.this, selectedIndex, b, colorAlphaSeekBar));
        } else {

            sourceBitmap = null;
            sourceBitmap = b;
            imageView.setImageBitmap(b);
            applyCanvasBitmap(b);
        }
    }

    // Loads the selected template and switches the screen orientation to match its shape
    private void loadTemplate() {
        // Reads card selectedCardId from the defaultOrientation folder. A card wider than tall
        // needs landscape, and any other card needs portrait. When the screen has the other
        // orientation, the new orientation is requested, the layout is inflated again and rebound,
        // and orientationMode records 2 for landscape or 1 for portrait. A failure leaves both
        // images cleared.
        imageView.setImageBitmap(null);
        imageViewBackground.setImageBitmap(null);
        try {
            sourceBitmap = Bitmap.createBitmap(loadCardBitmap(selectedCardId, defaultOrientation).get());
            int height = sourceBitmap.getHeight();
            int width = sourceBitmap.getWidth();
            int orientation = getResources().getConfiguration().orientation;
            if ( height < width ) {
                if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setContentView(LayoutResources2.main);
                    bindViews();
                    orientationMode = 2;
                }
            } else if ( orientation == Configuration.ORIENTATION_LANDSCAPE ) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setContentView(LayoutResources2.main);
                bindViews();
                orientationMode = 1;
            }
            applyCanvasBitmap(sourceBitmap);
            imageView.setImageBitmap(sourceBitmap);
        } catch (Exception e) {
        }
    }


    /**
     * A software layer turns off hardware acceleration for the view; addStickerView sets it on
     * every StickerView.
     */
    static public void disableHardwareRendering(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    /**
     * Frame mode only. As soon as the canvas holds an unlocked ResizableStickerView, the card
     * image is dimmed to alpha 150 and the scan stops; otherwise the alpha is left as it is.
     */
    private void dimImageForStickers() {
        if ( isFrame ) {
            boolean mClickable = false;
            for ( int i = 0; i < canvasLayout.getChildCount(); i++ ) {
                View child = canvasLayout.getChildAt(i);
                if ( child != null ) {


                    if ( child instanceof ResizableStickerView ) {
                        boolean locked = ((ResizableStickerView) child).isLocked();
                        if ( !locked ) {
                            mClickable = true;
                        }
                    }


                    if ( mClickable ) {
                        imageView.setImageAlpha(150);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Applies "L", "C" or "R" gravity, as sent by the alignment buttons, to each bordered text
     * element.
     */
    private void setSelectedTextGravity(String gravity) {
        AutofitTextRel view;
        int count = canvasLayout.getChildCount();
        for ( int i = 0; i < count; i++ ) {
            View mview = canvasLayout.getChildAt(i);


            if ( mview instanceof AutofitTextRel ) {
                view = (AutofitTextRel) mview;
                if ( view.getBorderVisibility() ) {
                    view.setTextGravity(gravity);
                }

            }
        }
    }


    /**
     * Longest side of the decoded bounds divided by reqSize, rounded: 4000 by 3000 with 720 gives
     * round(5.56) = 6. BitmapFactory rounds the sample size down to a power of two, so 6 decodes
     * at a quarter size, and a result of 0 or 1 decodes at full size.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        int height = options.outHeight;
        int width = options.outWidth;
        return Math.round((float)(width >= height ? width : height) / (float)reqSize);
    }


    /**
     * Builds 80 by 80 previews of mainSticker's original bitmap under every filter preset. It runs
     * on EffectThumbnailsTask's background thread, and any failure leaves filterThumbnails as it
     * was.
     */
    private void loadFilterThumbnails() {
        try {
            currentBitmap = mainSticker.getOriginalBitmap();
            if ( currentBitmap != null ) {
                Bitmap thumbBitmap = BitmapUtils.scaleBitmap(currentBitmap, 80, 80).get();
                filterThumbnails = filterHelper.applyAllPresets(getApplicationContext(), thumbBitmap);
            }
        } catch (Exception e) {
        }

    }



    /**
     * Lowercases the text of each bordered text element.
     */
    private void makeTextLowerCase() {
        AutofitTextRel view;
        int count = canvasLayout.getChildCount();
        for ( int i = 0; i < count; i++ ) {
            View mview = canvasLayout.getChildAt(i);
            if ( mview instanceof AutofitTextRel ) {
                view = (AutofitTextRel) mview;
                if ( view.getBorderVisibility() ) {
                    view.setText(view.getText().toLowerCase());
                }

            }
        }
    }




    /**
     * Tells the user that a saved design's background file could not be found;
     * applyBackgroundSelection shows it once per loaded design. The continue button or the back
     * key closes it.
     */
    private void showRetrieveErrorDialog() {

        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutResources2.dialog_design_retrieve_error);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView header_textview = (TextView) dialog.findViewById(ViewIds.header_textview);
        header_textview.setTypeface(FontUtils.getTypeface(this));

        TextView txt = (TextView) dialog.findViewById(ViewIds.txt);
        txt.setTypeface(typeface);

        Button exit_btn = (Button) dialog.findViewById(ViewIds.ok_btn);
        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            }
        });

        Button continue_btn = (Button) dialog.findViewById(ViewIds.continue_btn);
        continue_btn.setTypeface(typeface);

        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = StyleResources.DialogAnimation_;
        dialog.show();
    }


    private void selectFontCategory(String type) {
        if ( type.equalsIgnoreCase("Script") ) {
            listAssets("Script");
        } else if ( type.equalsIgnoreCase("Calligraphic") ) {
            listAssets("Calligraphic");
        } else if ( type.equalsIgnoreCase("Misc") ) {
            listAssets("Misc");
        } else if ( type.equalsIgnoreCase("Decorative") ) {
            listAssets("Decorative");
        } else if ( type.equalsIgnoreCase("Modern") ) {
            listAssets("Modern");
        } else if ( type.equalsIgnoreCase("Vintage") ) {
            listAssets("Vintage");
        } else if ( type.equalsIgnoreCase("Hindi") ) {
            listAssets("Hindi");
        }
    }

    /**
     * Remembers the font name and applies the font to each bordered text element.
     */
    private void setFontForSelectedText(String fontName) {
        currentFontName = fontName;
        AutofitTextRel text;
        int count = canvasLayout.getChildCount();
        for ( int i = 0; i < count; i++ ) {
            View view = canvasLayout.getChildAt(i);
            if ( view instanceof AutofitTextRel ) {
                text = (AutofitTextRel) view;
                if ( text.getBorderVisibility() ) {
                    text.setTextFont(fontName);
                }

            }
        }

    }

    /**
     * Opens TextDecoratorActivity for the selected text element, passing its position, size, text,
     * font, colors, shadow, background and rotation. If several elements are bordered, the last
     * one in child order wins and becomes autofitText. awaitingConfirm tells onActivityResult to
     * update that element rather than add a new one. With nothing selected, no activity starts,
     * but awaitingConfirm stays set.
     */
    private void openTextDecorator() {
        awaitingConfirm = true;
        Quote stickerData = null;
        int count = canvasLayout.getChildCount();
        for ( int i = 0; i < count; i++ ) {
            View view = canvasLayout.getChildAt(i);
            if ( view instanceof AutofitTextRel ) {
                AutofitTextRel textwidget = (AutofitTextRel) view;

                if ( textwidget.getBorderVisibility() ) {

                    stickerData = textwidget.getTextInfo();

                    autofitText = textwidget;
                }

            }
        }
        if ( stickerData != null ) {
            Intent intent = new Intent(MainActivity.this, TextDecoratorActivity.class);

            Bundle b = new Bundle();
            b.putFloat(ArgKeys.X_POS, stickerData.getXPos());
            b.putFloat(ArgKeys.Y_POS, stickerData.getYPos());
            b.putInt(ArgKeys.WIDTH, stickerData.getWidth());
            b.putInt(ArgKeys.HEIGHT, stickerData.getHeight());


            // busyFlag makes the decorator open with empty text.
            if ( busyFlag )
                b.putString(ArgKeys.TEXT, "");
            else
                b.putString(ArgKeys.TEXT, stickerData.getText().toString());

            b.putString(ArgKeys.FONT_NAME, stickerData.getFontName());
            b.putInt(ArgKeys.TEXT_COLOR, stickerData.getTextColor());
            b.putInt(ArgKeys.TEXT_ALPHA, stickerData.getTextAlpha());

            b.putInt(ArgKeys.SHADOW_COLOR, stickerData.getShadowColor());
            b.putInt(ArgKeys.SHADOW_PROG, stickerData.getShadowProg());
            b.putString(ArgKeys.BG_DRAWABLE, stickerData.getBgDrawable());
            b.putInt(ArgKeys.BG_COLOR, stickerData.getBgColor());
            b.putInt(ArgKeys.BG_ALPHA, stickerData.getBgAlpha());
            b.putFloat(ArgKeys.ROTATION, stickerData.getRotation());


            intent.putExtras(b);
            startActivityForResult(intent, TEXT_REQUEST_CODE);
        }
    }


    /**
     * Rebuilds the card background from a saved or chosen description. resourceName names a
     * drawable, type is the aspect ratio and extension is the kind. Background decodes the
     * drawable scaled to the screen, Texture tiles it, Color fills from colorHex, Gradient draws
     * gradientColors, and Temp_Path loads the file at sourceImagePath. The value "no" changes
     * nothing. The first four kinds also clear sourceImagePath, because their bitmap is rebuilt
     * from the other fields.
     */
    private void applyBackgroundSelection(String type, String resourceName, String extension, String flag) {

        int id = getResources().getIdentifier(resourceName,"drawable", getPackageName());
        if ( !extension.equals("no") ) {
            backgroundType = extension;
            if ( extension.equals("Background") ) {
                bottombarLyt.setVisibility(View.GONE);
                drawableName = resourceName;
                this.sourceImagePath = EMPTY_STRING;
                // A bounds-only decode reads the drawable's size without allocating pixels, so the
                // sample size can be chosen before the real decode.
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), id, boundsOptions);
                Bitmap backgroundBitmap;
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                final int inWidth = boundsOptions.outWidth;
                final int inHeight = boundsOptions.outHeight;
                int nw = screenWidth;
                int nh = screenHeight;

                // The sample size targets the shorter screen side, which is 1080 on a 1080 by 1920
                // screen.
                bitmapOptions.inSampleSize = DimensionUtils.calculateInSampleSize(inWidth, inHeight, nw >= nh ? nh : nw);
                boundsOptions.inJustDecodeBounds = false;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), id, bitmapOptions);

                applyBackground(type, extension, backgroundBitmap, flag);
            } else if ( extension.equals("Texture") ) {
                this.drawableName = resourceName;
                this.sourceImagePath = EMPTY_STRING;

                selectedIndex = id;

                bottombarLyt.setVisibility(View.VISIBLE);
                applyBackground(type, extension, DimensionUtils.createTiledBitmap(this, selectedIndex, screenWidth, screenHeight), flag);
            } else if ( extension.equals("Color") ) {
                bottombarLyt.setVisibility(View.GONE);
                this.sourceImagePath = EMPTY_STRING;

                String color = colorHex;

                Bitmap bitmap;
                // Color backgrounds are a 500 by 650 bitmap filled with #colorHex;
                // Color.parseColor throws on a malformed hex value.
                bitmap = Bitmap.createBitmap(500, 650, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor("#" + color));
                applyBackground(type, extension, bitmap, flag);
            } else if ( extension.equals("Gradient") ) {
                this.sourceImagePath = EMPTY_STRING;
                bottombarLyt.setVisibility(View.GONE);
                GradientDrawable Gradient = new GradientDrawable(gradientOrientation, gradientColors);
                Gradient.mutate();
                // Linear gradients need only the type. Radial ones take their radius as
                // gradientRadiusPercent of the shorter side of a screen-size crop of a 300 by 300
                // bitmap at the chosen ratio. For example, a 1080 by 1080 result at 50 percent
                // gives a radius of 540.
                if ( this.gradientType.equals("LINEAR") ) {
                    Gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                } else {
                    Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                    Bitmap ratioBitmap = b;
                    if ( type.equals("1:1") )
                        ratioBitmap = BitmapUtils.cropToRatio(b, 1, 1);
                    else if ( type.equals("16:9") )
                        ratioBitmap = BitmapUtils.cropToRatio(b, 16, 9);
                    else if ( type.equals("9:16") )
                        ratioBitmap = BitmapUtils.cropToRatio(b, 9, 16);
                    else if ( type.equals("4:3") )
                        ratioBitmap = BitmapUtils.cropToRatio(b, 4, 3);
                    else if ( type.equals("3:4") )
                        ratioBitmap = BitmapUtils.cropToRatio(b, 3, 4);
                    Bitmap scaled = DimensionUtils.centerCropBitmap(ratioBitmap, screenWidth, screenHeight);
                    Gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    if ( scaled.getWidth() > scaled.getHeight() ) {
                        Gradient.setGradientRadius(scaled.getHeight() * gradientRadiusPercent / 100);
                    } else if ( scaled.getWidth() < scaled.getHeight() ) {
                        Gradient.setGradientRadius(scaled.getWidth() * gradientRadiusPercent / 100);
                    } else {
                        Gradient.setGradientRadius(scaled.getWidth() * gradientRadiusPercent / 100);
                    }
                }
                applyBackground(type, extension, BitmapUtils.drawableToBitmap(Gradient, screenWidth, screenHeight), flag);
            } else if ( extension.equalsIgnoreCase("Temp_Path") ) {

                backgroundType = "Temp_Path";
                if ( !type.equals(EMPTY_STRING) ) {
                    this.drawableName = resourceName;
                } else {
                    this.drawableName = EMPTY_STRING;
                }
                // Temp_Path backgrounds live under files/thumbs, and the file at sourceImagePath
                // is used when it exists.
                File mStorageDir = new File(getFilesDir(), "/thumbs");
                if ( !mStorageDir.exists() && !mStorageDir.mkdirs() ) {
                    Toast.makeText(this, getResources().getString(StringResources.err_create_dir), Toast.LENGTH_LONG).show();
                } else {
                    if ( new File(getFilesDir(), "/thumbs").exists() ) {
                        File file = new File(this.sourceImagePath);
                        if ( file.exists() ) {
                            applyBackground(type, extension, DimensionUtils.loadBitmapFromUri(Uri.parse(this.sourceImagePath), this, screenWidth > screenHeight ? screenWidth : screenHeight), flag);
                        } else {
                            if ( !type.equals(EMPTY_STRING) ) {
                                // When the file is gone but a ratio is known, the file name
                                // without .png is taken as a drawable name. ResourceToFileTask
                                // writes that drawable back to sourceImagePath and then applies
                                // it.
                                String fileName = file.getName().replace(".png", "");
                                new ResourceToFileTask().execute(fileName, type, extension, flag);
                            }
                            else {
                                // Without a ratio there is nothing to rebuild from, so a design
                                // being loaded reports the error once.
                                if ( isDesignLoaded ) {
                                    showRetrieveErrorDialog();
                                    isDesignLoaded = false;
                                }
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * Mirrors the bitmap with a scale of -1 on the chosen axes and returns a new bitmap.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    }


    /**
     * Uppercases the text of each bordered text element.
     */
    private void makeTextUpperCase() {
        AutofitTextRel view;
        int count = canvasLayout.getChildCount();
        for ( int i = 0; i < count; i++ ) {
            View mview = canvasLayout.getChildAt(i);


            if ( mview instanceof AutofitTextRel ) {
                view = (AutofitTextRel) mview;
                if ( view.getBorderVisibility() ) {
                    view.setText(view.getText().toUpperCase());
                }

            }
        }
    }


    /**
     * Reads the update flag from WISH_GREETING_CARD_PREF; a read failure counts as no update.
     */
    private boolean isUpdateAvailable() {

        try {
            return getApplicationContext().getSharedPreferences("WISH_GREETING_CARD_PREF", Context.MODE_PRIVATE).getBoolean(PREF_APP_UPDATE_AVAILABLE, false);
        } catch (Exception e) {
            if ( debugMode )
                e.printStackTrace();
            return false;
        }
    }
	private static String capturedImagePath;
	private static int currentIndex;
	RelativeLayout canvasBg;
	LinearLayout effectsLayout;
	int[] canvasSize;
    boolean savingFlag;
	String lastFontName;
	/**
	 * Shadow color for text, set from the selected element, the color bars, the pickers and
	 * restored designs.
	 */
	private int shadowColor;
	boolean hasChanges;
	ImageButton stickerToggleButton, textToggleButton;
	HashMap<Integer, Object> stickerInfoMap;
	RelativeLayout[] panels;
	private ProgressBar progressBar;
	private SeekBar textAlphaSeekBar, textSizeSeekBar;
	private ColorSeekBar textColorSeekBar, stickerColorSeekBar;
    private RelativeLayout optionsPanel;
	/**
	 * Last text alpha bar value. showControlsFor restores the bar to it when a text element is
	 * selected, unless it is 0.
	 */
	private int textAlphaProgress;

	/**
	 * Scales the canvas bitmap size, canvasWidth by canvasHeight, to the screen size w by h. Wide
	 * cards, at least 100 px wider than tall, keep the full screen width unless filling the screen
	 * height would give a narrower canvas. Other cards fit the screen height when taller than it,
	 * and the screen width otherwise. Example: a 1600 by 900 card on a 1080 by 1920 screen would
	 * need width 3413 to fill the height, more than 1080, so the result is 1080 by 607.
	 */
	private int[] fitDimensions(int w, int h) {
		int height = canvasHeight;
		int width = canvasWidth;
		if (height <= width && width - height >= 100 && height != width) {
			if (height < h) {
				float scaledWidth = width * ((float) h / height);
				if (scaledWidth < w) {
					w = (int) scaledWidth;
				} else {
					h = (int) (height * ((float) w / width));
				}
			} else {
				h = (int) (height * ((float) w / width));
			}
		} else {
			// A 1000 by 2400 card on a 1920-high screen becomes 800 by 1920. A 1080 by 1350 card
			// is scaled to the width and stays 1080 by 1350.
			if (canvasHeight > h) {
				// taller than the screen: fit the height, scale the width with it
				w = (int) (canvasWidth * ((float) h / canvasHeight));
			} else {
				h = (int) (canvasHeight * ((float) w / canvasWidth));
			}
		}
		return new int[]{w, h};
	}
	/**
	 * Puts the layer list in layers_container under the tag elements_layer, replacing whatever was
	 * there; commit failures are ignored.
	 */
	private void showLayerFragment(Fragment fragment) {
		try {

			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(ViewIds.layers_container, fragment, "elements_layer");
			fragmentTransaction.commit();
		} catch (Exception e) {
		}

	}

	/**
	 * Path of the file the camera was asked to write. resolveImagePath reads it back when a result
	 * has no data URI.
	 */
	private String imgPath;

	/**
	 * Names a new IMG_<millis>.png in the app's external files directory, remembers it in imgPath
	 * and returns a FileProvider content URI. The URI's authority is the package name plus
	 * .fileprovider, which must match the provider declared for the app. Returns null when that
	 * directory is unavailable.
	 */
	private Uri createImageUri() {
		File ste = getExternalFilesDir("");

		Uri outputFileUri = null;
		if (ste != null) {
			String fnamestr = "IMG_" + System.currentTimeMillis() + ".png";
			imgPath = new File(ste.getPath(), fnamestr).getPath();
			outputFileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", new File(ste.getPath(), fnamestr));
		}
		return outputFileUri;
	}

	/**
	 * For example, 1280 by 1100 gives 2 because 1100 + 100 = 1200 is below 1280, while 1280 by
	 * 1200 gives 1; a missing bitmap also gives 1. Child activities receive this value as
	 * ORIENTATION.
	 */
	private void updateOrientation() {
		try {
			// 2 for images clearly wider than tall, 1 otherwise
			if (sourceBitmap.getHeight() + 100 < sourceBitmap.getWidth()) {
				orientation = 2;
			} else {
				orientation = 1;
			}
		} catch (Exception e) {
			orientation = 1;
		}
	}

	/**
	 * Shows the toggle button, tags it show so the next toggle press slides things out, and slides
	 * the toolbar in.
	 */
	private void showToggleButton() {
		bottomToggleButton.setVisibility(View.VISIBLE);
		bottomToggleButton.setTag("show");
		animator.slideIn(bottomToggleButton);
		animator.slideIn(buttonsScrollView);
		bottomToggleButton.setTag("show");
		animator.slideIn(bottomToggleButton);
		animator.slideIn(buttonsScrollView);
	}

	/**
	 * Lists the asset files under the given path, or an empty array if they cannot be read.
	 */
	private String[] listAssets(String path) {
		// Callers never get null from here; a failed listing is logged and gives an empty array.
		String[] files = new String[0];
		try {
			files = getAssets().list(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return files;
	}

	/**
	 * Expands the sticker seekbar area and flips the button to the down arrow. After the layout
	 * pass, stickerScrollView keeps the selected element above the taller panel.
	 */
	private void showStickerControls() {

		buttonUpFrames.animate().setDuration(500).start();
		buttonUpFrames.setBackgroundResource(com.rallarel.resources.DrawableIds.layout_controller_down_btn);
		seekBarContainer.setVisibility(View.VISIBLE);
		stickerControlsPanel.startAnimation(showAnimation);
		stickerControlsPanel.requestLayout();
		stickerControlsPanel.postInvalidate();

		stickerControlsPanel.post(new Runnable() {
			public void run() {
				stickerScrollView(borderView);
			}
		});
	}

	/**
	 * Text counterpart of showStickerControls; it shows textBarLayout.
	 */
	private void showTextControls() {
		buttonUpObjects.animate().setDuration(500).start();
		buttonUpObjects.setBackgroundResource(com.rallarel.resources.DrawableIds.layout_controller_down_btn);
		textBarLayout.setVisibility(View.VISIBLE);
		textControlsPanel.startAnimation(showAnimation);
		textControlsPanel.requestLayout();
		textControlsPanel.postInvalidate();

		textControlsPanel.post(new Runnable() {
			public void run() {
				stickerScrollView(borderView);
			}
		});
	}

	/**
	 * Builds a chooser intent offering camera and/or gallery apps as image sources.
	 */
	private Intent createImageSourceIntent(boolean includeCamera, boolean includeGallery) {
		// Builds one explicit intent for each installed activity that can capture an image (when
		// includeCamera) or pick one (when includeGallery). Capture intents get EXTRA_OUTPUT
		// pointing at createImageUri's file. The system documents activity, if present, becomes
		// the chooser's main intent, else the last intent found. The main intent is removed from
		// the extra list so it is not offered twice. With no matches, a plain pick intent is used.
		Uri outputUri = createImageUri();
		List<Intent> intents = new ArrayList<>();
		PackageManager packageManager = getPackageManager();
		if (includeCamera) {
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(captureIntent, 0)) {
				Intent intent = new Intent(captureIntent);
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
				intent.setPackage(resolveInfo.activityInfo.packageName);
				if (outputUri != null) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
				}
				intents.add(intent);
			}
		}
		if (includeGallery) {
			Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(pickIntent, 0)) {
				Intent intent = new Intent(pickIntent);
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
				intent.setPackage(resolveInfo.activityInfo.packageName);
				intents.add(intent);
			}
		}
		// Prefer the system documents picker as the main entry of the chooser
		Intent mainIntent = intents.isEmpty() ? new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI) : intents.get(intents.size() - 1);
		for (Intent intent : intents) {
			if (intent.getComponent() != null
					&& intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
				mainIntent = intent;
				break;
			}
		}
		intents.remove(mainIntent);
		Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
		return chooserIntent;
	}

	/**
	 * Updates the editing controls for the selected element.
	 */
	private void applyViewSettings(View selectedView, String action) {
		// Makes selectedView the current element (borderView) and loads its stored values into the
		// panel bars, so moving a bar continues from the element's own settings. With hide_border,
		// every border is cleared first. Both element types close their panels here;
		// showControlsFor reopens them when the gesture ends.
		borderView = selectedView;
		if (action.equalsIgnoreCase("hide_border")) {
			hideAllBorders();
		}

		if (selectedView instanceof ResizableStickerView) {


			ResizableStickerView stickerView = (ResizableStickerView) selectedView;
			// mainSticker is what filters, effects and crop read from.
			mainSticker = stickerView;
			mainSticker.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
			stickerControlsPanel.setVisibility(View.GONE);
			int color = stickerView.getColor();
			stickerAlphaSeekBar.setProgress(stickerView.getAlphaProg());
			stickerHueSeekBar.setProgress(stickerView.getHueProg());
			stickerRotateXSeekBar.setProgress(stickerView.getXRotateProg());
			stickerRotateYSeekBar.setProgress(stickerView.getYRotateProg());
			stickerRotateZSeekBar.setProgress(stickerView.getZRotateProg());

			stickerScaleSeekBar.setProgress(stickerView.getScaleViewProg());
			hideButtonsPanel();
		}
		if (selectedView instanceof AutofitTextRel) {
			AutofitTextRel selectedTextView = (AutofitTextRel) selectedView;
			selectedTextView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
			stickerControlsPanel.setVisibility(View.GONE);
			textControlsPanel.setVisibility(View.GONE);
			textColor = selectedTextView.getTextColor();
			currentFontName = selectedTextView.getFontName();
			textColor = selectedTextView.getTextColor();
			shadowColor = selectedTextView.getTextShadowColor();
			textShadowIntensity = selectedTextView.getTextShadowProg();
			int alpha = selectedTextView.getTextAlpha();
			bgDrawable = selectedTextView.getBgDrawable();
			bgAlpha = selectedTextView.getBgAlpha();
			float angle = selectedView.getRotation();
			int bgColor = selectedTextView.getBgColor();
			int gravity = selectedTextView.getTextGravity();
			// The font name goes to default preferences, and the font pager is refreshed, so the
			// font lists can mark the element's font.
			prefsEditor.putString(ArgKeys.FONT_NAME, currentFontName);
			prefsEditor.commit();
			fontPager.getAdapter().notifyDataSetChanged();
			// A background drawable name such as btxt3 selects position 3 in backgroundController.
			// With "0" or zero alpha, the position is set to 500.
			if (!bgDrawable.equals("0") && bgAlpha != 0) {
				backgroundController.setSelectedPosition(Integer.parseInt(bgDrawable.replace("btxt", "")));
			} else {
				backgroundController.setSelectedPosition(500);
			}

			shadowIntensitySeekBar.setProgress(textShadowIntensity);
			bgAlphaSeekBar.setProgress(bgAlpha);
			textRotateXSeekBar.setProgress(selectedTextView.getXRotateProg());
			textRotateYSeekBar.setProgress(selectedTextView.getYRotateProg());
			textRotateZSeekBar.setProgress(selectedTextView.getZRotateProg());
			// Both branches undo the mapping onProgressChanged uses from bar to curve: bar = 250 -
			// curve. A curve of 30 shows the bar at 220, and a curve of -50 shows it at 300.
			if (selectedTextView.getCurveRotateProg() >= 0) {
				textCurveSeekBar.setProgress(250 - selectedTextView.getCurveRotateProg());
			} else {
				textCurveSeekBar.setProgress(250 - selectedTextView.getCurveRotateProg());
			}
		}
	}

	/**
	 * Used to resolve the path to a picked or captured image.
	 *
	 * @param data the result of the image source activity.
	 * @return the path to the image.
	 */
	private String resolveImagePath(Intent data) {
		// A result without a data URI comes from the camera, which wrote to imgPath. Otherwise the
		// picked URI is resolved to a file path.
		String picturePath;
		boolean isCamera = (data == null ||
				data.getData() == null);

		if (isCamera) {
			picturePath = imgPath;
		} else {
			picturePath = BitmapUtils.getPathFromUri(this, data.getData());
		}
		return picturePath;
	}

	/**
	 * Used to update and hide the control panels for the selected view.
	 *
	 * @param selectedView the view currently selected by the user.
	 */
	private void updateControlVisibility(View selectedView) {

		// Runs while an element is moved or scaled. Both panels stay hidden during the gesture,
		// and a sticker's alpha and hue bars are kept in step with it.
		if (selectedView instanceof ResizableStickerView) {
			stickerAlphaSeekBar.setProgress((((ResizableStickerView) selectedView).getAlphaProg()));
			stickerHueSeekBar.setProgress((((ResizableStickerView) selectedView).getHueProg()));
		} else {
			stickerControlsPanel.setVisibility(View.GONE);
		}

		if (selectedView instanceof ResizableStickerView) {
			textControlsPanel.setVisibility(View.GONE);
			stickerControlsPanel.setVisibility(View.GONE);
		}
		if (selectedView instanceof AutofitTextRel) {
			textControlsPanel.setVisibility(View.GONE);
			stickerControlsPanel.setVisibility(View.GONE);
		}

	}

	/**
	 * Reopens the panel for the element's type when a gesture ends and, after layout, scrolls so
	 * the element stays above it. Stickers show hue controls unless their color type is non_hue. A
	 * text element's alpha bar is restored from textAlphaProgress when that value is not 0.
	 */
	private void showControlsFor(final View target) {

		// Collapsing a panel stores borderView in activeController. Touching a different element
		// expands the inner bars again, while the same element keeps them collapsed.
		if (activeController != borderView) {
			seekBarContainer.setVisibility(View.VISIBLE);
			textBarLayout.setVisibility(View.VISIBLE);
		}

		if (target instanceof AutofitTextRel) {
			if (textControlsPanel.getVisibility() == View.GONE) {
				textControlsPanel.setVisibility(View.VISIBLE);
				textControlsPanel.startAnimation(showAnimation);
				hideButtonsPanel();
				textControlsPanel.post(new Runnable() {
					public void run() {
						stickerScrollView(target);
					}
				});
			}
			if (textAlphaProgress != 0) {
				textAlphaSeekBar.setProgress(textAlphaProgress);
			}
		}
		if (target instanceof ResizableStickerView) {
			if (((ResizableStickerView) target).getColorType().equalsIgnoreCase("non_hue")) {
				hueControlsPanel.setVisibility(View.GONE);
			} else {
				hueControlsPanel.setVisibility(View.VISIBLE);
			}

			if (stickerControlsPanel.getVisibility() == View.GONE) {
				stickerControlsPanel.setVisibility(View.VISIBLE);
				stickerControlsPanel.startAnimation(showAnimation);
				stickerControlsPanel.post(new Runnable() {
					public void run() {
						stickerScrollView(target);
					}
				});

			}
		}
	}

	/**
	 * Used to deselect all stickers on the canvas.
	 */
	public void deselectAllStickers() {
		// Takes every StickerView on the canvas out of edit mode before a capture; errors are
		// ignored.
		try {
			for (int i = 0; i < canvasLayout.getChildCount(); i++) {
				View childView = canvasLayout.getChildAt(i);
				if (childView != null && childView instanceof StickerView) {
					StickerView stickerView = (StickerView) childView;
					stickerView.setInEdit(false);
				}
			}
			canvasLayout.invalidate();
		} catch (Exception err) {
		}
	}

	/**
	 * Hide all borders.
	 */
	public void hideAllBorders() {
		// Clears the border, which is the selection marker, on every text and resizable sticker
		// element.
		int totalChildCount = canvasLayout.getChildCount();
		View childView;

		for (int i = 0; i < totalChildCount; i++) {
			childView = canvasLayout.getChildAt(i);

			if (childView instanceof AutofitTextRel) {
				((AutofitTextRel) childView).setBorderVisibility(false);
			}

			if (childView instanceof ResizableStickerView) {
				((ResizableStickerView) childView).setBorderVisibility(false);
			}

		}


		totalChildCount = canvasLayout.getChildCount();
		for (int i = 0; i < totalChildCount; i++) {
			childView = canvasLayout.getChildAt(i);
			if (childView instanceof ResizableStickerView) {
				((ResizableStickerView) childView).setBorderVisibility(false);
			}
		}
	}


	/**
	 * Puts each CustomTextView on the canvas into the selected state before a capture or flatten;
	 * errors are ignored.
	 */
	void refreshTextViews() {
		try {
			for (int i = 0; i < canvasLayout.getChildCount(); i++) {
				View view = canvasLayout.getChildAt(i);
				if (view != null && view instanceof CustomTextView) {
					CustomTextView textView = (CustomTextView) view;

					textView.setSelectedState(true);
				}
			}
		} catch (Exception err) {
		}
	}

	/**
	 * Allows one crop at a time: the flag from BaseCropActivity blocks a second request with a
	 * toast. The crop layout is shown, and CropController works on a mutable copy, so the caller's
	 * bitmap is not changed.
	 */
	public void startCrop(final Bitmap bitmap) {
		try {
			if (!cropInProgress) {
				cropInProgress = true;
				ViewGroup cropLayout = (ViewGroup) findViewById(ViewIds.crop_layout);
				cropLayout.setVisibility(View.VISIBLE);
				new CropController(this, this, bitmap.copy(bitmap.getConfig(), true), isFrame);

			} else {
				Toast.makeText(getApplicationContext(), "Work in progress", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception err) {

			if (debugMode) {
				err.printStackTrace();
			}
		}
	}

	/**
	 * Decodes the card at index pos among the files listed in assets/cards/<dirName>. The stream
	 * is closed in the finally block, which is why the method declares IOException. Other failures
	 * return null.
	 */
	private WeakReference<Bitmap> loadCardBitmap(int pos, String dirName) throws IOException {
		InputStream is = null;
		WeakReference<Bitmap> bitmap = null;
		try {
			String[] list = null;
			try {
				if (dirName == null || (!dirName.equalsIgnoreCase("")))
					list = getAssets().list("cards" + File.separator + dirName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			is = getAssets().open("cards" + File.separator + dirName + File.separator + list[pos]);
			bitmap = new WeakReference<Bitmap>(BitmapFactory.decodeStream(is));
			return bitmap;
		} catch (Exception err) {
			if (debugMode) {
				err.printStackTrace();
			}
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return null;
	}

	/**
	 * Handles the image color picker's result. A color of 0 only closes the open panels. The
	 * picker was opened with all borders hidden, so selectedItem, the child index saved at launch,
	 * marks the element again. For txtShadow and txtBg that child is bordered and the color goes
	 * to every bordered text. For any other type the color goes to that one child, text or
	 * sticker, which also gets this activity as its listener.
	 */
	public void applyColorChange(int color, String controllerType, int selectedItem) {

		if (color == 0) {
			adjustScrollViewPosition();
			if (textControlsPanel.getVisibility() == View.VISIBLE) {
				textControlsPanel.startAnimation(hideAnimation);
				textControlsPanel.setVisibility(View.GONE);
				showToggleButton();
			}

			if (stickerControlsPanel.getVisibility() == View.VISIBLE) {
				stickerControlsPanel.startAnimation(hideAnimation);
				stickerControlsPanel.setVisibility(View.GONE);

			}
			return;
		}
		int childCount = canvasLayout.getChildCount();
		if (controllerType.equals("txtShadow")) {
			for (int i = 0; i < childCount; i++) {
				View childView = canvasLayout.getChildAt(i);
				if (childView instanceof AutofitTextRel) {
					((AutofitTextRel) canvasLayout.getChildAt(selectedItem)).setBorderVisibility(true);
					AutofitTextRel textView = (AutofitTextRel) childView;
					if (textView.getBorderVisibility()) {
						shadowColor = color;
						textView.setTextShadowColor(color);
					}
				}
			}
		} else if (controllerType.equals("txtBg")) {
			for (int i = 0; i < childCount; i++) {
				View childView = canvasLayout.getChildAt(i);
				if (childView instanceof AutofitTextRel) {
					((AutofitTextRel) canvasLayout.getChildAt(selectedItem)).setBorderVisibility(true);
					AutofitTextRel textView = (AutofitTextRel) childView;
					if (textView.getBorderVisibility()) {
						bgDrawable = "0";
						textView.setBgColor(color);
						textView.setBgAlpha(bgAlphaSeekBar.getProgress());
					}
				}
			}
		} else {

			View childView = canvasLayout.getChildAt(selectedItem);
			if (childView instanceof AutofitTextRel) {
				((AutofitTextRel) canvasLayout.getChildAt(selectedItem)).setBorderVisibility(true);

				((AutofitTextRel) canvasLayout.getChildAt(selectedItem)).setAutofitListener(this);
				AutofitTextRel textView = (AutofitTextRel) childView;
				if (textView.getBorderVisibility()) {
					textColor = color;
					textView.setTextShader(null);
					textView.setTextColor(color);

				}
			}
			if (childView instanceof ResizableStickerView) {
				((ResizableStickerView) canvasLayout.getChildAt(selectedItem)).setBorderVisibility(true);

				((ResizableStickerView) canvasLayout.getChildAt(selectedItem)).setStickerEventListener(this);
				ResizableStickerView sticker = (ResizableStickerView) childView;
				if (sticker.getBorderVisibility()) {
					sticker.setColor(color);
				}


			}

		}
	}

	/**
	 * Shows a dialog explaining the needed permissions and requests them
	 * for the given request code.
	 */
	public void showPermissionDialog(final int requestCode) {
		// Explains why permissions are needed, with the app name filled into the permission_sys
		// string, and on OK requests the set for the code. CAMERA_PERMISSION asks for camera and
		// both storage permissions, SDCARD_PERMISSION asks for read, and 13, 14 and 15 ask for
		// read and write. onRequestPermissionsResult resumes the action by the same code. With
		// offerAppSettings set, a settings button opens the app's system settings under request
		// code 80.
		final Dialog dialog = new Dialog(MainActivity.this, StyleResources.dialog_theme_no_actionbar);
		dialog.setContentView(LayoutResources2.permissions_dialog);
		Resources res = getResources();
		String unFormattedString = res.getString(StringResources.permission_sys);
		String message = String.format(unFormattedString, res.getString(StringResources.app_name));
		dialog.setTitle(MainActivity.this.getResources().getString(StringResources.permission).toString());
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(ViewIds.permission_des1)).setText(message);
		((Button) dialog.findViewById(ViewIds.ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= 23) {
					try {
						if (requestCode == CAMERA_PERMISSION) {

							String[] permission = {Manifest.permission.CAMERA,
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE
							};
							requestPermissions(permission,
									CAMERA_PERMISSION);
						} else if (requestCode == SDCARD_PERMISSION) {

							String[] permission = {
									Manifest.permission.READ_EXTERNAL_STORAGE};
							requestPermissions(permission,
									SDCARD_PERMISSION);
						} else if (requestCode == 13) {

							String[] permission = {
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE};
							requestPermissions(permission,
									13);
						} else if (requestCode == 14) {
							String[] permissionList = {
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE};
							requestPermissions(permissionList,
									14);
						} else if (requestCode == 15) {

							String[] permission = {
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE};
							requestPermissions(permission,
									15);
						}

					} catch (Exception err) {
					}
				}
				dialog.dismiss();

			}
		});

		if (offerAppSettings) {
			Button settingsBtn = ((Button) dialog.findViewById(ViewIds.settings));
			settingsBtn.setVisibility(View.VISIBLE);
			settingsBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
							Uri.fromParts("package", getPackageName(), null));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivityForResult(intent, 80);
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}

	/**
	 * Completes editing on the selected text elements.
	 */
	public void commitTextEdits() {
		int childCount = canvasLayout.getChildCount();
		View childView;
		for (int i = 0; i < childCount; i++) {
			childView = canvasLayout.getChildAt(i);
			if (childView instanceof AutofitTextRel) {
				AutofitTextRel textElement = (AutofitTextRel) childView;
				if (textElement.getBorderVisibility()) {
					textElement.completeEditing();
				}
			}
		}
	}

	/**
	 * Take a photo using device camera.
	 */
	public void takePhoto() {
		// Runs as confirm action 3, Save Creation. It snaps the camera if the preview is running,
		// then saves the design.
		try {
			if (previewRunning && cameraHolder != null && cameraHolder.camera != null) {
				previewRunning = false;
				cameraHolder.camera.takePicture(shutterCallback, rawPictureCallback, jpegPictureCallback);
			} else {
				if (debugMode) {
					Log.i("", "camera preview not running in savePicturebuttonClickListener()");
				}
			}
			saveDesign();
		} catch (Exception err) {
			if (debugMode) {
				err.printStackTrace();
			}
		}
	}
    int savedIndex;
    AutofitTextRel activeTextLayout;
    /**
     * Finger paint surface, created inside fingerPaintLayer on first use; undo and redo act on it.
     */
    private DrawingView drawingView;
    private FrameLayout fingerPaintLayer;
    /**
     * Shows and hides the color, undo and redo toolbar buttons; bindViews rebuilds it.
     */
    private ToolbarButtonController toolbarButtonController;
    /**
     * Request codes and action numbers. PICK_FROM_GALLERY, PICK_FRAME and CROP route
     * onActivityResult. CREATE_NEW_DESIGN and BLUR are confirm dialog actions. CAMERA_PERMISSION
     * and SDCARD_PERMISSION route permission results.
     */
    private static final int PICK_FROM_GALLERY = 0;
    private static final int PICK_FRAME = 99;
    private static final int CREATE_NEW_DESIGN = 2;

    private static final int CROP = 91;
    private static final int BLUR = 4;
    private static final int CAMERA_PERMISSION = 10;
    private static final int SDCARD_PERMISSION = 11;
    /**
     * Whether finger painting is on; fingerPaintButtonClickListener toggles it.
     */
    private boolean fingerPaintEnabled = false;
    float touchScale;
    private View selectedToolView;


    /**
     * Adds a bitmap as a full-canvas StickerView, selects it, and keeps selectedSticker in step
     * through the select, flip, move and remove callbacks. With isText true, the card image is
     * dimmed and raised, then front-layer stickers go above it. The finger paint layer always ends
     * on top. The stickerViews list lets flattenDesign remove these views later.
     */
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
                public void onStickerRemoved() {
                    try {
                        stickerViews.remove(stickerView);
                        canvasLayout.removeView(stickerView);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onStickerSelected(StickerView selectedSticker) {
                    try {
                        if (MainActivity.selectedSticker != null) {
                            MainActivity.selectedSticker.setInEdit(false);
                            imageView.setImageAlpha(255);
                            imageView.invalidate();
                        }
                        MainActivity.selectedSticker = selectedSticker;
                        selectedSticker.setInEdit(true);
                        // In frame mode, an unlocked sticker dims the card image so the user sees
                        // the picture behind the frame. Otherwise the sticker is raised above the
                        // others.
                        if (!MainActivity.selectedSticker.locked && isFrame) {
                            imageView.setImageAlpha(150);
                        } else {
                            MainActivity.selectedSticker.bringToFront();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onStickerFlipToggled(StickerView selectedSticker) {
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
                public void onStickerMoved(StickerView thisSticker) {
                    // Moving the selected sticker restores the card image's full opacity.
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

    /**
     * Asks first, because flattening merges every layer into the card image; action 0 then runs
     * flattenDesign.
     */
    public void applyChangesButtonClickListener(View view) {
        showConfirmDialog("Changes will be lost.\n" + "Save Design first!!" + "\nStill want to apply changes?", 0);


    }

    /**
     * Merges all layers into the card image. Selection marks are cleared and the canvas is
     * snapshotted through its drawing cache. Every StickerView, CustomTextView, resizable sticker
     * and text element is then removed, and the snapshot becomes the card image. An
     * ActivityCleaner clears the activity before the capture and is detached afterwards.
     */
    public void flattenDesign() {
        imageViewBackground.setVisibility(View.VISIBLE);

        refreshTextViews();
        deselectAllStickers();
        com.rallarel.singletouch.view.StickerView current = selectedSticker;
        if (current != null) {
            current.setInEdit(false);
            imageView.setImageAlpha(255);
            imageView.invalidate();
        }

        imageViewBackground.refreshDrawableState();


        ActivityCleaner activityCleaner = new ActivityCleaner(this);
        activityCleaner.clearActivity();

        // Render the whole canvas into a single bitmap
        final Bitmap originalBitmap;
        canvasLayout.setDrawingCacheEnabled(true);
        originalBitmap = canvasLayout.getDrawingCache();
        if (originalBitmap != null) {
            // A copy is taken while the drawing cache is still enabled, because the cache bitmap
            // belongs to the view. getBitmapFromView is the fallback when no cache was produced.
            croppedBitmap = new WeakReference<>(originalBitmap.copy(Bitmap.Config.ARGB_8888, false)).get();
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
            for (int i = canvasLayout.getChildCount() - 1; i >= 0; i--) {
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

        removeStickerViews();
        removeTextViews();
        System.gc();

        Toast.makeText(getApplicationContext(), "Current changes applied.", Toast.LENGTH_SHORT).show();
        activityCleaner.detach();

        try {
            if (imageView != null) {
                imageView.setImageBitmap(new WeakReference<>(croppedBitmap).get());

            }
        } catch (Exception e) {

        }
        // The cache bitmap is recycled only after the copy is on screen.
        if (originalBitmap != null) {
            if (!originalBitmap.isRecycled()) {
                originalBitmap.recycle();
            }
        }
    }

    /**
     * Adds the sticker at the child index to cardCodec, with the design id and the index as its
     * order. Its bitmap is cleared, so only its description is stored.
     */
    public void recordStickerHistory(long item, int index, int deckId, CardDatabase2 dbHelper) {
        ResizableStickerView layout = (ResizableStickerView) canvasLayout.getChildAt(index);
        Sticker sticker = layout.getComponentInfo(this);
        sticker.setItemId(item);
        sticker.setOrder(index);
        sticker.setBitmap(null);
        cardCodec.stickers.add(sticker);
    }


    /**
     * Both builds ask before blurring; action BLUR then runs BlurTask on the card image.
     */
    public void blurFramesButtonClickListener(View view) {
        try {

            if (isFrame) {
                showConfirmDialog("Sure to blur Frame?", BLUR);
            } else {
                showConfirmDialog("Sure to blur Background?", BLUR);

            }


        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }
    }

    /**
     * The text panel was closed, so no text edit is pending and the editor returns to idle.
     */
    @Override
    public void onPanelClosed() {
        awaitingConfirm = false;
        hideControlPanels();
    }

    /**
     * A text element asked to be edited; this opens the decorator for the selected text.
     */
    @Override
    public void onEditRequested() {
        openTextDecorator();

    }

    /**
     * Adds a picture as a selected ResizableStickerView of 300 by 200 dp, with neutral rotation
     * (45, 45, 180) and scale 10. The alpha bar is set to 2 before the sticker reads it. The
     * sticker starts centered when the canvas is at least 200 dp both ways, and centered on one
     * axis when only one side is that large. In frame mode the card image is then raised, and
     * stickers and text are placed above it.
     */
    public void addImageSticker(String text, final String path, final Bitmap bitmap) {
        if (stickerControlsPanel.getVisibility() == View.GONE) {
            stickerControlsPanel.setVisibility(View.VISIBLE);
            stickerControlsPanel.startAnimation(showAnimation);
        }
        stickerAlphaSeekBar.setProgress(2);
        hideAllBorders();
        Sticker sticker = new Sticker();
        // For example, a 1080 by 1080 px canvas at density 3: 200 dp is 600 px, so the top-left
        // corner lands at 540 - 300 = 240 on both axes.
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
        sticker.setAlphaProgress(stickerAlphaSeekBar.getProgress());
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

        stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());

        stickerView.setComponentInfo(sticker);


        stickerView.setId(View.generateViewId());

        stickerView.setStickerEventListener(this);
        stickerView.setBorderVisibility(true);

        canvasLayout.addView(stickerView);

        if (isFrame) {
            imageView.setImageAlpha(150);
            imageView.bringToFront();
            bringStickersToFront();
            bringStickersToFront();
            bringTextToFront();

        }
        hideButtonsPanel();
    }

    /**
     * Same placement and defaults as addImageSticker, typed STICKER when isTextSticker and IMAGE
     * otherwise, and without the frame-mode reordering. Stamps and shape-cropped photos come in
     * here.
     */
    public void addTextSticker(String text, final String path, final Bitmap bitmap, boolean isTextSticker) {
        if (stickerControlsPanel.getVisibility() == View.GONE) {
            stickerControlsPanel.setVisibility(View.VISIBLE);
            stickerControlsPanel.startAnimation(showAnimation);
        }
        stickerAlphaSeekBar.setProgress(2);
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
        sticker.setAlphaProgress(stickerAlphaSeekBar.getProgress());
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

        stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());

        stickerView.setComponentInfo(sticker);


        stickerView.setId(View.generateViewId());

        stickerView.setStickerEventListener(this);
        stickerView.setBorderVisibility(true);

        canvasLayout.addView(stickerView);

        hideButtonsPanel();
    }

    public void finalPicturebuttonClickListener(View view) {
        previewPicture();
    }

    /**
     * Crops the current card or background bitmap.
     */
    public void cropButtonClickListener(View view) {
        startCrop(sourceBitmap);
    }

    /**
     * Shows the camera popup anchored at the tapped view once CAMERA is granted; otherwise the
     * permission dialog asks for camera and storage. The view is stored so
     * onRequestPermissionsResult can anchor the popup after a late grant.
     */
    public void cameraButtonClickListener(View view) {
        try {
            cameraAnchorView = view;
            offerAppSettings = true;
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
                cameraHelper.show();
                cameraHelper.popup.show(view);
            }
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }
    }

    /**
     * Opens the gallery chooser under PICK_FROM_GALLERY once storage read is granted. Otherwise
     * the dialog asks, and the SDCARD_PERMISSION result opens the chooser.
     */
    public void galleryImageLoaderButtonClickListener(View view) {
        try {
            final int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasPermission != PackageManager.PERMISSION_GRANTED) {
                offerAppSettings = true;
                showPermissionDialog(SDCARD_PERMISSION);
            } else {

                final Intent openAlbumIntent = createImageSourceIntent(false, true);
                startActivityForResult(openAlbumIntent, PICK_FROM_GALLERY);
            }
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }
    }

    /**
     * The dialog starts at selectedColor and stores the chosen color there; cancel keeps the old
     * one.
     */
    public void colorChangeButtonClickHandler(View view) {
        //open the ColorPickerDialog
        try {
            final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, selectedColor, new ColorPickerDialog.ColorPickerListener() {

                @Override
                public void onCancel(final ColorPickerDialog dialog) {

                }

                @Override
                public void onColorSelected(final ColorPickerDialog dialog, final int newColor) {
                    selectedColor = newColor;

                }


            });
            colorPickerDialog.show();
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();

        }
    }

    /**
     * ShapeCropActivity returns under CROP, and the result is added as a sticker.
     */
    public void editorButtonClickListener(View view) {

        Intent intent = new Intent(this, ShapeCropActivity.class);
        startActivityForResult(intent, CROP);

    }

    /**
     * Opens the card picker under PICK_FRAME with the current orientation. It shows an
     * interstitial first while ads are on and fewer than 20 have been shown.
     */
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

    /**
     * Loads a shader image from assets/shaders/<folder>/<fileName> through Glide at 50 by 50,
     * center cropped and disk cached. The result is applied as a repeating BitmapShader to the
     * bordered text. The shadow color is set to 0, which is transparent, first. The app icon
     * stands in while loading or on error.
     */
    @Override
    public void onShaderSelected(String folder, String fileName) {
        try {
            final String gradientPath = "shaders" + File.separator + folder + File.separator + fileName;
            final RequestOptions gradientOpt = new RequestOptions()
                    .centerCrop().override(50, 50)
                    .placeholder(DrawableIds.app_icon)
                    .error(DrawableIds.app_icon)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            final RequestBuilder<Bitmap> gradReq = Glide
                    .with(this)
                    .asBitmap();
            gradReq.load(Uri.parse("file:///android_asset/" + gradientPath));
            gradReq.apply(gradientOpt).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    applyTextShadowColor(0);
                    Shader bitmapShader = new BitmapShader(resource, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    applyTextShader(bitmapShader);

                }


            });
        } catch (Exception e) {

        }
    }

    /**
     * Toggles between showing and hiding the toolbar; the button's tag, show or hide, holds the
     * state.
     */
    public void hideAndShowScrollViewButtonsAnimationButtonClickListener(View view) {
        try {
            final Button b = bottomToggleButton;
            if (b.getTag().equals("show")) {
                b.setTag("hide");
                animator.slideOut(buttonsScrollView);
                animator.slideOut(b);
            } else {
                b.setTag("show");
                animator.slideIn(b);
                animator.slideIn(buttonsScrollView);
            }
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }
    }

    /**
     * Captures the layout through its drawing cache, toggled off then on so a fresh cache is
     * built. It copies the cache and bounds the copy to 1280 by 1280, returning null if the cache
     * could not be read.
     */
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
                bitmap = BitmapUtils.resizeBitmap(bitmap, 1280, 1280).get();
            else
                bitmap = BitmapUtils.resizeBitmap(bitmap, 1280, 1280).get();
        return bitmap;
    }

    /**
     * Makes bitmap the canvas reference. It becomes the share bitmap, its size is stored in
     * canvasWidth and canvasHeight, and canvasLayout is resized to fitDimensions' result and
     * centered. After the layout pass, Square designs record the scroll view's screen top as
     * canvasHomeY, while other designs use 0. Errors such as a null bitmap leave the layout as it
     * was.
     */
    public void applyCanvasBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null)
                SaveShareCard.shareBitmap = bitmap;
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

                            canvasScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (canvasScrollView != null) {
                                        int[] location = new int[2];
                                        canvasScrollView.getLocationOnScreen(location);
                                        canvasScrollTop = location[1];
                                        canvasHomeY = canvasScrollTop;
                                    } else {
                                        bindViews();
                                        int[] location = new int[2];
                                        canvasScrollView.getLocationOnScreen(location);
                                        canvasScrollTop = location[1];
                                        canvasHomeY = canvasScrollTop;
                                    }
                                }
                            });

                        } else {
                            canvasScrollTop = 0;
                            canvasHomeY = canvasScrollTop;
                        }
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Opens LangQuotesActivity under request code 90; the chosen text comes back as a new text
     * element.
     */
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

    /**
     * Raises each ResizableStickerView marked as a front layer above the other children.
     */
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

    /**
     * Raises every text element, so text sits above stickers and the card image.
     */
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

    /**
     * Toggles finger painting. The first enable adds a DrawingView to the finger paint layer. Each
     * enable shows the color button, and shows undo or redo only when there is history for them.
     * Disabling hides those buttons. The layer is then raised so strokes stay on top.
     */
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
                toolbarButtonController.showColorButton();
                if (drawingView.paths.size() != 0) {
                    toolbarButtonController.showUndoButton();
                }
                if (drawingView.redoPaths.size() != 0) {
                    toolbarButtonController.showRedoButton();
                }
            } else {
                fingerPaintEnabled = false;
                drawingView.drawingEnabled = false;
                toolbarButtonController.hideColorButton();
                if (toolbarButtonController.undoVisible) {
                    toolbarButtonController.hideUndoButton();
                }
                if (toolbarButtonController.redoVisible) {
                    toolbarButtonController.hideRedoButton();
                }
            }
            if (fingerPaintLayer != null)
                fingerPaintLayer.bringToFront();

        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }


    }

    /**
     * Exiting discards unsaved work, so it asks first; action CREATE_NEW_DESIGN finishes the
     * activity.
     */
    public void confirmExit() {
        try {
            showConfirmDialog("Sure to Exit from Editor?", CREATE_NEW_DESIGN);
        } catch (Exception e) {
            if (debugMode)
                e.printStackTrace();
        }


    }

    public static int selectedCardId;
    private static int stickerIndex;
    public ArrayList itemList;
    private RelativeLayout textPanelLayout;
    private TextView headerText;
    private TextView labelText;
    /**
     * Path of the camera file last decoded for request code 2.
     */
    private String cameraFilePath;
    /**
     * Set when a gallery pick is waiting; onWindowFocusChanged loads cardFile and clears the flag.
     */
    private boolean hasPendingImage = false;
    /**
     * Path of the gallery image waiting to be added.
     */
    private String cardFile = "";
    /**
     * Signed shadow offset produced from the Y shadow bar; starts at 2.
     */
    private int shadowAngleY;
    private String pendingText;

    /**
     * Sends a copy of mainSticker's original bitmap to the crop view; a missing or recycled bitmap
     * does nothing.
     */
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

    /**
     * Colors the tab whose label has tabId in the accent color on a transparent background, and
     * every other tab white on the accent color.
     */
    public void highlightTab(int tabId) {
        for (int i = 0; i < this.tabTextViews.length; i++) {
            if (this.tabTextViews[i].getId() == tabId) {
                this.tabTextViews[i].setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
                tabLayouts[i].setBackgroundColor(Color.TRANSPARENT);
            } else {
                this.tabTextViews[i].setTextColor(Color.WHITE);
                tabLayouts[i].setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
            }
        }
    }

    /**
     * Routes the three color bars by id. The shadow bar's first change only sets defaults
     * (intensity 1, black, offsets 2 and 2) while intensity, both offsets and color are all 0.
     * Later changes color the bordered text's shadow. The text and background bars go to
     * applyTextColor and applyTextBackgroundColor.
     */
    @Override
    public void onColorProgressChanged(SeekBar seekBar, int color, int value) {

        if (seekBar.getId() == R.id.shadow_color_seek_bar) {
            // The first change only initializes the shadow defaults
            if (textShadowIntensity == 0 && shadowAngleX == 0 && shadowAngleY == 0 && shadowColor == 0) {
                textShadowIntensity = 1;
                shadowColor = Color.BLACK;
                shadowAngleX = 2;
                shadowAngleY = 2;
            } else {
                shadowColor = color;
                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = canvasLayout.getChildAt(i);
                    if (childAt instanceof AutofitTextRel) {
                        AutofitTextRel autofitTextRel = (AutofitTextRel) childAt;
                        if (autofitTextRel.getBorderVisibility()) {
                            autofitTextRel.setTextShadowColor(shadowColor);
                            textShadowColor = shadowColor;
                        }
                    }
                }
            }
        } else if (seekBar.getId() == R.id.textColorSeekbar) {
            applyTextColor(color);
        } else if (seekBar.getId() == R.id.text_color_bg_seek_bar) {
            applyTextBackgroundColor(color);
        }
    }

    /**
     * Sets the shader on each bordered text element; null clears it.
     */
    public void applyTextShader(Shader shader) {
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = canvasLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTextShader(shader);
                }
            }
        }
    }

    /**
     * Applies the chosen font to the selected text, then lists the category's assets.
     */
    @Override
    public void onFontSelected(String fontCategory, String fontName) {
        setFontForSelectedText(fontName);
        selectFontCategory(fontCategory);
    }

    /**
     * Passes the transform to each bordered text element.
     */
    public void applyTextTransform(float x, float y, float z, int in_curve) {
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = canvasLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTransform(x, y, z, in_curve);
                }
            }
        }
    }

    /**
     * Clears Glide's memory cache and nulls the view and panel fields so the layout can be
     * collected, then asks for garbage collection. onDestroy calls it last; anything that touches
     * those fields afterwards finds them null.
     */
    public void releaseResources() {
        try {
            // Free the Glide memory cache
            Glide.get(this).clearMemory();

            // Null the view fields so the view hierarchy can be collected
            canvasLayout = null;
            textPanelLayout = null;
            textControlsPanel = null;
            stickerControlsPanel = null;
            showAnimation = null;
            hideAnimation = null;
            stickerRotateXSeekBar = null;
            stickerRotateYSeekBar = null;
            stickerRotateZSeekBar = null;
            stickerScaleSeekBar = null;
            textRotateXSeekBar = null;
            textRotateYSeekBar = null;
            textRotateZSeekBar = null;
            textCurveSeekBar = null;
            stickerAlphaSeekBar = null;
            shadowXSeekBar = null;
            shadowIntensitySeekBar = null;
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
            stickerRotationPanel = null;
            stickerAlignControls = null;
            stickerColorOpacityTab = null;
            stickerRotationTab = null;
            curvePanel = null;
            duplicateStickerButton = null;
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

    /**
     * Clears selection marks, hides the toolbar and snaps the camera if the preview is running.
     * SaveAndShareTask then renders the canvas and opens the share screen.
     */
    public void sharePicture() {
        try {
            deselectAllStickers();
            hideButtonsPanel();

            if (MainActivity.selectedSticker != null) {
                MainActivity.selectedSticker.setInEdit(false);
                imageView.setImageAlpha(255);
                imageView.invalidate();
            }

            try {
                // Capture the camera frame if the preview is running
                if (previewRunning && cameraHolder != null && cameraHolder.camera != null) {
                    previewRunning = false;
                    cameraHolder.camera.takePicture(shutterCallback, rawPictureCallback, jpegPictureCallback);
                } else if (debugMode) {
                    Log.i("", "camera preview not running in sharePicturebuttonClickListener()");
                }
                isSharing = true;
            } catch (Exception ignored) {
            }
            new SaveAndShareTask(this).execute();

        } catch (Exception e) {
            if (debugMode) e.printStackTrace();
        }
    }

    /**
     * Dispatches results by request code, and each branch returns when it matches. Gallery picks
     * are only recorded here and loaded when the window regains focus. Color, text, card, stamp,
     * camera and shape crop results change the canvas directly. Code 80, back from system
     * settings, shows the permission dialog again if anything is still missing. Errors are logged
     * in debug mode only.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        try {
            // ── Picked image: remember its path for later loading ────────────
            if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK && intent != null) {
                // getIntentPath with false resolves the data URI, or falls back to imgPath when
                // there is none. onWindowFocusChanged later loads the recorded file into a
                // sticker.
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
                previewRunning = false;

                if (filePath != null) {
                    hasPendingImage = true;
                    cardFile = filePath;
                }
                return;
            }
            // Request code 6 is the image color picker; the pick type and text index it was sent
            // come back with the color.
            if (requestCode == 6 && resultCode == RESULT_OK) {
                Bundle extras = intent.getExtras();
                int color = extras.getInt(ArgKeys.EXTRA_COLOR);
                String pickType = extras.getString(ArgKeys.EXTRA_PICK_TYPE);
                int textIndex = extras.getInt(ArgKeys.EXTRA_TEXT_INDEX);
                applyColorChange(color, pickType, textIndex);
                return;
            }

            // ── Greeting text: add it as a new text view ─────────────────────
            if (requestCode == 90 && resultCode == RESULT_OK && intent != null) {
                // Greeting from LangQuotesActivity: a new text element with default style at a
                // third of the screen width, neutral rotation bars, and no shadow or background.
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

                    textRotateXSeekBar.setProgress(45);
                    textRotateYSeekBar.setProgress(45);
                    textRotateZSeekBar.setProgress(180);
                    textCurveSeekBar.setProgress(250);
                    shadowIntensitySeekBar.setProgress(0);
                    bgAlphaSeekBar.setProgress(0);

                    AutofitTextRel textLayer = new AutofitTextRel(MainActivity.this);
                    MainActivity.this.canvasLayout.addView(textLayer);
                    textLayer.setTextInfo(quote, false);
                    textLayer.setId(View.generateViewId());
                    textLayer.setAutofitListener(MainActivity.this);
                    textLayer.setBorderVisibility(false);
                    // The parent size is padded by 50 px on each axis for this text element.
                    textLayer.setParentSize(canvasLayout.getWidth() + 50, canvasLayout.getHeight() + 50);
                    // The new element is the top child. It was added without a border, so it is
                    // bordered now and becomes autofitText, the selected text.
                    int childCount = MainActivity.this.canvasLayout.getChildCount();
                    if (childCount != 0) {
                        View topChild = MainActivity.this.canvasLayout.getChildAt(childCount - 1);
                        if (topChild instanceof AutofitTextRel) {
                            AutofitTextRel topText = (AutofitTextRel) topChild;
                            if (!topText.getBorderVisibility()) {
                                topText.setBorderVisibility(true);
                                autofitText = topText;
                            }
                        }
                    }
                    if (textControlsPanel.getVisibility() == View.GONE) {
                        textControlsPanel.setVisibility(View.VISIBLE);
                        textControlsPanel.startAnimation(showAnimation);
                        hideButtonsPanel();
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            // Request code 1 only flags a pending image for onWindowFocusChanged.
            if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
                hasPendingImage = true;
                return;
            }
            // ── Selected card ────────────────────────────────────────────────
            if (requestCode == PICK_FRAME && resultCode == RESULT_OK && intent != null) {
                // Card picker result. The category also replaces defaultOrientation, so later
                // loads use the same folder. showOrientationChangeDialog then applies the card,
                // asking first if the screen must rotate.
                Bundle extras = intent.getExtras();
                int id = extras.getInt("id");
                String category = defaultOrientation = extras.getString("category");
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
                // Stamp picker result: the stamp at id in the category folder becomes a STICKER,
                // and a negative id adds nothing.
                Bundle extras = intent.getExtras();
                int id = extras.getInt("id");
                String category = extras.getString("category");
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
                // Camera result: the file named by cameraOutputPath is subsampled, corrected for
                // EXIF orientation and added as a sticker. Without a path, the user is asked to
                // try again.
                try {
                    if (cameraOutputPath != null) {
                        imagePath = cameraOutputPath;
                        cameraFilePath = cameraOutputPath;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        // This first full decode also fills outWidth and outHeight, which
                        // calculateInSampleSize needs. Setting inJustDecodeBounds afterwards only
                        // affects a later decode.
                        currentBitmap = BitmapFactory.decodeFile(cameraFilePath, options);
                        options.inJustDecodeBounds = true;

                        // For example, a 4000 by 3000 file with maxImageSize 720 gives 6, which
                        // decodes at a quarter size.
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
            if (requestCode == CROP && resultCode == RESULT_OK && intent != null) {
                // Shape crop result: the image at the returned URI is scaled to fit 720 by 720
                // when it is larger either way, then added as a sticker.
                Uri pickedUri = intent.getData();
                Bitmap mediaBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pickedUri);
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
            if ((requestCode == TEXT_REQUEST_CODE || requestCode == 100) && resultCode == RESULT_OK && intent != null) {
                // Decorator result under TEXT_REQUEST_CODE or 100. A Quote is rebuilt from the
                // extras, with defaults for missing keys. While awaitingConfirm is set, the edited
                // element is updated in place and keeps its rotations and curve. Otherwise a new
                // default text element is added and selected.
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
                    currentFontName = extras.getString(ArgKeys.FONT_NAME, "");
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
                        textRotateXSeekBar.setProgress(autofitText.getXRotateProg());
                        textRotateYSeekBar.setProgress(autofitText.getYRotateProg());
                        textRotateZSeekBar.setProgress(autofitText.getZRotateProg());
                        try {
                            // A curve of 250 keeps the bar at 250; any other curve c shows the bar
                            // at 250 - c.
                            if (((AutofitTextRel) borderView).getCurveRotateProg() == 250) {
                                textCurveSeekBar.setProgress(250);
                            } else {
                                textCurveSeekBar.setProgress(250 - ((AutofitTextRel) borderView).getCurveRotateProg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        autofitText.setTextInfo(quote, false);
                        // The border is switched off and back on, so the updated element ends
                        // bordered and stays selected.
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
                        textRotateXSeekBar.setProgress(45);
                        textRotateYSeekBar.setProgress(45);
                        textRotateZSeekBar.setProgress(180);
                        textCurveSeekBar.setProgress(250);
                        shadowIntensitySeekBar.setProgress(0);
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
                    if (textControlsPanel.getVisibility() == View.GONE) {
                        textControlsPanel.setVisibility(View.VISIBLE);
                        textControlsPanel.startAnimation(showAnimation);
                        hideButtonsPanel();
                    }
                } catch (Exception ignored) {
                }
                return;
            }

            // ── Back from the permission settings ────────────────────────────
            if (requestCode == 80) {
                // Back from the app settings screen: if camera or either storage permission is
                // still missing, the dialog is shown again.
                if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    showPermissionDialog(CAMERA_PERMISSION);
                }
            }
        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Back asks for confirmation instead of leaving at once.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Default shared preferences, opened in onCreate.
     */
    private SharedPreferences prefs;
    /**
     * Incremented for each layer RestoreLayersTask adds.
     */
    int latestVersionCode;
    String currentText;


    private RelativeLayout headerLayout;
    private SeekBar stickerAlphaSeekBar;

    /**
     * Dispatches taps by view id. Canvas background taps deselect, the arrow buttons collapse or
     * expand panel sections, and the layers button slides the layer list. Sticker and text tabs
     * switch panels, and the alignment, case and color buttons act on the bordered text.
     */
    @Override
    public void onClick(View v) {
        // Tapping empty canvas ends sticker editing, restores the card's opacity and returns the
        // editor to idle.
        if (v.getId() == ViewIds.relativeLayoutTransparent || v.getId() == ViewIds.main_canvas_rl) {
            if (isFrame && selectedSticker != null) selectedSticker.setInEdit(false);
            imageView.setImageAlpha(255);
            stickerControlsPanel.setVisibility(View.GONE);
            hideControlPanels();
        } else if (v.getId() == ViewIds.imageViewFrames) {
            // In non-frame builds, a tap on the card image deselects like a background tap.
            if (!isFrame) {
                if (selectedSticker != null) selectedSticker.setInEdit(false);
                stickerControlsPanel.setVisibility(View.GONE);
                hideControlPanels();
            }
        } else if (v.getId() == ViewIds.sticker_layout_controller_up_down_btn) {
            // Remembers the element so that showControlsFor keeps the panel collapsed for it.
            activeController = borderView;
            adjustScrollViewPosition();
            stickerControlsPanel.requestLayout();
            stickerControlsPanel.postInvalidate();
            if (seekBarContainer.getVisibility() == View.VISIBLE) collapseFramesPanel();
            else showStickerControls();
        } else if (v.getId() == ViewIds.text_layout_controller_up_down_btn) {
            activeController = borderView;
            adjustScrollViewPosition();
            textControlsPanel.requestLayout();
            textControlsPanel.postInvalidate();
            if (textBarLayout.getVisibility() == View.VISIBLE) collapseObjectsPanel();
            else showTextControls();
        } else if (v.getId() == ViewIds.btn_layers_show_hide) {
            adjustScrollViewPosition();
            hideAllBorders();
            // Animate hiding of panels
            if (textControlsPanel.getVisibility() == View.VISIBLE) {
                textControlsPanel.startAnimation(hideAnimation);
                textControlsPanel.setVisibility(View.GONE);
                showToggleButton();
            }
            if (stickerControlsPanel.getVisibility() == View.VISIBLE) {
                stickerControlsPanel.startAnimation(hideAnimation);
                stickerControlsPanel.setVisibility(View.GONE);
            }
            // Opening refreshes the list from the canvas and slides it in. Closing slides it out,
            // and only after the 200 ms animation hides it and shows the button again.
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
            stickerAlignControls.setVisibility(View.GONE);
            stickerRotationPanel.setVisibility(View.GONE);
            effectsScrollView.setVisibility(View.GONE);
            /* Change tab and background color */
            effectsTabText.setTextColor(Color.WHITE);
            colorTabText.setTextColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            rotationTabText.setTextColor(Color.WHITE);
            stickerColorOpacityTab.setBackgroundColor(Color.TRANSPARENT);
            stickerRotationTab.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            stickerEffectsTab.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
        } else if (v.getId() == ViewIds.sticker_rotation_header_rl) {
            colorOptionsPanel.setVisibility(View.GONE);
            stickerAlignControls.setVisibility(View.GONE);
            effectsScrollView.setVisibility(View.GONE);
            stickerRotationPanel.setVisibility(View.VISIBLE);

            /* Reset background color of all fields */
            effectsTabText.setTextColor(Color.WHITE);
            colorTabText.setTextColor(Color.WHITE);
            rotationTabText.setTextColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            stickerColorOpacityTab.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            stickerEffectsTab.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            stickerRotationTab.setBackgroundColor(Color.TRANSPARENT);
        } else if (v.getId() == ViewIds.duplicate_sticker_ll) {
            // childCount is read before the loop, so duplicates added during it are not visited.
            // Each bordered sticker gets a copy on top with the same component info, and the copy
            // becomes the only bordered element.
            int childCount = canvasLayout.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout.getChildAt(i);

                if (child instanceof ResizableStickerView) {
                    ResizableStickerView sticker = (ResizableStickerView) child;

                    if (sticker.getBorderVisibility()) {
                        /* Found the handler to duplicate */
                        ResizableStickerView duplicate = new ResizableStickerView(this);
                        canvasLayout.addView(duplicate);
                        duplicate.setComponentInfo(sticker.getComponentInfo(this));
                        duplicate.setId(View.generateViewId());
                        duplicate.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
                        hideAllBorders();
                        duplicate.setStickerEventListener(MainActivity.this);
                        duplicate.setBorderVisibility(true);
                    }
                }
            }
        } else if (v.getId() == ViewIds.sticker_effects_rl) {
            // Shows the effects strip and rebuilds its thumbnails each time; the filter manager is
            // created on first use.
            colorOptionsPanel.setVisibility(View.GONE);
            stickerAlignControls.setVisibility(View.GONE);
            stickerEffectsTab.setVisibility(View.VISIBLE);
            stickerRotationPanel.setVisibility(View.GONE);
            effectsScrollView.setVisibility(View.VISIBLE);

            /* Reset background colors of tabs */
            colorTabText.setTextColor(Color.WHITE);
            effectsTabText.setTextColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            stickerColorOpacityTab.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
            stickerEffectsTab.setBackgroundColor(Color.TRANSPARENT);
            rotationTabText.setTextColor(Color.WHITE);
            stickerRotationTab.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));

            /* Get filter presets */
            if (filterHelper == null) {
                filterHelper = new FilterPresetManager(getApplicationContext());
            }
            if (filterHelper.presets != null) filterThumbnails = new ArrayList<>(filterHelper.presets.size());
            new EffectThumbnailsTask().execute();
        } else if (v.getId() == ViewIds.crop_btn_ll) {
            // Crop sticker: opens the crop view on the sticker's original bitmap.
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
                // The bordered text's index is taken before hideAllBorders clears the marker. The
                // picker returns the index, and applyColorChange uses it to find the element
                // again.
                int textIndex = findSelectedTextIndex();

                hideAllBorders();
                updateOrientation();

                /* Open the activity */
                Intent intent = new Intent(MainActivity.this, PickColorFromImageActivity.class);
                intent.putExtra(ArgKeys.EXTRA_PICK_TYPE, "txtColor");
                intent.putExtra(ArgKeys.EXTRA_TEXT_INDEX, textIndex);
                intent.putExtra(ArgKeys.EXTRA_COLOR, textColor);
                intent.putExtra(ArgKeys.EXTRA_CARD_FOLDER, defaultOrientation);
                intent.putExtra("ORIENTATION", orientation);
                startActivityForResult(intent, 6);
            } else if (v.getId() == ViewIds.text_shadow_pick_color_ib) {
                int textIndex = findSelectedTextIndex();

                hideAllBorders();
                updateOrientation();

                /* Open the activity */
                Intent intent = new Intent(MainActivity.this, PickColorFromImageActivity.class);
                intent.putExtra(ArgKeys.EXTRA_PICK_TYPE, "txtShadow");
                intent.putExtra(ArgKeys.EXTRA_TEXT_INDEX, textIndex);
                intent.putExtra(ArgKeys.EXTRA_COLOR, shadowColor);
                intent.putExtra("ORIENTATION", orientation);
                startActivityForResult(intent, 6);
            } else if (v.getId() == ViewIds.text_choose_color_ib) {
                // Picks a shadow color starting from shadowColor and applies it to the bordered
                // text on OK.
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

        // Inflates and binds the editor, caches the screen metrics, sets up ads, shows an update
        // prompt when the stored flag says so, and opens default preferences. After that setup,
        // whatever its outcome, it rereads isFrame, loads the card and applies any design id in
        // the intent.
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
            // The first instance creates AdGate and requests an ad; later instances show the ad
            // AdGate already holds.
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
                            // After three clicks this ad stays off for the rest of the process,
                            // since adEnabled is static.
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
                // The flag is cleared before the prompt, so the prompt appears once.
                clearUpdateFlag();
                String appMarketplace;
                try {
                    appMarketplace = getPackageManager().getInstallerPackageName(getPackageName());
                } catch (Exception e2) {
                    appMarketplace = null;
                    if (debugMode) e2.printStackTrace();
                }
                String description;
                // The installer package name chooses between the two messages.
                if ("com.android.vending".equals(appMarketplace) || "com.google.android.feedback".equals(appMarketplace)) {
                    description = "New version is available in Google Play Store, please update.";
                } else {
                    description = "New version of App is available in Google Play Store, please update. To update it, please uninstall first and download from Google play store.";
                }
                new RateDialogHelper().showRateDialog(this, description);
            } else if (debugMode) Log.i("", "This is the latest version of the application.");

            // prefsEditor writes font names and share settings to the default preferences.
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            prefsEditor = prefs.edit();

        } catch (Exception e) {
            if (debugMode) e.printStackTrace();
        }

        // Outside the try, so isFrame is set correctly even if the setup above failed.
        if (getResources().getString(StringResources.is_frame).equalsIgnoreCase("yes")) isFrame = true;
        else isFrame = false;

        // Load the design and handle the incoming data
        loadTemplate();
        handleDesignIntent(getIntent());

        // Save the activity context
        activityContext = this;
    }

    /**
     * Destroys the interstitial, releases the camera and drops view references. Errors are ignored
     * so that super.onDestroy always runs.
     */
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
        // A design id in a newly delivered intent loads that design into this instance.
        handleDesignIntent(intent);
    }

    /**
     * Applies each bar to the bordered elements. Rotation bars are centered at 45 for X and Y and
     * at 180 for Z. Each move passes signed angles, center minus bar, together with all three raw
     * bar values. Values within 3 of 45 or within 5 of 180 snap to the center and angle 0.
     * Progress 0 is ignored on the rotation, scale and curve bars. For example, X at 30 rotates
     * 15, while X at 44 snaps to 45 and rotates 0.
     */
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (seekBar.getId() == ViewIds.sticker_alpha_seekbar) {
            int childCount = this.canvasLayout.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                final View child = this.canvasLayout.getChildAt(i);
                if (child instanceof ResizableStickerView) {
                    final ResizableStickerView stickerView = (ResizableStickerView)child;
                    if (stickerView.getBorderVisibility()) {
                        stickerView.setAlphaProg(progress);
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.sticker_hue_seekbar) {
            int childCount = this.canvasLayout.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                final View child = this.canvasLayout.getChildAt(i);
                if (child instanceof ResizableStickerView) {
                    final ResizableStickerView stickerView = (ResizableStickerView)child;
                    if (stickerView.getBorderVisibility()) {
                        stickerView.setHueProg(progress);
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.sticker_rotate_seekbar_vertical) {
            if (progress != 0) {
                int childCount = this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    final View child = this.canvasLayout.getChildAt(i);
                    if (child instanceof ResizableStickerView) {
                        final ResizableStickerView stickerView = (ResizableStickerView)child;
                        if (stickerView.getBorderVisibility()) {
                            // snap to the neutral position near the middle of the bar
                            if (progress >= 42 && progress <= 48) {
                                // Snapping calls setProgress, which calls this method again with
                                // 45; that call snaps again and applies the same rotation.
                                this.stickerRotateXSeekBar.setProgress(45);
                                stickerView.applyRotation(0, 45 - this.stickerRotateYSeekBar.getProgress(), 180 - this.stickerRotateZSeekBar.getProgress(), this.stickerRotateXSeekBar.getProgress(), this.stickerRotateYSeekBar.getProgress(), this.stickerRotateZSeekBar.getProgress());
                            } else {
                                stickerView.applyRotation(45 - progress, 45 - this.stickerRotateYSeekBar.getProgress(), 180 - this.stickerRotateZSeekBar.getProgress(), this.stickerRotateXSeekBar.getProgress(), this.stickerRotateYSeekBar.getProgress(), this.stickerRotateZSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.sticker_rotate_seekbar_horizontal) {
            if (progress != 0) {
                int childCount = this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    final View child = this.canvasLayout.getChildAt(i);
                    if (child instanceof ResizableStickerView) {
                        final ResizableStickerView stickerView = (ResizableStickerView)child;
                        if (stickerView.getBorderVisibility()) {
                            if (progress >= 42 && progress <= 48) {
                                this.stickerRotateYSeekBar.setProgress(45);
                                stickerView.applyRotation(45 - this.stickerRotateXSeekBar.getProgress(), 0, 180 - this.stickerRotateZSeekBar.getProgress(), this.stickerRotateXSeekBar.getProgress(), this.stickerRotateYSeekBar.getProgress(), this.stickerRotateZSeekBar.getProgress());
                            } else {
                                stickerView.applyRotation(45 - this.stickerRotateXSeekBar.getProgress(), 45 - progress, 180 - this.stickerRotateZSeekBar.getProgress(), this.stickerRotateXSeekBar.getProgress(), this.stickerRotateYSeekBar.getProgress(), this.stickerRotateZSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.sticker_rotate_seekbar) {
            if (progress != 0) {
                int childCount = this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    final View child = this.canvasLayout.getChildAt(i);
                    if (child instanceof ResizableStickerView) {
                        final ResizableStickerView stickerView = (ResizableStickerView)child;
                        if (stickerView.getBorderVisibility()) {
                            if (progress >= 175 && progress <= 185) {
                                this.stickerRotateZSeekBar.setProgress(180);
                                stickerView.applyRotation(45 - this.stickerRotateXSeekBar.getProgress(), 45 - this.stickerRotateYSeekBar.getProgress(), 0, this.stickerRotateXSeekBar.getProgress(), this.stickerRotateYSeekBar.getProgress(), this.stickerRotateZSeekBar.getProgress());
                            } else {
                                stickerView.applyRotation(45 - this.stickerRotateXSeekBar.getProgress(), 45 - this.stickerRotateYSeekBar.getProgress(), 180 - progress, this.stickerRotateXSeekBar.getProgress(), this.stickerRotateYSeekBar.getProgress(), this.stickerRotateZSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.sticker_compress_seekbar) {
            if (progress != 0) {
                int childCount = this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    final View child = this.canvasLayout.getChildAt(i);
                    if (child instanceof ResizableStickerView) {
                        final ResizableStickerView stickerView = (ResizableStickerView)child;
                        if (stickerView.getBorderVisibility()) {
                            stickerView.setScaleViewProg(progress);
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.text_color_alpha_seekbar) {
            // The text alpha is also kept so showControlsFor can restore the bar.
            this.textAlphaProgress = progress;
            int childCount = this.canvasLayout.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                final View child = this.canvasLayout.getChildAt(i);
                if (child instanceof AutofitTextRel) {
                    final AutofitTextRel textRel = (AutofitTextRel)child;
                    if (textRel.getBorderVisibility()) {
                        textRel.setTextAlpha(progress);
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.text_intensity_seekbar) {
            int childCount = this.canvasLayout.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                final View child = this.canvasLayout.getChildAt(i);
                if (child instanceof AutofitTextRel) {
                    final AutofitTextRel textRel = (AutofitTextRel)child;
                    if (textRel.getBorderVisibility()) {
                        textRel.setTextShadowProg(progress);
                        this.textShadowIntensity = progress;
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.x_angle_seekbar_shadow) {

            int childCount = this.canvasLayout.getChildCount();
            // map the bar position to a signed shadow offset
            this.shadowAngleX = progress;
            // Bar 10 means zero offset, 11 to 20 give 1 to 10, 9 down to 1 give -2 to -10, and 0
            // gives -11, so -1 is never produced. Values above 20 pass through unchanged. For
            // example, bar 7 gives -4.
            if (progress == 10) {
                this.shadowAngleX = 0;
            } else if (progress == 11) {
                this.shadowAngleX = 1;
            } else if (progress == 12) {
                this.shadowAngleX = 2;
            } else if (progress == 13) {
                this.shadowAngleX = 3;
            } else if (progress == 14) {
                this.shadowAngleX = 4;
            } else if (progress == 15) {
                this.shadowAngleX = 5;
            } else if (progress == 16) {
                this.shadowAngleX = 6;
            } else if (progress == 17) {
                this.shadowAngleX = 7;
            } else if (progress == 18) {
                this.shadowAngleX = 8;
            } else if (progress == 19) {
                this.shadowAngleX = 9;
            } else if (progress == 20) {
                this.shadowAngleX = 10;
            } else if (progress == 9) {
                this.shadowAngleX = -2;
            } else if (progress == 8) {
                this.shadowAngleX = -3;
            } else if (progress == 7) {
                this.shadowAngleX = -4;
            } else if (progress == 6) {
                this.shadowAngleX = -5;
            } else if (progress == 5) {
                this.shadowAngleX = -6;
            } else if (progress == 4) {
                this.shadowAngleX = -7;
            } else if (progress == 3) {
                this.shadowAngleX = -8;
            } else if (progress == 2) {
                this.shadowAngleX = -9;
            } else if (progress == 1) {
                this.shadowAngleX = -10;
            } else if (progress == 0) {
                this.shadowAngleX = -11;
            }

            for (int i = 0; i < childCount; ++i) {
                final View child = this.canvasLayout.getChildAt(i);
                if (child instanceof AutofitTextRel) {
                    final AutofitTextRel textRel = (AutofitTextRel)child;
                    if (textRel.getBorderVisibility()) {
                        textRel.setTextShadowAngleX(this.shadowAngleX);
                    }
                }
            }
            return;

        }
        if (seekBar.getId() == ViewIds.y_angle_seekbar_shadow) {
            // Same mapping as the X offset: bar 15 gives 5 and bar 3 gives -8.
            this.shadowAngleY = progress;

            if (progress == 10) {
                this.shadowAngleY = 0;
            } else if (progress == 11) {
                this.shadowAngleY = 1;
            } else if (progress == 12) {
                this.shadowAngleY = 2;
            } else if (progress == 13) {
                this.shadowAngleY = 3;
            } else if (progress == 14) {
                this.shadowAngleY = 4;
            } else if (progress == 15) {
                this.shadowAngleY = 5;
            } else if (progress == 16) {
                this.shadowAngleY = 6;
            } else if (progress == 17) {
                this.shadowAngleY = 7;
            } else if (progress == 18) {
                this.shadowAngleY = 8;
            } else if (progress == 19) {
                this.shadowAngleY = 9;
            } else if (progress == 20) {
                this.shadowAngleY = 10;
            } else if (progress == 9) {
                this.shadowAngleY = -2;
            } else if (progress == 8) {
                this.shadowAngleY = -3;
            } else if (progress == 7) {
                this.shadowAngleY = -4;
            } else if (progress == 6) {
                this.shadowAngleY = -5;
            } else if (progress == 5) {
                this.shadowAngleY = -6;
            } else if (progress == 4) {
                this.shadowAngleY = -7;
            } else if (progress == 3) {
                this.shadowAngleY = -8;
            } else if (progress == 2) {
                this.shadowAngleY = -9;
            } else if (progress == 1) {
                this.shadowAngleY = -10;
            } else if (progress == 0) {
                this.shadowAngleY = -11;
            }

            int childCount = this.canvasLayout.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                final View child = this.canvasLayout.getChildAt(i);
                if (child instanceof AutofitTextRel) {
                    final AutofitTextRel textRel = (AutofitTextRel)child;
                    if (textRel.getBorderVisibility()) {
                        textRel.setTextShadowAngleY(this.shadowAngleY);
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.text_background_color_opacity_seekbar) {
            int childCount = this.canvasLayout.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                final View child = this.canvasLayout.getChildAt(i);
                if (child instanceof AutofitTextRel) {
                    final AutofitTextRel textRel = (AutofitTextRel)child;
                    if (textRel.getBorderVisibility()) {
                        textRel.setBgAlpha(progress);
                        this.bgAlpha = progress;
                    }
                }
            }
            return;
        }

        // Text rotation also passes the curve, as 250 minus the curve bar, so rotating keeps the
        // current bend.
        if (seekBar.getId() == ViewIds.text_rotate_vertical_seekbar) {
            if (progress != 0) {
                int childCount = this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    final View child = this.canvasLayout.getChildAt(i);
                    if (child instanceof AutofitTextRel) {
                        final AutofitTextRel textRel = (AutofitTextRel)child;
                        if (textRel.getBorderVisibility()) {
                            if (progress >= 42 && progress <= 48) {
                                this.textRotateXSeekBar.setProgress(45);
                                textRel.applyRotation(0, 45 - this.textRotateYSeekBar.getProgress(), 180 - this.textRotateZSeekBar.getProgress(), this.textRotateXSeekBar.getProgress(), this.textRotateYSeekBar.getProgress(), this.textRotateZSeekBar.getProgress(), 250 - this.textCurveSeekBar.getProgress());
                            } else {
                                textRel.applyRotation(45 - progress, 45 - this.textRotateYSeekBar.getProgress(), 180 - this.textRotateZSeekBar.getProgress(), this.textRotateXSeekBar.getProgress(), this.textRotateYSeekBar.getProgress(), this.textRotateZSeekBar.getProgress(), 250 - this.textCurveSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.text_rotate_horizontal_seekbar) {
            if (progress != 0) {
                int childCount = this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    final View child = this.canvasLayout.getChildAt(i);
                    if (child instanceof AutofitTextRel) {
                        final AutofitTextRel textRel = (AutofitTextRel)child;
                        if (textRel.getBorderVisibility()) {
                            if (progress >= 42 && progress <= 48) {
                                this.textRotateYSeekBar.setProgress(45);
                                textRel.applyRotation(45 - this.textRotateXSeekBar.getProgress(), 0, 180 - this.textRotateZSeekBar.getProgress(), this.textRotateXSeekBar.getProgress(), this.textRotateYSeekBar.getProgress(), this.textRotateZSeekBar.getProgress(), 250 - this.textCurveSeekBar.getProgress());
                            } else {
                                textRel.applyRotation(45 - this.textRotateXSeekBar.getProgress(), 45 - progress, 180 - this.textRotateZSeekBar.getProgress(), this.textRotateXSeekBar.getProgress(), this.textRotateYSeekBar.getProgress(), this.textRotateZSeekBar.getProgress(), 250 - this.textCurveSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.text_curve_bend_seekbar) {
            if (progress != 0) {
                int childCount = this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    final View child = this.canvasLayout.getChildAt(i);
                    if (child instanceof AutofitTextRel) {
                        final AutofitTextRel textRel = (AutofitTextRel)child;
                        if (textRel.getBorderVisibility()) {
                            if (progress >= 175 && progress <= 185) {
                                this.textRotateZSeekBar.setProgress(180);
                                textRel.applyRotation(45 - this.textRotateXSeekBar.getProgress(), 45 - this.textRotateYSeekBar.getProgress(), 0, this.textRotateXSeekBar.getProgress(), this.textRotateYSeekBar.getProgress(), this.textRotateZSeekBar.getProgress(), 250 - this.textCurveSeekBar.getProgress());
                            } else {
                                textRel.applyRotation(45 - this.textRotateXSeekBar.getProgress(), 45 - this.textRotateYSeekBar.getProgress(), 180 - progress, this.textRotateXSeekBar.getProgress(), this.textRotateYSeekBar.getProgress(), this.textRotateZSeekBar.getProgress(), 250 - this.textCurveSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
            return;
        }
        // Curve bar centered at 250: values from 245 to 255 snap to 250 and zero curve, and other
        // values give 250 minus the bar. For example, 300 gives -50 and 100 gives 150.
        if (seekBar.getId() == ViewIds.text_curve_bend_seekbar1) {
            if (progress != 0) {
                int childCount = this.canvasLayout.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    final View child = this.canvasLayout.getChildAt(i);
                    if (child instanceof AutofitTextRel) {
                        final AutofitTextRel textRel = (AutofitTextRel)child;
                        if (textRel.getBorderVisibility()) {
                            if (progress >= 245 && progress <= 255) {
                                this.textCurveSeekBar.setProgress(250);
                                textRel.setTextCurveRotateProg(0);
                            } else {
                                textRel.setTextCurveRotateProg(250 - progress);
                            }
                        }
                    }
                }
            }
            return;
        }

    }

    /**
     * Resumes the action that asked for permissions, by request code. CAMERA_PERMISSION opens the
     * camera popup when camera and write are granted, SDCARD_PERMISSION opens the gallery, 12
     * opens the camera popup, 13 asks to save, 14 shares and 15 previews. A denial shows a toast
     * naming what is needed.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        try {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT < 23) {
                    return;
                }
            }
        }
        catch (Exception ex) {}
        switch (requestCode) {
            case CAMERA_PERMISSION: {
                try {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (grantResults.length > 0) {
                            if (this.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    if (this.cameraAnchorView != null) {
                                        this.cameraHelper.show();
                                        this.cameraHelper.popup.show(this.cameraAnchorView);
                                    }
                                    return;
                                }
                            }
                        }
                        Toast.makeText(this.getApplicationContext(), "App requires Camera and Storage Permission for Taking Photo with Camera...", Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                catch (Exception ex) {
                    return;
                }
            }
            case SDCARD_PERMISSION: {
                try {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.startActivityForResult(this.createImageSourceIntent(false, true), PICK_FROM_GALLERY);
                        return;
                    }
                    Toast.makeText(this.getApplicationContext(), "Gallery requires Read Permission...", Toast.LENGTH_LONG).show();
                    return;
                }
                catch (Exception ex) {
                    return;
                }
            }
            case 12: {
                try {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (this.cameraAnchorView != null) {
                            this.cameraHelper.show();
                            this.cameraHelper.popup.show(this.cameraAnchorView);
                        }
                        return;
                    }
                    Toast.makeText(this.getApplicationContext(), "App requires Camera Permission for Taking Photo with Camera...", Toast.LENGTH_LONG).show();
                    return;
                }
                catch (Exception ex) {
                    return;
                }
            }
            case 13: {
                try {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.showConfirmDialog("Sure to save Creation?", 3);
                        return;
                    }
                    Toast.makeText(this.getApplicationContext(), "Save requires Storage Read/Write Permission...", Toast.LENGTH_LONG).show();
                    return;
                }
                catch (Exception ex) {
                    return;
                }
            }
            case 14: {
                try {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.sharePicture();
                        return;
                    }
                    Toast.makeText(this.getApplicationContext(), "Share requires Storage Read/Write Permission...", Toast.LENGTH_LONG).show();
                    return;
                }
                catch (Exception ex) {
                    return;
                }
            }
            case 15: {
                try {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.previewPicture();
                        return;
                    }
                    Toast.makeText(this.getApplicationContext(), "Preview requires Storage Read/Write Permission...", Toast.LENGTH_LONG).show();
                }
                catch (Exception ex) {}
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                // Restores the camera file path, so a result that arrives after recreation can
                // still find the shot.
                MainActivity.cameraOutputPath = savedInstanceState.getString("IMAGE_PATH");
            }
            catch (Exception ex) {}
        }
    }

    /**
     * After returning from a share or preview, clears isSharing and deletes the app's temp.jpg.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (this.isSharing) {
                this.isSharing = false;
                final File fileStreamPath = this.getFileStreamPath("temp.jpg");
                if (fileStreamPath != null && fileStreamPath.exists()) {
                    fileStreamPath.delete();
                }
            }
        }
        catch (Exception ex) {
            if (MainActivity.debugMode) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Rotation and scale gestures follow the same pattern as touches: down selects the element and
     * loads its values, move keeps the panels hidden, and up reopens them.
     */
    @Override
    public void onRotateDown(final View view) {
        this.applyViewSettings(view, "show_border");
    }

    @Override
    public void onRotateMove(final View view) {
        this.updateControlVisibility(view);
    }

    @Override
    public void onRotateUp(final View view) {
        this.showControlsFor(view);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putString("IMAGE_PATH", MainActivity.cameraOutputPath);
        }
        catch (Exception ex) {}
    }

    @Override
    public void onScaleDown(final View view) {
        this.updateControlVisibility(view);
    }

    @Override
    public void onScaleUp(final View view) {
        this.showControlsFor(view);
    }

    @Override
    public void onTouchDown(final View view) {
        // hide_border clears all borders before the element is made current. deferredTask starts
        // once per touch, posted through the panel so it begins after pending layout work;
        // touchActive prevents a second start.
        this.applyViewSettings(view, "hide_border");
        if (!this.touchActive) {
            this.stickerControlsPanel.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.touchActive = true;
                    MainActivity.this.handler.post(MainActivity.this.deferredTask);
                }
            });
        }
    }
    /**
     * Text entry dialog; set to null once dismissed.
     */
    private Dialog customDialog;
    SeekBar alphaSeekBar3;
    private SeekBar optionSeekBar;

    @Override
    public void onTouchMove(View view) {
        // During a drag, frame mode dims the card image if any unlocked sticker exists, and the
        // panels stay hidden.
        dimImageForStickers();
        updateControlVisibility(view);
    }

    @Override
    public void onTouchUp(View view) {
        // Ends the repeating scroll check and reopens the element's panel.
        touchActive = false;
        handler.removeCallbacks(deferredTask);
        showControlsFor(view);
    }

    /**
     * A pending gallery image is loaded here, scaled to the screen, bounded to 1280 by 1280 and
     * added as an image sticker; the camera preview is hidden and the background button enabled.
     * On every focus change, the toolbar is shown and text is raised above the other layers.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (hasPendingImage) {
                hasPendingImage = false;
                if (isFrame) {
                    currentBitmap = ScaledBitmapLoader.loadScaledBitmap(cardFile, screenWidth, screenHeight);
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        currentBitmap = BitmapUtils.resizeBitmap(currentBitmap, 1280, 1280).get();
                    } else {
                        currentBitmap = BitmapUtils.resizeBitmap(currentBitmap, 1280, 1280).get();
                    }
                    addImageSticker("0", "", currentBitmap);
                } else {
                    currentBitmap = ScaledBitmapLoader.loadScaledBitmap(cardFile, screenWidth, screenHeight);
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        currentBitmap = BitmapUtils.resizeBitmap(currentBitmap, 1280, 1280).get();
                    } else {
                        currentBitmap = BitmapUtils.resizeBitmap(currentBitmap, 1280, 1280).get();
                    }
                    addImageSticker("0", "", currentBitmap);
                }
                if (fingerPaintLayer != null) {
                    fingerPaintLayer.bringToFront();
                }
                if (surfaceView != null) {
                    surfaceView.setVisibility(View.GONE);
                }
                previewRunning = false;
                buttonSetBackground.setEnabled(true);

            }
            buttonsScrollView.setVisibility(View.VISIBLE);

            bringTextToFront();

            bringTextToFront();

            canvasLayout.invalidate();
        } catch (Exception exception) {
            if (debugMode) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Shows AdGate's loaded interstitial, starts loading the next one and counts the shown ad in
     * adCounter. If none is loaded, it reloads so a later call can show one.
     */
    public void showInterstitialAd() {
        try {
            if (adsDisabled) {
                return;
            }
            if (adHolder != null && adHolder.interstitialLoader != null &&
                    adHolder.interstitialLoader.interstitial.isLoaded()) {
                adHolder.interstitialLoader.interstitial.show();
                adHolder.interstitialLoader.reloadInterstitial();
                ++adCounter;
            } else {
                if (adHolder.interstitialLoader.interstitial.isLoaded()) {
                    loadOrShowAd();
                } else {
                    adHolder.interstitialLoader.reloadInterstitial();
                }
            }

        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a yes/no dialog and on yes runs the numbered action: 0 flattens, 1 sets the wallpaper,
     * CREATE_NEW_DESIGN (2) finishes the editor, 3 snaps and saves the design, and BLUR (4) blurs
     * the card image. The dialog width is metrics[0] minus a fifth of it. Actions 1 to 4 get
     * metrics[1] divided by 2.5 as height, and others get five sixths of metrics[0]. With 1080 and
     * 1920 that is 864 wide and 768 or 900 high. The size is set after show() so the window
     * exists.
     */
    void showConfirmDialog(String message, final int action) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.alert_dialog_header_icon);
        dialog.setCancelable(false);
        TextView titleText = (TextView) dialog.findViewById(ViewIds.title);
        TextView messageText = (TextView) dialog.findViewById(ViewIds.message);
        Typeface typeface = FontUtils.getTypeface(this);
        titleText.setTextSize(20.0f);
        titleText.setTypeface(typeface, Typeface.BOLD);
        titleText.setText(getResources().getString(StringResources.alert));
        messageText.setTypeface(typeface);
        messageText.setText(message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
                                new WallpaperSetTask(MainActivity.this).execute();
                                break;
                            case CREATE_NEW_DESIGN: {
                                finish();
                                overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
                                break;
                            }
                            case 3: {
                                takePhoto();
                                break;
                            }
                            case BLUR: {
                                // The card image drawable must be a BitmapDrawable here, because
                                // its bitmap is the blur input.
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

    /**
     * Works across two calls. While no ad is loaded, it starts loading; once onAdLoaded sets
     * adPendingShow, a later call shows the ad and clears the flag. It acts only while ads are on
     * and fewer than 20 have been shown.
     */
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

    /**
     * Save asks for write permission first on API 23 and later, with code 13 resuming it, then
     * confirms with action 3.
     */
    public void savePicturebuttonClickListener(View view) {
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= 23 && writePermission != PackageManager.PERMISSION_GRANTED) {
            offerAppSettings = true;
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

    /**
     * Share asks for write permission first on API 23 and later, with code 14 resuming it.
     */
    public void sharePicturebuttonClickListener(View view) {
        try {
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (Build.VERSION.SDK_INT >= 23 && writePermission != PackageManager.PERMISSION_GRANTED) {
                offerAppSettings = true;
                showPermissionDialog(14);
            } else {
                sharePicture();
            }
        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Undoes part of an earlier shift while a touch is active. The element's rotated box, offset
     * by scrollAdjust, is compared with the scroll view's top. If the box top rises above it and
     * the view is scrolled, the view scrolls back by a quarter of the overlap and grows by the
     * same amount. When that would scroll past 0, the layout resets to centered and scrollAdjust
     * to 0. Example: top 300, box top 220, overlap 80, scroll back 20.
     */
    public void stickerRemoveScrollViewPosition(View view) {
        int newScrollPosition = 0;
        try {

            int[] scrollViewLocation = new int[2];
            canvasScrollView.getLocationOnScreen(scrollViewLocation);
            float scrollViewTop = scrollViewLocation[1];
            float width = view.getWidth();
            float height = view.getHeight();
            float x = view.getX();

            float y = view.getY() + scrollViewTop - scrollAdjust;


            // Rotation is read according to the element's type; a view of any other type throws,
            // and the exception is caught below.
            float rotation = view instanceof ResizableStickerView ? ((ResizableStickerView) view).getRotation() : ((AutofitTextRel) view).getRotation();

            Matrix matrix = new Matrix();
            RectF boundingBox = new RectF(x, y, x + width, y + height);
            matrix.postRotate(rotation, x + width / 2, y + height / 2);
            matrix.mapRect(boundingBox);

            float expectedY = Math.min(boundingBox.top, boundingBox.bottom);
            if (scrollViewTop > expectedY) {
                int scrollAdjust = (int) (scrollViewTop - expectedY);

                try {

                    int currentYPosition = canvasScrollView.getScrollY();
                    if (currentYPosition > 0) {
                        newScrollPosition = currentYPosition - (int) scrollAdjust / 4;
                        if (newScrollPosition >= 0) {
                            canvasScrollView.smoothScrollTo(0, newScrollPosition);
                            canvasScrollView.getLayoutParams().height = (int) (canvasScrollView.getHeight() + ((float) scrollAdjust / 4f));
                            canvasScrollView.postInvalidate();
                            canvasScrollView.requestLayout();
                        } else {
                            this.scrollAdjust = 0;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            canvasScrollView.setLayoutParams(params);
                            canvasScrollView.postInvalidate();
                            canvasScrollView.requestLayout();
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

    /**
     * Keeps the selected element visible above the control panel. The element's box is rotated
     * around its center, its lowest edge is taken, corrected for the current scroll and clamped to
     * the scroll view's bottom. If that edge is below the panel top (seekBarContainer for
     * stickers, textBarLayout for text), the overlap is removed. When it fits within
     * canvasTopOffset the scroll view moves up; otherwise it shrinks and scrolls inside. Example:
     * top 200, edge 1450, panel 1300: the overlap of 150 is below 200, so the view moves to y 50.
     */
    public void stickerScrollView(View view) {
        if (view != null) {
            try {

                int[] viewLocation = new int[2];
                view.getLocationOnScreen(viewLocation);
                float width = view.getWidth();
                float height = view.getHeight();
                float rotation = view instanceof ResizableStickerView ? ((ResizableStickerView) view).getRotation() : ((AutofitTextRel) view).getRotation();
                int[] scrollViewLocation = new int[2];
                if (canvasScrollView != null) {
                    canvasScrollView.getLocationOnScreen(scrollViewLocation);
                    canvasScrollTop = (scrollViewLocation[1]);
                    float x = view.getX();
                    float y = view.getY() + canvasScrollTop;
                    canvasTopOffset = canvasScrollTop - (float) DimensionUtils.dpToPx(this, 0);
                    Matrix matrix = new Matrix();
                    RectF boundingBox = new RectF(x, y, x + width, y + height);
                    matrix.postRotate(rotation, x + width / 2, y + height / 2);
                    matrix.mapRect(boundingBox);
                    int topMostVisibleItem = viewLocation[1];
                    float expectedY = Math.max(boundingBox.top, boundingBox.bottom);
                    int currentYPosition = canvasScrollView.getScrollY();
                    if (currentYPosition > 0) {
                        expectedY -= currentYPosition;
                    }
                    int[] textPos = new int[2];
                    if (view instanceof ResizableStickerView) {
                        seekBarContainer.getLocationOnScreen(textPos);
                    } else {
                        textBarLayout.getLocationOnScreen(textPos);
                    }
                    float controlPanelTop = textPos[1];
                    if (canvasScrollTop + canvasScrollView.getHeight() < expectedY) {
                        expectedY = (float) (canvasScrollTop + canvasScrollView.getHeight());
                    }
                    // Move or shrink the canvas so the view's bottom stays above the control panel
                    if (expectedY > controlPanelTop) {
                        int scrollAdjust = (int) (expectedY - controlPanelTop);
                        this.scrollAdjust = scrollAdjust;
                        if (scrollAdjust < canvasTopOffset) {
                            canvasScrollView.setY(canvasScrollTop - (float) DimensionUtils.dpToPx(this, 0) - scrollAdjust);
                        } else {
                            currentYPosition = canvasScrollView.getScrollY();
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            canvasScrollView.setLayoutParams(params);
                            canvasScrollView.postInvalidate();
                            canvasScrollView.requestLayout();
                            // newPos is the part of the overlap beyond the room above. The scroll
                            // view shrinks by it, and scrollAdjust becomes the current scroll plus
                            // newPos, which is the target scroll.
                            int newPos = (int) (expectedY - canvasTopOffset - controlPanelTop);
                            int newHeight = canvasScrollView.getHeight() - newPos;
                            this.scrollAdjust = currentYPosition + newPos;
                            canvasScrollView.getLayoutParams().height = newHeight;
                            canvasScrollView.postInvalidate();
                            canvasScrollView.requestLayout();
                        }
                        // Scrolling waits until the layout change has been applied.
                        canvasScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                canvasScrollView.smoothScrollTo(0, MainActivity.this.scrollAdjust);
                            }
                        });
                    }
                }


            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the stamp picker under request code 98, showing an interstitial first under the same
     * ad limits as the frames picker.
     */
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

    /**
     * Asks for text in a dialog that offers suggestions from auto_text_suggestions. OK with
     * non-empty text adds a default text element and selects it, as for a greeting, and both
     * buttons close the dialog. The dialog is not cancelable, so only these buttons close it.
     */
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
                    getResources().getStringArray(LayoutResources.auto_text_suggestions)));
            // Touching the field opens the suggestions list; returning false lets the field handle
            // the touch as well.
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
                                Quote textStyle = new Quote();
                                textStyle.setXPos(screenWidth / 3);
                                textStyle.setYPos(0.0f);
                                textStyle.setWidth(DimensionUtils.dpToPx(MainActivity.this, 250));
                                textStyle.setHeight(DimensionUtils.dpToPx(MainActivity.this, 100));
                                textStyle.setText(initText);
                                textStyle.setFontName("default.ttf");
                                textStyle.setTextColor(ArgKeys.DEFAULT_TEXT_COLOR);
                                textStyle.setTextAlpha(100);
                                textStyle.setShadowColor(ArgKeys.DEFAULT_SHADOW_COLOR);
                                textStyle.setShadowProg(0);
                                textStyle.setBgColor(0);
                                textStyle.setBgDrawable("0");
                                textStyle.setBgAlpha(255);
                                textStyle.setRotation(0.0f);
                                textStyle.setGradientName("");

                                if (busyFlag) {
                                    busyFlag = false;
                                }
                                textStyle.setXRotateProg(45);
                                textStyle.setYRotateProg(45);
                                textStyle.setZRotateProg(180);
                                textStyle.setCurveRotateProg(0);
                                textRotateXSeekBar
                                        .setProgress(45);
                                textRotateYSeekBar
                                        .setProgress(45);
                                textRotateZSeekBar.setProgress(180);
                                textCurveSeekBar.setProgress(250);
                                shadowIntensitySeekBar.setProgress(0);
                                bgAlphaSeekBar.setProgress(0);
                                AutofitTextRel multiText = new AutofitTextRel(MainActivity.this);

                                canvasLayout.addView(multiText);
                                multiText.setTextInfo(textStyle, false);
                                int newID = View.generateViewId();
                                multiText.setId(newID);
                                multiText.setAutofitListener(MainActivity.this);
                                multiText.setBorderVisibility(false);
                                multiText.setParentSize(canvasLayout.getWidth() + 50, canvasLayout.getHeight() + 50);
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

                                if (textControlsPanel.getVisibility() == View.GONE) {
                                    textControlsPanel.setVisibility(View.VISIBLE);
                                    textControlsPanel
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

    /**
     * Applies the newly picked sourceBitmap, rotating the screen first if the card's shape needs
     * it. The shape is stored in designerName: Portrait when more than 100 px taller than wide,
     * Square when less than 100 px apart, Landscape otherwise; 1080 by 1350 is Portrait. Portrait
     * and Square need a portrait screen, and Landscape needs a landscape one. On a mismatch a
     * dialog asks first, because rebuilding the layout loses the canvas; otherwise the card is
     * applied at once.
     */
    void showOrientationChangeDialog(String s, int i) {
        int cardHeight = sourceBitmap.getHeight();
        int cardWidth = sourceBitmap.getWidth();
        int choose = 0;
        int currentOrientation = getResources().getConfiguration().orientation;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.alert_dialog_header_icon);
        dialog.setCancelable(false);
        TextView messageText = (TextView) dialog.findViewById(ViewIds.message);
        messageText.setText(Html.fromHtml(
                "<font color='#000000'>Current changes will be lost due to orientation change, Sure to select new card?</font>"));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final int done = 1;
        dialog.findViewById(ViewIds.positive_button)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                        imageView.setImageBitmap(null);
                        imageViewBackground.setImageBitmap(null);
                        // Confirming rebuilds the layout in the needed orientation and then shows
                        // the card; here a height at least equal to the width counts as portrait.
                        if (cardHeight > cardWidth || cardHeight == cardWidth) {
                            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                setContentView(LayoutResources.main);
                                bindViews();
                                MainActivity.this.orientation = Configuration.ORIENTATION_PORTRAIT;
                            }
                        } else {
                            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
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
        dialog.findViewById(ViewIds.negative_button)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Cancel keeps the current card by reading sourceBitmap back from the
                        // image view.
                        sourceBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    }
                });
        final int difference = cardHeight - cardWidth;
        if (difference > 100) {
            designerName = "Portrait";
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                choose = done;
            }
        } else if (Math.abs(difference) < 100 || cardHeight == cardWidth) {
            designerName = "Square";
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                choose = done;
            }
        } else {
            designerName = "Landscape";
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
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
    private static String tempImagePath;
    float textLineSpacing;
    int textStrokeWidth;
    private int textAlpha;
    private String textFontFamily;

    public void undoCanvasButtonClickHandler(View view) {
        try {
            this.drawingView.undo();
        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the saved pictures viewer on the pic_ files in the app's files directory, or shows an
     * error dialog when there are none.
     */
    public void viewSavedPicturesButtonClickHandler(View view) {
        try {
            SavedFileScanner scanner = new SavedFileScanner();
            // the pictures that saveBitmapToFile keeps in the app's files, oldest first
            File directory = getFilesDir();
            if (directory.exists()) {
                String[] list = directory.list((dir, name) -> name.startsWith("pic_"));
                Arrays.sort(list);
                if (list.length != 0) {
                    scanner.scanSavedFile(this, list);
                    return;
                }
                new ErrorDialog().showErrorDialog(this, "No Photo Saved Yet.");
            } else {
                new ErrorDialog().showErrorDialog(this,
                        "No Photo Saved Yet and/or check the SdCard.");
            }
        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens MyCreationsActivity with the current orientation.
     */
    public void viewSavedTemplateButtonClickHandler(View view) {
        try {
            updateOrientation();

            Intent intent = new Intent(getApplicationContext(), MyCreationsActivity.class);
            intent.putExtra("ORIENTATION", orientation);
            startActivity(intent);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                if (debugMode) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Only the non-camera path resolves; useCamera true returns null.
     */
    public String getIntentPath(Intent intent, boolean useCamera) {
        if (!useCamera) {
            return resolveImagePath(intent);
        }
        return null;
    }

    // Index of the last text view whose border is shown, or 0 if none.
    public int findSelectedTextIndex() {
        int countChild = canvasLayout.getChildCount();
        View view;
        int idx = 0;
        for (int i = 0; i < countChild; i++) {
            view = canvasLayout.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                boolean bordervisibility = ((AutofitTextRel) view).getBorderVisibility();
                if (bordervisibility) {
                    idx = i;
                }
            }
        }
        return idx;
    }

    /**
     * Rebuilds the layers of designId. The background thread loads its quotes and its STICKER-type
     * stickers and keys both by order index. onPostExecute adds them in ascending order, so the
     * stacking matches the saved one. A sticker with the same index as a quote replaces it in the
     * map, because stickers are put second.
     */
    private class RestoreLayersTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            CardDatabase2 db = CardDatabase2.getInstance(getApplicationContext());
            ArrayList<Quote> quotes = db.loadQuotes(designId);
            ArrayList<Sticker> stickers = db.loadStickers(designId, "STICKER");
            db.close();
            tagMap = new HashMap<>();
            for (Quote quote : quotes) {
                tagMap.put(quote.getOrderIndex(), quote);
            }
            for (Sticker sticker : stickers) {
                tagMap.put(sticker.getOrderIndex(), sticker);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Sorting the keys replays the layers from bottom to top.
            List sortedKeys = new ArrayList(tagMap.keySet());
            Collections.sort(sortedKeys);
            int keyCount = sortedKeys.size();
            for (int i = 0; i < keyCount; i++) {
                Object obj = tagMap.get(sortedKeys.get(i));
                if (obj instanceof Sticker) {
                    final Sticker stickerComponent = (Sticker) obj;
                    String path = stickerComponent.getResourcePath();
                    String stickerType = stickerComponent.getType();
                    if (path.equals("")) {

                        ResizableStickerView stickerView = new ResizableStickerView(MainActivity.this);
                        if (stickerType.equalsIgnoreCase("STICKER")) {
                            canvasLayout.addView(stickerView);
                        } else {
                            canvasLayout.addView(stickerView);
                        }
                        stickerView.setScreenSize(screenWidth, screenHeight);
                        stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
                        stickerView.setComponentInfo(stickerComponent);
                        stickerView.setId(View.generateViewId());
                        stickerView.setStickerEventListener(MainActivity.this);
                        stickerView.setBorderVisibility(false);
                        latestVersionCode = latestVersionCode + 1;

                    } else {
                        if ((getFilesDir() + File.separator + "stickers").isEmpty()) {
                            Toast.makeText(MainActivity.this, getResources().getString(StringResources.err_create_dir), Toast.LENGTH_LONG).show();
                            return;
                        }

                        try {
                            ResizableStickerView stickerView = new ResizableStickerView(MainActivity.this);
                            if (stickerType.equalsIgnoreCase("STICKER")) {
                                canvasLayout.addView(stickerView);
                            } else {
                                canvasLayout.addView(stickerView);
                            }
                            stickerView.setScreenSize(screenWidth, screenHeight);
                            stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
                            stickerView.setComponentInfo((Sticker) obj);
                            stickerView.setId(View.generateViewId());
                            stickerView.setStickerEventListener(MainActivity.this);
                            stickerView.setBorderVisibility(false);
                            latestVersionCode = latestVersionCode + 1;
                        } catch (Exception ex) {
                        }
                    }
                } else {
                    try {
                        final AutofitTextRel autofitTextRel = new AutofitTextRel(MainActivity.this);
                        canvasLayout.addView(autofitTextRel);
                        autofitTextRel.setTextInfo((Quote) obj, false);
                        autofitTextRel.setId(View.generateViewId());
                        autofitTextRel.setAutofitListener(MainActivity.this);
                        autofitTextRel.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
                        autofitTextRel.refreshLayout();
                        // After layout, the border is shown and hidden once, so the restored text
                        // ends unselected.
                        autofitTextRel.post(new Runnable() {
                            @Override
                            public void run() {
                                autofitTextRel.setBorderVisibility(true);
                                autofitTextRel.setBorderVisibility(false);
                            }
                        });
                        // Each restored text overwrites these style fields, so the last text in
                        // order determines them.
                        currentFontName = ((Quote) obj).getFontName();
                        textAlpha = ((Quote) obj).getTextAlpha();
                        shadowColor = ((Quote) obj).getShadowColor();
                        textShadowIntensity = ((Quote) obj).getShadowIntensity();
                        textStrokeWidth = ((Quote) obj).getStrokeWidth();
                        bgDrawable = ((Quote) obj).getBackgroundDrawable();
                        bgAlpha = ((Quote) obj).getBackgroundAlpha();
                        textLineSpacing = ((Quote) obj).getLineSpacing();
                        savedIndex = ((Quote) obj).getSavedIndex();
                        textFontFamily = ((Quote) obj).getFontFamily();
                        latestVersionCode = latestVersionCode + 1;
                    } catch (Exception e2) {
                    }
                }
            }
            // Frame mode puts the card image above the stickers, then front-layer stickers and
            // text above it.
            if (isFrame) {
                imageView.bringToFront();
                bringStickersToFront();
                bringStickersToFront();
                bringTextToFront();
                bringTextToFront();
                canvasLayout.invalidate();
            }
            hideButtonsPanel();
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public void onScaleMove(View currentView) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Renders filter previews in the background, then adds one thumbnail and label per preset to
     * the effects strip, pairing presets and previews by position. A click marks the design
     * changed and applies that preset through ApplyEffectTask. The loading bar shows while the
     * previews are built.
     */
    private class EffectThumbnailsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            loadFilterThumbnails();
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            loadingBar.setVisibility(View.GONE);

            try {
                Iterator<String> iterator = filterHelper.presets.keySet().iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    final Integer id = filterHelper.presets.get(key);
                    LayoutInflater layoutInflater = getLayoutInflater();
                    View inflate = layoutInflater.inflate(LayoutResources2.pic_effect_item, null);
                    ImageView imageButton = inflate.findViewById(ViewIds.image);
                    TextView textView = inflate.findViewById(ViewIds.txt_view);
                    // The preset id is stored as the thumbnail's view id, and the click handler
                    // reads it back from there.
                    imageButton.setId(id);
                    imageButton.setLayoutParams(new
                            LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Presets beyond the number of previews get no thumbnail.
                    if (i < filterThumbnails.size()) {
                        Bitmap bitmap = (Bitmap) filterThumbnails.get(i);
                        textView.setText(key);
                        imageButton.setImageBitmap(bitmap);
                        effectsImagesContainer.addView(inflate);
                        imageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hasUnsavedChanges = true;
                                new ApplyEffectTask().execute(imageButton.getId());
                                selectedStickerIndex = imageButton.getId();
                            }
                        });
                        i++;
                    }
                }
            } catch (Exception e) {
            }
            effectsImagesContainer.setVisibility(View.VISIBLE);
            effectsImagesContainer.invalidate();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            loadingBar.setVisibility(View.VISIBLE);
            loadingBar.setIndeterminate(true);
            effectsImagesContainer.removeAllViews();
        }
    }

    /**
     * Applies a preset in the background to a copy of mainSticker's original bitmap and sets the
     * result on each bordered sticker, with a non-cancelable spinner meanwhile. Errors, including
     * running out of memory, are swallowed.
     */
    public class ApplyEffectTask extends AsyncTask<Integer, Void, Void> {
        Bitmap effectBitmap;
        private ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Integer... effectIds) {
            effectBitmap = filterHelper.applyEffect(getApplicationContext(), effectIds[0], mainSticker.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, false));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                int countChild = canvasLayout.getChildCount();
                for (int i = 0; i < countChild; i++) {
                    View view = canvasLayout.getChildAt(i);
                    if (view instanceof ResizableStickerView) {
                        boolean bordervisibility = ((ResizableStickerView) view).getBorderVisibility();
                        if (bordervisibility) {
                            ((ResizableStickerView) view).setMainImageBitmap(effectBitmap);
                        }
                    }
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (NullPointerException e) {
            } catch (OutOfMemoryError e2) {
                System.gc();
            } catch (Exception e3) {
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Please wait...\nEffect is getting applied");
                progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Renders the canvas, stores the orientation label and pendingAction in preferences, and saves
     * a PNG to the cache. It then opens SaveShareCard with that file, the orientation and
     * pendingAction. The shared progress dialog is shown before and dismissed after.
     */
    public class SaveAndShareTask extends AsyncTask<Void, Void, Void> {
        MainActivity activity;

        public SaveAndShareTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Bitmap bitmap = BitmapUtils.getBitmapFromView(canvasLayout);
                if (bitmap == null) {
                    bitmap = activity.captureLayoutBitmap(canvasLayout);
                }
                if (bitmap != null) {
                    // apply() writes the preferences asynchronously.
                    activity.prefsEditor.putString("ORIENTATION", activity.designerName).apply();
                    activity.prefsEditor.putInt("frametype", activity.pendingAction).apply();
                    SaveShareCard.shareBitmap = bitmap;
                    saveBitmapToFile(bitmap, true, false);
                }
            } catch (Exception ex) {
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            try {
                activity.progressDialog.dismiss();
            } catch (Exception e) {
            }
            try {
                updateOrientation();
                Intent intent = new Intent(activity, SaveShareCard.class);
                intent.putExtra("ORIENTATION", orientation);
                intent.putExtra("frametype", activity.pendingAction);
                intent.putExtra("filename", savedImagePath);
                activity.startActivity(intent);
            } catch (Exception e2) {
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                activity.progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Blurs the card image bitmap in the background and shows the result as the card image, with a
     * progress dialog meanwhile.
     */
    @SuppressLint("NewApi")
    private class BlurTask extends AsyncTask<Bitmap, String, Bitmap> {
        private ProgressDialog progressDialog;
        private Bitmap previousBitmap;

        @Override
        protected Bitmap doInBackground(Bitmap... tempBitmaps) {
            try {
                return BitmapUtils.blur(tempBitmaps[0], 1.0f, 10);
            } catch (Exception e) {
                if (debugMode) {
                    e.printStackTrace();
                    return null;
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(result);
                if (previousBitmap != null && !previousBitmap.isRecycled()) {
                    previousBitmap.recycle();
                    previousBitmap = null;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                if (debugMode) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Applying Blur... Please Wait");
                progressDialog.show();
            } catch (Exception e) {
                if (debugMode) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Recreates a missing Temp_Path file from a drawable. The parameters arrive as drawable name,
     * ratio, kind and flag, and are kept as title, subtitle and category. onPostExecute therefore
     * calls applyBackground with the ratio first and the kind second, as applyBackgroundSelection
     * would. Nothing is applied if the drawable is missing or saving fails.
     */
    private class ResourceToFileTask extends AsyncTask<String, String, Boolean> {
        private String category;
        private String subtitle;
        private String title;

        @Override
        protected Boolean doInBackground(String... params) {
            String blurIdentifier = params[0];
            title = params[1];
            subtitle = params[2];
            category = params[3];
            try {
                Bitmap background = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(blurIdentifier, "drawable", getPackageName()));
                if (background != null) {
                    return BitmapUtils.saveBitmap(MainActivity.this, background, sourceImagePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                try {
                    int maxSize = screenWidth > screenHeight ? screenWidth : screenHeight;
                    applyBackground(title, subtitle, DimensionUtils.loadBitmapFromUri(Uri.parse(sourceImagePath), MainActivity.this, maxSize), category);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Reads the design row for the id, fills the background fields from it, and defaults a missing
     * background type to Temp_Path. onPostExecute clears the existing layers, rebuilds the
     * background and starts RestoreLayersTask for the layers. A missing design leaves the fields
     * as they were.
     */
    private class LoadCreationTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... path) {
            CardDesign design;
            try {
                design = CardDatabase2.getInstance(MainActivity.this).loadDesign(Long.parseLong(path[0]), 1);
                if (design != null) {
                    designId = design.getCardId();
                    drawableName = design.getBackground();
                    sourceImagePath = design.getSticker();
                    currentPath = design.getSubtitle();
                    backgroundType = design.getTitle();
                    designerName = design.getOrientation();

                    if (backgroundType == null) {
                        backgroundType = "Temp_Path";
                    }

                    design.getThumbnail();
                    colorHex = design.getQuote();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            removeStickerViews();
            removeTextViews();
            designName = drawableName;
            applyBackgroundSelection(currentPath, drawableName, backgroundType, "created");
            try {
                new RestoreLayersTask().execute(designId + "");
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public void onColorTrackingStarted(int color, int progress) {

    }

    @Override
    public void onColorTrackingStopped(int color, int progress) {

    }
}

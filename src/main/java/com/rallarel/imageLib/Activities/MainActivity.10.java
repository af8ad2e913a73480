package com.rallarel.imageLib.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.rallarel.components.Sticker;
import com.rallarel.customViews.ColorSeekBar;
import com.rallarel.filters.FilterPresetManager;
import com.rallarel.imageLib.Main.ErrorDialog;
import com.rallarel.imageLib.Main.SavedFileScanner;
import com.rallarel.imageLib.Main.ToolbarButtonController;
import com.rallarel.imageLib.creations.MyCreationsActivity;
import com.rallarel.imageLib.share.SaveShareCard;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.storage.CardDatabase2;
import com.rallarel.storage.CardDesign;
import com.rallarel.sketch.DrawingView;
import com.rallarel.sticker_text_control.view.BitmapDecoder;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.FontSelectionListener;
import com.rallarel.textDecorator.ShaderSelectionListener;
import com.rallarel.textDecorator.TextEditor;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.textDecorator.textmodule.Quote;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.velosyscrop.BaseCropActivity;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends BaseCropActivity implements
        View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, SeekBar.OnSeekBarChangeListener,
        ResizableStickerView.StickerEventListener, AutofitTextRel.Autofit_Listener,
        FontSelectionListener, ShaderSelectionListener, ColorSeekBar.OnColorChangedListener {

    public static boolean debugMode;

    public static ResizableStickerView mainSticker;
    public static boolean arrangeOnLoad;
    private static String tempImagePath;
    public SpotsDialog progressDialog;
    public ArrayList filterThumbnails;
    public RelativeLayout canvasLayout;
    public Bitmap croppedBitmap;
    public Button buttonFrames;
    public ImageView imageView;
    int bgAlpha;
    int textColor;

    float scaleFactor;
    String currentFontName2;
    Integer selectedStickerIndex;
    float textLineSpacing;
    int savedIndex;
    int textShadowIntensity;
    int textStrokeWidth;
    HashMap<Integer, Object> tagMap;
    String drawableName;
    String designName;
    String bgDrawable;
    String currentPath;
    String lastFontName;
    String sourceImagePath;
    GradientDrawable.Orientation gradientOrientation;
    private Button layersButton;
    SeekBar sizeSeekBar;
    SeekBar alphaSeekBar3;
    int latestVersionCode;
    boolean savingFlag;
    private int screenWidth = 0;
    public int screenHeight = 0;
    private Bitmap currentBitmap;
    LinearLayout bottomToolbar2, bottomBarLayout;
    RelativeLayout textDesignerControlsContainer, bottomPanel4;
    private String currentFontName;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private Bitmap sourceBitmap;
    private int canvasWidth, canvasHeight, textAlpha, shadowColor;
    private ToolbarButtonController imageProcessor;
    private TextEditor textEditor;
    private String textFontFamily;
    private RelativeLayout bottomLayout;
    private ImageButton alignLeftButton;
    private ImageButton alignCenterButton;
    private int actionCode;
    private int orientation;
    private String designerName;
    private String imagePath;
    SeekBar fontSizeSeekBar;
    SeekBar blurSeekBar;
    SeekBar brightnessSeekBar;
    private SeekBar brightnessSeekBar2;
    private SeekBar stickerRotateSeekBar;
    private RelativeLayout bottomPanelLayout;
    private RelativeLayout bottomPanel2;
    private FilterPresetManager filterHelper;
    private ProgressBar loadingBar;
    private boolean hasUnsavedChanges;
    private DrawingView drawingView;
    private String cameraFilePath;
    private ColorSeekBar outlineColorSeekBar;
    private String colorHex;
    private long designId;
    private int selectedIndex;
    private int pendingAction;

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    public void undoCanvasButtonClickHandler(View view) {
        try {
            this.drawingView.undo();
            return;
        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
                return;
            }
            return;
        }
    }

    public void viewSavedPicturesButtonClickHandler(View view) {
        try {
            String str = Environment.getExternalStorageDirectory() + File.separator;
            SavedFileScanner sd = new SavedFileScanner();
            File directory = new File(str + getAppName());
            if (directory.exists()) {
                String[] list = directory.list();
                if (list.length != 0) {
                    sd.scanSavedFile(this, list);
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

    private class RestoreLayersTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... strArr) {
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
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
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
                        stickerView.setTouchListener(MainActivity.this);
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
                            stickerView.setTouchListener(MainActivity.this);
                            stickerView.setBorderVisibility(false);
                            latestVersionCode = latestVersionCode + 1;
                        } catch (Exception ex) {
                        }
                    }
                } else {
                    try {
                        final AutofitTextRel autofitTextRel = new AutofitTextRel(MainActivity.this);
                        canvasLayout.addView(autofitTextRel);
                        autofitTextRel.setQuote((Quote) obj, false);
                        autofitTextRel.setId(View.generateViewId());
                        autofitTextRel.setTouchListener(MainActivity.this);
                        autofitTextRel.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
                        autofitTextRel.refreshLayout();
                        autofitTextRel.post(new Runnable() {
                            @Override
                            public void run() {
                                autofitTextRel.setBorderVisibility(true);
                                autofitTextRel.setBorderVisibility(false);
                            }
                        });
                        currentFontName2 = ((Quote) obj).getFontName();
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
            if (tagMap.size() == latestVersionCode) {
                boolean z2 = savingFlag;
            }
            if (arrangeOnLoad) {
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

    private class EffectThumbnailsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voidArr) {
            loadFilterThumbnails();
            return null;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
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
                    imageButton.setId(id);
                    imageButton.setLayoutParams(new
                            LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    if (i < filterThumbnails.size()) {
                        Bitmap bitmap = (Bitmap) filterThumbnails.get(i);
                        textView.setText(key);
                        imageButton.setImageBitmap(bitmap);
                        bottomToolbar2.addView(inflate);
                        imageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hasUnsavedChanges = true;
                                new ApplyEffectTask().execute(new Integer[]{Integer.valueOf(imageButton.getId())});
                                selectedStickerIndex = imageButton.getId();
                            }
                        });
                        i++;
                    }
                }
            } catch (Exception e) {
            }
            bottomToolbar2.setVisibility(View.VISIBLE);
            bottomToolbar2.invalidate();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            loadingBar.setVisibility(View.VISIBLE);
            loadingBar.setIndeterminate(true);
            bottomToolbar2.removeAllViews();
        }
    }

    public class ApplyEffectTask extends AsyncTask<Integer, Void, Void> {
        Bitmap effectBitmap;
        private ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Integer... numArr) {
            effectBitmap = filterHelper.applyEffect(getApplicationContext(), numArr[0], mainSticker.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, false));
            return null;
        }

        @Override
        protected void onPostExecute(Void r8) {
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
                if (!(progressDialog == null || !progressDialog.isShowing())) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (NullPointerException e) {
            } catch (OutOfMemoryError e2) {
                System.gc();
            } catch (Exception e3) {
            }
            super.onPostExecute(r8);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setProgressStyle(0);
                progressDialog.setMessage("Please wait...\nEffect is getting applied");
                progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public class SaveAndShareTask extends AsyncTask<Void, Void, Void> {
        MainActivity activity;

        public SaveAndShareTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            try {
                Bitmap createBitmap = BitmapUtils.captureView(canvasLayout);
                Bitmap createBitmap2;
                if (createBitmap == null) {
                    createBitmap = activity.captureLayoutBitmap(canvasLayout);
                }
                createBitmap2 = createBitmap;
                if (createBitmap2 != null) {
                    activity.prefsEditor.putString("ORIENTATION", activity.designerName).apply();
                    activity.prefsEditor.putInt("frametype", activity.pendingAction).apply();
                    SaveShareCard.sharedBitmap = createBitmap2;
                    saveBitmapToFile(createBitmap2, true, false);
                }
            } catch (Exception ex) {
            }
            return null;
        }

        protected void onPostExecute(Void voidR) {
            try {
                activity.progressDialog.dismiss();
            } catch (Exception e) {
            }
            try {
                updateOrientation();
                Intent intent = new Intent(activity, SaveShareCard.class);
                intent.putExtra("ORIENTATION", orientation);
                intent.putExtra("frametype", activity.pendingAction);
                intent.putExtra("filename", currentFontName);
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
                if (!(previousBitmap == null || previousBitmap.isRecycled())) {
                    previousBitmap.recycle();
                    previousBitmap = null;
                }
                if (!(progressDialog == null || !progressDialog.isShowing())) {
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

    private class ResourceToFileTask extends AsyncTask<String, String, Boolean> {
        private String category;
        private String subtitle;
        private String title;

        @Override
        protected Boolean doInBackground(String... strArr) {
            String blurIdentifier = strArr[0];
            title = strArr[1];
            subtitle = strArr[2];
            category = strArr[3];
            try {
                Bitmap background = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(blurIdentifier, "drawable", getPackageName()));
                if (background != null) {
                    boolean result = BitmapUtils.saveBitmap(MainActivity.this, background, sourceImagePath);
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            if (bool) {
                try {
                    int sized = screenWidth > screenHeight ? screenWidth : screenHeight;
                    applyBackground(title, subtitle, BitmapDecoder.decodeSampledBitmap(Uri.parse(sourceImagePath), MainActivity.this, sized), category);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                canvasLayout.removeAllViews();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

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
                    lastFontName = design.getTitle();
                    designerName = design.getOrientation();

                    if (lastFontName == null) {
                        lastFontName = "Temp_Path";
                    }

                    design.getThumbnail();
                    colorHex = design.getQuote();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            removeStickerViews();
            removeTextViews();
            designName = drawableName;
            applyBackgroundSelection(currentPath, drawableName, lastFontName, "created");
            try {
                RestoreLayersTask restoreLayersTask = new RestoreLayersTask();
                restoreLayersTask.execute(new String[]{designId + ""});
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public void onColorTrackingStarted(int color_p, int id_p) {

    }

    @Override
    public void onColorTrackingStopped(int color_p, int id_p) {

    }
}

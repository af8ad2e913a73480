package com.rallarel.imageLib.Activities;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import com.rallarel.customViews.ColorSeekBar;
import com.rallarel.filters.FilterPresetManager;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.StyleResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.storage.CardCodec;
import com.rallarel.storage.CardDatabase2;
import com.rallarel.storage.CardDesign;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.sticker_text_control.view.DimensionUtils;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.DecoratorPagerAdapter;
import com.rallarel.textDecorator.FontSelectionListener;
import com.rallarel.textDecorator.ShaderSelectionListener;
import com.rallarel.textDecorator.StylePagerAdapter;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.textDecorator.textmodule.Quote;
import com.rallarel.textDecorator.textmodule.TextDecoratorActivity;
import com.rallarel.utils.ArgKeys;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.ScreenUtils;
import com.rallarel.velosyscrop.BaseCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends BaseCropActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, SeekBar.OnSeekBarChangeListener, ResizableStickerView.StickerEventListener, AutofitTextRel.AutofitListener, FontSelectionListener, ShaderSelectionListener, ColorSeekBar.OnColorChangedListener {
    private static final int TEXT_REQUEST_CODE = 500;

    private static final String PREF_APP_UPDATE_AVAILABLE = "IS_APPLICATION_UPDATE_AVAILABLE";
    private static final String EMPTY_STRING = "";

    public static int templateIndex;
    public static String defaultOrientation = "portrait";

    public static boolean debugMode;

    public static boolean arrangeOnLoad;

    public static StickerView selectedSticker;
    public static ResizableStickerView mainSticker;

    private Typeface typeface;

    private FilterPresetManager filterHelper;

    private Bitmap sourceBitmap;

    public ArrayList filterThumbnails;
    public ImageView overlayImageView;

    private View currentView;

    GradientDrawable.Orientation gradientOrientation;

    private SeekBar colorAlphaSeekBar;

    String selectedItemName;

    HashMap<Integer, Object> map;

    public RelativeLayout canvasLayout;

    SeekBar textBlurSeekbar;

    private int gradientRadiusPercent;

    SeekBar blurSeekBar;

    RelativeLayout bottombarLyt;

    SeekBar hueSeekBar;

    String gradientType;

    RelativeLayout toolbarLyt;

    LinearLayout stickerListLyt;

    private DecoratorPagerAdapter decoratorAdapter;

    LinearLayout textOptionsLyt;

    private StylePagerAdapter stylePagerAdapter;

    private ScrollView scroolviewLine;

    private SeekBar lineSpaceSeek;

    private float scaleFactor;

    int scrollAdjust;

    private int currentMode;

    private SeekBar gradientPositionSeekbar;

    private boolean busyFlag;
    private boolean awaitingConfirm;

    private SeekBar shadowBlurSeekBar;

    private RelativeLayout mainLyt;

    private String savedImagePath;

    AutofitTextRel autofitText;

    private ColorSeekBar colorSeekBar, outlineColorSeekBar;

    private Bitmap currentBitmap;

    public ImageView imageView;

    private int screenWidth = 0;
    public int screenHeight = 0;

    private int orientationMode;

    private String designerName;

    String currentFontName2;

    int currentPosition;

    float currentScale;

    private String colorHex;

    String currentPath;
    String backgroundType;
    String sourceImagePath;
    String drawableName;
    String designTitle;

    private int selectedIndex;

    boolean isDesignLoaded;

    private TextView[] textViews;

    int[] gradientColors;

    private CardCodec cardCodec;

    private void saveDesign() {
        if ( cardCodec == null ) {
            cardCodec = new CardCodec();
        }

        final Bitmap bitbackground = BitmapUtils.getBitmapFromView(canvasLayout);

        final ProgressDialog pDialog = ProgressDialog.show(MainActivity.this, "", ScreenUtils.getStyledText(MainActivity.this, FontUtils.getTypeface(MainActivity.this), StringResources.please_wait), true);
        pDialog.setCancelable(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                CardDatabase2 cardDatabase = null;
                try {

                    if ( currentPath.equals(EMPTY_STRING) ) {
                        sourceImagePath = BitmapUtils.saveToTempFile(MainActivity.this, sourceBitmap);
                    }

                    // Save the bitmap to file
                    saveBitmapToFile(bitbackground, true, true);

                    Bitmap thumbnail = DimensionUtils.resizeBitmap(bitbackground, (screenWidth / 3), (screenHeight / 3));
                    String path = BitmapUtils.saveThumbnail(MainActivity.this, thumbnail);
                    if ( path != null ) {

                        CardDesign cardObject = new CardDesign();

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
                        cardCodec.cardObject = cardObject;
                        cardCodec.setDateCreated(Calendar.getInstance().getTimeInMillis());
                        cardCodec.cardObject.setCardId(cardCodec.getDateCreated());
                        collectDesignLayers(cardCodec.getDateCreated(), cardDatabase);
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
                    pDialog.dismiss();
                } catch (Exception e) {
                }

            }

        }).start();

        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(final DialogInterface arg0) {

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
                }

                Thread.sleep(1000);
            }

        } catch (Exception exception) {
        }
    }



    private void selectSticker(StickerView sticker) {
        if ( selectedSticker != null ) {
            selectedSticker.setStickerSelected(false);
            imageView.setImageAlpha(255);
            imageView.invalidate();
        }
        selectedSticker = sticker;
        sticker.setStickerSelected(true);

    }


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
        imageView.setImageBitmap(null);
        overlayImageView.setImageBitmap(null);
        try {
            sourceBitmap = Bitmap.createBitmap(loadTemplateBitmap(templateIndex, defaultOrientation).get());
            int height = sourceBitmap.getHeight();
            int width = sourceBitmap.getWidth();
            int orientation = getResources().getConfiguration().orientation;
            if ( height < width ) {
                if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setContentView(LayoutResources2.main);
                    initViews();
                    orientationMode = 2;
                }
            } else if ( orientation == Configuration.ORIENTATION_LANDSCAPE ) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setContentView(LayoutResources2.main);
                initViews();
                orientationMode = 1;
            }
            applyCanvasBitmap(sourceBitmap);
            imageView.setImageBitmap(sourceBitmap);
        } catch (Exception e) {
        }
    }


    static public void disableHardwareRendering(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    private void dimImageForStickers() {
        if ( arrangeOnLoad ) {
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


    private int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        int height = options.outHeight;
        int width = options.outWidth;
        return Math.round((float)(width >= height ? width : height) / (float)reqSize);
    }


    private void loadFilterThumbnails() {
        try {
            currentBitmap = mainSticker.getOriginalBitmap();
            if ( currentBitmap != null ) {
                Bitmap thumbBitmap = BitmapUtils.scaleBitmap(currentBitmap, 80, 80);
                filterThumbnails = filterHelper.applyAllPresets(getApplicationContext(), thumbBitmap);
            }
        } catch (Exception e) {
        }

    }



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
            listAssetFiles("Script");
        } else if ( type.equalsIgnoreCase("Calligraphic") ) {
            listAssetFiles("Calligraphic");
        } else if ( type.equalsIgnoreCase("Misc") ) {
            listAssetFiles("Misc");
        } else if ( type.equalsIgnoreCase("Decorative") ) {
            listAssetFiles("Decorative");
        } else if ( type.equalsIgnoreCase("Modern") ) {
            listAssetFiles("Modern");
        } else if ( type.equalsIgnoreCase("Vintage") ) {
            listAssetFiles("Vintage");
        } else if ( type.equalsIgnoreCase("Hindi") ) {
            listAssetFiles("Hindi");
        }
    }

    private void setFontForSelectedText(String fontName) {
        currentFontName2 = fontName;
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
            b.putInt(ArgKeys.TEXT_WIDTH, stickerData.getWidth());
            b.putInt(ArgKeys.TEXT_HEIGHT, stickerData.getHeight());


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


    private void applyBackgroundSelection(String type, String resourceName, String extension, String flag) {

        int id = getResources().getIdentifier(resourceName,"drawable", getPackageName());
        if ( !extension.equals("no") ) {
            if ( extension.equals("Background") ) {
                bottombarLyt.setVisibility(View.GONE);
                drawableName = resourceName;
                this.sourceImagePath = EMPTY_STRING;
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), id, boundsOptions);
                Bitmap sciretBitmap;
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                final int inWidth = boundsOptions.outWidth;
                final int inHeight = boundsOptions.outHeight;
                int nw = screenWidth;
                int nh = screenHeight;

                bitmapOptions.inSampleSize = DimensionUtils.calculateSampleSize(inWidth, inHeight, nw >= nh ? nh : nw);
                boundsOptions.inJustDecodeBounds = false;
                sciretBitmap = BitmapFactory.decodeResource(getResources(), id, bitmapOptions);

                applyBackground(type, extension, sciretBitmap, flag);
            } else if ( extension.equals("Texture") ) {
                this.drawableName = resourceName;
                this.sourceImagePath = EMPTY_STRING;

                selectedIndex = id;

                bottombarLyt.setVisibility(View.VISIBLE);
                applyBackground(type, extension, DimensionUtils.loadTextureBitmap(this, selectedIndex, screenWidth, screenHeight), flag);
            } else if ( extension.equals("Color") ) {
                bottombarLyt.setVisibility(View.GONE);
                this.sourceImagePath = EMPTY_STRING;

                String color = colorHex;

                Bitmap bitmap;
                bitmap = Bitmap.createBitmap(500, 650, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor("#" + color));
                applyBackground(type, extension, bitmap, flag);
            } else if ( extension.equals("Gradient") ) {
                this.sourceImagePath = EMPTY_STRING;
                bottombarLyt.setVisibility(View.GONE);
                GradientDrawable Gradient = new GradientDrawable(gradientOrientation, gradientColors);
                Gradient.mutate();
                if ( this.gradientType.equals("LINEAR") ) {
                    Gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                } else {
                    Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                    Bitmap ratioBitmap = null;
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
                    Bitmap scaled = DimensionUtils.resizeBitmap(ratioBitmap, screenWidth, screenHeight);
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
                File mStorageDir = new File(getFilesDir(), "/thumbs");
                if ( !mStorageDir.exists() && !mStorageDir.mkdirs() ) {
                    Toast.makeText(this, getResources().getString(StringResources.err_create_dir), Toast.LENGTH_LONG).show();
                } else {
                    if ( new File(getFilesDir(), "/thumbs").exists() ) {
                        File file = new File(this.sourceImagePath);
                        if ( file.exists() ) {
                            try {
                                if ( false ) {
                                    throw (IOException) null;
                                }
                                applyBackground(type, extension, DimensionUtils.loadBitmapFromUri(Uri.parse(this.sourceImagePath), this, screenWidth > screenHeight ? screenWidth : screenHeight), flag);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if ( !type.equals(EMPTY_STRING) ) {
                                String fileName = file.getName().replace(".png", "");
                                new ResourceToFileTask().execute(fileName, type, extension, flag);
                            }
                            else {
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


    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    }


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


    private boolean isUpdateAvailable() {

        try {
            return getApplicationContext().getSharedPreferences("WISH_GREETING_CARD_PREF", 0).getBoolean(PREF_APP_UPDATE_AVAILABLE, false);
        } catch (Exception e) {
            if ( debugMode )
                e.printStackTrace();
            return false;
        }
    }

}

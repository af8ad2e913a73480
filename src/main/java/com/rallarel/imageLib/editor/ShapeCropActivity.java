/*
 * Lets the user put a picked picture behind a shape mask, add stickers on top, and turn the square
 * editing area into a PNG. The PNG goes in the cache directory and its file Uri is returned as the
 * activity result. Views exist only once storage read permission is granted, because initViews
 * runs from onCreate or from the permission callback. A picked image goes through onActivityResult
 * into loadSourceImage, which reads EXIF rotation and the crop size before decodeScaledBitmap
 * samples the file. saveCroppedImage then combines the chosen shape background with a capture of
 * the screen and hands the bitmap to returnResult.
 */
package com.rallarel.imageLib.editor;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rallarel.geometry.ImagePreviewView;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.MenuRes;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.resources.ColorRes;
import com.rallarel.imageLib.Activities.ImageGridLayoutActivity;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.ScreenUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ShapeCropActivity extends AppCompatActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Animation.AnimationListener {

    /**
     * Passed as the directory argument to saveBitmapToCache, whose output path is built from the
     * cache directory alone.
     */
    String stickersDir = "/stickers";

    /**
     * Set from Build.VERSION.SDK_INT in initViews and checked in readBitmapFromIntent to choose
     * the media-scan path.
     */
    private int sdkVersion;
    /**
     * Created lazily by addStickerView and shrunk by the sticker's removal callback.
     */
    private ArrayList<View> stickerViews;

    private RelativeLayout shapeScreen;
    private RelativeLayout parentLayout;
    private FrameLayout shapesContainer;
    private FrameLayout userPicContainer;
    private LinearLayout categoriesLayout;

    private String selectedAssetPath;

    private Toolbar toolbar;
    /**
     * Target size of the decoded source picture, set by setCropSize; decodeScaledBitmap reads only
     * cropWidth.
     */
    int cropWidth, cropHeight;
    /**
     * Screen width capped at 720 pixels in initViews; it is the long side used by setCropSize.
     */
    private int maxWidth;
    private int screenWidth;
    private Button resetButton;
    private Button shapesButton;
    private Button shapeDoneButton;
    private Button galleryButton;
    private Button chooseStickersButton;

    /**
     * Holds the path of the last file written by saveBitmapToCache, which that method also
     * returns.
     */
    private String cachePath = null;
    /**
     * File path of the current source picture; loadSourceImage does nothing while it is null.
     */
    private String sourcePath = null;
    /**
     * Path resolved from the last gallery pick; the crop button needs it to point at an existing
     * file.
     */
    private String imagePath;
    private Animation slideAnimation;
    /**
     * Static, so it is shared across every instance of this activity; it holds the one sticker
     * currently in edit mode.
     */
    public static StickerView selectedSticker;

    /**
     * EXIF rotation in degrees, written by readExifRotation and unboxed by decodeScaledBitmap, so
     * it must be set before decoding.
     */
    Float rotation;

    private Button picCropButton;

    /**
     * Decoded picture the user is editing; it is recycled before it is replaced and in onDestroy.
     */
    private Bitmap sourceBitmap = null;
    /**
     * Flattened output produced by saveCroppedImage and written to disk by returnResult.
     */
    private Bitmap resultBitmap = null;

    /**
     * Reads only the image bounds, without decoding pixels, and fits the crop box to maxWidth.
     * Wide images (ratio over 2) get the full width: 3000x1000 gives ratio 3, so cropWidth 720 and
     * cropHeight 240. Other images get maxWidth as height: 3000x2000 gives ratio 1.5, so
     * cropHeight 720 and cropWidth 1080.
     */
    private void setCropSize(String sourcePath) {
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, bmpOptions);

        float ratio = (float) bmpOptions.outWidth / bmpOptions.outHeight;
        if (ratio > 2) {
            cropWidth = maxWidth;
            cropHeight = (int) (maxWidth / ratio);
        } else {
            cropHeight = maxWidth;
            cropWidth = (int) (ratio * maxWidth);
        }
    }

    /**
     * Picks the id-th name from the asset folder listing and has Glide load it into the view,
     * center-cropped to the given size, with no disk cache and the app icon as placeholder and
     * error image. Loading is asynchronous, so the method returns null in every case, and any
     * exception is swallowed.
     */
    private WeakReference<Bitmap> loadAssetIntoView(ImageView view, int id, String folderName, int fixedWidth,
            int fixedHeight) {
        try {
            String[] dataFileNames = this.getAssets().list(folderName);
            String temp = folderName + File.separator;
            String dataFilePath;
            dataFilePath = temp + dataFileNames[id];

            RequestOptions options = new RequestOptions().centerCrop()
                    .override(fixedWidth, fixedHeight).placeholder(DrawableIds.app_icon)
                    .error(DrawableIds.app_icon).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.HIGH);

            Glide.with(ShapeCropActivity.this).load(Uri.parse("file:///android_asset/" + dataFilePath)).apply(options)
                    .into(view);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Builds a FileProvider Uri for IMG_<current millis>.png in the app's external files
     * directory, using the authority "<package>.fileprovider". Returns null when that directory is
     * unavailable, and the camera intents then carry no EXTRA_OUTPUT.
     */
    private Uri createOutputUri() {
        Uri outputFileUri = null;
        File picturesDir = getExternalFilesDir("");
        if (picturesDir != null) {
            String photoFileName = "IMG_" + System.currentTimeMillis() + ".png";
            outputFileUri = FileProvider.getUriForFile(this,
                    this.getApplicationContext().getPackageName() + ".fileprovider", new File(picturesDir.getPath(),
                            photoFileName));
        }
        return outputFileUri;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle: ROTATE_90, 180 and 270 give 90, 180 and
     * 270. Any other value, including the mirrored orientations, gives 0. A file that cannot be
     * read also gives 0.
     */
    private float readExifRotation(String sourcePath) {
        float degrees = 0;
        ExifInterface exif;
        int orientation = 1;
        try {
            exif = new ExifInterface(sourcePath);

            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90f;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180f;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270f;
        }

        return degrees;

    }

    /**
     * Loads the bitmap behind the intent's data Uri, then deletes the file at that Uri's path if
     * it exists. It scans the path with deletion of the matching media store entry, and broadcasts
     * a scan request for the same file. Any exception makes it return null.
     */
    private Bitmap readBitmapFromIntent(Intent sourceIntent, int resultCode, int requestCode) {
        try {
            Uri selectedImage = sourceIntent.getData();
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
            File fdelete = new File(selectedImage.getPath());
            if (fdelete.exists()) {
                fdelete.delete();
            }
            if (sdkVersion > 18) {

                scanMediaFile(selectedImage.getPath(), true);
            }
            if (sdkVersion <= 18) {
                // At API 18 and below it also broadcasts ACTION_MEDIA_MOUNTED for external storage
                // before scanning.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));

                scanMediaFile(selectedImage.getPath(), true);
            }
            
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(selectedImage.getPath().toString());
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            ShapeCropActivity.this.sendBroadcast(mediaScanIntent);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each matching camera app and gallery app becomes its own explicit intent pinned to that
     * component. Camera intents carry the output Uri when one exists.
     */
    private Intent buildChooserIntent(boolean camera, boolean gallery) {
        final Uri outputUri = createOutputUri();
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final PackageManager packageManager = getPackageManager();

        // collect all camera intents
        if (camera) {
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(res.activityInfo.packageName);
                if (outputUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                }
                cameraIntents.add(intent);
            }
        }

        if (gallery) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            List<ResolveInfo> listGallery = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo res : listGallery) {
                Intent intent2 = new Intent(intent);
                intent2.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent2.setPackage(res.activityInfo.packageName);
                cameraIntents.add(intent2);
            }
        }

        // determine the main intent to add additional intents
        Intent mainIntent = cameraIntents.isEmpty() ? new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI) : cameraIntents.get(cameraIntents.size() - 1);
        for (Intent intent : cameraIntents) {
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        // The main intent is removed so it does not show twice in the chooser.
        cameraIntents.remove(mainIntent);

        // Create a chooser from the main intent
        Intent chooserIntent = Intent.createChooser(mainIntent,
                "Select source");

        // Add all other intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        return chooserIntent;
    }

    /**
     * A null intent or one without data is treated as a camera result and yields null. Otherwise
     * the content Uri is resolved to a file path through BitmapUtils.
     */
    private String getPathFromIntent(Intent imageReturnedIntent) {
        boolean isCamera = imageReturnedIntent == null || imageReturnedIntent.getData() == null;
        if (isCamera) {
            return null;
        } else {
            String realPath;
            Uri selectedImage = imageReturnedIntent.getData();
            realPath = BitmapUtils.getPathFromUri(ShapeCropActivity.this,
                    selectedImage);
            return realPath;
        }
    }

    /**
     * Decodes the id-th file of the "stickers" asset folder, in the order AssetManager.list
     * returns. Any failure, including an id past the end of the listing, returns null. The caller
     * calls get() on the reference straight away.
     */
    private WeakReference<Bitmap> loadStickerBitmap(int id) {

        Bitmap bm = null;
        InputStream is = null;
        try {
            String[] dataFileNames = this.getAssets().list("stickers");
            int position = dataFileNames.length;

            String temp = "stickers" + File.separator;
            String dataFilePath;
            dataFilePath = temp + dataFileNames[id];
            is = this.getAssets().open(dataFilePath);

            bm = BitmapFactory.decodeStream(is);
            return new WeakReference<>(bm);
        } catch (Exception e) {
            if (MainActivity.debugMode)
                e.printStackTrace();
            return null;
        }
    }

    /**
     * Delegates to BitmapUtils; saveCroppedImage uses it to render the shape drawable at the size
     * of the editing area.
     */
    public Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        return BitmapUtils.drawableToBitmap(drawable, width, height);
    }

    /**
     * Must run before any click handling, because every view field is assigned here; onCreate
     * calls it only once read permission is held.
     */
    private void initViews() {
        setContentView(LayoutResources2.activity_shape_crop);

        sdkVersion = android.os.Build.VERSION.SDK_INT;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        maxWidth = screenWidth;
        // Caps the crop long side at 720 pixels, so a 1080-pixel-wide screen gives maxWidth 720
        // while a 600-pixel screen gives 600.
        if (maxWidth > 720)
            maxWidth = 720;

        parentLayout = (RelativeLayout) findViewById(ViewIds.parentLayout);
        shapesContainer = (FrameLayout) findViewById(ViewIds.shapes_container_fl);

        categoriesLayout = (LinearLayout) findViewById(ViewIds.categories_ll_layout);
        shapeScreen = (RelativeLayout) findViewById(ViewIds.shape_screen);
        shapesButton = (Button) findViewById(ViewIds.shapes_btn);
        resetButton = (Button) findViewById(ViewIds.reset_btn);
        chooseStickersButton = (Button) findViewById(ViewIds.choose_stickers_btn);
        shapeDoneButton = (Button) findViewById(ViewIds.shape_done_btn);
        picCropButton = (Button) findViewById(ViewIds.pic_crop_btn);

        parentLayout.setOnClickListener(this);
        shapesButton.setOnClickListener(this);
        shapeDoneButton.setOnClickListener(this);
        picCropButton.setOnClickListener(this);
        galleryButton = (Button) findViewById(ViewIds.gallery_btn);
        galleryButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        chooseStickersButton.setOnClickListener(this);
        userPicContainer = (FrameLayout) findViewById(ViewIds.user_pic_container_fl);

        slideAnimation = AnimationUtils.loadAnimation(this, AnimResources.rightleft_gallery_anims);

        // make the editing area square
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shapeScreen.getLayoutParams();
        // The height is set to the screen width, and the layout is assumed to give shapeScreen
        // that full width.
        params.height = screenWidth;
        shapeScreen.setLayoutParams(params);

        setupToolbar();

    }

    /**
     * Writes resultBitmap to the cache and returns its file Uri with RESULT_OK before finishing.
     * If the file was not created the activity stays open and no result is set.
     */
    private void returnResult() {
        String resultPath = saveBitmapToCache(stickersDir, 100, resultBitmap);
        File file = new File(resultPath);

        if (file.exists()) {

            Uri contentUri = Uri.fromFile(file);

            Intent returnIntent = new Intent();
            returnIntent.setData(contentUri);
            ShapeCropActivity.this.setResult(RESULT_OK, returnIntent);
            ShapeCropActivity.this.finish();
        }
    }

    /**
     * The PNG name is a random UUID in the app cache directory, so each save makes a new file. PNG
     * is lossless, so imgquality does not change the output. Write and scan errors are caught, and
     * the path is returned even when nothing was written.
     */
    private String saveBitmapToCache(String stickersdir, int imgquality, Bitmap outputbmp) {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            String filename = (UUID.randomUUID()).toString();
            cachePath = new StringBuilder(ShapeCropActivity.this.getCacheDir().getAbsolutePath())
                    .append(File.separator).append(filename)
                    .append(".png").
                            toString();

            File file = new File(cachePath);
            try {
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                } else {
                    file.createNewFile();
                }
                FileOutputStream fOut = new FileOutputStream(file);

                BufferedOutputStream bos = new BufferedOutputStream(fOut);
                outputbmp.compress(Bitmap.CompressFormat.PNG, imgquality, bos);
                bos.flush();
                bos.close();
            } catch (NullPointerException e) {
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                ScreenUtils.scanMediaFile(this, file);

            } catch (Exception ex) {

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return cachePath;
    }

    /**
     * When deleteImage is set and the scan yields a content Uri, that Uri's media store row is
     * deleted once the scan completes.
     */
    private void scanMediaFile(String path, final boolean deleteImage) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[] { path }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (deleteImage && uri != null) {
                                getApplicationContext().getContentResolver().delete(uri, null, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one thumbnail per asset in the folder and gives each ImageView its asset index as
     * its view id, so the click handler can find the file again. Index 0 works as a close button.
     * An exception while building a row stops the loop and leaves the earlier rows in place.
     */
    private void showGalleryImages(final String str) {
        categoriesLayout.removeAllViews();
        int count = 0;
        try {
            count = this.getAssets().list(str).length;
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        for (int i = 0; i < count; i++) {
            try {
                View layout = getLayoutInflater().inflate(LayoutResources2.gallery_images, null);
                ImageView imageView = (ImageView) layout.findViewById(ViewIds.gallery_img);
                // Overwrites the layout's view id; getId() later returns the asset index, not the
                // resource id.
                imageView.setId(i);

                loadAssetIntoView(imageView, i, str, 100, 100);

                categoriesLayout.addView(layout);
                categoriesLayout.setVisibility(View.VISIBLE);
                // Restarted on every row, so the slide plays from the beginning as each thumbnail
                // is added.
                categoriesLayout.startAnimation(slideAnimation);

                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // the first entry closes the list
                        if (imageView.getId() == 0) {
                            categoriesLayout.setVisibility(View.GONE);
                        } else {

                            try {
                                String[] dataFileNames = ShapeCropActivity.this.getAssets().list(str);

                                String temp = str + File.separator;
                                String dataFilePath;
                                dataFilePath = temp + dataFileNames[imageView.getId()];
                                selectedAssetPath = dataFilePath;

                                // Loads the chosen shape as a 500x500 center-cropped bitmap; the
                                // background is replaced only when Glide delivers it, after this
                                // click handler has returned.
                                RequestOptions options = new RequestOptions().centerCrop().override(500, 500)
                                        .placeholder(DrawableIds.app_icon)
                                        .error(DrawableIds.app_icon).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .priority(Priority.HIGH);

                                RequestBuilder<Bitmap> requestBuilder = Glide.with(ShapeCropActivity.this).asBitmap();
                                requestBuilder.load(Uri.parse("file:///android_asset/" + dataFilePath));
                                requestBuilder.apply(options).into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource,
                                                                Transition<? super Bitmap> glideAnimation) {
                                        shapesContainer
                                                .setBackground(new BitmapDrawable(resource));
                                        shapesContainer.bringToFront();
                                    }
                                });

                                shapesContainer.invalidate();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Adds a StickerView filling shapeScreen and makes it the selected sticker. The listener keeps
     * stickerViews and selectedSticker in step with removals, selection and flips. Hardware
     * rendering is turned off on the view through MainActivity before the bitmap is set.
     */
    public void addStickerView(Bitmap bitmap, boolean shouldDefaultPadding, final boolean imageStickerFlipped) {
        try {
            if (stickerViews == null)
                stickerViews = new ArrayList<View>();

            final StickerView sticker = new StickerView(this);
            MainActivity.disableHardwareRendering(sticker);

            sticker.setBitmap(bitmap);
            sticker.flipped = imageStickerFlipped;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            shapeScreen.addView(sticker, layoutParams);
            stickerViews.add(sticker);
            selectSticker(sticker);

            sticker.setOperationListener(new StickerView.StickerOperationListener() {
                @Override
                public void onStickerRemoved() {
                    try {
                        // Removal updates both the tracking list and the view tree;
                        // selectedSticker still points to the removed view.
                        stickerViews.remove(sticker);
                        shapeScreen.removeView(sticker);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onStickerSelected(StickerView view) {
                    try {
                        if (selectedSticker != null) {
                            selectedSticker.setInEdit(false);
                        }
                        selectedSticker = view;
                        view.setInEdit(true);
                        if (selectedSticker.flipped) {
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onStickerFlipToggled(StickerView view) {
                    try {
                        selectedSticker = view;
                        view.setInEdit(true);
                        if (selectedSticker.isFlipped()) {
                            selectedSticker.setFlipped(false);
                        } else {
                            selectedSticker.setFlipped(true);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onStickerMoved(StickerView view) {
                    if (selectedSticker != null) {
                    }
                }
            });
            if (!shouldDefaultPadding) {
                if (imageStickerFlipped) {
                    sticker.flipped = true;
                } else {
                    sticker.flipped = false;
                }
            }
            shapeScreen.invalidate();
            shapeScreen.requestLayout();
        } catch (Exception e) {
            if (MainActivity.debugMode)
                e.printStackTrace();
        }

    }

    /**
     * Keeps at most one sticker in edit mode: the previous selection is switched off before the
     * new one is switched on.
     */
    private void selectSticker(StickerView view) {

        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = view;
        view.setInEdit(true);

    }

    /**
     * Stops with a toast until a picture has been picked, which is signalled by the blurred
     * background on userPicContainer. With no shape chosen the whole editing area is captured
     * as-is. Stickers are deselected first in both branches so their edit handles stay out of the
     * output.
     */
    public void saveCroppedImage() {
        if (userPicContainer.getBackground() == null) {
            Toast.makeText(this, "No Pic to crop!! Add Pic or press back.", Toast.LENGTH_LONG).show();
        } else {

            Drawable background = shapesContainer.getBackground();

            if (background == null) {
                deselectAllStickers();

                resultBitmap = BitmapUtils
                        .getBitmapFromView(shapeScreen);
                ShapeCropActivity.this.returnResult();
            } else {
                deselectAllStickers();

                // The shape background is cleared before the drawing cache is read, so the capture
                // holds the picture and stickers without the shape; the background is restored
                // after compositing.
                shapeScreen.setDrawingCacheEnabled(true);

                shapeScreen.invalidate();
                shapesContainer.setBackgroundColor(Color.TRANSPARENT);
                Bitmap shapesBitmap = shapeScreen.getDrawingCache();

                Bitmap paintBitmap;

                Paint paint = new Paint();

                // paintBitmap starts as the shape drawable rendered at the size of the editing
                // area and serves as the destination for the blend.
                paintBitmap = drawableToBitmap(background, shapeScreen.getWidth(), shapeScreen.getHeight());
                Canvas paintCanvas = new Canvas(paintBitmap);
                paintCanvas.drawBitmap(paintBitmap, 0, 0, paint);

                // keep only the parts of the shape that the picture does not cover
                paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_OUT));
                // With SRC_OUT each result pixel is the capture's pixel times one minus the
                // shape's alpha at that spot. Where the shape is fully opaque the output is
                // transparent, and where it is fully clear the capture shows through unchanged.
                paintCanvas.drawBitmap(shapesBitmap, 0, 0, paint);
                shapesContainer.setBackground(background);

                // An immutable copy is kept as resultBitmap so the mutable paintBitmap is not what
                // gets written.
                resultBitmap = paintBitmap.copy(paintBitmap.getConfig(), false);
                ShapeCropActivity.this.returnResult();
            }
        }
    }

    /**
     * Returns null for a cancelled result; otherwise the path resolved by getPathFromIntent.
     */
    public String getImagePathFromIntent(Intent imageReturnedIntent, boolean resultCanceled) {
        String imgPath = null;

        if (!resultCanceled) {
            imgPath = this.getPathFromIntent(imageReturnedIntent);
        }
        return imgPath;
    }

    /**
     * The order matters: rotation and cropWidth must be set before decodeScaledBitmap reads them.
     * Running out of memory shows a toast and finishes the activity; any other exception only
     * leaves sourceBitmap null.
     */
    public void loadSourceImage() {
        try {

            if (sourcePath != null) {

                rotation = readExifRotation(sourcePath);
                setCropSize(sourcePath);
                sourceBitmap = decodeScaledBitmap();

                if (sourceBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Image Size is more.", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (OutOfMemoryError ofm) {
            Toast.makeText(getApplicationContext(), "Memory full, please free some space", Toast.LENGTH_SHORT).show();
            sourceBitmap = null;
            ShapeCropActivity.this.finish();
        } catch (Exception e) {

            sourceBitmap = null;
        }
    }

    /**
     * Chooses a power-of-two inSampleSize by halving the bounds width before each comparison with
     * cropWidth, then decodes as ARGB_8888 and rotates by the EXIF angle. Example: 4000 wide with
     * cropWidth 720 halves to 2000 and then 1000, both over 720, so sampleSize reaches 4. The next
     * halving gives 500, which fits, so the image decodes 1000 pixels wide. Any width up to twice
     * cropWidth decodes at full size.
     */
    public Bitmap decodeScaledBitmap() {
        BitmapFactory.Options options;
        int sampleSize;
        int dstWidth;
        int dstHeight;
        int targetWidth;

        try {
            options = new BitmapFactory.Options();
            sampleSize = 1;
            options.inJustDecodeBounds = true;

            // Bounds-only decode: no pixels are allocated and only outWidth and outHeight are
            // filled.
            BitmapFactory.decodeStream(new FileInputStream(sourcePath), null, options);
            dstWidth = options.outWidth;
            dstHeight = options.outHeight;
            targetWidth = cropWidth;
        } catch (FileNotFoundException e) {
            return null;
        }

        // halve the width until it fits the crop width, doubling the sample size on each step
        while (true) {
            dstWidth /= 2;
            if (dstWidth <= targetWidth) {
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inSampleSize = sampleSize;
                options.inScaled = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                try {
                    FileInputStream input = new FileInputStream(sourcePath);
                    Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(input, null, options);
                    Matrix m = new Matrix();
                    m.postRotate(rotation);

                    return Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(),
                            sampledSrcBitmap.getHeight(), m, false);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            dstHeight /= 2;
            sampleSize *= 2;
        }
    }

    /**
     * Walks the direct children of shapeScreen rather than stickerViews, so every StickerView in
     * the tree leaves edit mode.
     */
    public void deselectAllStickers() {
        try {
            for (int i = 0; i < shapeScreen.getChildCount(); i++) {
                View child = shapeScreen.getChildAt(i);
                if (child != null) {
                    if (child instanceof StickerView) {
                        StickerView sticker = (StickerView) child;
                        sticker.setInEdit(false);
                    }
                }
            }
            shapeScreen.invalidate();
        } catch (Exception e) {
        }

    }

    /**
     * Request codes: 2 is the gallery chooser, 98 the sticker grid, 45 CropActivity, and 5 with
     * result code 9 another picture source. Codes 2 and 98 need RESULT_OK and a non-null intent;
     * code 45 needs the same.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (requestCode == 2 && resultCode == RESULT_OK && imageReturnedIntent != null) {
            try {
                imagePath = this.getImagePathFromIntent(imageReturnedIntent, false);

                if (imagePath != null) {
                    // sourcePath changes only for a resolved path; a pick that cannot be resolved
                    // leaves the previous picture in place.
                    sourcePath = imagePath;
                    loadSourceImage();

                    if (sourceBitmap != null) {
                        // This branch adds the preview without removing earlier children, unlike
                        // the code 5 and 45 branches, which clear userPicContainer first.
                        ImagePreviewView imagePreview = new ImagePreviewView(ShapeCropActivity.this, sourceBitmap);
                        userPicContainer.addView(imagePreview);
                        try {
                            Bitmap blur = BitmapUtils
                                    .blur(sourceBitmap, 1, 50);
                            BitmapDrawable drawable = new BitmapDrawable(this.getResources(), blur);
                            userPicContainer.setBackground(drawable);
                            shapesContainer.bringToFront();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "unsupported image file", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
            }
        } else if (requestCode == 98 && resultCode == RESULT_OK && imageReturnedIntent != null) {
            // The sticker grid returns the chosen asset index under "id"; negative values are
            // ignored.
            int stickerId = imageReturnedIntent.getExtras().getInt("id");
            if (stickerId >= 0) {
                try {
                    WeakReference<Bitmap> stickerImg = loadStickerBitmap(stickerId);
                    this.addStickerView(stickerImg.get(), false, true);
                    shapesContainer.bringToFront();
                } catch (Exception e) {

                }
            }

        } else if (requestCode == 5 && resultCode == 9) {
            // The old bitmap is recycled before the new one is read so both are not held in memory
            // together.
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
                sourceBitmap = null;
                System.gc();
            }
            sourceBitmap = readBitmapFromIntent(imageReturnedIntent, resultCode, requestCode);
            ImagePreviewView imagePreview = new ImagePreviewView(getApplicationContext(), sourceBitmap);
            try {
                Bitmap blur = BitmapUtils
                        .blur(sourceBitmap, 1, 50);
                BitmapDrawable drawable = new BitmapDrawable(this.getResources(), blur);
                userPicContainer.setBackground(drawable);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            userPicContainer.removeAllViews();
            userPicContainer.addView(imagePreview);
        } else if (requestCode == 45 && resultCode == RESULT_OK && imageReturnedIntent != null) {
            try {
                Uri selectedImage = imageReturnedIntent.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                    System.gc();
                }
                sourceBitmap = readBitmapFromIntent(imageReturnedIntent, resultCode, requestCode);
                ImagePreviewView imagePreview = new ImagePreviewView(getApplicationContext(), sourceBitmap);

                try {
                    Bitmap blur = BitmapUtils
                            .blur(sourceBitmap, 1, 50);
                    BitmapDrawable drawable = new BitmapDrawable(this.getResources(), blur);
                    userPicContainer.setBackground(drawable);
                    userPicContainer.removeAllViews();
                    userPicContainer.addView(imagePreview);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Shows a custom two-button confirmation. A positive answer with flag 5 resets the edit, and
     * with flag 2 cancels the activity and finishes; the negative button only dismisses. The flag
     * also sets the dialog height.
     */
    void showConfirmDialog(String msg, final int flag) {
        final Dialog dialog = new Dialog(ShapeCropActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources2.alert_dialog_header_icon);

        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(ViewIds.title);
        TextView message = (TextView) dialog.findViewById(ViewIds.message);

        Typeface font = FontUtils.getTypeface(this);
        title.setTextSize(20);
        title.setTypeface(font, Typeface.BOLD);
        title.setText(getResources().getString(StringResources.alert));
        message.setTypeface(font);
        message.setText(msg);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(ViewIds.positive_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimResources.anim_zoom));

                dialog.dismiss();
                int i = flag;
                if (i == 5) {
                    Bitmap blur = null;
                    int cpy = 50;

                    // Keeps a handle on the current bitmap so it can be recycled after
                    // loadSourceImage has replaced sourceBitmap.
                    blur = sourceBitmap;
                    if (sourcePath != null) {
                        shapesContainer.setBackground(null);
                        rotation = readExifRotation(sourcePath);
                        setCropSize(sourcePath);
                        userPicContainer.removeAllViews();
                        rotation = readExifRotation(sourcePath);

                        setCropSize(sourcePath);
                        // The reset reloads the path passed in the starting intent's "imagePath"
                        // extra, not the last gallery pick; the sourcePath null check runs before
                        // this replacement.
                        sourcePath = getIntent().getStringExtra("imagePath");
                        loadSourceImage();
                        ImagePreviewView imagePreview = new ImagePreviewView(ShapeCropActivity.this, sourceBitmap);
                        userPicContainer.addView(imagePreview);
                        try {
                            Bitmap bm = BitmapUtils
                                    .blur(sourceBitmap, 1, cpy);
                            BitmapDrawable dr = new BitmapDrawable(getResources(), bm);
                            userPicContainer.setBackground(dr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        categoriesLayout.setVisibility(View.INVISIBLE);

                        if (blur != null && !blur.isRecycled()) {
                            blur.recycle();
                            blur = null;
                            System.gc();
                        }
                    }
                } else if (i == 2) {
                    Intent returnIntent = new Intent();
                    ShapeCropActivity.this.setResult(RESULT_CANCELED, returnIntent);
                    ShapeCropActivity.this.finish();
                    ShapeCropActivity.this.overridePendingTransition(AnimResources.fadein,
                            AnimResources.zoomout_activity);

                }
            }
        });
        dialog.findViewById(ViewIds.negative_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        ScreenUtils sc = new ScreenUtils();
        int[] size = sc.getScreenSize(ShapeCropActivity.this);
        // Width is four fifths of the screen width. On 1080x1920, flag 2 gives 864 by 960 (half
        // the height), and flag 5 gives 864 by 900 (five sixths of the width).
        lp.width = size[0] - (size[0] / 5);
        if (flag == 1 || flag == 2 || flag == 3 || flag == 4) {
            lp.height = size[1] / 2;
        } else {
            lp.height = size[0] - (size[0] / 6);
        }

        dialog.show();

        // Applied after show() so the window exists and the size is not replaced by the default
        // dialog layout.
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it asks first, and only the dialog's positive button
        // finishes with RESULT_CANCELED.
        showConfirmDialog(getString(StringResources.pic_exit_txt), 2);

    }

    /**
     * Dispatches on view id; any exception thrown by a handler is swallowed.
     */
    @Override
    public void onClick(View v) {
        try {

            int id = v.getId();

            if (id == ViewIds.choose_stickers_btn) {
                try {
                    Intent gallery = new Intent(getApplicationContext(), ImageGridLayoutActivity.class);
                    // The grid gets mode code 97, and its answer comes back under request code 98.
                    gallery.putExtra("code", 97);
                    ShapeCropActivity.this.startActivityForResult(gallery, 98);
                } catch (Exception e) {
                    if (MainActivity.debugMode)
                        e.printStackTrace();
                }
            } else if (id == ViewIds.shape_done_btn) {
                saveCroppedImage();
            } else if (id == ViewIds.pic_crop_btn) {

                boolean isPremium = MainActivity.adsDisabled;
                File originalFile = imagePath == null ? null : new File(imagePath);
                // Cropping works from the file behind imagePath, and its result comes back under
                // request code 45.
                if (originalFile != null && originalFile.exists()) {
                    Uri imageUri = Uri.fromFile(originalFile);
                    Intent in = new Intent(ShapeCropActivity.this, CropActivity.class);
                    in.setData(imageUri);
                    ShapeCropActivity.this.startActivityForResult(in, 45);
                } else {
                    Toast.makeText(this, "Please add Pic first", Toast.LENGTH_LONG).show();
                }

            } else if (id == ViewIds.shapes_btn) {
                categoriesLayout.setVisibility(View.VISIBLE);
                showGalleryImages("shapes");
            } else if (id == ViewIds.reset_btn) {
                showConfirmDialog("Do you want to reset all edit?", 5);
            } else if (id == ViewIds.gallery_btn) {
                shapeDoneButton.setVisibility(View.VISIBLE);
                boolean isCamera = false;
                boolean isGallery = true;
                // Only gallery apps are offered, because the camera flag is false here.
                Intent chooserIntent = buildChooserIntent(isCamera, isGallery);

                chooserIntent.putExtra("imagePath", imagePath);
                ShapeCropActivity.this.startActivityForResult(chooserIntent, 2);
            } else if (id == ViewIds.parentLayout) {
                deselectAllStickers();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests read permission with code 11 and defers initViews to onRequestPermissionsResult
        // when permission is not yet granted.
        if (ContextCompat.checkSelfPermission(ShapeCropActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE }, 11);
        } else {
            initViews();
        }
    }

    /**
     * Listener methods required by the implemented interfaces; none of them acts.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Inflates the done menu whose action_done item runs saveCroppedImage.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.done_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Both bitmaps are recycled only if they are still live, so a recycle already done by
        // another path is not repeated.
        super.onDestroy();
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
            System.gc();
        }
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
            System.gc();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            showConfirmDialog(getString(StringResources.pic_exit_txt), 2);
            return true;
        } else if (id == ViewIds.action_done) {
            saveCroppedImage();
            overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
        } else if (id == ViewIds.action_home) {
            showConfirmDialog(getString(StringResources.pic_exit_txt), 2);
            overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initViews();
                } else {
                    Toast.makeText(getApplicationContext(), "App requires Storage Read Permission...",
                            Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            case 12:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getApplicationContext(), "App requires Camera Permission for taking photo with Camera...",
                            Toast.LENGTH_LONG).show();

                }
                break;

            default:
                break;
        }
    }

    /**
     * Sets the title, white title text and up navigation only when the layout has a toolbar;
     * errors from the action bar calls are swallowed.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Crop Pic in Shape");
            toolbar.setTitleTextColor(getResources().getColor(ColorRes.white));
            this.setSupportActionBar(toolbar);
            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
        return false;
    }
}

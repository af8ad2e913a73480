package com.rallarel.sticker_text_control.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.rallarel.model.Sticker;
import com.rallarel.utils.BitmapUtils;

import java.io.File;

/**
 * A picture layer of the canvas (a photo or a stamp): its picture with opacity, hue or a colour
 * tint, 3-D rotation and scale, above a selection border. The picture an effect replaces stays as
 * the original bitmap. getComponentInfo keeps the picture in a file under files/stickers, so that
 * the saved Sticker restores it.
 */
public class ResizableStickerView extends LayerView {

    public interface StickerEventListener extends LayerListener {
    }

    private final ImageView imageView;
    private Sticker info = new Sticker();
    private Bitmap originalBitmap;
    private Bitmap mainBitmap;
    private File pictureFile;
    private int screenWidth;
    private int screenHeight;

    public ResizableStickerView(Context context) {
        super(context);
        addBorder();
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int inset = dp(13);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(inset, inset, inset, inset);
        addView(imageView, params);
        addHandles();
    }

    public void setStickerEventListener(StickerEventListener listener) {
        setLayerListener(listener);
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    /** Shows the layer as the Sticker describes it, its picture from the Sticker or its file. */
    public void setComponentInfo(Sticker sticker) {
        info = sticker;
        Bitmap bitmap = sticker.getBitmap();
        if (bitmap == null && sticker.getResourcePath() != null && !sticker.getResourcePath().isEmpty()) {
            bitmap = BitmapFactory.decodeFile(sticker.getResourcePath());
        }
        originalBitmap = bitmap;
        setMainImageBitmap(bitmap);
        int width = sticker.getWidth() > 0 ? sticker.getWidth() : Math.max(1, screenWidth / 2);
        int height = sticker.getHeight() > 0 ? sticker.getHeight() : Math.max(1, screenHeight / 3);
        setLayoutParams(new LayoutParams(width, height));
        setX(sticker.getPosX());
        setY(sticker.getPosY());
        setAlphaProg(sticker.getAlphaProgress());
        if (sticker.getColor() != 0) {
            setColor(sticker.getColor());
        } else {
            setHueProg(sticker.getHueProgress());
        }
        applyRotation(45 - sticker.getXRotateProgress(), 45 - sticker.getYRotateProgress(), 180 - sticker.getZRotateProgress(),
                sticker.getXRotateProgress(), sticker.getYRotateProgress(), sticker.getZRotateProgress());
        if (sticker.getRotation() != 0) {
            setRotation(sticker.getRotation());
        }
        setScaleViewProg(sticker.getScaleProgress());
    }

    /** The layer as a Sticker; its picture is written to a file whose path the Sticker keeps. */
    public Sticker getComponentInfo(Context context) {
        info.setPosX(getX());
        info.setPosY(getY());
        if (getWidth() > 0) {
            info.setWidth(getWidth());
            info.setHeight(getHeight());
        }
        info.setRotation(getRotation());
        info.setBitmap(mainBitmap);
        if (mainBitmap != null) {
            if (pictureFile == null) {
                pictureFile = new File(new File(context.getFilesDir(), "stickers"),
                        "sticker_" + System.currentTimeMillis() + "_" + getId() + ".png");
            }
            if (BitmapUtils.saveBitmap(context, mainBitmap, pictureFile.getPath())) {
                info.setPath(pictureFile.getPath());
            }
        }
        Gson gson = new Gson();
        Sticker copy = gson.fromJson(gson.toJson(info), Sticker.class);
        copy.setBitmap(mainBitmap);
        return copy;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    /** Shows this picture (an effect's result) and keeps the original. */
    public void setMainImageBitmap(Bitmap bitmap) {
        mainBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    /** Transparency in percent: 0 is opaque. */
    public void setAlphaProg(int progress) {
        info.setAlphaProgress(progress);
        imageView.setAlpha(1f - Math.min(100, Math.max(0, progress)) / 100f);
    }

    public int getAlphaProg() {
        return info.getAlphaProgress();
    }

    /** Turns the picture's hues by the bar's degrees (0 to 360). */
    public void setHueProg(int progress) {
        info.setHueProgress(progress);
        info.setColor(0);
        imageView.setColorFilter(HueFilters.createHueFilter(progress > 180 ? progress - 360 : progress));
    }

    public int getHueProg() {
        return info.getHueProgress();
    }

    /** Tints the picture with the colour. */
    public void setColor(int color) {
        info.setColor(color);
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public int getColor() {
        return info.getColor();
    }

    /** "hue" for pictures whose hue can be turned, "non_hue" for the others. */
    public String getColorType() {
        return info.getColorType();
    }

    public void applyRotation(int xAngle, int yAngle, int zAngle, int xProgress, int yProgress, int zProgress) {
        info.setXRotateProgress(xProgress);
        info.setYRotateProgress(yProgress);
        info.setZRotateProgress(zProgress);
        setRotationX(xAngle);
        setRotationY(yAngle);
        setRotation(zAngle);
    }

    @Override
    protected void onRotated(float degrees) {
        super.onRotated(degrees);
        info.setZRotateProgress(Math.round(180 - degrees));
    }

    public int getXRotateProg() {
        return info.getXRotateProgress();
    }

    public int getYRotateProg() {
        return info.getYRotateProgress();
    }

    public int getZRotateProg() {
        return info.getZRotateProgress();
    }

    /** Size in tenths: 10 is the layer's own size. */
    public void setScaleViewProg(int progress) {
        info.setScaleProgress(progress);
        float scale = Math.max(1, progress) / 10f;
        setScaleX(scale);
        setScaleY(scale);
    }

    public int getScaleViewProg() {
        return info.getScaleProgress();
    }

    public boolean isLocked() {
        return !isTouchEnabled;
    }

    /** Stamps stay above the card when it is a frame; photos go behind it. */
    public boolean isFrontLayer() {
        return "STICKER".equalsIgnoreCase(info.getType());
    }

    public boolean isLayerVisible() {
        return getVisibility() == VISIBLE;
    }
}

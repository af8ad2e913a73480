/*
 * A plain value object: each field has one getter and one setter, and nothing is checked or
 * derived here. When it is saved as JSON through Gson, the field names are the keys, so renaming a
 * field drops that value from designs saved earlier.
 */
package com.rallarel.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A picture layer of a design as it is saved: place, size, rotation, opacity, hue, colour, the
 * 3-D rotation and scale bars, its kind (IMAGE or STICKER), the file its picture is kept in, and
 * the design and place among the layers it belongs to. The bitmap itself stays out of the saved
 * JSON.
 */
public class Sticker implements Serializable {
    private float posX;
    private float posY;
    private int width;
    private int height;
    private float rotation;
    /**
     * Empty rather than null by default, like path.
     */
    private String text = "";
    private String path = "";
    private String fontFamily;
    private String type = "IMAGE";
    private int opacity = 100;
    /**
     * 0 means fully opaque; ResizableStickerView turns 30 into an alpha of 0.7.
     */
    private int alphaProgress;
    private int hueProgress;
    /**
     * 0 means no tint, and setComponentInfo then applies the hue bar instead of a colour.
     */
    private int color;
    private String colorType = "hue";
    /**
     * The defaults mean no 3-D turn: the view uses 45 minus the x and y values and 180 minus z as
     * its angles, so 45, 45 and 180 give 0°.
     */
    private int xRotateProgress = 45;
    private int yRotateProgress = 45;
    private int zRotateProgress = 180;
    /**
     * Tenths of the layer's size, so the default 10 is a scale of 1.0.
     */
    private int scaleProgress = 10;
    private long itemId;
    private int order;
    /**
     * transient keeps the bitmap out of both Java serialization and Gson, so after a load it is
     * null and the view decodes the picture from path.
     */
    private transient Bitmap bitmap;

    public float getPosX() { return posX; }
    public void setPosX(float posX) { this.posX = posX; }
    public float getPosY() { return posY; }
    public void setPosY(float posY) { this.posY = posY; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    /**
     * Reads the field that setPath writes; the getter and the setter have different names.
     */
    public String getResourcePath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getFontFamily() { return fontFamily; }
    public void setFontFamily(String fontFamily) { this.fontFamily = fontFamily; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getOpacity() { return opacity; }
    public void setOpacity(int opacity) { this.opacity = opacity; }
    public int getAlphaProgress() { return alphaProgress; }
    public void setAlphaProgress(int alphaProgress) { this.alphaProgress = alphaProgress; }
    public int getHueProgress() { return hueProgress; }
    public void setHueProgress(int hueProgress) { this.hueProgress = hueProgress; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public String getColorType() { return colorType; }
    public void setColorType(String colorType) { this.colorType = colorType; }
    public int getXRotateProgress() { return xRotateProgress; }
    public void setXRotateProgress(int progress) { this.xRotateProgress = progress; }
    public int getYRotateProgress() { return yRotateProgress; }
    public void setYRotateProgress(int progress) { this.yRotateProgress = progress; }
    public int getZRotateProgress() { return zRotateProgress; }
    public void setZRotateProgress(int progress) { this.zRotateProgress = progress; }
    public int getScaleProgress() { return scaleProgress; }
    public void setScaleProgress(int scaleProgress) { this.scaleProgress = scaleProgress; }
    public long getItemId() { return itemId; }
    public void setItemId(long itemId) { this.itemId = itemId; }
    /**
     * Pairs with setOrder, again under a different name.
     */
    public int getOrderIndex() { return order; }
    public void setOrder(int order) { this.order = order; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
}

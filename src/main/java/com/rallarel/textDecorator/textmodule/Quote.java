/*
 * Serializable value holder for one text item's styling: label, styled text, font names, colours,
 * shadow offsets and radius, curve depth and angle, scale, rotation, gravity, padding and alpha.
 * Each getter returns its field as stored, and no setter validates, clamps or links its value to
 * any other field.
 */
package com.rallarel.textDecorator.textmodule;

import android.graphics.Color;
import android.text.SpannableString;

import java.io.Serializable;

public class Quote implements Serializable {
    /**
     * Starts at 255. The setter stores any int as given.
     */
    private int alpha = 255;
    private int shadowRadius = 0;
    /**
     * Starts as the string "0", while fontAsset starts null. These are separate fields, and
     * neither is set from the other.
     */
    private String fontName = "0";

    private int gravity;
    private String imagePath = "";
    private int shadowX;
    private int shadowY;

    private String label = "";
    /**
     * Both scales start at 0, not 1, so a caller that reads them before setting them gets 0.
     */
    private float scaleX = 0;
    private float scaleY = 0;
    private float rotation;
    private int curveDepth = 0;
    private int curveAngle = 0;
    /**
     * Kept as plain text so that the Gson round trip of a saved design keeps it; the accessors
     * hand out a SpannableString.
     */
    private String styledText;
    /**
     * Starts at 100. The class places no bound on the value.
     */
    private int strength = 100;
    /**
     * Defaults to opaque black until setStrokeColor replaces it.
     */
    private int strokeColor = Color.BLACK;
    private String fontAsset;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    // the layer on the canvas: position, size, colours, background and the 3-D rotation bars
    private float xPos;
    private float yPos;
    private int width;
    private int height;
    private int textColor = Color.BLACK;
    private int bgColor;
    private int bgAlpha = 255;
    private String gradientName = "";
    private int xRotateProg = 45;
    private int yRotateProg = 45;
    private int zRotateProg = 180;
    private int strokeWidth;
    private float lineSpacing;
    // where the layer is saved: its design, its place among the layers, and its kind
    private long designId;
    private int order;
    private String type = "TEXT";

    // ── Setters ──
    public void setImagePath(String t) { this.imagePath = t; }
    public void setShadowX(int t) { this.shadowX = t; }
    public void setShadowY(int t) { this.shadowY = t; }
    public void setLabel(String t) { this.label = t; }
    public void setScaleX(float t) { this.scaleX = t; }
    public void setScaleY(float t) { this.scaleY = t; }
    public void setRotation(float t) { this.rotation = t; }
    public void setCurveDepth(int t) { this.curveDepth = t; }
    public void setCurveAngle(int t) { this.curveAngle = t; }
    public void setStyledText(SpannableString t) { this.styledText = t == null ? null : t.toString(); }
    public void setStrength(int t) { this.strength = t; }
    public void setStrokeColor(int t) { this.strokeColor = t; }
    public void setFontAsset(String t) { this.fontAsset = t; }
    public void setPaddingLeft(int t) { this.paddingLeft = t; }
    public void setPaddingTop(int t) { this.paddingTop = t; }
    public void setPaddingRight(int t) { this.paddingRight = t; }
    public void setPaddingBottom(int t) { this.paddingBottom = t; }

    // ── Getters ──
    public int getAlpha() { return this.alpha; }
    public int getShadowRadius() { return this.shadowRadius; }
    public String getFontName() { return this.fontName; }
    public int getGravity() { return this.gravity; }
    public String getImagePath() { return this.imagePath; }
    public int getShadowX() { return this.shadowX; }
    public int getShadowY() { return this.shadowY; }
    public String getLabel() { return this.label; }
    public float getScaleX() { return this.scaleX; }
    public float getScaleY() { return this.scaleY; }
    public float getRotation() { return this.rotation; }
    public int getCurveDepth() { return this.curveDepth; }
    public int getCurveAngle() { return this.curveAngle; }
    public SpannableString getStyledText() { return this.styledText == null ? null : new SpannableString(this.styledText); }
    public int getStrength() { return this.strength; }
    public int getStrokeColor() { return this.strokeColor; }
    public String getFontAsset() { return this.fontAsset; }
    public int getPaddingLeft() { return this.paddingLeft; }
    public int getPaddingTop() { return this.paddingTop; }
    public int getPaddingRight() { return this.paddingRight; }
    public int getPaddingBottom() { return this.paddingBottom; }
    public void setAlpha(int t) { this.alpha = t; }
    public void setShadowRadius(int t) { this.shadowRadius = t; }
    public void setFontName(String t) { this.fontName = t; }
    public void setGravity(int t) { this.gravity = t; }
    public void setTimestamp(long t) { }
    public void setTypefaceLabel(String label) { }
    public void setSpacingLevel(int t) { }
    public void setTextTag(String t) { }
    public void setHintText(String t) { }

    // ── The text layer's members, on the fields above where the names mean the same ──
    public void setText(SpannableString t) { setStyledText(t); }
    public SpannableString getText() { return getStyledText(); }
    public void setTextAlpha(int t) { this.alpha = t; }
    public int getTextAlpha() { return this.alpha; }
    public void setShadowColor(int t) { this.strokeColor = t; }
    public int getShadowColor() { return this.strokeColor; }
    public void setShadowProg(int t) { this.strength = t; }
    public int getShadowProg() { return this.strength; }
    public int getShadowIntensity() { return this.strength; }
    public void setCurveRotateProg(int t) { this.curveDepth = t; }
    public int getCurveRotateProg() { return this.curveDepth; }
    public void setBgDrawable(String t) { this.imagePath = t; }
    public String getBgDrawable() { return this.imagePath; }
    public String getBackgroundDrawable() { return this.imagePath; }
    public String getFontFamily() { return this.fontAsset; }
    public void setXPos(float t) { this.xPos = t; }
    public float getXPos() { return this.xPos; }
    public void setYPos(float t) { this.yPos = t; }
    public float getYPos() { return this.yPos; }
    public void setWidth(int t) { this.width = t; }
    public int getWidth() { return this.width; }
    public void setHeight(int t) { this.height = t; }
    public int getHeight() { return this.height; }
    public void setTextColor(int t) { this.textColor = t; }
    public int getTextColor() { return this.textColor; }
    public void setBgColor(int t) { this.bgColor = t; }
    public int getBgColor() { return this.bgColor; }
    public void setBgAlpha(int t) { this.bgAlpha = t; }
    public int getBgAlpha() { return this.bgAlpha; }
    public int getBackgroundAlpha() { return this.bgAlpha; }
    public void setGradientName(String t) { this.gradientName = t; }
    public String getGradientName() { return this.gradientName; }
    public void setXRotateProg(int t) { this.xRotateProg = t; }
    public int getXRotateProg() { return this.xRotateProg; }
    public void setYRotateProg(int t) { this.yRotateProg = t; }
    public int getYRotateProg() { return this.yRotateProg; }
    public void setZRotateProg(int t) { this.zRotateProg = t; }
    public int getZRotateProg() { return this.zRotateProg; }
    public int getStrokeWidth() { return this.strokeWidth; }
    public float getLineSpacing() { return this.lineSpacing; }
    public void setDesignId(long t) { this.designId = t; }
    public void setOrder(int t) { this.order = t; }
    public int getOrderIndex() { return this.order; }
    public int getSavedIndex() { return this.order; }
    public void setType(String t) { this.type = t; }
}

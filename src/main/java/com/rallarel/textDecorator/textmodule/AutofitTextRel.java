package com.rallarel.textDecorator.textmodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.rallarel.sticker_text_control.view.DimensionUtils;
import com.rallarel.sticker_text_control.view.LayerView;

/**
 * A text layer of the canvas: a background (colour or pattern), and the text, laid out and sized
 * to fit its box in a container that is only drawn through the CurveTextView above it, which
 * bends it by the curve value. The style of
 * the layer is the Quote it was set from, kept up to date, so getTextInfo() hands back what
 * setTextInfo() restores. Double-tap asks the editor to edit the text.
 */
public class AutofitTextRel extends LayerView {

    public interface AutofitListener extends LayerListener {
        void onEditRequested();
    }

    private final android.view.View background;
    private final RelativeLayout textContainer;
    private final TextView textView;
    private final CurveTextView curveView;
    private final GestureDetector doubleTap;
    private Quote info = new Quote();

    public AutofitTextRel(Context context) {
        super(context);
        textContainer = new RelativeLayout(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 8, 200, 1, TypedValue.COMPLEX_UNIT_SP);
        textContainer.addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textContainer.setVisibility(INVISIBLE);
        curveView = new CurveTextView(context, textContainer);
        int inset = dp(13);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.setMargins(inset, inset, inset, inset);
        background = new android.view.View(context);
        addView(background, contentParams);
        addView(textContainer, new LayoutParams(contentParams));
        addView(curveView, new LayoutParams(contentParams));
        addBorder();
        addHandles();
        doubleTap = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (layerListener instanceof AutofitListener) {
                    ((AutofitListener) layerListener).onEditRequested();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchEnabled) {
            doubleTap.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setAutofitListener(AutofitListener listener) {
        setLayerListener(listener);
    }

    /** Shows the layer as the Quote describes it; a selected layer shows its border at once. */
    public void setTextInfo(Quote quote, boolean selected) {
        info = quote;
        LayoutParams params = new LayoutParams(quote.getWidth() > 0 ? quote.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                quote.getHeight() > 0 ? quote.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setX(quote.getXPos());
        setY(quote.getYPos());
        textView.setText(quote.getText());
        setTextFont(quote.getFontName());
        textView.setGravity(quote.getGravity() == 0 ? Gravity.CENTER : quote.getGravity());
        setTextColor(quote.getTextColor());
        setTextAlpha(quote.getTextAlpha());
        applyShadow();
        applyBackground();
        applyRotation(45 - quote.getXRotateProg(), 45 - quote.getYRotateProg(), 180 - quote.getZRotateProg(),
                quote.getXRotateProg(), quote.getYRotateProg(), quote.getZRotateProg(), quote.getCurveRotateProg());
        if (quote.getRotation() != 0) {
            setRotation(quote.getRotation());
        }
        setBorderVisibility(selected);
    }

    /** The layer's style with its current place, size and rotation. */
    public Quote getTextInfo() {
        info.setXPos(getX());
        info.setYPos(getY());
        if (getWidth() > 0) {
            info.setWidth(getWidth());
            info.setHeight(getHeight());
        }
        info.setRotation(getRotation());
        return info;
    }

    public void setText(String text) {
        info.setText(new SpannableString(text));
        textView.setText(text);
        curveView.invalidate();
    }

    public String getText() {
        return textView.getText().toString();
    }

    /** Sets the font from an asset path, such as default.ttf or Script/&lt;font&gt;. */
    public void setTextFont(String fontName) {
        info.setFontName(fontName);
        try {
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
        } catch (Exception e) {
            textView.setTypeface(Typeface.DEFAULT);
        }
        curveView.invalidate();
    }

    public String getFontName() {
        return info.getFontName();
    }

    /** L, C or R. */
    public void setTextGravity(String gravity) {
        int horizontal = "L".equals(gravity) ? Gravity.LEFT : "R".equals(gravity) ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        info.setGravity(horizontal | Gravity.CENTER_VERTICAL);
        textView.setGravity(info.getGravity());
        curveView.invalidate();
    }

    public int getTextGravity() {
        return info.getGravity();
    }

    public void setTextColor(int color) {
        info.setTextColor(color);
        textView.setTextColor(color);
        curveView.invalidate();
    }

    public int getTextColor() {
        return info.getTextColor();
    }

    /** Opacity of the text in percent. */
    public void setTextAlpha(int alpha) {
        info.setTextAlpha(alpha);
        textView.setAlpha(Math.min(100, Math.max(0, alpha)) / 100f);
        curveView.invalidate();
    }

    public int getTextAlpha() {
        return info.getTextAlpha();
    }

    /** Paints the letters with the shader (a pattern or a gradient); null goes back to the colour. */
    public void setTextShader(Shader shader) {
        textView.getPaint().setShader(shader);
        textView.invalidate();
        curveView.invalidate();
    }

    public void setTextShadowColor(int color) {
        info.setShadowColor(color);
        applyShadow();
    }

    public int getTextShadowColor() {
        return info.getShadowColor();
    }

    /** The shadow's spread; 0 takes the shadow away. */
    public void setTextShadowProg(int progress) {
        info.setShadowProg(progress);
        applyShadow();
    }

    public int getTextShadowProg() {
        return info.getShadowProg();
    }

    public void setTextShadowAngleX(int offset) {
        info.setShadowX(offset);
        applyShadow();
    }

    public void setTextShadowAngleY(int offset) {
        info.setShadowY(offset);
        applyShadow();
    }

    private void applyShadow() {
        float radius = info.getShadowProg() > 0 ? info.getShadowProg() / 4f + 1 : 0;
        textView.setShadowLayer(radius, dp(info.getShadowX()) / 2f, dp(info.getShadowY()) / 2f, info.getShadowColor());
        curveView.invalidate();
    }

    public void setBgColor(int color) {
        info.setBgColor(color);
        info.setBgDrawable("0");
        applyBackground();
    }

    public int getBgColor() {
        return info.getBgColor();
    }

    /** Opacity of the background, 0 to 255. */
    public void setBgAlpha(int alpha) {
        info.setBgAlpha(alpha);
        applyBackground();
    }

    public int getBgAlpha() {
        return info.getBgAlpha();
    }

    public String getBgDrawable() {
        return info.getBgDrawable();
    }

    /** A pattern (a drawable name, "0" for none) tiled behind the text, or else the colour. */
    private void applyBackground() {
        String pattern = info.getBgDrawable();
        int id = pattern == null || pattern.equals("0") ? 0
                : getResources().getIdentifier(pattern, "drawable", getContext().getPackageName());
        if (id != 0) {
            Bitmap tile = DimensionUtils.createTiledBitmap(getContext(), id, Math.max(1, background.getWidth()), Math.max(1, background.getHeight()));
            background.setBackground(new BitmapDrawable(getResources(), tile));
            background.getBackground().setAlpha(info.getBgAlpha());
        } else {
            int color = info.getBgColor();
            background.setBackgroundColor(color == 0 ? Color.TRANSPARENT
                    : Color.argb(info.getBgAlpha() * Color.alpha(color) / 255, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    /** Turns the layer in 3-D by the angles and keeps the bars' values and the curve. */
    public void applyRotation(int xAngle, int yAngle, int zAngle, int xProgress, int yProgress, int zProgress, int curve) {
        info.setXRotateProg(xProgress);
        info.setYRotateProg(yProgress);
        info.setZRotateProg(zProgress);
        setTransform(xAngle, yAngle, zAngle, curve);
    }

    public void setTransform(float xAngle, float yAngle, float zAngle, int curve) {
        setRotationX(xAngle);
        setRotationY(yAngle);
        setRotation(zAngle);
        setTextCurveRotateProg(curve);
    }

    @Override
    protected void onRotated(float degrees) {
        super.onRotated(degrees);
        info.setZRotateProg(Math.round(180 - degrees));
    }

    public void setTextCurveRotateProg(int curve) {
        info.setCurveRotateProg(curve);
        curveView.setTextCurveRotateProg(curve);
    }

    public int getXRotateProg() {
        return info.getXRotateProg();
    }

    public int getYRotateProg() {
        return info.getYRotateProg();
    }

    public int getZRotateProg() {
        return info.getZRotateProg();
    }

    public int getCurveRotateProg() {
        return info.getCurveRotateProg();
    }

    /** Lays the layer out again after its text or size changed. */
    public void refreshLayout() {
        requestLayout();
        applyBackground();
    }

    /** Ends the editing of the layer: the border goes and the editor closes its panels. */
    public void completeEditing() {
        setBorderVisibility(false);
        if (layerListener != null) {
            layerListener.onPanelClosed();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::applyBackground);
    }
}

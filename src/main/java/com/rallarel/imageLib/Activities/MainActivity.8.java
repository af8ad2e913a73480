package com.rallarel.imageLib.Activities;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import com.rallarel.customViews.ColorSeekBar;
import com.rallarel.resources.ViewIds;
import com.rallarel.resources.camera.CameraHelper;
import com.rallarel.storage.CardCodec;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.FontSelectionListener;
import com.rallarel.textDecorator.ShaderSelectionListener;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.velosyscrop.BaseCropActivity;

import java.io.File;

public class MainActivity extends BaseCropActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, SeekBar.OnSeekBarChangeListener, ResizableStickerView.StickerEventListener, AutofitTextRel.AutofitListener, FontSelectionListener, ShaderSelectionListener, ColorSeekBar.OnColorChangedListener {

    LinearLayout bottomBarLayout,bottomToolbar2;
    private RelativeLayout bottomPanel2;
    public RelativeLayout canvasLayout;
    public static boolean debugMode;
    private int layoutSize;
    private int shadowAngleX, shadowAngleY;
    SeekBar stickerRotateSeekBar, sizeSeekBar, brightnessSeekBar, spacingSeekBar, fontSizeSeekBar, curveSeekBar, blurSeekBar;
    RelativeLayout bottomPanel4;
    int textShadowIntensity, bgAlpha;
    private HorizontalScrollView effectsScrollView;
    private ImageButton actionButton;
    private View borderView, cameraAnchorView;
    private static String cameraOutputPath;
    private CardCodec cameraSettings;
    private CameraHelper cameraHelper;
    boolean touchActive;
    String currentPath;
    private boolean busyFlag;
    private Handler handler;
    Runnable deferredTask;
    private boolean isSharing = false;

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        int totalChildCount2, i2;
        if (seekBar.getId() == ViewIds.sticker_alpha_seekbar) {
            final int totalChildCount = this.canvasLayout.getChildCount();
            for (i2 = 0; i2 < totalChildCount; ++i2) {
                final View child = this.canvasLayout.getChildAt(i2);
                if (child instanceof ResizableStickerView) {
                    final ResizableStickerView stickerView = (ResizableStickerView)child;
                    if (stickerView.getBorderVisibility()) {
                        stickerView.setAlphaProg(progress);
                    }
                }
            }
            totalChildCount2 = this.canvasLayout.getChildCount();

            for (int j = 0; j < totalChildCount2; ++j) {
                final View child2 = this.canvasLayout.getChildAt(j);
                if (child2 instanceof ResizableStickerView) {
                    final ResizableStickerView stickerView = (ResizableStickerView)child2;
                    if (stickerView.getBorderVisibility()) {
                        stickerView.setAlphaProg(progress);
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.sticker_hue_seekbar) {
            final int totalChildCount = this.canvasLayout.getChildCount();
            for (i2 = 0; i2 < totalChildCount; ++i2) {
                final View child = this.canvasLayout.getChildAt(i2);
                if (child instanceof ResizableStickerView) {
                    final ResizableStickerView stickerView = (ResizableStickerView)child;
                    if (stickerView.getBorderVisibility()) {
                        stickerView.setHueProg(progress);
                    }
                }
            }
            totalChildCount2 = this.canvasLayout.getChildCount();
            for (int k = 0; k < totalChildCount2; ++k) {
                final View child3 = this.canvasLayout.getChildAt(k);
                if (child3 instanceof ResizableStickerView) {
                    final ResizableStickerView stickerView2 = (ResizableStickerView)child3;
                    if (stickerView2.getBorderVisibility()) {
                        stickerView2.setHueProg(progress);
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.sticker_rotate_seekbar_vertical) {
            if (progress != 0) {
                totalChildCount2 = this.canvasLayout.getChildCount();
                for (i2 = 0; i2 < totalChildCount2; ++i2) {
                    final View child = this.canvasLayout.getChildAt(i2);
                    if (child instanceof ResizableStickerView) {
                        final ResizableStickerView stickerView = (ResizableStickerView)child;
                        if (stickerView.getBorderVisibility()) {
                            // snap to the neutral position near the middle of the bar
                            if (progress >= 42 && progress <= 48) {
                                this.fontSizeSeekBar.setProgress(45);
                                stickerView.applyRotation(0, 45 - this.spacingSeekBar.getProgress(), 180 - this.stickerRotateSeekBar.getProgress(), this.fontSizeSeekBar.getProgress(), this.spacingSeekBar.getProgress(), this.stickerRotateSeekBar.getProgress());
                            } else {
                                stickerView.applyRotation(45 - progress, 45 - this.spacingSeekBar.getProgress(), 180 - this.stickerRotateSeekBar.getProgress(), this.fontSizeSeekBar.getProgress(), this.spacingSeekBar.getProgress(), this.stickerRotateSeekBar.getProgress());
                            }
                        }
                    }
                }
                final int totalChildCount3 = this.canvasLayout.getChildCount();
                for (int l = 0; l < totalChildCount3; ++l) {
                    final View child4 = this.canvasLayout.getChildAt(l);
                    if (child4 instanceof ResizableStickerView) {
                        final ResizableStickerView stickerView3 = (ResizableStickerView)child4;
                        if (stickerView3.getBorderVisibility()) {
                            if (progress >= 42 && progress <= 48) {
                                this.fontSizeSeekBar.setProgress(45);
                                stickerView3.applyRotation(0, 45 - this.spacingSeekBar.getProgress(), 180 - this.stickerRotateSeekBar.getProgress(), this.fontSizeSeekBar.getProgress(), this.spacingSeekBar.getProgress(), this.stickerRotateSeekBar.getProgress());
                            } else {
                                stickerView3.applyRotation(45 - progress, 45 - this.spacingSeekBar.getProgress(), 180 - this.stickerRotateSeekBar.getProgress(), this.fontSizeSeekBar.getProgress(), this.spacingSeekBar.getProgress(), this.stickerRotateSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.sticker_rotate_seekbar_horizontal) {
            if (progress != 0) {
                final int totalChildCount4 = this.canvasLayout.getChildCount();
                for (int i3 = 0; i3 < totalChildCount4; ++i3) {
                    final View child5 = this.canvasLayout.getChildAt(i3);
                    if (child5 instanceof ResizableStickerView) {
                        final ResizableStickerView stickerView4 = (ResizableStickerView)child5;
                        if (stickerView4.getBorderVisibility()) {
                            if (progress >= 42 && progress <= 48) {
                                this.spacingSeekBar.setProgress(45);
                                stickerView4.applyRotation(45 - this.fontSizeSeekBar.getProgress(), 0, 180 - this.stickerRotateSeekBar.getProgress(), this.fontSizeSeekBar.getProgress(), this.spacingSeekBar.getProgress(), this.stickerRotateSeekBar.getProgress());
                            } else {
                                stickerView4.applyRotation(45 - this.fontSizeSeekBar.getProgress(), 45 - progress, 180 - this.stickerRotateSeekBar.getProgress(), this.fontSizeSeekBar.getProgress(), this.spacingSeekBar.getProgress(), this.stickerRotateSeekBar.getProgress());
                            }
                        }
                    }
                }
                final int totalChildCount5 = this.canvasLayout.getChildCount();
                for (int i4 = 0; i4 < totalChildCount5; ++i4) {
                    final View child6 = this.canvasLayout.getChildAt(i4);
                    if (child6 instanceof ResizableStickerView) {
                        final ResizableStickerView stickerView5 = (ResizableStickerView)child6;
                        if (stickerView5.getBorderVisibility()) {
                            if (progress >= 42 && progress <= 48) {
                                this.spacingSeekBar.setProgress(45);
                                stickerView5.applyRotation(45 - this.fontSizeSeekBar.getProgress(), 0, 180 - this.stickerRotateSeekBar.getProgress(), this.fontSizeSeekBar.getProgress(), this.spacingSeekBar.getProgress(), this.stickerRotateSeekBar.getProgress());
                            } else {
                                stickerView5.applyRotation(45 - this.fontSizeSeekBar.getProgress(), 45 - progress, 180 - this.stickerRotateSeekBar.getProgress(), this.fontSizeSeekBar.getProgress(), this.spacingSeekBar.getProgress(), this.stickerRotateSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.sticker_rotate_seekbar) {
            if (progress != 0) {
                final int totalChildCount6 = this.canvasLayout.getChildCount();
                for (int i5 = 0; i5 < totalChildCount6; ++i5) {
                    final View child7 = this.canvasLayout.getChildAt(i5);
                    if (child7 instanceof ResizableStickerView) {
                        final ResizableStickerView stickerView6 = (ResizableStickerView)child7;
                        if (stickerView6.getBorderVisibility()) {
                            if (progress >= 175 && progress <= 185) {
                                this.stickerRotateSeekBar.setProgress(180);
                                stickerView6.applyRotation(45 - this.fontSizeSeekBar.getProgress(), 45 - this.spacingSeekBar.getProgress(), 0, this.fontSizeSeekBar.getProgress(), this.spacingSeekBar.getProgress(), this.stickerRotateSeekBar.getProgress());
                            } else {
                                stickerView6.applyRotation(45 - this.fontSizeSeekBar.getProgress(), 45 - this.spacingSeekBar.getProgress(), 180 - progress, this.fontSizeSeekBar.getProgress(), this.spacingSeekBar.getProgress(), this.stickerRotateSeekBar.getProgress());
                            }
                        }
                    }
                }
                final int totalChildCount7 = this.canvasLayout.getChildCount();
                for (int i6 = 0; i6 < totalChildCount7; ++i6) {
                    final View child8 = this.canvasLayout.getChildAt(i6);
                    if (child8 instanceof ResizableStickerView) {
                        final ResizableStickerView stickerView7 = (ResizableStickerView)child8;
                        if (stickerView7.getBorderVisibility()) {
                            if (progress >= 175 && progress <= 185) {
                                this.stickerRotateSeekBar.setProgress(180);
                                stickerView7.applyRotation(45 - this.fontSizeSeekBar.getProgress(), 45 - this.spacingSeekBar.getProgress(), 0, this.fontSizeSeekBar.getProgress(), this.spacingSeekBar.getProgress(), this.stickerRotateSeekBar.getProgress());
                            } else {
                                stickerView7.applyRotation(45 - this.fontSizeSeekBar.getProgress(), 45 - this.spacingSeekBar.getProgress(), 180 - progress, this.fontSizeSeekBar.getProgress(), this.spacingSeekBar.getProgress(), this.stickerRotateSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.sticker_compress_seekbar) {
            if (progress != 0) {
                final int totalChildCount8 = this.canvasLayout.getChildCount();
                for (int i7 = 0; i7 < totalChildCount8; ++i7) {
                    final View child9 = this.canvasLayout.getChildAt(i7);
                    if (child9 instanceof ResizableStickerView) {
                        final ResizableStickerView stickerView8 = (ResizableStickerView)child9;
                        if (stickerView8.getBorderVisibility()) {
                            stickerView8.setScaleViewProg(progress);
                        }
                    }
                }
                final int totalChildCount9 = this.canvasLayout.getChildCount();
                for (int i8 = 0; i8 < totalChildCount9; ++i8) {
                    final View child10 = this.canvasLayout.getChildAt(i8);
                    if (child10 instanceof ResizableStickerView) {
                        final ResizableStickerView stickerView9 = (ResizableStickerView)child10;
                        if (stickerView9.getBorderVisibility()) {
                            stickerView9.setScaleViewProg(progress);
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.text_color_alpha_seekbar) {
            this.layoutSize = progress;
            final int totalChildCount10 = this.canvasLayout.getChildCount();
            for (int i9 = 0; i9 < totalChildCount10; ++i9) {
                final View child11 = this.canvasLayout.getChildAt(i9);
                if (child11 instanceof AutofitTextRel) {
                    final AutofitTextRel textRel = (AutofitTextRel)child11;
                    if (textRel.getBorderVisibility()) {
                        textRel.setTextAlpha(progress);
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.text_intensity_seekbar) {
            final int totalChildCount11 = this.canvasLayout.getChildCount();
            for (int i10 = 0; i10 < totalChildCount11; ++i10) {
                final View child12 = this.canvasLayout.getChildAt(i10);
                if (child12 instanceof AutofitTextRel) {
                    final AutofitTextRel textRel2 = (AutofitTextRel)child12;
                    if (textRel2.getBorderVisibility()) {
                        textRel2.setTextShadowProg(progress);
                        this.textShadowIntensity = progress;
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.x_angle_seekbar_shadow) {

            final int totalChildCount12 = this.canvasLayout.getChildCount();
            // map the bar position to a signed shadow offset
            this.shadowAngleX = progress;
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

            for (int i11 = 0; i11 < totalChildCount12; ++i11) {
                final View child13 = this.canvasLayout.getChildAt(i11);
                if (child13 instanceof AutofitTextRel) {
                    final AutofitTextRel textRel3 = (AutofitTextRel)child13;
                    if (textRel3.getBorderVisibility()) {
                        textRel3.setTextShadowAngleX(this.shadowAngleX);
                    }
                }
            }
            return;

        }
        if (seekBar.getId() == ViewIds.y_angle_seekbar_shadow) {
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

            final int totalChildCount13 = this.canvasLayout.getChildCount();
            for (int i12 = 0; i12 < totalChildCount13; ++i12) {
                final View child14 = this.canvasLayout.getChildAt(i12);
                if (child14 instanceof AutofitTextRel) {
                    final AutofitTextRel textRel4 = (AutofitTextRel)child14;
                    if (textRel4.getBorderVisibility()) {
                        textRel4.setTextShadowAngleY(this.shadowAngleY);
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.text_background_color_opacity_seekbar) {
            final int totalChildCount14 = this.canvasLayout.getChildCount();
            for (int i13 = 0; i13 < totalChildCount14; ++i13) {
                final View child15 = this.canvasLayout.getChildAt(i13);
                if (child15 instanceof AutofitTextRel) {
                    final AutofitTextRel textRel5 = (AutofitTextRel)child15;
                    if (textRel5.getBorderVisibility()) {
                        textRel5.setBgAlpha(progress);
                        this.bgAlpha = progress;
                    }
                }
            }
            return;
        }

        if (seekBar.getId() == ViewIds.text_rotate_vertical_seekbar) {
            if (progress != 0) {
                final int totalChildCount15 = this.canvasLayout.getChildCount();
                for (int i14 = 0; i14 < totalChildCount15; ++i14) {
                    final View child16 = this.canvasLayout.getChildAt(i14);
                    if (child16 instanceof AutofitTextRel) {
                        final AutofitTextRel textRel6 = (AutofitTextRel)child16;
                        if (textRel6.getBorderVisibility()) {
                            if (progress >= 42 && progress <= 48) {
                                this.sizeSeekBar.setProgress(45);
                                textRel6.applyRotation(0, 45 - this.brightnessSeekBar.getProgress(), 180 - this.blurSeekBar.getProgress(), this.sizeSeekBar.getProgress(), this.brightnessSeekBar.getProgress(), this.blurSeekBar.getProgress(), 250 - this.curveSeekBar.getProgress());
                            } else {
                                textRel6.applyRotation(45 - progress, 45 - this.brightnessSeekBar.getProgress(), 180 - this.blurSeekBar.getProgress(), this.sizeSeekBar.getProgress(), this.brightnessSeekBar.getProgress(), this.blurSeekBar.getProgress(), 250 - this.curveSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.text_rotate_horizontal_seekbar) {
            if (progress != 0) {
                final int totalChildCount15 = this.canvasLayout.getChildCount();
                for (int i14 = 0; i14 < totalChildCount15; ++i14) {
                    final View child16 = this.canvasLayout.getChildAt(i14);
                    if (child16 instanceof AutofitTextRel) {
                        final AutofitTextRel textRel6 = (AutofitTextRel)child16;
                        if (textRel6.getBorderVisibility()) {
                            if (progress >= 42 && progress <= 48) {
                                this.brightnessSeekBar.setProgress(45);
                                textRel6.applyRotation(45 - this.sizeSeekBar.getProgress(), 0, 180 - this.blurSeekBar.getProgress(), this.sizeSeekBar.getProgress(), this.brightnessSeekBar.getProgress(), this.blurSeekBar.getProgress(), 250 - this.curveSeekBar.getProgress());
                            } else {
                                textRel6.applyRotation(45 - this.sizeSeekBar.getProgress(), 45 - progress, 180 - this.blurSeekBar.getProgress(), this.sizeSeekBar.getProgress(), this.brightnessSeekBar.getProgress(), this.blurSeekBar.getProgress(), 250 - this.curveSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.text_curve_bend_seekbar) {
            if (progress != 0) {
                final int totalChildCount15 = this.canvasLayout.getChildCount();
                for (int i14 = 0; i14 < totalChildCount15; ++i14) {
                    final View child16 = this.canvasLayout.getChildAt(i14);
                    if (child16 instanceof AutofitTextRel) {
                        final AutofitTextRel textRel6 = (AutofitTextRel)child16;
                        if (textRel6.getBorderVisibility()) {
                            if (progress >= 175 && progress <= 185) {
                                this.blurSeekBar.setProgress(180);
                                textRel6.applyRotation(45 - this.sizeSeekBar.getProgress(), 45 - this.brightnessSeekBar.getProgress(), 0, this.sizeSeekBar.getProgress(), this.brightnessSeekBar.getProgress(), this.blurSeekBar.getProgress(), 250 - this.curveSeekBar.getProgress());
                            } else {
                                textRel6.applyRotation(45 - this.sizeSeekBar.getProgress(), 45 - this.brightnessSeekBar.getProgress(), 180 - progress, this.sizeSeekBar.getProgress(), this.brightnessSeekBar.getProgress(), this.blurSeekBar.getProgress(), 250 - this.curveSeekBar.getProgress());
                            }
                        }
                    }
                }
            }
            return;
        }
        if (seekBar.getId() == ViewIds.text_curve_bend_seekbar1) {
            if (progress != 0) {
                final int totalChildCount15 = this.canvasLayout.getChildCount();
                for (int i14 = 0; i14 < totalChildCount15; ++i14) {
                    final View child16 = this.canvasLayout.getChildAt(i14);
                    if (child16 instanceof AutofitTextRel) {
                        final AutofitTextRel textRel6 = (AutofitTextRel)child16;
                        if (textRel6.getBorderVisibility()) {
                            if (progress >= 245 && progress <= 255) {
                                this.curveSeekBar.setProgress(250);
                                textRel6.setTextCurveRotateProg(0);
                            } else {
                                textRel6.setTextCurveRotateProg(250 - progress);
                            }
                        }
                    }
                }
            }
            return;
        }

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] array, final int[] array2) {
        try {
            if (array2.length != 0 && array2[0] == 0) {
                if (Build.VERSION.SDK_INT < 23) {
                    return;
                }
                if (this.checkSelfPermission("android.permission.CAMERA") == 0) {
                    if (this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                        if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                            return;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
        switch (requestCode) {
            case 10: {
                try {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (array2.length > 0) {
                            if (this.checkSelfPermission("android.permission.CAMERA") == 0) {
                                if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                                    if (this.cameraAnchorView != null) {
                                        this.cameraHelper.prepare();
                                        this.cameraHelper.menu.showAt(this.cameraAnchorView);
                                    }
                                    return;
                                }
                            }
                        }
                        Toast.makeText(this.getApplicationContext(), "App requires Camera and Storage Permission for Taking Photo with Camera...", Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                catch (Exception ex2) {
                    return;
                }
            }
            case 11: {
                try {
                    if (array2.length > 0 && array2[0] == 0) {
                        this.startActivityForResult(this.createPickerIntent(false, true), 0);
                        return;
                    }
                    Toast.makeText(this.getApplicationContext(), "Gallery requires Read Permission...", Toast.LENGTH_LONG).show();
                    return;
                }
                catch (Exception ex3) {
                    return;
                }
            }
            case 12: {
                try {
                    if (array2.length > 0 && array2[0] == 0) {
                        if (this.cameraAnchorView != null) {
                            this.cameraHelper.prepare();
                            this.cameraHelper.menu.showAt(this.cameraAnchorView);
                        }
                        return;
                    }
                    Toast.makeText(this.getApplicationContext(), "App requires Camera Permission for Taking Photo with Camera...", Toast.LENGTH_LONG).show();
                    return;
                }
                catch (Exception ex4) {
                    return;
                }
            }
            case 13: {
                try {
                    if (array2.length > 0 && array2[0] == 0) {
                        this.showConfirmDialog("Sure to save Creation?", 3);
                        return;
                    }
                    Toast.makeText(this.getApplicationContext(), "Save requires Storage Read/Write Permission...", Toast.LENGTH_LONG).show();
                    return;
                }
                catch (Exception ex5) {
                    return;
                }
            }
            case 14: {
                try {
                    if (array2.length > 0 && array2[0] == 0) {
                        this.sharePicture2();
                        return;
                    }
                    Toast.makeText(this.getApplicationContext(), "Share requires Storage Read/Write Permission...", Toast.LENGTH_LONG).show();
                    return;
                }
                catch (Exception ex6) {
                    return;
                }
            }
            case 15: {
                try {
                    if (array2.length > 0 && array2[0] == 0) {
                        this.sharePicture();
                        return;
                    }
                    Toast.makeText(this.getApplicationContext(), "Preview requires Storage Read/Write Permission...", Toast.LENGTH_LONG).show();
                }
                catch (Exception ex7) {}
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                MainActivity.cameraOutputPath = savedInstanceState.getString("IMAGE_PATH");
            }
            catch (Exception ex) {}
        }
    }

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
        this.applyViewSettings(view, "hide_border");
        if (!this.touchActive) {
            this.bottomPanel2.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.touchActive = true;
                    MainActivity.this.handler.post(MainActivity.this.deferredTask);
                }
            });
        }
    }
}

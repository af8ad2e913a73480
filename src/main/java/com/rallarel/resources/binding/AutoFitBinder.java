package com.rallarel.resources.binding;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.rallarel.textDecorator.textmodule.AutoFitEditText;

/** Fits the text of the text screen's edit field between 12sp and a tenth of the screen. */
public final class AutoFitBinder {

    private AutoFitBinder() {
    }

    public static void bind(Activity activity, AutoFitEditText editText) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
        editText.setTextSizeRange(min, Math.max(min, Math.min(metrics.widthPixels, metrics.heightPixels) / 10f));
    }
}

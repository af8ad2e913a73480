/*
 * Wraps an AmbilWarnaDialog and passes its cancel and OK callbacks on to a ColorPickerListener,
 * handing over this wrapper instead of the library's dialog. Build it with a starting colour, then
 * call show().
 */
package com.rallarel;

import android.content.Context;

import yuku.ambilwarna.AmbilWarnaDialog;

/** The colour picker of the paint and the free text box: yuku's AmbilWarna dialog. */
public class ColorPickerDialog {

    public interface ColorPickerListener {
        void onCancel(ColorPickerDialog dialog);

        void onColorSelected(ColorPickerDialog dialog, int color);
    }

    private final AmbilWarnaDialog dialog;

    public ColorPickerDialog(Context context, int color, final ColorPickerListener listener) {
        dialog = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog d) {
                // ColorPickerDialog.this is the outer wrapper, not d, so listeners can compare it
                // with the object they created.
                listener.onCancel(ColorPickerDialog.this);
            }

            @Override
            public void onOk(AmbilWarnaDialog d, int newColor) {
                listener.onColorSelected(ColorPickerDialog.this, newColor);
            }
        });
    }

    public void show() {
        dialog.show();
    }
}

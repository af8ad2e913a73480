/*
 * Autocomplete field that, when placed directly inside a Material TextInputLayout, passes that
 * layout's hint to the input method, because the hint is held by the layout and not by this view.
 */
package com.rallarel.imageLib.Main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);

        // The hint is filled only when a connection exists and the framework left the hint unset.
        if (inputConnection != null && outAttrs.hintText == null) {
            ViewParent parent = getParent();
            // Only the direct parent is checked, so a view nested deeper inside the layout sends
            // no hint.
            if (parent instanceof TextInputLayout) {
                // Take the hint from the enclosing TextInputLayout
                outAttrs.hintText = ((TextInputLayout) parent).getHint();
            }
        }

        return inputConnection;
    }
}

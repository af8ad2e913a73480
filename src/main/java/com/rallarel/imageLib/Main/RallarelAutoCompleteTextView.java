/*
 * Autocomplete field that removes its right-hand compound drawable whenever its text is empty.
 * Both constructors call init, which checks once at creation and again on every text change
 * through a TextWatcher. init also installs a touch listener that returns false, so touches still
 * reach the normal text handling. The drawable is only ever removed here and never put back, so
 * once gone it stays gone even when text returns.
 */
package com.rallarel.imageLib.Main;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class RallarelAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public RallarelAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RallarelAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Removes the right-hand compound drawable while the text is empty.
     */
    private void updateClearIcon() {
        try {
            String editTextContent = getText().toString();
            if (editTextContent.equals("")) {
                // Compound drawables are ordered left, top, right, bottom; the left, top and
                // bottom ones are passed back unchanged and only the right one is cleared.
                setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
            }
        } catch (Exception ex) {
            // Ignore exception silently
        }
    }

    /**
     * Initializes the touch and text change listeners.
     */
    void init() {
        try {
            // Remove the right drawable if the text starts empty
            RallarelAutoCompleteTextView.this.updateClearIcon();

            // Touch listener that never consumes the event
            RallarelAutoCompleteTextView.this.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        // Both paths return false, so the event is never consumed here.
                        if (RallarelAutoCompleteTextView.this.getCompoundDrawables()[2] == null) {
                            return false;
                        }
                        event.getAction();
                    } catch (Exception ex) {
                        // Ignore exception
                    }
                    return false;
                }
            });

            // Re-check the right drawable as text changes
            RallarelAutoCompleteTextView.this.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Runs for every change, including text set in code, so clearing the field
                        // removes the drawable immediately.
                        RallarelAutoCompleteTextView.this.updateClearIcon();
                    } catch (Exception ex) {
                        // Ignore exception
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void afterTextChanged(Editable s) {}
            });

        } catch (Exception ex) {
            // Ignore exception
        }
    }
}

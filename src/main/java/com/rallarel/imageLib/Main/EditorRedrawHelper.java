/*
 * Forces the editor's touch views to redraw, either all of them or all but one. It reads the view
 * list and the current view directly from the ImageEditor it is given.
 */
package com.rallarel.imageLib.Main;

import android.view.View;

import com.rallarel.imageLib.editor.ImageEditor;
import com.rallarel.touch.TouchView;

/**
 * Redraws the editor's TouchViews
 */
public class EditorRedrawHelper {

    private ImageEditor editor;

    public EditorRedrawHelper(ImageEditor editor) {
        this.editor = editor;
    }

    /**
     * Invalidates every touch view and the current view, and clears the static current touch
     * controller whenever any view is invalidated.
     */
    public void invalidateAll() {
        if (editor.touchViews != null) {
            for (int i = 0; i < editor.touchViews.size(); i++) {
                editor.touchViews.get(i).invalidate();
                ImageEditor.currentTouchController = null;
            }
        }
        View currentTouchView = editor.currentTouchView;
        if (currentTouchView != null) {
            currentTouchView.invalidate();
            ImageEditor.currentTouchController = null;
        }
    }

    public void invalidateOthers(TouchView except) {
        if (editor.touchViews != null) {
            for (int i = 0; i < editor.touchViews.size(); i++) {
                View entityView = (TouchView) editor.touchViews.get(i);
                // Compared by reference, so only the exact instance passed is skipped; a null
                // except skips nothing.
                if (except != entityView) {
                    entityView.invalidate();
                }
            }
        }
    }
}

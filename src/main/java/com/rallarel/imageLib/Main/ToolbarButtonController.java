/*
 * Shows and hides the color, undo and redo toolbar buttons in the given activity, looking each
 * view up by id on every call. undoVisible and redoVisible record the last show or hide for those
 * two buttons, so other code can read the state without querying the views. Each flag is set only
 * after the visibility change succeeds, so if a lookup fails the flag keeps its old value.
 * Exceptions are printed only in debug mode.
 */
package com.rallarel.imageLib.Main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.rallarel.resources.ViewIds;
import com.rallarel.imageLib.Activities.MainActivity;

public class ToolbarButtonController {
    private Activity activity;
    /**
     * Starts false whatever the layout's initial visibility is, and changes only through the show
     * and hide methods below.
     */
    public boolean undoVisible = false;
    public boolean redoVisible = false;

    public ToolbarButtonController(Activity activity) {
        this.activity = activity;
    }

    public void hideColorButton(){
        try {
            ImageView colorButton= (ImageView) activity.findViewById(ViewIds.colorChangeButton);
            // GONE also removes the button from layout, so the other toolbar items can shift into
            // its space.
            colorButton.setVisibility(View.GONE);
        } catch (Exception e) {
            if(MainActivity.debugMode) e.printStackTrace();
        }

    }

    public void showColorButton(){
        try {
            ImageView colorButton= (ImageView) activity.findViewById(ViewIds.colorChangeButton);
            colorButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            if(MainActivity.debugMode) e.printStackTrace();
        }

    }
    public void hideRedoButton() {
        try{
        ImageView redoButton = (ImageView) activity.findViewById(ViewIds.redoButton);
        redoButton.setVisibility(View.GONE);
        redoVisible=false;
        }catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
        }
    }

    public void showRedoButton() {
        try{
        ImageView redoButton = (ImageView) activity.findViewById(ViewIds.redoButton);
        redoButton.setVisibility(View.VISIBLE);
        redoVisible=true;
        }catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();

        }
    }

    public void hideUndoButton() {
        try{
            ImageView undoButton = (ImageView) activity.findViewById(ViewIds.undoButton);
            undoButton.setVisibility(View.GONE);
undoVisible=false;
        }catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();

        }
    }

    public void showUndoButton() {
        try{
            ImageView undoButton =  (ImageView)activity.findViewById(ViewIds.undoButton);
            undoButton.setVisibility(View.VISIBLE);
            undoVisible=true;
        }catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();

        }
    }
}

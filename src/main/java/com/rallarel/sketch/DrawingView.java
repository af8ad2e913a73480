package com.rallarel.sketch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.ToolbarButtonController;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawingView extends View implements View.OnTouchListener {
	
	//ArrayList of paths that were made and links their color
    public ArrayList<Path> paths = new ArrayList<Path>();
    public ArrayList<Path> redoPaths = new ArrayList<Path>();
    private HashMap<Path,Integer> pathColors = new HashMap<Path,Integer>();
    private ToolbarButtonController listener;
    private Context context;

    public Paint paint;
    private Canvas canvas;

    private float lastX, lastY;

    private Path currentPath;
    public boolean drawingEnabled = false;

    public DrawingView(Context context, ToolbarButtonController listener) {
        super(context);
        try
        {
        	//Keeps track of our context, needed for the toasts
            this.context = context;
            
            this.listener = listener;

            setFocusable(true);
            setFocusableInTouchMode(true);

            setOnTouchListener(this);
           

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(0xFFFF0000);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(12);

            //Canvas and path needed to draw on screen
            canvas = new Canvas();
            currentPath = new Path();
        }
        catch(Exception e)
        {
        	if(MainActivity.debugMode)
        	{
        		e.printStackTrace();
        	}
        }
    }
    
    
    /*
	 * Keeps track of where to draw the path when the use is interacting with the screen
	 */

    private void extendStroke(float x, float y) {
    	try
    	{
	        float dx = Math.abs(x - lastX);
	        float dy = Math.abs(y - lastY);
	
	        if (dx >= 4 || dy >= 4) {
	
	            float xx = (x + lastX) / 2;
	            float yy = (y + lastY) / 2;
	
	            currentPath.quadTo(lastX, lastY, xx, yy);
	
	            lastX = x;
	            lastY = y;
	        }
    	}
    	catch(Exception e)
    	{
    		if(MainActivity.debugMode)
        	{
        		e.printStackTrace();
        	}
    	}
    }

    /*
     * Resets a path whenever the user presses the screen, ensuring a fresh stroke
     */
    private void startStroke(float x, float y) {
    	
    	try
    	{
	        currentPath.reset();
	        currentPath.moveTo(x, y);
	
	        lastX = x;
	        lastY = y;
    	}
    	catch(Exception e)
    	{
    		if(MainActivity.debugMode)
        	{
        		e.printStackTrace();
        	}
    	}
    }
    
    /*
     * Called when the user lifts their finger off the screen, completes the current path
     */
    private void finishStroke() 
    {
    	try
    	{
	        currentPath.lineTo(lastX, lastY);
	        canvas.drawPath(currentPath, paint);
	
	        paths.add(currentPath);
	        pathColors.put(currentPath, MainActivity.selectedColor);
	        // a new stroke ends the strokes that redo could bring back
	        redoPaths.clear();
	        if(listener.redoVisible)
	        	listener.hideRedoButton();
	
	        if(!listener.undoVisible)
	        	listener.showUndoButton();
	
	        currentPath = new Path();
    	}
    	catch(Exception e)
        {
        	if(MainActivity.debugMode)
        	{
        		e.printStackTrace();
        	}
        }
    }
    
    /*
     * Restores the last undone path and adds it back to the array
     */
    public void redo()
    {
    	try
    	{
	    	if(redoPaths.size()>0)
	    	{
	    		paths.add(redoPaths.remove(redoPaths.size()-1));
	    		invalidate();
		    	//Enables and disables buttons depending on the size of the redoPaths list
		    	if(redoPaths.size()==0 && listener.redoVisible)
		    		listener.hideRedoButton();
		    	if(!listener.undoVisible)
		    		listener.showUndoButton();
	    	}
	    	else
	    	{
	    		Toast.makeText(context, "There is nothing to redo", Toast.LENGTH_SHORT).show();
	    		listener.hideRedoButton();
	    	}
    	}
    	catch(Exception e)
        {
        	if(MainActivity.debugMode)
        	{
        		e.printStackTrace();
        	}
        }
    }
    
    /*
     * Removes a path from the array and adds it to redopaths, then we redraw all of the paths saved in paths
     */
    public void undo()
    {
    	try
    	{
	    	if(paths.size()>0)
	    	{
	    		redoPaths.add(paths.remove(paths.size()-1));
	    		invalidate();
		    	//Enables and disables buttons depending on the size of the paths list
		    	if(paths.size()==0 && listener.undoVisible)
		    		listener.hideUndoButton();
		    	if(!listener.redoVisible)
		    		listener.showRedoButton();
	    	}
	    	else
	    	{
	    		Toast.makeText(context, "There is nothing to undo", Toast.LENGTH_SHORT).show();
	    		listener.hideUndoButton();
	    	}
    	}
    	catch(Exception e)
        {
        	if(MainActivity.debugMode)
        	{
        		e.printStackTrace();
        	}
        }
    }

    /*
     * Runs the process of re-drawing the current image whenever something happens to the screen
     */
    @Override
    protected void onDraw(Canvas canvas) {
    	try
    	{
	        for (Path path : paths) {
	            paint.setColor(pathColors.get(path));
	            canvas.drawPath(path, paint);
	        }
	        paint.setColor(MainActivity.selectedColor);
	        canvas.drawPath(currentPath, paint);
    	}
    	catch(Exception e)
        {
        	if(MainActivity.debugMode)
        	{
        		e.printStackTrace();
        	}
        }
    }

    /*
     * Method called whenever the screen size is changed
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    /*
     * Method called whenever the user interacts with the screen.
     * Builds a stroke from the press, drag and release of the finger
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
    	try
    	{
	    	if(drawingEnabled)
	    	{
		        float x = e.getX();
		        float y = e.getY();
		
		        switch (e.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	//Method that gets called at the start of the stroke
		        	startStroke(x, y);
		        	//Redraw with the new path
		        	invalidate();
		        	break;
		        case MotionEvent.ACTION_MOVE:
		        	//Keeps drawing as we drag, transitions from DOWN to this after the press
		        	extendStroke(x, y);
		        	invalidate();
		        	break;
		        case MotionEvent.ACTION_UP:
		        	//User has stopped touching the screen, call this method which will finish and save the stroke
		        	finishStroke();
		        	//Redraw with the finished path
		        	invalidate();
		            break;
		        }
		
		        return true;
	    	}
	    	else
	    	{
	    		return false;
	    	}
    	}
    	catch(Exception ex)
        {
        	if(MainActivity.debugMode)
        	{
        		ex.printStackTrace();
        	}
        }
    	
    	return false;
    }
}

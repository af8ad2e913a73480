/*
 * Wraps an Android PopupWindow. The constructor creates the window, installs a touch interceptor
 * and looks up the WindowManager that subclasses use for the screen size. A subclass supplies its
 * view through setContentView and must call preparePopup before showing. preparePopup runs the
 * onPreShow hook and applies the background, wrap-content size, focus and outside-touch flags.
 */
package com.rallarel.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
* Base class for popups.
* It wraps a PopupWindow and prepares it for display.
*/
public class BasePopupWindow {
	/**
	 * Stored as given; ActionPopup passes null and takes its anchor as an argument to show
	 * instead.
	 */
	protected final View anchor;
	
	protected PopupWindow popupWindow;
	protected WindowManager windowManager;
	
	protected View contentView;
	
	protected Drawable background = null;
	
	public BasePopupWindow (Context context, View anchor) {
		this.anchor 	= anchor;
		this.popupWindow 	= new PopupWindow(context);
		
		// Consumes ACTION_OUTSIDE so that any touch beyond the window closes it, and lets all
		// other events pass through.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				}
				return false;								
			}
		});
		
		windowManager 	= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);		
	}
	
	/**
	 * Hook that preparePopup runs after its content check and before any window setting; it does
	 * nothing in this class.
	 */
	protected void onPreShow() {			
	}
	
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	protected void preparePopup() {
		// If contentView hasn't been initialized, throw an exception.
		if (contentView == null) {
			// Thrown when no content view was set; ActionPopup avoids it by calling setContentView
			// from initLayout in its constructor.
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		
		onPreShow();
		
		// When no background was given, an empty BitmapDrawable is set, so the window always has a
		// background drawable.
		if (background == null) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		else {						
			popupWindow.setBackgroundDrawable(background);
		}
		
		// Setting width and height to wrap_content.
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);
	}
	
	public void setContentView(View root) {
		this.contentView = root;
		popupWindow.setContentView(contentView);
	}
}

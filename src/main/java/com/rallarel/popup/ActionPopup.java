/*
 * Builds a popup that lists action items in a horizontal or vertical strip and places it next to
 * an anchor view. The constructor inflates the layout chosen by orientation and installs it as
 * content. addItem inflates one view per action, wires its click to the ActionListener and appends
 * it to the track container, with separators between horizontal items. show prepares the base
 * window, measures the content, picks an x position that stays on screen, chooses above or below
 * by the available room, shrinks the scroller if needed, picks an animation and displays the
 * window. Items should be added before the first show, because the width is measured once and then
 * cached.
 */
package com.rallarel.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.StyleResources;
import com.rallarel.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
* Popup that contains a list of action items.
*/
public class ActionPopup extends BasePopupWindow implements PopupWindow.OnDismissListener {	
	/**
	* Listener that will be called in case of user will click a button.
	*/
	public interface ActionListener {
		/**
		 * pos is the order in which the item was added, and actionId is that item's
		 * ActionItem.getId().
		 */
		public void onItemClick(ActionPopup source, int pos, int actionId);
	}

	/**
	* Listener that will be called in case of user will dismiss the popup
	* without selecting an action.
	*/
	public interface DismissListener {
		public void onDismiss();
	}
	
	private LayoutInflater inflater;
	private ViewGroup trackContainer;
	private ImageView arrowDown;
	private ImageView arrowUp;
	private ImageView arrowLeft;
	private ScrollView scroller;
	
	private List<ActionItem> items = new ArrayList<ActionItem>(); 	
	/**
	 * Cleared by show and set when an item click dismisses the popup, so onDismiss can tell a pick
	 * from a cancel.
	 */
	private boolean actionSelected;
	private ActionListener listener;
	private DismissListener dismissListener;
	/**
	 * Number of actions added so far; each click handler captures the value it had as the position
	 * it reports.
	 */
	private int itemIndex;
		
	/**
	 * Chooses the style in applyAnimation; the constructor sets 5, which picks left, center or
	 * right from the horizontal position.
	 */
	private int animationMode;
	
	/**
	 * 0 means not measured yet; show fills it from the measured content on the first call and
	 * reuses it afterwards.
	 */
	private int popupWidth = 0;
	
	/** Orientation is horizontal */
	public static final int HORIZONTAL = 0;
	/**
	 * Compared only with HORIZONTAL, so any other value selects the vertical layouts.
	 */
	private int orientation;
	private View rootView;
	/**
	 * Child position in trackContainer for the next view; it also counts separators, so it runs
	 * ahead of itemIndex.
	 */
	private int itemCount;
		
	/**
	* Constructor.
	* Orientation can be vertical or horizontal.
	*/		
	public ActionPopup (Context context, int orientationValue) {
		// Call super.
		super(context, null);
		// Set the orientation. 
		this.orientation = orientationValue;		
		// Get the layout inflater
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Select the layout according to the orientation.
        if (this.orientation == ActionPopup.HORIZONTAL) {
        	initLayout (LayoutResources2.popup_horizontal);
        } else {
        	initLayout (LayoutResources2.popup_vertical);
        }
		// Set the animation.
       	animationMode = 5;
       	// Set the item index.
		itemIndex = 0;	
	}
	
	/**
	* Adds an action item to the popup.
	*/		
	public void addItem (ActionItem action) {
		// Add the action.
		items.add(action);
		// Extract temporary values.
		String title = action.getTitle();
		Drawable icon = action.getIcon();
		// Inflate the item view.
        View container;
        if (this.orientation == ActionPopup.HORIZONTAL) {
        	container = inflater.inflate (LayoutResources2.action_item_horizontal, null);
        } else {
        	container = inflater.inflate (LayoutResources2.action_item_vertical, null);
        }
        // Get the icon and text.
        ImageView image = (ImageView) container.findViewById (ViewIds.iv_icon);
		TextView text = (TextView) container.findViewById (ViewIds.tv_title);	
        // Set the icon.
		if (icon != null) {
			image.setImageDrawable(icon);
        } else {
        	image.setVisibility (View.GONE);
        }
        // Set the title.
		if (title != null) {
            text.setText(title);
		} else {
			text.setVisibility (View.GONE);
        }
		// Mark the current index.
		final int index = itemIndex;
		// Mark the action id.
		final int actionId = action.getId();				
		// Set the action listener.
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				if (listener != null) {
					listener.onItemClick (ActionPopup.this, index, actionId);
				}
				// Because checked is never set, this branch always runs; actionSelected is set
				// before dismiss so the dismissal counts as a pick.
				if (!getItem (index).isChecked()) {
					actionSelected = true;
					dismiss ();
				}
			}
		});
		container.setFocusable (true);
		container.setClickable (true);
		// Add a separator.
        if (this.orientation == ActionPopup.HORIZONTAL && itemIndex != 0) {
        	View separator = inflater.inflate (LayoutResources2.horiz_separator, null);
        	separator.setLayoutParams (new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, 
        			RelativeLayout.LayoutParams.MATCH_PARENT));
			// Add the separator.
			trackContainer.addView (separator, itemCount);
			itemCount++;
        }
		// Add the item.
		trackContainer.addView (container, itemCount);
		itemIndex++;
		itemCount++;
	}

	/**
	* Returns the action item at the given index.
	*/	
	public ActionItem getItem (int index) {
		// Throws IndexOutOfBoundsException for an index outside the items added so far.
		return items.get(index);
	}

	/**	
	* Sets the listener for item clicks. 
	*/
	public void setActionListener (ActionListener listener) {
		this.listener = listener;
	}
	
	/**
	* Creates the layout of the popup for the purpose of drawing it on-screen.
	*/
	public void initLayout (int layoutId) {
		// Inflate the layout.
        rootView = (ViewGroup) inflater.inflate (layoutId, null);
      	// Get the track container.
      	trackContainer = (ViewGroup) rootView.findViewById  (ViewIds.tracks);
        // Initialize the arrows.
		arrowDown 	= (ImageView) rootView.findViewById (ViewIds.arrow_down);
		arrowUp 	= (ImageView) rootView.findViewById (ViewIds.arrow_up);
		arrowLeft 	= (ImageView) rootView.findViewById (ViewIds.arrow_left);
		// Get the scroller.
		scroller = (ScrollView) rootView.findViewById (ViewIds.scroller);
		// Set the layout parameters.
		rootView.setLayoutParams (new ViewGroup.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT));  
		// Set the content view for this popup.
        setContentView (rootView);
	}	
				
	/**
	* Shows the popup for the given anchor view.
	*/
	public void show (View btnAnchor) {
		// Reset the popup.
		preparePopup();		
		// Reset the action.
		actionSelected = false;
		// Get the location of the anchor.
		int[] location = new int[2];
		// Fills location with the screen coordinates of the anchor's top-left corner.
		btnAnchor.getLocationOnScreen (location);
		
		// The rect covers the anchor on the screen. For an anchor at (900, 500) sized 100×80, it has
		// left 900, right 1000, top 500 and bottom 580.
		Rect anchorRect = new Rect (location[0], location[1], 
				location[0] + btnAnchor.getWidth(), location[1] + btnAnchor.getHeight());
		
		Log.e ("", location[0] + " " + location[1]);

		// Measure the popup content.
		rootView.measure (View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int rootHeight = rootView.getMeasuredHeight();
		// The width is taken only on the first show, so items added later do not widen the popup.
		if (this.popupWidth == 0) 
			this.popupWidth = rootView.getMeasuredWidth();
		
		// Compute the device width and height.
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		
		//automatically get X coord of popup (top left)
		int xPos;
		
		// The popup would not fit on the right side of the screen.
		if(anchorRect.left + this.popupWidth > screenWidth) {
			//display on left of the anchor
			xPos = anchorRect.left - (this.popupWidth - btnAnchor.getWidth());
			// If x position is negative.
			if (xPos < 0)
				xPos = 0;
		} else {
			// If width is bigger than the popup width.
			if (btnAnchor.getWidth() > this.popupWidth) {
				// Center on the anchor.
				xPos = anchorRect.centerX() - this.popupWidth/2;
			} else {
				// Align with the left edge of the anchor.
				xPos = anchorRect.left;
			}
		}

		// Determine which side of the anchor has more room.
		boolean onTop = false;
		int topMargin = anchorRect.top;
		int bottomMargin = screenHeight - anchorRect.bottom;
		
		// A tie puts the popup below. With the rect above on a 1920-high screen, topMargin is 500
		// and bottomMargin is 1340, so the popup goes below.
		if (topMargin > bottomMargin)
			onTop = true;
		
		if (onTop) {
			// Check the height.
			if (rootHeight > topMargin) {
				// Resize the scroller.
				ViewGroup.LayoutParams params = scroller.getLayoutParams();
				// Caps the scroller height at the room above the anchor minus one anchor height.
				params.height = topMargin - btnAnchor.getHeight();
			}
		}
		else {
			// Check the height.
			if (rootHeight > bottomMargin) {
				// Resize the scroller.
				ViewGroup.LayoutParams params = scroller.getLayoutParams();
				// Caps the scroller height at the room below the anchor.
				params.height = bottomMargin;
			}
		}
							
		int yAlignArrowView = location[1];

		hideArrows (DrawableIds.arrow_left, location[0] - btnAnchor.getWidth(),
				location[1] - btnAnchor.getMeasuredWidth());					
		
		applyAnimation (screenWidth, anchorRect.centerX(), onTop);
		// Above the anchor the popup ends at its top edge, no higher than the screen's top; below
		// it, it starts at its bottom edge.
		int yPos = onTop ? Math.max(anchorRect.top - rootHeight, 0) : anchorRect.bottom;		
		// Show the popup.
		popupWindow.showAtLocation(btnAnchor, Gravity.NO_GRAVITY, xPos, yPos);		
	}
	
	/**
	* Picks the popup animation from the animation mode and the horizontal position.
	*/
	private void applyAnimation (int screenWidth, int quickAcionCenter, boolean onTop) {
		int arrowWidth = arrowUp.getMeasuredWidth();
		// Mode 5 uses this arrow-centred x, not the popup's own xPos from show.
		int xPos 	= (int) (quickAcionCenter - (arrowWidth / 2)); 
		
		// Modes 1 to 4 fix the side; a value outside 1 to 5 leaves the window's animation style
		// unchanged.
		switch (animationMode) {
		case 1:
			popupWindow.setAnimationStyle(onTop ? StyleResources.Animations_PopUpMenu_Left : StyleResources.Animations_PopDownMenu_Left);
			break;
			
		case 2:
			popupWindow.setAnimationStyle(onTop ? StyleResources.Animations_PopUpMenu_Right : StyleResources.Animations_PopDownMenu_Right);
			break;
			
		case 3:
			popupWindow.setAnimationStyle(onTop ? StyleResources.Animations_PopUpMenu_Center : StyleResources.Animations_PopDownMenu_Center);
			break;
			
		case 4:
			popupWindow.setAnimationStyle(onTop ? StyleResources.Animations_PopUpMenu_Reflect : StyleResources.Animations_PopDownMenu_Reflect);
			break;
			
		case 5:
			// The threshold is a quarter of the screen width. For 1080 it is 270, so x ≤ 270 gives
			// Left, 271 to 809 gives Center, and 810 or more gives Right.
			int screenWidthInThird = screenWidth / 4;
			
			if (xPos <= screenWidthInThird) {
				popupWindow.setAnimationStyle(onTop ? StyleResources.Animations_PopUpMenu_Left : StyleResources.Animations_PopDownMenu_Left);
			} else if (xPos > screenWidthInThird && xPos < screenWidthInThird * 3) {
				popupWindow.setAnimationStyle(onTop ? StyleResources.Animations_PopUpMenu_Center : StyleResources.Animations_PopDownMenu_Center);
			} else {
				popupWindow.setAnimationStyle(onTop ? StyleResources.Animations_PopUpMenu_Right : StyleResources.Animations_PopDownMenu_Right);
			}
			
			break;
		}		
	}	
	
	/**
	* Hides the vertical arrow images.
	*/
	private void hideArrows (int arrowWidth, int xPos, int yPos) {		
        arrowUp.setVisibility (View.INVISIBLE);
    	arrowDown.setVisibility (View.INVISIBLE);
	}

	/**
	* Window dismissed.
	*/
	@Override
	public void onDismiss() {
		// Reports a cancel only when no item click caused the dismissal and a DismissListener is
		// present.
		if (!actionSelected && dismissListener != null) {
			dismissListener.onDismiss();
		}
	}
	
}

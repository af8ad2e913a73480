/*
 * A movable, resizable text overlay for an image-editing screen. It inflates a layout holding a
 * TextView, an EditText and control buttons inside a container whose position is set through its
 * margins. Touches on the boundary layout either drag the container, which goes through
 * setPosition, or resize it through setSize when the press lands on the expander image in the
 * container's bottom-right corner. Tapping the text shows the controls and publishes the TextView
 * as the host activity's headerTextView, while setSelectedState(true) hides the controls, commits
 * any open edit and clears that reference. The host MainActivity must be known, from the context
 * or setMainActivity, before the cross, selection or positioning paths run, because they
 * dereference it.
 */
package com.rallarel.imageLib.customTextView;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.rallarel.ColorPickerDialog;
import com.rallarel.ColorPickerDialog.ColorPickerListener;
import com.rallarel.d.adapters.FontListAdapter;
import com.rallarel.goodmorning.R;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.FontUtils;

public class CustomTextView extends RelativeLayout {

	private MainActivity mainActivity;
	private	View rootView=null;
	private Context context=null;
	private ImageView textColorImage, fontImage,crossImage,expanderImage;
	public TextView textView=null;
	private EditText editText=null;
	private Display d;
	/**
	 * Size in dip as applied by the zoom buttons and copied to the EditText when editing; zooming
	 * keeps it between 5 and 500 in steps of 1.
	 */
	private float textSize=30;
	private RelativeLayout containerLayout,boundaryLayout;
	private Button zoomInButton,zoomOutButton,editTextButton;
	/**
	 * When true, both touch listeners return early, so the overlay can be neither dragged, resized
	 * nor selected by touch.
	 */
	private boolean locked=false;
	private String fontName;
	private Typeface typeface=null;
	private FontListAdapter fontAdapter;
	
	/**
	 * Captured on ACTION_DOWN; each move adds the finger's offset from these to the start
	 * geometry, e.g. top 100, press at y=150, move to y=170 gives topMargin 120.
	 */
	private int dragStartX, dragStartY;
	private int dragStartTop, dragStartLeft, dragStartHeight, dragStartWidth;

	/**
	 * 1 moves the container and 2 resizes it; it is chosen again on every ACTION_DOWN.
	 */
	private int dragMode=1;
	/**
	 * Only setTextColor changes this together with the TextView; getTextColor reports it and edit
	 * mode copies it to the EditText.
	 */
	private int textColor=0x7f080001;

	/**
	 * Used for XML inflation; all views and listeners are wired in initView.
	 */
	public CustomTextView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	
	}
	@SuppressLint("NewApi")
	private void commitEditText(){
		if(editText.getVisibility()==View.VISIBLE){
				editText.setVisibility(View.GONE);
				textView.setVisibility(View.VISIBLE);
				textView.setText(editText.getText().toString());
				InputMethodManager imm = (InputMethodManager)context.getSystemService(
					      android.content.Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			
		}
		
	}
	
	private void initView(Context context){
		
		this.context=context;
		// For any other context mainActivity stays null until setMainActivity is called.
		if (context instanceof MainActivity) {
			mainActivity = (MainActivity) context;
		}
		
        // With a non-null root, inflate attaches the layout to this view and returns this same
        // view, so rootView is the overlay itself.
        rootView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutResources2.custom_textview_layout, this);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		d = wm.getDefaultDisplay();
		// get screen density
		float density = context.getResources().getDisplayMetrics().density;

		// get screen height & width
		int screenWidth = d.getWidth();
		int screenHeight = d.getHeight();
		
		expanderImage=(ImageView)rootView.findViewById(ViewIds.imgExpander);
		crossImage=(ImageView)rootView.findViewById(ViewIds.imgCross);
		textColorImage=(ImageView)rootView.findViewById(ViewIds.imgFTextColor);
		fontImage=(ImageView)rootView.findViewById(ViewIds.imgFTextFont);
		textView=(TextView)rootView.findViewById(ViewIds.txtFTextView);	
		editText=(EditText)rootView.findViewById(ViewIds.editCustomTextView);	
		boundaryLayout=(RelativeLayout)rootView.findViewById(ViewIds.layoutFTextViewBoundary);
		containerLayout=(RelativeLayout)rootView.findViewById(ViewIds.layoutFTextViewContainer);
		zoomInButton=(Button)rootView.findViewById(ViewIds.btnZoomPlus);
		zoomOutButton=(Button)rootView.findViewById(ViewIds.btnZoomMinus);
		editTextButton=(Button)rootView.findViewById(ViewIds.btnEditText);
		fontAdapter=new FontListAdapter(this.context);
		
		 // Closing hides the overlay, restores the bottom toggle button, drops the activity's
		 // reference to the text and detaches the overlay from the canvas; a failed removal is
		 // ignored.
		 crossImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						rootView.setVisibility(View.INVISIBLE);
						mainActivity.bottomToggleButton.setVisibility(View.VISIBLE);
						mainActivity.headerTextView=null;
						try{
							mainActivity.canvasLayout.removeView(rootView);
						}catch(Exception ex){}
				}
			});
		
		
		textColorImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens at the shared static color and writes the choice back, so the
				// next picker opened anywhere starts from the last color picked.
				new ColorPickerDialog(CustomTextView.this.context,MainActivity.selectedColor,new ColorPickerListener() {
					
					@Override
					public void onColorSelected(ColorPickerDialog dialog, int color) {
						MainActivity.selectedColor=color;
						setTextColor(color);
						
					}
					
					@Override
					public void onCancel(ColorPickerDialog dialog) {
						
					}
				}).show();
				
			}
		});
		
		   fontImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
		
					try{
					showFontChooser();
						
					}catch(Exception ex){
						if(MainActivity.debugMode){
							ex.printStackTrace();
						}
					}
				}
			});
		   zoomInButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
					try
					{
					if(textSize<500){
						textSize+=1;
						Log.v("", "ZoomIn Text Size:"+textSize);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
					}
					}
					catch(Exception ex)
					{
						if(MainActivity.debugMode){
							ex.printStackTrace();
						}
					}
			}
		});	

		   zoomOutButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						if(textSize>5){
							textSize-=1;
							textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
						}
				}
			});	

		   // setSelectedState(true) hides the controls first; the EditText then takes the
		   // TextView's text, color, size and typeface so switching to edit mode does not change
		   // how the text looks.
		   editTextButton.setOnClickListener(new OnClickListener() {
				
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					setSelectedState(true);
					editText.setVisibility(View.VISIBLE);
					textView.setVisibility(View.GONE);
					editText.setText(textView.getText().toString());
					editText.setTextColor(textColor);
					editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
					editText.setTypeface(typeface);
					InputMethodManager imm = (InputMethodManager)context.getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInputFromWindow(editText.getWindowToken(), 0,0);
					
					editText.requestFocus();
				}
			});	

		   // ACTION_DOWN coordinates are tested against the container bounds in the boundary
		   // layout's space. A press inside returns true so the following moves reach this
		   // listener; a press outside deselects and returns false. Example: container left 50,
		   // width 200, expander width 40 means x between 210 and 250, with y inside the
		   // expander's bottom band, starts a resize.
		   boundaryLayout.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(locked){
						return false;
					}
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						dragStartX = (int) event.getX();
						dragStartY = (int) event.getY();
						dragStartTop = containerLayout.getTop();
						dragStartLeft = containerLayout.getLeft();
						dragStartHeight=containerLayout.getHeight();
						dragStartWidth=containerLayout.getWidth();
						if(dragStartX>dragStartLeft &&
								dragStartX<dragStartLeft+dragStartWidth &&
								dragStartY>dragStartTop &&
								dragStartY<dragStartTop+dragStartHeight){
							
						if(dragStartX>(dragStartLeft+dragStartWidth - expanderImage.getWidth()) &&
							dragStartX<dragStartLeft+dragStartWidth &&
							dragStartY>(dragStartTop+dragStartHeight-expanderImage.getHeight()) &&
							dragStartY<dragStartTop+dragStartHeight
								){
							dragMode=2; // Resize mode
						}
						else{
							dragMode=1;	// Drag mode
						}
							
							return true;
						}
						else{
							setSelectedState(true);
							return false;
						}
					// The move result falls through to the final return false; the gesture is
					// already routed here because ACTION_DOWN returned true.
					case MotionEvent.ACTION_MOVE:
						switch(dragMode){
						case 1:
							setPosition(dragStartTop+(int)event.getY()-dragStartY,dragStartLeft+(int)event.getX()-dragStartX);
							break;
						case 2:
							// Example: start height 100, press at y=300, move to y=340 gives
							// height 140.
							setSize(dragStartHeight+(int)event.getY()-dragStartY,dragStartWidth+(int)event.getX()-dragStartX);
							break;
						default:
							return false;
						}
						break;
					default:
						return false;
					}
					return false;
				}
			});
		   
		   // Pressing the text shows the border, controls, expander and cross, then raises the
		   // overlay above its siblings; returning false leaves the event to other handlers.
		   textView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					if(!locked){
						setSelectedState(false);
						setControlsVisible(false);
						
						bringToFront();
					}
				}
				return false;
			}
		});
		  
		   // fontName stays null until setFontName runs, even though this default typeface is
		   // already applied.
		   typeface=FontUtils.getTypeface(this.context);
		   
		   textView.setTypeface(typeface);
		   
	}
	
	 /**
	  * Lists the adapter's font files; picking one loads "fonts/" plus that file name from the app
	  * assets, stores the path through setFontName and applies the typeface. On any exception the
	  * dialog is left open and the font is unchanged.
	  */
	 private void showFontChooser(){
		 AlertDialog.Builder builder;


				builder = new AlertDialog.Builder(context);
			
			TextView title=new AppCompatTextView(context);
			title.setText("Choose Font");
			title.setBackgroundColor(Color.DKGRAY);
			title.setPadding(10, 10, 10, 10);
			title.setGravity(Gravity.CENTER);
			title.setTextColor(Color.WHITE);
			title.setTextSize(20);
			builder.setCustomTitle(title);
			
			builder.setAdapter(fontAdapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The 'which' argument contains the index position
					// of the selected item
					try{
						String[] files = fontAdapter.getFontFiles();
						Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + files[which]);
						setFontName("fonts/" + files[which]);
						textView.setTypeface(fontTypeface);
						dialog.dismiss();
						}catch(Exception ex){}
				}
			 
			});
		
			AlertDialog alert = builder.create();
			alert.show();
			
		 
	 }
	 
	/**
	 * The flag works in reverse: false makes the five controls visible and true hides them. Unlike
	 * setSelectedState it leaves the expander, cross, border and activity untouched.
	 */
	public void setControlsVisible(boolean status){
		try{
			if(!status){
				textColorImage.setVisibility(View.VISIBLE);
				fontImage.setVisibility(View.VISIBLE);
				zoomInButton.setVisibility(View.VISIBLE);
				zoomOutButton.setVisibility(View.VISIBLE);
				editTextButton.setVisibility(View.VISIBLE);
			}
			else{
				textColorImage.setVisibility(View.GONE);
				fontImage.setVisibility(View.GONE);
				zoomInButton.setVisibility(View.GONE);
				zoomOutButton.setVisibility(View.GONE);
				editTextButton.setVisibility(View.GONE);
			}
			
		}catch(Exception ex){if(MainActivity.debugMode){ex.printStackTrace();}}
	}
	
	/**
	 * true hides every control, removes the border, commits an open edit and clears the activity's
	 * headerTextView. false shows everything, adds the card_edge border and hides the bottom
	 * toggle button. Exceptions, including a null mainActivity, are swallowed.
	 */
	public void setSelectedState(boolean bln) {
		try{
			if(bln==true){
				mainActivity.bottomToggleButton.setVisibility(View.VISIBLE);
				
				textView.setBackgroundResource(0);
				textColorImage.setVisibility(View.GONE);
				fontImage.setVisibility(View.GONE);
				expanderImage.setVisibility(View.GONE);
				crossImage.setVisibility(View.GONE);
				zoomInButton.setVisibility(View.GONE);
				zoomOutButton.setVisibility(View.GONE);
				editTextButton.setVisibility(View.GONE);
				commitEditText();
				mainActivity.headerTextView=null;

			
			}
			else{
				mainActivity.bottomToggleButton.setVisibility(View.GONE);
				textView.setBackgroundResource(DrawableIds.card_edge);
				textColorImage.setVisibility(View.VISIBLE);
				fontImage.setVisibility(View.VISIBLE);
				zoomInButton.setVisibility(View.VISIBLE);
				zoomOutButton.setVisibility(View.VISIBLE);
				editTextButton.setVisibility(View.VISIBLE);
				
				expanderImage.setVisibility(View.VISIBLE);
				crossImage.setVisibility(View.VISIBLE);
				mainActivity.headerTextView=textView;
			
			}
		}catch(Exception ex){if(MainActivity.debugMode){ex.printStackTrace();}}
		
	}
	
	/**
	 * Margins are measured from the container's parent, so top and left place the container's
	 * corner directly; the share list is hidden whenever the overlay moves.
	 */
	public void setPosition(int top,int left){
		if(mainActivity.listViewShare!=null)
		{
		mainActivity.listViewShare.setVisibility(View.GONE);	
		}
		RelativeLayout.LayoutParams layoutParam=(RelativeLayout.LayoutParams)containerLayout.getLayoutParams();
		layoutParam.topMargin=top;
		layoutParam.leftMargin=left;
		containerLayout.setLayoutParams(layoutParam);
	}
	
	/**
	 * Width and height are written straight into the layout params with no lower bound.
	 */
	public void setSize(int height,int width){
		try{
			RelativeLayout.LayoutParams layoutParam=(RelativeLayout.LayoutParams)containerLayout.getLayoutParams();
			layoutParam.height=height;
			layoutParam.width=width;
			containerLayout.setLayoutParams(layoutParam);
		}catch(Exception ex){if(MainActivity.debugMode){ex.printStackTrace();}}
	}
	
	public int getControlHeight(){
		return containerLayout.getHeight();
	}
	
	public int getControlLeft(){
		return containerLayout.getLeft();
	}
	
	public int getControlTop(){
		return containerLayout.getTop();
	}
	
	public int getControlWidth(){
		return containerLayout.getWidth();
	}
	
	public String getFontName(){
		
		return fontName;
			
	}
	
	public String getText(){
		return textView.getText().toString();
		
	}
	
	/**
	 * The old cache is destroyed so the bitmap reflects current text, colour and font; if the
	 * cache yields nothing, BitmapUtils draws the view instead. Caching stays enabled afterwards.
	 */
	public Bitmap getTextAsBitmap() {
		textView.destroyDrawingCache();
        textView.setDrawingCacheEnabled(true);
        Bitmap bmp=textView.getDrawingCache();
         if(bmp==null){
				bmp=BitmapUtils.getBitmapFromView(textView);
			}
        return bmp; 

	}
	
	public int getTextBoxHeight() {
		return textView.getHeight();
	}
	
	public int getTextColor(){
		return textColor;
			
		
	}
	
	
	/**
	 * Measures from the top of the first line to the bottom of the last, e.g. line tops and
	 * bottoms of 10 and 90 give 80. It returns 0 when there are no lines or on exception.
	 */
	public int getTextHeight() {
		try{
    Rect textBounds=new Rect();
    int lineCount=textView.getLineCount();
    int h=0;
    if(lineCount>0){
    	textView.getLineBounds(0, textBounds);
    	int firstLineTop = textBounds.top;
    	textView.getLineBounds(lineCount-1, textBounds);
        int lastLineBottom = textBounds.bottom;
        
        h=lastLineBottom-firstLineTop;
    }
    return h;
	}
catch(Exception ex){if(MainActivity.debugMode){ex.printStackTrace();}}
		
		return 0;
				
	}
	
	public float getTextSize(){
		return textSize;
	}
	
	/**
	 * Returns the text's top edge in the container's parent coordinates as container top plus the
	 * TextView's offset inside it, or 0 on exception.
	 */
	public int getTextTop()
	
	{
		
		try{
		 Rect bounds = new Rect();
int i=0;
textView.getLineBounds(i, bounds);
return  containerLayout.getTop()+textView.getTop();
}catch(Exception ex){if(MainActivity.debugMode){ex.printStackTrace();}}
		return 0;
	}
	
	
	
	public void setCursorVisible(boolean status){
		try{
			textView.setCursorVisible(status);	
		}catch(Exception ex){if(MainActivity.debugMode){ex.printStackTrace();}}
	}
	
	/**
	 * Places the container horizontally centred and 10 pixels above the display's bottom edge.
	 * Example: display 1080x1920 with params 600x200 gives top 1710 and left 240.
	 */
	public void setDefaultPosition(Display d){
		try{
			Log.v("setDefaultPostion","d.getHeight = "+d.getHeight());
			Log.v("setDefaultPostion","d.getWidth = "+d.getWidth());
			
			RelativeLayout.LayoutParams layoutParam=(RelativeLayout.LayoutParams)containerLayout.getLayoutParams();
			Log.v("setDefaultPostion","layoutParam.height = "+layoutParam.height);
			Log.v("setDefaultPostion","layoutParam.width = "+layoutParam.width);
			
			setPosition(d.getHeight()-layoutParam.height-10,(d.getWidth()-layoutParam.width)/2);
		}catch(Exception ex){if(MainActivity.debugMode){ex.printStackTrace();}}
	}
	
	/**
	 * The path is stored even when loading fails, in which case Typeface.DEFAULT is applied
	 * instead.
	 */
	public void setFontName(String font){
		try{
			fontName=font;
			typeface=Typeface.DEFAULT;
			try{
				typeface=Typeface.createFromAsset(context.getAssets(),fontName);
			}catch(Exception ex){ex.printStackTrace();}
			textView.setTypeface(typeface);
		}catch(Exception ex){if(MainActivity.debugMode){ex.printStackTrace();}}
	}
	
	
	public void setMainActivity(MainActivity mActivity){
		this.mainActivity=mActivity;

	}
	
	public void setText(String text){
		
		textView.setText(text);

	}

	/**
	 * Keeps the field and the TextView in step so edit mode and getTextColor use the same colour.
	 */
	public void setTextColor(int color){
		
		try{
			textColor=color;
			textView.setTextColor(color);	
		}catch(Exception ex){if(MainActivity.debugMode){ex.printStackTrace();}}
	}
	
	
	/**
	 * Stores the size without the 5 to 500 check. TextView.setTextSize(float) reads it in
	 * scaled-pixel units, while zoom and edit mode apply the field in dip.
	 */
	public void setTextSize(float size){
		
		try{
			textSize=size;
			textView.setTextSize(size);	
		}catch(Exception ex){if(MainActivity.debugMode){ex.printStackTrace();}}
	}
	
	
	/**
	 * The given typeface, null included, replaces the field and is applied to the TextView;
	 * fontName is not updated.
	 */
	public void setTypeFace(Typeface typeFace){
		try{
			typeface=Typeface.DEFAULT;
			try{
				typeface=typeFace;
			}catch(Exception ex){ex.printStackTrace();}
			textView.setTypeface(typeface);
		}catch(Exception ex){if(MainActivity.debugMode){ex.printStackTrace();}}
	}
}

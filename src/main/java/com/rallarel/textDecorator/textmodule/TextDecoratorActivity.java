/*
 * Lets the user edit one piece of decorated text and hands its settings back to the caller.
 * onCreate builds the views and then posts ArgumentsLoader onto the background image view.
 * readArguments therefore runs later, when the edit field can have a size for the tiled
 * background, and it loads the incoming extras into the shared fields: offsets, text, fontPath,
 * textColor, shadowColor, imageName and backgroundColor. When the done action fires with non-blank
 * text, buildResultBundle writes those same fields back and they become the RESULT_OK intent.
 * Leaving through home or up goes through a confirmation dialog that finishes without setting a
 * result.
 */
package com.rallarel.textDecorator.textmodule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.rallarel.resources.AnimResources;
import com.rallarel.resources.ColorRes;
import com.rallarel.resources.ViewIds;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.MenuRes;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.binding.AutoFitBinder;
import com.rallarel.utils.ArgKeys;
import com.rallarel.utils.FontUtils;

public class TextDecoratorActivity extends AppCompatActivity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private InputMethodManager inputMethodManager;
	/**
	 * Zero serves as "no background colour": readArguments only applies a nonzero value, and the
	 * value passes unchanged into the result bundle.
	 */
	private int backgroundColor = 0;
	/**
	 * The string "0" serves as "no background drawable". Any other value is treated as a drawable
	 * resource name and resolved with getIdentifier.
	 */
	private String imageName = "0";

	// ── Views ──
	private AutoFitEditText editText;
	private ImageView layBackImage;
	private TextView hintText;
	private Toolbar toolbar;
	private Bundle extras;
	/**
	 * The offsets are copied from the incoming extras to the result bundle, and nothing in this
	 * class changes them in between.
	 */
	private float offsetY;
	private float offsetX;

	/**
	 * Starts true and is set to false by KeyboardLayoutListener the first time the keyboard is
	 * seen. Nothing here sets it back.
	 */
	boolean keyboardHidden = true;
	String colorHex = "";
	/**
	 * The same default is repeated as the fallback in readArguments, so the field default and the
	 * extras default stay in step.
	 */
	private int textColor = Color.parseColor("#4149b6");
	private int shadowColor = Color.parseColor("#7641b6");
	/**
	 * An asset-relative path handed to Typeface.createFromAsset. The empty default makes that call
	 * throw, and the exception is swallowed.
	 */
	private String fontPath = "";
	private String text = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources2.activity_text_input);
		setupToolbar();
		FontUtils.loadFallbackFont(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
		onViewsReady();
		// Posting defers readArguments until after onCreate returns. createTiledBitmap sizes its
		// bitmap from editText's width and height, and Bitmap.createBitmap throws when either is
		// zero.
		layBackImage.post(new ArgumentsLoader());
        // A global layout callback fires on every layout pass of the tree, including when the soft
        // keyboard resizes the window.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener());


	}

	private void initViews() {
		editText = (AutoFitEditText) findViewById(ViewIds.auto_fit_edit_text);
		layBackImage = (ImageView) findViewById(ViewIds.lay_back_txt);
		hintText = (TextView) findViewById(ViewIds.hint_txt);
		editText.addTextChangedListener(new HintTextWatcher());
		AutoFitBinder.bind(this, editText);
	}

	/**
	 * Shows the hint only while the field is empty. For example, deleting the last character gives
	 * length 0 and the hint reappears; typing one character hides it again.
	 */
	class HintTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() == 0) {
				hintText.setVisibility(View.VISIBLE);
			} else {
				hintText.setVisibility(View.GONE);

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	class ArgumentsLoader implements Runnable {
		@Override
		public void run() {
			readArguments();
		}
	}


	/**
	 * Reuses the incoming extras bundle when there is one, so keys this method does not write
	 * travel back to the caller unchanged. The trimmed text is also stored in this.text. It is
	 * called only after the done handler has checked that the trimmed text is non-empty.
	 */
	private Bundle buildResultBundle() {
		if (extras == null) {
			extras = new Bundle();
		}
		this.text = this.editText.getText().toString().trim();
		extras.putFloat(ArgKeys.X_POS, offsetX);
		extras.putFloat(ArgKeys.Y_POS, offsetY);
		extras.putString(ArgKeys.TEXT, text);
		extras.putString(ArgKeys.FONT_NAME, fontPath);
		extras.putInt(ArgKeys.TEXT_COLOR, textColor);
		extras.putInt(ArgKeys.SHADOW_COLOR, shadowColor);
		extras.putString(ArgKeys.BG_DRAWABLE, imageName);
		extras.putInt(ArgKeys.BG_COLOR, backgroundColor);
		return extras;
	}

	// Reads the incoming text settings and applies them once the views are laid out
	private void readArguments() {
		// getExtras returns null when the intent carries none. In that case nothing is applied,
		// and the views keep their layout state while the fields keep their defaults.
		extras = getIntent().getExtras();
		if (extras != null) {
			offsetX = extras.getFloat(ArgKeys.X_POS, 0.0f);
			offsetY = extras.getFloat(ArgKeys.Y_POS, 0.0f);
			text = extras.getString(ArgKeys.TEXT, "");
			fontPath = extras.getString(ArgKeys.FONT_NAME, "");
			textColor = extras.getInt(ArgKeys.TEXT_COLOR,
					Color.parseColor("#4149b6"));
			extras.getInt(ArgKeys.SHADOW_PROG, 100);
			shadowColor = extras.getInt(ArgKeys.SHADOW_COLOR,
					Color.parseColor("#7641b6"));
			extras.getInt(ArgKeys.SHADOW_RADIUS, 0);
			imageName = extras.getString(ArgKeys.BG_DRAWABLE, "0");
			backgroundColor = extras.getInt(ArgKeys.BG_COLOR, 0);
			extras.getInt(ArgKeys.TEXT_ALPHA, 255);
			// Setting the text fires HintTextWatcher, which hides the hint when the text is
			// non-empty.
			editText.setText(text);
			// Type 1 recolours the field. Type 2 only records the stroke colour for the result
			// bundle.
			applyColor(textColor, 1);
			applyColor(shadowColor, 2);
			if (!imageName.equals("0")) {
				// The tile is cut to the edit field's size at this moment, so the background
				// matches the text area rather than the image view.
				layBackImage.setImageBitmap(createTiledBitmap(this,
						getResources().getIdentifier(imageName, "drawable",
								getPackageName()), editText.getWidth(),
						editText.getHeight()));
				layBackImage.setVisibility(View.VISIBLE);
				layBackImage.postInvalidate();
				layBackImage.requestLayout();
			}
			// A nonzero colour becomes the image view's background, drawn behind any tiled bitmap
			// set above, so both can show at once.
			if (backgroundColor != 0) {
				layBackImage.setBackgroundColor(backgroundColor);
				layBackImage.setVisibility(View.VISIBLE);
			}
			// If the font cannot be loaded, the exception is swallowed and the field keeps its
			// current typeface.
			try {
				editText.setTypeface(Typeface.createFromAsset(getAssets(),
						fontPath));
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Only the visible case changes state: it records that the keyboard has appeared. Both hidden
	 * branches leave keyboardHidden as it is.
	 */
	class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {
			if (isKeyboardVisible(editText.getRootView())) {
				keyboardHidden = false;
			} else {
				if (keyboardHidden) {
				} else {

				}
			}
		}
	}

	/**
	 * One rectangle covering the whole target is filled with a shader set to REPEAT on both axes,
	 * so the source repeats from the top-left corner and is cropped at the edges. For example, a
	 * 64x64 tile on a 200x100 target gives three full columns plus an 8 px strip, and one full row
	 * plus a 36 px strip.
	 */
	private Bitmap createTiledBitmap(Context ctx, int drawableId,
			int targetWidth, int targetHeight) {

		Rect targetRect = new Rect(0, 0, targetWidth, targetHeight);

		Bitmap srcBitmap = BitmapFactory.decodeResource(ctx.getResources(),
				drawableId, new BitmapFactory.Options());

		BitmapShader shader = new BitmapShader(srcBitmap, Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);

		Paint paint = new Paint();
		paint.setShader(shader);

		Bitmap result = Bitmap.createBitmap(
				targetWidth,
				targetHeight,
				Bitmap.Config.ARGB_8888
		);

		Canvas canvas = new Canvas(result);
		canvas.drawRect(targetRect, paint);

		return result;
	}

	/**
	 * Takes the gap between the root view's bottom and the bottom of the visible frame, and treats
	 * a gap larger than 128 dp as the keyboard. At density 2.0 the threshold is 256 px: a 600 px
	 * gap returns true, a 100 px gap returns false.
	 */
	private boolean isKeyboardVisible(View rootView) {
		Rect rect = new Rect();
		rootView.getWindowVisibleDisplayFrame(rect);
		DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
		int kbHeight = rootView.getBottom() - rect.bottom;
		int pixDenisty = (int) (dm.density * 128);
		return kbHeight > pixDenisty;
	}

	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(ViewIds.toolbar);
		if (toolbar != null) {
			toolbar.setTitle("Your Text");
			toolbar.setTitleTextColor(getResources()
					.getColor(ColorRes.white));
			setSupportActionBar(toolbar);
			try {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowHomeEnabled(true);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * For type 1 the colour goes through a hex string. For example, 0xFF4149B6 becomes "ff4149b6",
	 * which parseColor reads as #AARRGGBB and so returns the same colour.
	 */
	private void applyColor(int finalColor, int type) {
		if (type == 1) {
			textColor = finalColor;
			colorHex = String.format("%08x", finalColor);
			editText.setTextColor(Color.parseColor("#"
					+ colorHex));
		} else if (type == 2) {
			// Shadow
			shadowColor = finalColor;
			Integer.toHexString(finalColor);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuRes.done_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// handle arrow click here
		if (item.getItemId() == android.R.id.home) {
			showExitConfirmDialog();
			return true;
		}

		else if (item.getItemId() == ViewIds.action_done) {
			// Text that is only whitespace counts as empty: a toast is shown and the activity
			// stays open.
			if (editText.getText().toString().trim().length() > 0) {
				// The keyboard is hidden before finish so it does not stay over the calling
				// screen.
				inputMethodManager
						.hideSoftInputFromWindow(
								editText.getApplicationWindowToken(), 0);
				Intent intent = new Intent();
				intent.putExtras(buildResultBundle());
				setResult(RESULT_OK, intent);
				finish();
				return true;
			} else {
				Toast toast = Toast
						.makeText(
								this,
								getResources().getString(
										StringResources.text_input_warn_text),
								Toast.LENGTH_LONG);
				toast.show();
			}
		}
		// Reached for other items and after the blank-text toast. The done path with text returns
		// true earlier.
		return super.onOptionsItemSelected(item);

	}

	@Override
	protected void onPause() {
		super.onPause();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	public void setSupportActionBar(Toolbar toolbar) {
		getDelegate().setSupportActionBar(toolbar);
	}

	/**
	 * Returns false because the dialog, not this call, decides whether the activity closes.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		showExitConfirmDialog();
		return false;
	}

	/**
	 * The dialog cannot be cancelled, so only its two buttons close it. Positive cancels the
	 * dialog, hides the keyboard and finishes with a fade/zoom transition, with no result set.
	 * Negative only dismisses the dialog.
	 */
	public void showExitConfirmDialog() {

		final Dialog dialog = new Dialog(TextDecoratorActivity.this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(LayoutResources2.alert_dialog_exit);
		dialog.setCancelable(false);
		TextView messageText = (TextView) dialog
				.findViewById(ViewIds.message);
		messageText.setText(Html
				.fromHtml("<font color='#000000'>Sure you want to go back without beautifying text?</font>"));
		// A transparent window background lets the dialog layout's own shape show instead of the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		dialog.findViewById(ViewIds.positive_button).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
						inputMethodManager.hideSoftInputFromWindow(v
								.getApplicationWindowToken(), 0);
						finish();
						// Called straight after finish so this exit uses the given animations.
						overridePendingTransition(AnimResources.fadein,
								AnimResources.zoomout);
					}

				});
		dialog.findViewById(ViewIds.negative_button).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
		dialog.show();
	}

	private void onViewsReady() {

	}

}

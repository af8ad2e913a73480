/*
 * Maps names to fixed int values. Every member is a public static final int and there is no
 * method, so all use is a read of ViewIds.NAME. Two forms of field share one run. Most carry a
 * literal on the declaration and are compile-time constants that javac copies into each class that
 * reads them. The rest are declared blank and get their literal once in the static initializer at
 * the end. The form decides whether a field can label a switch case or fill an annotation, and
 * whether a caller sees a changed value without being recompiled. Names run in character-code
 * order, and in the cases traced below the values rise with them.
 */
package com.rallarel.resources;

/**
 * Final, so no subclass can add fields under this type. All members are static, so callers never
 * need an instance, and nothing changes after class initialization. Each name is bound to exactly
 * one value for the life of the loaded class.
 */
public final class ViewIds {

	/**
	 * Given its literal on the declaration, so it is a constant variable. javac writes 2131296257
	 * directly into any class that reads ViewIds.BOTTOM_END, and such a read neither touches the
	 * field at run time nor triggers ViewIds initialization. If this literal changes, a caller
	 * compiled earlier keeps the old number until it is recompiled as well.
	 */
	public static final int BOTTOM_END = 2131296257;

	/**
	 * Holds 2131296258, one above BOTTOM_END just before it. Values track declaration order, which
	 * is why the two BOTTOM_ names sit together here while TOP_END and TOP_START land much later,
	 * at 2131296285 and 2131296286.
	 */
	public static final int BOTTOM_START = 2131296258;

	public static final int ButtonLayout = 2131296259;

	/**
	 * Holds 2131296261, although ButtonLayout just before it holds 2131296259. Neighbouring names
	 * do not always hold neighbouring values, so no identifier here can be obtained by adding one
	 * to the previous one.
	 */
	public static final int CancelDialog = 2131296261;

	public static final int ControlButtons = 2131296262;

	/**
	 * Declared blank, so the static initializer at the end must assign it, and does so with
	 * 2131296263. That value sits between ControlButtons at 2131296262 and CropOverlayView at
	 * 2131296264. A blank final is not a constant variable: it cannot be a switch case label or an
	 * annotation element value. javac emits a real field read instead of copying the number, and
	 * the first such read from another class runs the ViewIds static initializer.
	 */
	public static final int CropImageView;

	/**
	 * Carries its literal inline, so it remains a compile-time constant even though its neighbour
	 * CropImageView does not. Both forms share one numbered sequence, so moving a field from one
	 * form to the other changes how callers compile against it, not which value it holds.
	 */
	public static final int CropOverlayView = 2131296264;

	public static final int DateLayout = 2131296265;

	public static final int DatePicker = 2131296266;

	public static final int DateTimeDialog = 2131296267;

	/**
	 * DateTimePicker at 2131296268 and DateTimePickerVS at 2131296269 are separate constants. A
	 * name that extends another by a suffix sorts directly after it here and holds the next value,
	 * with no link between the two beyond that.
	 */
	public static final int DateTimePicker = 2131296268;

	public static final int DateTimePickerVS = 2131296269;

	/**
	 * Holds 2131296271, two above DateTimePickerVS at 2131296269. Java names are case-sensitive,
	 * so this is a different field from the lower-case imageView further down, which holds
	 * 2131296641.
	 */
	public static final int ImageView_image = 2131296271;

	public static final int LinearLayout01 = 2131296272;

	public static final int LinearLayoutss = 2131296273;

	public static final int NO_DEBUG = 2131296275;

	public static final int ResetDateTime = 2131296276;

	/**
	 * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold the consecutive values 2131296278, 2131296279 and
	 * 2131296280, each a distinct inline identifier. SetDateTime then continues at 2131296282.
	 */
	public static final int SHOW_ALL = 2131296278;

	public static final int SHOW_PATH = 2131296279;

	public static final int SHOW_PROGRESS = 2131296280;

	public static final int SetDateTime = 2131296282;

	public static final int SwitchToDate = 2131296283;

	public static final int SwitchToTime = 2131296284;

	public static final int TOP_END = 2131296285;

	public static final int TOP_START = 2131296286;

	public static final int TimeLayout = 2131296287;

	public static final int TimePicker = 2131296288;

	public static final int ViewSwitchButtons = 2131296289;

	/**
	 * First field whose name begins with a lower-case letter. It comes after ViewSwitchButtons
	 * because upper-case letters sort before lower-case ones by character code. Its value,
	 * 2131296290, continues the ascending run from ViewSwitchButtons at 2131296289.
	 */
	public static final int accelerate = 2131296290;

	public static final int accessibility_action_clickable_span = 2131296291;

	/**
	 * The accessibility_custom_action_ names are ordered as strings, not as numbers, so _1 is
	 * followed by _10 through _19 and only then by _2. Values follow that order: _0 is 2131296292,
	 * _1 is 2131296293, _10 is 2131296294 and _2 is 2131296304. The value for suffix n therefore
	 * cannot be found by adding n to the value for _0.
	 */
	public static final int accessibility_custom_action_0 = 2131296292;

	public static final int accessibility_custom_action_1 = 2131296293;

	public static final int accessibility_custom_action_10 = 2131296294;

	public static final int accessibility_custom_action_11 = 2131296295;

	public static final int accessibility_custom_action_12 = 2131296296;

	public static final int accessibility_custom_action_13 = 2131296297;

	public static final int accessibility_custom_action_14 = 2131296298;

	public static final int accessibility_custom_action_15 = 2131296299;

	public static final int accessibility_custom_action_16 = 2131296300;

	public static final int accessibility_custom_action_17 = 2131296301;

	public static final int accessibility_custom_action_18 = 2131296302;

	public static final int accessibility_custom_action_19 = 2131296303;

	public static final int accessibility_custom_action_2 = 2131296304;

	public static final int accessibility_custom_action_20 = 2131296305;

	public static final int accessibility_custom_action_21 = 2131296306;

	public static final int accessibility_custom_action_22 = 2131296307;

	public static final int accessibility_custom_action_23 = 2131296308;

	public static final int accessibility_custom_action_24 = 2131296309;

	public static final int accessibility_custom_action_25 = 2131296310;

	public static final int accessibility_custom_action_26 = 2131296311;

	public static final int accessibility_custom_action_27 = 2131296312;

	public static final int accessibility_custom_action_28 = 2131296313;

	public static final int accessibility_custom_action_29 = 2131296314;

	/**
	 * _3 lands at 2131296315, right after _29 at 2131296314, and _4 lands at 2131296318, after _30
	 * and _31. With 32 suffixes from _0 to _31, the run covers 2131296292 to 2131296323 with no
	 * gaps, all inline.
	 */
	public static final int accessibility_custom_action_3 = 2131296315;

	public static final int accessibility_custom_action_30 = 2131296316;

	public static final int accessibility_custom_action_31 = 2131296317;

	public static final int accessibility_custom_action_4 = 2131296318;

	public static final int accessibility_custom_action_5 = 2131296319;

	public static final int accessibility_custom_action_6 = 2131296320;

	public static final int accessibility_custom_action_7 = 2131296321;

	public static final int accessibility_custom_action_8 = 2131296322;

	public static final int accessibility_custom_action_9 = 2131296323;

	/**
	 * Sorts before action_bar because the digit '0' has a lower character code than '_'. It holds
	 * 2131296324, one below action_bar at 2131296325.
	 */
	public static final int action0 = 2131296324;

	public static final int action_bar = 2131296325;

	public static final int action_bar_activity_content = 2131296326;

	public static final int action_bar_container = 2131296327;

	public static final int action_bar_root = 2131296328;

	public static final int action_bar_spinner = 2131296329;

	public static final int action_bar_subtitle = 2131296330;

	public static final int action_bar_title = 2131296331;

	public static final int action_container = 2131296332;

	public static final int action_context_bar = 2131296333;

	public static final int action_creations = 2131296334;

	/**
	 * Blank, assigned 2131296335 in the static initializer, between action_creations at 2131296334
	 * and action_divider at 2131296336. Several action_ names from here down alternate between the
	 * blank and inline forms. Each must be checked before use where a constant expression is
	 * required.
	 */
	public static final int action_crop;

	public static final int action_divider = 2131296336;

	/**
	 * Blank, as is action_home below it; the static initializer gives them 2131296337 and
	 * 2131296338. They follow action_divider at 2131296336 without a gap, even though that field
	 * is a compile-time constant and these two are not.
	 */
	public static final int action_done;

	public static final int action_home;

	public static final int action_image = 2131296339;

	/**
	 * Blank. Its value, 2131296340, sits between the inline action_image at 2131296339 and
	 * action_menu_divider at 2131296341.
	 */
	public static final int action_keyboard_info;

	public static final int action_menu_divider = 2131296341;

	public static final int action_menu_presenter = 2131296342;

	public static final int action_mode_bar = 2131296343;

	public static final int action_mode_bar_stub = 2131296344;

	public static final int action_mode_close_button = 2131296345;

	public static final int action_save_design = 2131296346;

	public static final int action_settings = 2131296347;

	public static final int action_share = 2131296348;

	public static final int action_text = 2131296349;

	public static final int actions = 2131296350;

	public static final int activity_chooser_view_content = 2131296351;

	public static final int activity_select_image = 2131296352;

	public static final int activity_text = 2131296353;

	/**
	 * Blank, set to 2131296354 in the static initializer, one below add at 2131296355. adView
	 * sorts first because at the third character upper-case 'V' has a lower code than 'd'.
	 */
	public static final int adView;

	public static final int add = 2131296355;

	/**
	 * Sorts before alert_message because 'T' has a lower code than '_'. Its inline 2131296357 sits
	 * just below the blank alert_message at 2131296358.
	 */
	public static final int alertTitle = 2131296357;

	/**
	 * First of six blank fields in a row, alert_message through align_text_right. The static
	 * initializer assigns them 2131296358 to 2131296363 in the same order. None of the six can be
	 * a case label, while aligned, right after them at 2131296364, can.
	 */
	public static final int alert_message;

	public static final int alert_negative;

	public static final int alert_positive;

	public static final int align_text_center;

	public static final int align_text_left;

	public static final int align_text_right;

	/**
	 * Comes after align_text_right because at the sixth character '_' sorts before 'e'. Its inline
	 * value, 2131296364, continues the run without a gap.
	 */
	public static final int aligned = 2131296364;

	public static final int always = 2131296366;

	/**
	 * The ambilwarna_ names run from 2131296367 to 2131296379 with no gap, all inline. A parallel
	 * set under the colorpickervel_ prefix, starting with colorpickervel_alphaCheckered at
	 * 2131296479, carries the same suffixes except pref_widget_box. The two ranges do not overlap,
	 * so a value from one set never equals a value from the other.
	 */
	public static final int ambilwarna_alphaCheckered = 2131296367;

	public static final int ambilwarna_alphaCursor = 2131296368;

	public static final int ambilwarna_cursor = 2131296369;

	public static final int ambilwarna_dialogView = 2131296370;

	public static final int ambilwarna_newColor = 2131296371;

	public static final int ambilwarna_oldColor = 2131296372;

	public static final int ambilwarna_overlay = 2131296373;

	public static final int ambilwarna_pref_widget_box = 2131296374;

	public static final int ambilwarna_state = 2131296375;

	public static final int ambilwarna_target = 2131296376;

	public static final int ambilwarna_viewContainer = 2131296377;

	public static final int ambilwarna_viewHue = 2131296378;

	public static final int ambilwarna_viewSatBri = 2131296379;

	public static final int animateToEnd = 2131296380;

	public static final int animateToStart = 2131296381;

	public static final int app_bar_layout = 2131296382;

	/**
	 * Blank, assigned 2131296383, one above app_bar_layout at 2131296382 and one below appbar at
	 * 2131296384. The app_ names precede appbar because '_' sorts before 'b'.
	 */
	public static final int app_text;

	public static final int appbar = 2131296384;

	/**
	 * arrow_down, arrow_left and arrow_up are all blank. The static initializer assigns them
	 * 2131296385, 2131296386 and 2131296387, in that order.
	 */
	public static final int arrow_down;

	public static final int arrow_left;

	public static final int arrow_up;

	public static final int asConfigured = 2131296388;

	public static final int async = 2131296389;

	public static final int auto = 2131296390;

	public static final int autoComplete = 2131296391;

	public static final int autoCompleteToEnd = 2131296392;

	public static final int autoCompleteToStart = 2131296393;

	/**
	 * Blank, set to 2131296394. It follows autoCompleteToStart at 2131296393 because upper-case
	 * 'C' sorts before '_'. back_from_saved_card, also blank, takes the next value, 2131296395.
	 */
	public static final int auto_fit_edit_text;

	public static final int back_from_saved_card;

	public static final int baseline = 2131296397;

	public static final int blocking = 2131296400;

	public static final int border_gallery;

	public static final int border_img = 2131296402;

	public static final int bottom = 2131296403;

	public static final int bounce = 2131296404;

	public static final int browser_actions_header_text = 2131296405;

	public static final int browser_actions_menu_item_icon = 2131296406;

	public static final int browser_actions_menu_item_text = 2131296407;

	public static final int browser_actions_menu_items = 2131296408;

	public static final int browser_actions_menu_view = 2131296409;

	/**
	 * Blank at 2131296410. btnExit through btnOk just after it are inline, from 2131296411 to
	 * 2131296416. btnZoomMinus and btnZoomPlus turn blank again at 2131296417 and 2131296418.
	 */
	public static final int btnEditText;

	public static final int btnExit = 2131296411;

	public static final int btnFilterAmaro = 2131296412;

	public static final int btnFilterEarlyBird = 2131296413;

	public static final int btnFilterLomoFi = 2131296414;

	public static final int btnLayout = 2131296415;

	public static final int btnOk = 2131296416;

	public static final int btnZoomMinus;

	public static final int btnZoomPlus;

	/**
	 * btn_cancel through btn_upper_case form a run of eight blank fields, 2131296419 to
	 * 2131296426. They follow btnZoomPlus because '_' has a higher code than 'Z'. They precede the
	 * inline btnlayout_scroll at 2131296427 because '_' is lower than 'l'.
	 */
	public static final int btn_cancel;

	public static final int btn_done;

	public static final int btn_gallery;

	public static final int btn_image;

	public static final int btn_layers_show_hide;

	public static final int btn_lower_case;

	public static final int btn_txt;

	public static final int btn_upper_case;

	public static final int btnlayout_scroll = 2131296427;

	public static final int buttonEffects = 2131296428;

	public static final int buttonFinalPicture = 2131296429;

	public static final int buttonFingerPaint = 2131296430;

	/**
	 * Blank at 2131296431, wedged between two inline fields: buttonFingerPaint at 2131296430 and
	 * buttonFramesBlur at 2131296432. Only the middle one of the three is unusable as a switch
	 * label.
	 */
	public static final int buttonFrames;

	public static final int buttonFramesBlur = 2131296432;

	public static final int buttonGreetingsText;

	public static final int buttonHideAndShowScrollViewButtonsAnimation;

	public static final int buttonImageEditor = 2131296435;

	public static final int buttonObjects;

	public static final int buttonOpenSavedItems = 2131296437;

	public static final int buttonOpenSavedPictures = 2131296438;

	public static final int buttonPanel = 2131296439;

	public static final int buttonSavePicture = 2131296440;

	public static final int buttonSetBackground;

	public static final int buttonSetWallpaper = 2131296442;

	public static final int buttonSharePicture = 2131296443;

	public static final int buttonText = 2131296444;

	public static final int button_fullQuotes = 2131296445;

	public static final int camera_prtext = 2131296446;

	/**
	 * The four cancel names alternate forms. cancel (2131296447) and cancel_but (2131296449) are
	 * blank, while cancel_action (2131296448) and cancel_button (2131296450) are inline.
	 */
	public static final int cancel;

	public static final int cancel_action = 2131296448;

	public static final int cancel_but;

	public static final int cancel_button = 2131296450;

	public static final int canvasPic;

	public static final int card_thumbnail;

	public static final int categories_ll_layout;

	public static final int center = 2131296454;

	public static final int chain = 2131296457;

	public static final int changing = 2131296459;

	public static final int checkbox = 2131296460;

	public static final int checked = 2131296461;

	/**
	 * Blank at 2131296462, between the inline checked at 2131296461 and chip at 2131296463.
	 * Extending a name by a suffix yields a new field with its own number.
	 */
	public static final int checkedItemText;

	public static final int chip = 2131296463;

	public static final int chip1 = 2131296464;

	public static final int chip2 = 2131296465;

	public static final int chip3 = 2131296466;

	public static final int chip_group = 2131296467;

	public static final int choose_stickers_btn;

	public static final int chronometer = 2131296469;

	public static final int clear_text = 2131296470;

	public static final int close_button = 2131296473;

	public static final int colorChangeButton;

	public static final int color_opacity_crop_ll = 2131296476;

	public static final int color_opacity_ll = 2131296477;

	public static final int color_tv;

	public static final int colorpickervel_alphaCheckered = 2131296479;

	public static final int colorpickervel_alphaCursor = 2131296480;

	public static final int colorpickervel_cursor = 2131296481;

	public static final int colorpickervel_dialogView = 2131296482;

	public static final int colorpickervel_newColor = 2131296483;

	public static final int colorpickervel_oldColor = 2131296484;

	public static final int colorpickervel_overlay = 2131296485;

	public static final int colorpickervel_state = 2131296486;

	public static final int colorpickervel_target = 2131296487;

	public static final int colorpickervel_viewContainer = 2131296488;

	public static final int colorpickervel_viewHue = 2131296489;

	public static final int colorpickervel_viewSatBri = 2131296490;

	public static final int confirm_button = 2131296491;

	public static final int constraintLayout = 2131296492;

	public static final int container = 2131296493;

	/**
	 * Blank at 2131296494. container, just above it at 2131296493, and content, just below at
	 * 2131296495, are both inline.
	 */
	public static final int container_ll;

	public static final int content = 2131296495;

	public static final int contentPanel = 2131296496;

	public static final int continue_btn;

	public static final int coordinator = 2131296498;

	public static final int copy_text_btn;

	public static final int cos = 2131296500;

	public static final int creation_iv;

	/**
	 * Inline at 2131296502, and it sorts before crop_btn because 'R' is lower than '_'. From
	 * crop_btn down to cross_imageview, every field is blank except crop_iv at 2131296507. That
	 * stretch runs from 2131296503 to 2131296510.
	 */
	public static final int cropRelativeLayout = 2131296502;

	public static final int crop_btn;

	public static final int crop_btn_ll;

	public static final int crop_gallery;

	public static final int crop_image;

	public static final int crop_iv = 2131296507;

	public static final int crop_layout;

	public static final int croppedImageView;

	public static final int cross_imageview;

	public static final int curve_rotation_iv1 = 2131296511;

	public static final int custom = 2131296512;

	public static final int customPanel = 2131296513;

	public static final int cut = 2131296514;

	public static final int date_picker_actions = 2131296515;

	public static final int date_time_text;

	public static final int decelerate = 2131296517;

	public static final int decelerateAndComplete = 2131296518;

	public static final int decor_content_parent = 2131296519;

	public static final int default_activity_button = 2131296520;

	public static final int delete_button;

	public static final int delete_pic;

	public static final int deltaRelative = 2131296523;

	public static final int design_bottom_sheet = 2131296524;

	public static final int design_gridview = 2131296525;

	public static final int design_menu_item_action_area = 2131296526;

	public static final int design_menu_item_action_area_stub = 2131296527;

	public static final int design_menu_item_text = 2131296528;

	public static final int design_navigation_view = 2131296529;

	public static final int design_saved_txt;

	public static final int dialog_alert;

	public static final int dialog_button = 2131296532;

	public static final int dialog_ll = 2131296533;

	public static final int dialog_rl = 2131296534;

	public static final int dmax_spots_progress = 2131296540;

	public static final int dmax_spots_title = 2131296541;

	public static final int doneButton = 2131296542;

	public static final int done_cancel_bar = 2131296543;

	public static final int done_iv;

	public static final int dragDown = 2131296548;

	public static final int dragEnd = 2131296549;

	public static final int dragLeft = 2131296550;

	public static final int dragRight = 2131296551;

	public static final int dragStart = 2131296552;

	public static final int dragUp = 2131296553;

	public static final int drag_item_recycler_view = 2131296554;

	public static final int drag_list_view;

	public static final int dropdown_menu = 2131296556;

	public static final int duplicate_sticker_ll;

	public static final int easeIn = 2131296558;

	public static final int easeInOut = 2131296559;

	public static final int easeOut = 2131296560;

	public static final int editCustomTextView;

	public static final int edit_button;

	public static final int edit_query = 2131296563;

	public static final int effect_gallery;

	public static final int effects_images_container_ll;

	public static final int empty_layers_tv;

	public static final int end = 2131296567;

	public static final int end_padder = 2131296568;

	public static final int expand_activities_button = 2131296572;

	public static final int expanded_menu = 2131296573;

	public static final int facebook;

	/**
	 * Blank at 2131296574, while facebook1 and facebook_layout below it are inline at 2131296575
	 * and 2131296576. The shorter name sorts first, and the digit sorts before '_'.
	 */
	public static final int facebook1 = 2131296575;

	public static final int facebook_layout = 2131296576;

	public static final int fade = 2131296577;

	public static final int fill = 2131296578;

	public static final int filled = 2131296581;

	public static final int first_image;

	public static final int fixed = 2131296584;

	public static final int flip = 2131296585;

	public static final int flip_x;

	public static final int flip_y;

	public static final int floating = 2131296588;

	public static final int forever = 2131296589;

	public static final int frameLayoutFingerPaint;

	public static final int frameLayoutForeground;

	public static final int frame_img = 2131296592;

	public static final int full_image;

	public static final int gallery;

	public static final int galleryCustom;

	public static final int galleryShare;

	public static final int galleryStamp = 2131296597;

	public static final int gallery_btn;

	public static final int gallery_camera_ll = 2131296599;

	public static final int gallery_img;

	public static final int gallery_layout;

	public static final int ghost_view = 2131296602;

	public static final int ghost_view_holder = 2131296603;

	public static final int glide_custom_view_target_tag = 2131296604;

	public static final int go_back;

	public static final int gone = 2131296607;

	public static final int gradient_colors_listview;

	public static final int gradient_font_tv;

	public static final int gradient_parent_ll;

	public static final int greetingsTextView;

	public static final int grid_image = 2131296614;

	public static final int grid_text;

	public static final int grid_view;

	public static final int group_divider = 2131296617;

	public static final int gv_saved_cards;

	public static final int header = 2131296620;

	public static final int header_textview;

	public static final int header_txt;

	public static final int help_message;

	public static final int hint_txt;

	public static final int home;

	public static final int honorRequest = 2131296629;

	public static final int ic_share;

	public static final int icon;

	public static final int icon_group = 2131296632;

	public static final int icon_image;

	public static final int id_creations = 2131296634;

	public static final int id_next = 2131296635;

	public static final int ignore = 2131296637;

	public static final int ignoreRequest = 2131296638;

	/**
	 * image and image1 are both blank, taking 2131296639 and 2131296640. imageView, imageView2 and
	 * imageView3 that follow are inline, from 2131296641 to 2131296643. imageViewBackground is
	 * blank again at 2131296644.
	 */
	public static final int image;

	public static final int image1;

	public static final int imageView = 2131296641;

	public static final int imageView2 = 2131296642;

	public static final int imageView3 = 2131296643;

	public static final int imageViewBackground;

	public static final int imageViewDst = 2131296645;

	public static final int imageViewFinalCard;

	public static final int imageViewFrames;

	public static final int imageViewHelp = 2131296648;

	public static final int imageViewHelpText = 2131296649;

	public static final int imageViewStoryBoard = 2131296650;

	public static final int image_ad = 2131296651;

	public static final int image_dialog;

	public static final int image_holder_iv;

	public static final int image_layout;

	public static final int imgCross;

	public static final int imgExpander;

	public static final int imgFTextColor;

	public static final int imgFTextFont;

	public static final int indicator;

	public static final int info = 2131296660;

	public static final int instagram;

	public static final int intensity_tv = 2131296663;

	public static final int invisible = 2131296664;

	public static final int italic = 2131296665;

	public static final int itemText = 2131296666;

	public static final int item_image;

	public static final int item_layout_ll = 2131296668;

	public static final int item_touch_helper_previous_elevation = 2131296669;

	public static final int iv_icon;

	public static final int iv_imagemaker;

	public static final int jumpToEnd = 2131296672;

	public static final int jumpToStart = 2131296673;

	public static final int key_position;

	public static final int labeled = 2131296675;

	public static final int largeLabel = 2131296676;

	public static final int lay;

	public static final int layItem;

	public static final int lay_back_txt;

	public static final int lay_image_Get = 2131296680;

	public static final int lay_multi_color;

	public static final int lay_text_shader;

	public static final int layer_background_iv;

	public static final int layer_items_list_main_rl;

	public static final int layers_container;

	public static final int layout = 2131296686;

	public static final int layoutFTextViewBoundary;

	public static final int layoutFTextViewContainer;

	public static final int left = 2131296690;

	public static final int leftSwipeButton = 2131296691;

	public static final int left_rl = 2131296692;

	public static final int like_us_facebook = 2131296693;

	public static final int line1 = 2131296694;

	public static final int line3 = 2131296695;

	public static final int linear = 2131296696;

	public static final int linearLayout = 2131296697;

	public static final int linearLayout1 = 2131296698;

	public static final int linearLayoutMain = 2131296699;

	public static final int linearLayoutQuotes;

	public static final int listMode = 2131296701;

	public static final int listQuotes;

	public static final int list_item = 2131296703;

	public static final int ll = 2131296704;

	public static final int ll_Layout = 2131296705;

	public static final int ll_dialogAlert = 2131296706;

	public static final int ll_more_apps = 2131296709;

	public static final int ll_share_app = 2131296712;

	public static final int lock_iv;

	public static final int long_tap = 2131296714;

	public static final int mail;

	public static final int mainLayout = 2131296716;

	public static final int main_btns_layout = 2131296717;

	public static final int main_canvas_rl;

	public static final int main_scrollview;

	public static final int mainlayout;

	public static final int masked = 2131296722;

	public static final int media_actions = 2131296723;

	public static final int menu_item_card_view = 2131296725;

	public static final int message;

	public static final int message_rl;

	public static final int message_txt;

	public static final int middle = 2131296729;

	public static final int mini = 2131296730;

	public static final int month_grid = 2131296731;

	public static final int month_navigation_bar = 2131296732;

	public static final int month_navigation_fragment_toggle = 2131296733;

	public static final int month_navigation_next = 2131296734;

	public static final int month_navigation_previous = 2131296735;

	public static final int month_title = 2131296736;

	public static final int more;

	public static final int moreAppsGrid;

	public static final int moreAppsRelativeLayout1 = 2131296739;

	public static final int moreAppsll = 2131296740;

	public static final int moreapp1 = 2131296742;

	public static final int moreapp2 = 2131296743;

	public static final int moreapp3 = 2131296744;

	public static final int moreapps = 2131296745;

	public static final int motion_base = 2131296746;

	/**
	 * The mtrl_calendar_, mtrl_card_, mtrl_child_, mtrl_internal_, mtrl_motion_ and mtrl_picker_
	 * names form one unbroken inline run of 21 fields. The run covers 2131296747 to 2131296767, so
	 * each of them is a compile-time constant.
	 */
	public static final int mtrl_calendar_day_selector_frame = 2131296747;

	public static final int mtrl_calendar_days_of_week = 2131296748;

	public static final int mtrl_calendar_frame = 2131296749;

	public static final int mtrl_calendar_main_pane = 2131296750;

	public static final int mtrl_calendar_months = 2131296751;

	public static final int mtrl_calendar_selection_frame = 2131296752;

	public static final int mtrl_calendar_text_input_frame = 2131296753;

	public static final int mtrl_calendar_year_selector_frame = 2131296754;

	public static final int mtrl_card_checked_layer_id = 2131296755;

	public static final int mtrl_child_content_container = 2131296756;

	public static final int mtrl_internal_children_alpha_tag = 2131296757;

	public static final int mtrl_motion_snapshot_view = 2131296758;

	public static final int mtrl_picker_fullscreen = 2131296759;

	public static final int mtrl_picker_header = 2131296760;

	public static final int mtrl_picker_header_selection_text = 2131296761;

	public static final int mtrl_picker_header_title_and_selection = 2131296762;

	public static final int mtrl_picker_header_toggle = 2131296763;

	public static final int mtrl_picker_text_input_date = 2131296764;

	public static final int mtrl_picker_text_input_range_end = 2131296765;

	public static final int mtrl_picker_text_input_range_start = 2131296766;

	public static final int mtrl_picker_title_text = 2131296767;

	public static final int multi_color_ll = 2131296768;

	public static final int multicolor_ll;

	public static final int multiply = 2131296770;

	public static final int navigation_header_container = 2131296771;

	public static final int negative_button;

	public static final int negative_response = 2131296773;

	public static final int never = 2131296774;

	public static final int none = 2131296776;

	public static final int normal = 2131296777;

	public static final int notification_background = 2131296778;

	public static final int notification_main_column = 2131296779;

	public static final int notification_main_column_container = 2131296780;

	public static final int off = 2131296781;

	public static final int ok;

	public static final int ok_btn;

	public static final int ok_but;

	public static final int on = 2131296785;

	public static final int onTouch = 2131296786;

	public static final int orientation_gallery;

	public static final int outline = 2131296788;

	public static final int packed = 2131296789;

	public static final int pager;

	public static final int parallax = 2131296791;

	public static final int parent = 2131296792;

	public static final int parentLayout;

	public static final int parentPanel = 2131296795;

	public static final int parentRelative = 2131296796;

	public static final int parent_matrix = 2131296797;

	public static final int password_toggle = 2131296798;

	public static final int path = 2131296799;

	public static final int pathRelative = 2131296800;

	public static final int percent = 2131296802;

	public static final int permission = 2131296803;

	public static final int permission_des = 2131296804;

	public static final int permission_des1;

	public static final int pic_CropImageView;

	public static final int pic_apply_layout;

	public static final int pic_apply_txt = 2131296808;

	public static final int pic_crop_btn;

	public static final int pic_dialog_no;

	public static final int pic_dialog_yes;

	public static final int pic_done_layout;

	public static final int pic_reset_confirm = 2131296813;

	public static final int pic_reset_txt;

	public static final int pic_seekbar;

	public static final int pic_txt_editor;

	public static final int picture;

	public static final int pin = 2131296818;

	public static final int position = 2131296819;

	public static final int positive_button;

	public static final int positive_response = 2131296821;

	public static final int postLayout = 2131296822;

	public static final int progress_bar;

	public static final int progress_circular = 2131296824;

	public static final int progress_horizontal = 2131296825;

	public static final int progressbar;

	public static final int quoteName;

	public static final int quotes = 2131296828;

	public static final int radio = 2131296829;

	public static final int random_color_iv;

	public static final int random_gradient;

	public static final int rate_us = 2131296833;

	public static final int rectangles = 2131296835;

	public static final int recyclerView;

	public static final int recyclerview;

	public static final int redoButton;

	public static final int relativeLayout2 = 2131296840;

	public static final int relativeLayoutMain = 2131296841;

	public static final int relativeLayoutTop;

	public static final int relativeLayoutTransparent;

	public static final int relative_layout1 = 2131296845;

	public static final int relative_layout_card;

	public static final int relative_layout_image;

	public static final int reset_btn;

	public static final int reverseSawtooth = 2131296849;

	public static final int right = 2131296850;

	public static final int rightSwipeButton = 2131296851;

	public static final int right_icon = 2131296852;

	public static final int right_side = 2131296853;

	public static final int right_side_btns = 2131296854;

	public static final int root;

	public static final int rotate_left;

	public static final int rotate_right;

	public static final int rounded = 2131296858;

	public static final int row_index_key = 2131296859;

	public static final int save_non_transition_alpha = 2131296860;

	public static final int save_overlay_view = 2131296861;

	public static final int saved_image_layout = 2131296862;

	public static final int sawtooth = 2131296863;

	public static final int scale = 2131296864;

	public static final int screen = 2131296865;

	/**
	 * scrollIndicatorDown (2131296867), scrollIndicatorUp (2131296868), scrollView (2131296869),
	 * scrollViewButtons, scroll_share (2131296871) and scrollable (2131296872) follow the
	 * character order 'I' < 'V' < '_' < 'a'. Of these six, only scrollViewButtons is blank, at
	 * 2131296870.
	 */
	public static final int scrollIndicatorDown = 2131296867;

	public static final int scrollIndicatorUp = 2131296868;

	public static final int scrollView = 2131296869;

	public static final int scrollViewButtons;

	public static final int scroll_share = 2131296871;

	public static final int scrollable = 2131296872;

	public static final int scroller;

	/**
	 * Ten search_ fields, from search_badge to search_voice_btn, hold the consecutive inline
	 * values 2131296874 to 2131296883. The blank scroller just above holds 2131296873.
	 */
	public static final int search_badge = 2131296874;

	public static final int search_bar = 2131296875;

	public static final int search_button = 2131296876;

	public static final int search_close_btn = 2131296877;

	public static final int search_edit_frame = 2131296878;

	public static final int search_go_btn = 2131296879;

	public static final int search_mag_icon = 2131296880;

	public static final int search_plate = 2131296881;

	public static final int search_src_text = 2131296882;

	public static final int search_voice_btn = 2131296883;

	public static final int section_label = 2131296884;

	public static final int seekbar_container;

	public static final int seekbarlayout;

	public static final int select_dialog_listview = 2131296887;

	public static final int select_photo = 2131296888;

	public static final int selected = 2131296889;

	public static final int selected_color_iv;

	public static final int selected_item_cb = 2131296891;

	public static final int set_pic_layout = 2131296892;

	public static final int set_text_layout = 2131296893;

	public static final int set_wallpaper;

	public static final int settings;

	/**
	 * The shader_ and shaders_grid names hold nine consecutive inline values, 2131296896 to
	 * 2131296904. They are grouped by name stem, not by the digit in the name. For example, the
	 * three names carrying 1 hold 2131296896, 2131296899 and 2131296902.
	 */
	public static final int shader_layout1_rl = 2131296896;

	public static final int shader_layout2_rl = 2131296897;

	public static final int shader_layout3_rl = 2131296898;

	public static final int shader_type1_btn = 2131296899;

	public static final int shader_type2_btn = 2131296900;

	public static final int shader_type3_btn = 2131296901;

	public static final int shaders_grid1_gv = 2131296902;

	public static final int shaders_grid2_gv = 2131296903;

	public static final int shaders_grid3_gv = 2131296904;

	public static final int shadow_color_seek_bar;

	public static final int shape_button_layout;

	public static final int shape_done_btn;

	public static final int shape_screen;

	public static final int shape_tablelayout1 = 2131296909;

	public static final int shapes_btn;

	public static final int shapes_container_fl;

	public static final int shareButton = 2131296913;

	public static final int share_button;

	public static final int share_image_iv;

	public static final int share_imageview;

	public static final int share_layout = 2131296917;

	public static final int share_pic_rl;

	public static final int share_text_btn;

	public static final int shortcut = 2131296920;

	public static final int show_align_control_sticker;

	public static final int simpleListView = 2131296925;

	public static final int sin = 2131296926;

	public static final int slide = 2131296928;

	public static final int smallLabel = 2131296929;

	public static final int snackbar_action = 2131296930;

	public static final int snackbar_text = 2131296931;

	public static final int spacer = 2131296934;

	public static final int spline = 2131296935;

	public static final int split_action_bar = 2131296936;

	public static final int spread = 2131296937;

	public static final int spread_inside = 2131296938;

	public static final int square = 2131296939;

	public static final int src_atop = 2131296940;

	public static final int src_in = 2131296941;

	public static final int src_over = 2131296942;

	public static final int standard = 2131296943;

	public static final int start = 2131296944;

	public static final int startHorizontal = 2131296945;

	public static final int startVertical = 2131296946;

	public static final int staticLayout = 2131296948;

	public static final int staticPostLayout = 2131296949;

	public static final int status_bar_latest_event_content = 2131296950;

	/**
	 * The sticker_ fields mix the two forms. sticker_alpha_seekbar is blank and gets 2131296951,
	 * while sticker_alpha_tv, at 2131296952, is inline. From sticker_color_opacity to
	 * sticker_rotation_ll most are blank. The inline ones are sticker_compress_rl,
	 * sticker_opacity_tv and the three sticker_rotate_*_rl fields.
	 */
	public static final int sticker_alpha_seekbar;

	public static final int sticker_alpha_tv = 2131296952;

	public static final int sticker_color_opacity;

	public static final int sticker_color_opacity_ll;

	public static final int sticker_color_opacity_tv;

	public static final int sticker_compress_rl = 2131296956;

	public static final int sticker_compress_seekbar;

	public static final int sticker_control_container;

	public static final int sticker_effect_layout_hscroll;

	public static final int sticker_effects_rl;

	public static final int sticker_effects_tv;

	public static final int sticker_hue_rl;

	public static final int sticker_hue_seekbar;

	public static final int sticker_layout_controller_up_down_btn;

	public static final int sticker_opacity_tv = 2131296965;

	public static final int sticker_rotate_horizontal_rl = 2131296966;

	public static final int sticker_rotate_round_rl = 2131296967;

	public static final int sticker_rotate_seekbar;

	public static final int sticker_rotate_seekbar_horizontal;

	public static final int sticker_rotate_seekbar_vertical;

	public static final int sticker_rotate_vertical_rl = 2131296971;

	public static final int sticker_rotation_header_rl;

	public static final int sticker_rotation_header_tv;

	public static final int sticker_rotation_ll;

	public static final int stop = 2131296975;

	public static final int storage_prtext = 2131296976;

	public static final int stretch = 2131296977;

	public static final int submenuarrow = 2131296978;

	public static final int submit_area = 2131296979;

	public static final int surfaceView;

	public static final int swap_layers_iv = 2131296981;

	public static final int swap_layers_rl = 2131296982;

	public static final int swipe_refresh_layout;

	public static final int tabMode = 2131296984;

	public static final int tab_card;

	public static final int tab_item_rel = 2131296986;

	public static final int tab_item_txt = 2131296987;

	public static final int tableRow11 = 2131296988;

	public static final int tabs;

	/**
	 * Eight tag_ names, from tag_accessibility_actions to tag_unhandled_key_listeners, hold the
	 * consecutive inline values 2131296990 to 2131296997.
	 */
	public static final int tag_accessibility_actions = 2131296990;

	public static final int tag_accessibility_clickable_spans = 2131296991;

	public static final int tag_accessibility_heading = 2131296992;

	public static final int tag_accessibility_pane_title = 2131296993;

	public static final int tag_screen_reader_focusable = 2131296994;

	public static final int tag_transition_group = 2131296995;

	public static final int tag_unhandled_key_event_manager = 2131296996;

	public static final int tag_unhandled_key_listeners = 2131296997;

	public static final int takePictureCameraButton = 2131296998;

	public static final int takePictureGalleryButton = 2131296999;

	/**
	 * The four test_ names hold 2131297000 to 2131297003, inline. The checkbox pair comes before
	 * the radiobutton pair because 'c' sorts before 'r'.
	 */
	public static final int test_checkbox_android_button_tint = 2131297000;

	public static final int test_checkbox_app_button_tint = 2131297001;

	public static final int test_radiobutton_android_button_tint = 2131297002;

	public static final int test_radiobutton_app_button_tint = 2131297003;

	public static final int text;

	public static final int text2 = 2131297005;

	public static final int textApplyChanges = 2131297006;

	public static final int textBlurFrames = 2131297007;

	public static final int textCamera = 2131297008;

	public static final int textColorSeekbar;

	public static final int textCrop = 2131297010;

	public static final int textEditor = 2131297011;

	public static final int textEffects = 2131297012;

	public static final int textFrames = 2131297014;

	public static final int textGallery = 2131297015;

	public static final int textOpenSavedItems = 2131297016;

	public static final int textOpenSavedPics = 2131297017;

	public static final int textQuotes = 2131297018;

	public static final int textSave = 2131297019;

	public static final int textShare = 2131297020;

	public static final int textShareFinalPicture = 2131297022;

	public static final int textSignature = 2131297023;

	public static final int textSpacerNoButtons = 2131297024;

	public static final int textSpacerNoTitle = 2131297025;

	public static final int textStickers = 2131297027;

	public static final int textText = 2131297028;

	public static final int textView1 = 2131297029;

	public static final int textWallpaper = 2131297030;

	public static final int text_alignement_controls_ll;

	public static final int text_alignment_rl;

	public static final int text_alignment_tv;

	public static final int text_back_alpha_tv = 2131297034;

	public static final int text_background_color_controls_ll;

	public static final int text_background_color_controls_rl = 2131297036;

	public static final int text_background_color_opacity_seekbar;

	public static final int text_background_color_rl;

	public static final int text_background_color_tab_name;

	public static final int text_capital_ll;

	public static final int text_center_ll;

	public static final int text_choose_color_ib;

	public static final int text_color_alpha_seekbar;

	public static final int text_color_bg_seek_bar;

	public static final int text_colors_rl;

	public static final int text_controls_container_rl;

	public static final int text_crop = 2131297047;

	public static final int text_curve_bend_iv = 2131297048;

	public static final int text_curve_bend_rl = 2131297049;

	public static final int text_curve_bend_rl1 = 2131297050;

	/**
	 * text_curve_bend_rl and text_curve_bend_rl1 are inline at 2131297049 and 2131297050.
	 * text_curve_bend_seekbar and text_curve_bend_seekbar1 are blank at 2131297051 and 2131297052.
	 * A trailing 1 marks a separate field with its own value.
	 */
	public static final int text_curve_bend_seekbar;

	public static final int text_curve_bend_seekbar1;

	public static final int text_curve_rl;

	public static final int text_curve_show_ll;

	public static final int text_curve_tv;

	public static final int text_design_view_pager;

	public static final int text_designer_controls_container;

	public static final int text_editor_container_ll;

	public static final int text_font_tv = 2131297059;

	public static final int text_fonts_rl;

	public static final int text_fonts_tab_ll;

	public static final int text_fonts_tab_tl;

	public static final int text_fonts_tab_viewpager;

	public static final int text_fonts_tv;

	public static final int text_gallery = 2131297065;

	public static final int text_input_end_icon = 2131297066;

	public static final int text_input_start_icon = 2131297067;

	public static final int text_intensity_seekbar;

	public static final int text_layout_controller_up_down_btn;

	public static final int text_left_ll;

	public static final int text_lower_ll;

	public static final int text_opacity_tv = 2131297072;

	public static final int text_pick_color_ib;

	public static final int text_pick_color_ll;

	public static final int text_reset = 2131297075;

	public static final int text_right_ll;

	public static final int text_rl;

	public static final int text_rotate_horizontal_iv = 2131297078;

	public static final int text_rotate_horizontal_rl = 2131297079;

	public static final int text_rotate_horizontal_seekbar;

	public static final int text_rotate_vertical_iv = 2131297081;

	public static final int text_rotate_vertical_rl = 2131297082;

	public static final int text_rotate_vertical_seekbar;

	public static final int text_shader_pager;

	public static final int text_shader_tab_ll;

	public static final int text_shaders_tab_tl;

	public static final int text_shadow_ll;

	public static final int text_shadow_pick_color_ib;

	public static final int text_shadow_rl;

	public static final int text_shadow_tv;

	public static final int text_shapes = 2131297091;

	public static final int text_sticker = 2131297092;

	public static final int text_surface_view = 2131297093;

	/**
	 * Six textinput_ names, from textinput_counter to textinput_suffix_text, hold the consecutive
	 * inline values 2131297094 to 2131297099.
	 */
	public static final int textinput_counter = 2131297094;

	public static final int textinput_error = 2131297095;

	public static final int textinput_helper_text = 2131297096;

	public static final int textinput_placeholder = 2131297097;

	public static final int textinput_prefix_text = 2131297098;

	public static final int textinput_suffix_text = 2131297099;

	public static final int textlayout = 2131297100;

	public static final int textview_auto_text;

	public static final int thumbnail_image;

	public static final int time = 2131297103;

	public static final int title;

	public static final int titleDividerNoCustom = 2131297105;

	public static final int title_template = 2131297106;

	public static final int toolbar;

	public static final int top = 2131297109;

	public static final int topPanel = 2131297110;

	public static final int touch_outside = 2131297111;

	public static final int touch_rel;

	public static final int tracks;

	/**
	 * Five transition_ names hold the consecutive inline values 2131297116 to 2131297120. They sit
	 * between tracks, blank at 2131297113, and triangle at 2131297121.
	 */
	public static final int transition_current_scene = 2131297116;

	public static final int transition_layout_save = 2131297117;

	public static final int transition_position = 2131297118;

	public static final int transition_scene_layoutid_cache = 2131297119;

	public static final int transition_transform = 2131297120;

	public static final int triangle = 2131297121;

	public static final int tvAlertCancel = 2131297122;

	public static final int tvAlertDesc = 2131297123;

	public static final int tvAlertTitle = 2131297124;

	public static final int tvAppShare = 2131297125;

	public static final int tvLike_App = 2131297126;

	public static final int tvMore = 2131297127;

	/**
	 * tvNoSavedCard and tvSavedCardsHeader are blank, at 2131297128 and 2131297130. Each is
	 * flanked by inline fields: tvMore at 2131297127, tvRateApp at 2131297129 and tv_AlertOk at
	 * 2131297131. tv_AlertOk sorts after them because '_' has a higher code than the upper-case
	 * letters.
	 */
	public static final int tvNoSavedCard;

	public static final int tvRateApp = 2131297129;

	public static final int tvSavedCardsHeader;

	public static final int tv_AlertOk = 2131297131;

	public static final int tv_help_us_title = 2131297132;

	public static final int tv_title;

	public static final int twitter;

	public static final int txt;

	public static final int txtFTextView;

	public static final int txt_colors_tv;

	public static final int txt_multi_color;

	public static final int txt_text_shader;

	public static final int txt_view;

	public static final int unchecked = 2131297141;

	public static final int underline = 2131297142;

	public static final int undoButton;

	public static final int uniform = 2131297144;

	public static final int unlabeled = 2131297145;

	public static final int up = 2131297146;

	public static final int user_pic_container_fl;

	public static final int v = 2131297149;

	public static final int view = 2131297150;

	public static final int view_image;

	public static final int view_offset_helper = 2131297152;

	public static final int view_pager_container;

	public static final int view_savedfiles = 2131297154;

	public static final int viewpager;

	public static final int visible = 2131297156;

	public static final int whatsapp;

	public static final int whatsapp1 = 2131297158;

	public static final int whatsapp_layout = 2131297159;

	public static final int withinBounds = 2131297161;

	public static final int wrap = 2131297162;

	public static final int wrap_content = 2131297163;

	/**
	 * x_angle_seekbar_shadow and y_angle_seekbar_shadow are blank at 2131297164 and 2131297166.
	 * Each is followed by an inline title field: x_seekbar_title at 2131297165 and
	 * y_seek_bar_title at 2131297167.
	 */
	public static final int x_angle_seekbar_shadow;

	public static final int x_seekbar_title = 2131297165;

	public static final int y_angle_seekbar_shadow;

	public static final int y_seek_bar_title = 2131297167;

	/**
	 * Inline at 2131297168, one above y_seek_bar_title, and the last declaration in the class.
	 */
	public static final int zero_corner_chip = 2131297168;

	static {
		// Runs once, when ViewIds is first initialized, and assigns every blank final declared
		// above. Each must be assigned here exactly once. Leaving one out or assigning it twice is
		// a compile error, as is assigning a field that already has an inline literal. The
		// statement order carries no meaning, because no right-hand side reads another field. A
		// read of a blank field through ViewIds.NAME placed before its assignment here would
		// compile and see 0.
		CropImageView = 2131296263;
		action_crop = 2131296335;
		action_done = 2131296337;
		action_home = 2131296338;
		action_keyboard_info = 2131296340;
		adView = 2131296354;
		alert_message = 2131296358;
		alert_negative = 2131296359;
		alert_positive = 2131296360;
		align_text_center = 2131296361;
		align_text_left = 2131296362;
		align_text_right = 2131296363;
		app_text = 2131296383;
		arrow_down = 2131296385;
		arrow_left = 2131296386;
		arrow_up = 2131296387;
		auto_fit_edit_text = 2131296394;
		back_from_saved_card = 2131296395;
		border_gallery = 2131296401;
		btnEditText = 2131296410;
		btnZoomMinus = 2131296417;
		btnZoomPlus = 2131296418;
		btn_cancel = 2131296419;
		btn_done = 2131296420;
		btn_gallery = 2131296421;
		btn_image = 2131296422;
		btn_layers_show_hide = 2131296423;
		btn_lower_case = 2131296424;
		btn_txt = 2131296425;
		btn_upper_case = 2131296426;
		buttonFrames = 2131296431;
		buttonGreetingsText = 2131296433;
		buttonHideAndShowScrollViewButtonsAnimation = 2131296434;
		buttonObjects = 2131296436;
		buttonSetBackground = 2131296441;
		cancel = 2131296447;
		cancel_but = 2131296449;
		canvasPic = 2131296451;
		card_thumbnail = 2131296452;
		categories_ll_layout = 2131296453;
		checkedItemText = 2131296462;
		choose_stickers_btn = 2131296468;
		colorChangeButton = 2131296475;
		color_tv = 2131296478;
		container_ll = 2131296494;
		continue_btn = 2131296497;
		copy_text_btn = 2131296499;
		creation_iv = 2131296501;
		crop_btn = 2131296503;
		crop_btn_ll = 2131296504;
		crop_gallery = 2131296505;
		crop_image = 2131296506;
		crop_layout = 2131296508;
		croppedImageView = 2131296509;
		cross_imageview = 2131296510;
		date_time_text = 2131296516;
		delete_button = 2131296521;
		delete_pic = 2131296522;
		design_saved_txt = 2131296530;
		dialog_alert = 2131296531;
		done_iv = 2131296544;
		drag_list_view = 2131296555;
		duplicate_sticker_ll = 2131296557;
		editCustomTextView = 2131296561;
		edit_button = 2131296562;
		effect_gallery = 2131296564;
		effects_images_container_ll = 2131296565;
		empty_layers_tv = 2131296566;
		facebook = 2131296574;
		first_image = 2131296582;
		flip_x = 2131296586;
		flip_y = 2131296587;
		frameLayoutFingerPaint = 2131296590;
		frameLayoutForeground = 2131296591;
		full_image = 2131296593;
		gallery = 2131296594;
		galleryCustom = 2131296595;
		galleryShare = 2131296596;
		gallery_btn = 2131296598;
		gallery_img = 2131296600;
		gallery_layout = 2131296601;
		go_back = 2131296605;
		gradient_colors_listview = 2131296608;
		gradient_font_tv = 2131296609;
		gradient_parent_ll = 2131296610;
		greetingsTextView = 2131296613;
		grid_text = 2131296615;
		grid_view = 2131296616;
		gv_saved_cards = 2131296619;
		header_textview = 2131296621;
		header_txt = 2131296622;
		help_message = 2131296624;
		hint_txt = 2131296626;
		home = 2131296627;
		ic_share = 2131296630;
		icon = 2131296631;
		icon_image = 2131296633;
		image = 2131296639;
		image1 = 2131296640;
		imageViewBackground = 2131296644;
		imageViewFinalCard = 2131296646;
		imageViewFrames = 2131296647;
		image_dialog = 2131296652;
		image_holder_iv = 2131296653;
		image_layout = 2131296654;
		imgCross = 2131296655;
		imgExpander = 2131296656;
		imgFTextColor = 2131296657;
		imgFTextFont = 2131296658;
		indicator = 2131296659;
		instagram = 2131296662;
		item_image = 2131296667;
		iv_icon = 2131296670;
		iv_imagemaker = 2131296671;
		key_position = 2131296674;
		lay = 2131296677;
		layItem = 2131296678;
		lay_back_txt = 2131296679;
		lay_multi_color = 2131296681;
		lay_text_shader = 2131296682;
		layer_background_iv = 2131296683;
		layer_items_list_main_rl = 2131296684;
		layers_container = 2131296685;
		layoutFTextViewBoundary = 2131296687;
		layoutFTextViewContainer = 2131296688;
		linearLayoutQuotes = 2131296700;
		listQuotes = 2131296702;
		lock_iv = 2131296713;
		mail = 2131296715;
		main_canvas_rl = 2131296719;
		main_scrollview = 2131296720;
		mainlayout = 2131296721;
		message = 2131296726;
		message_rl = 2131296727;
		message_txt = 2131296728;
		more = 2131296737;
		moreAppsGrid = 2131296738;
		multicolor_ll = 2131296769;
		negative_button = 2131296772;
		ok = 2131296782;
		ok_btn = 2131296783;
		ok_but = 2131296784;
		orientation_gallery = 2131296787;
		pager = 2131296790;
		parentLayout = 2131296794;
		permission_des1 = 2131296805;
		pic_CropImageView = 2131296806;
		pic_apply_layout = 2131296807;
		pic_crop_btn = 2131296809;
		pic_dialog_no = 2131296810;
		pic_dialog_yes = 2131296811;
		pic_done_layout = 2131296812;
		pic_reset_txt = 2131296814;
		pic_seekbar = 2131296815;
		pic_txt_editor = 2131296816;
		picture = 2131296817;
		positive_button = 2131296820;
		progress_bar = 2131296823;
		progressbar = 2131296826;
		quoteName = 2131296827;
		random_color_iv = 2131296830;
		random_gradient = 2131296831;
		// recyclerView gets 2131296836 and recyclerview gets 2131296837. Names differing only in
		// case are two separate fields, and 'V' sorts before 'v', so the upper-case form comes
		// first.
		recyclerView = 2131296836;
		recyclerview = 2131296837;
		redoButton = 2131296838;
		relativeLayoutTop = 2131296842;
		relativeLayoutTransparent = 2131296843;
		relative_layout_card = 2131296846;
		relative_layout_image = 2131296847;
		reset_btn = 2131296848;
		root = 2131296855;
		rotate_left = 2131296856;
		rotate_right = 2131296857;
		scrollViewButtons = 2131296870;
		scroller = 2131296873;
		seekbar_container = 2131296885;
		seekbarlayout = 2131296886;
		selected_color_iv = 2131296890;
		set_wallpaper = 2131296894;
		settings = 2131296895;
		shadow_color_seek_bar = 2131296905;
		shape_button_layout = 2131296906;
		shape_done_btn = 2131296907;
		shape_screen = 2131296908;
		shapes_btn = 2131296910;
		shapes_container_fl = 2131296911;
		share_button = 2131296914;
		share_image_iv = 2131296915;
		share_imageview = 2131296916;
		share_pic_rl = 2131296918;
		share_text_btn = 2131296919;
		show_align_control_sticker = 2131296924;
		sticker_alpha_seekbar = 2131296951;
		sticker_color_opacity = 2131296953;
		sticker_color_opacity_ll = 2131296954;
		sticker_color_opacity_tv = 2131296955;
		sticker_compress_seekbar = 2131296957;
		sticker_control_container = 2131296958;
		sticker_effect_layout_hscroll = 2131296959;
		sticker_effects_rl = 2131296960;
		sticker_effects_tv = 2131296961;
		sticker_hue_rl = 2131296962;
		sticker_hue_seekbar = 2131296963;
		sticker_layout_controller_up_down_btn = 2131296964;
		sticker_rotate_seekbar = 2131296968;
		sticker_rotate_seekbar_horizontal = 2131296969;
		sticker_rotate_seekbar_vertical = 2131296970;
		sticker_rotation_header_rl = 2131296972;
		sticker_rotation_header_tv = 2131296973;
		sticker_rotation_ll = 2131296974;
		surfaceView = 2131296980;
		swipe_refresh_layout = 2131296983;
		tab_card = 2131296985;
		tabs = 2131296989;
		// text gets 2131297004 here, while text2 and textApplyChanges, declared right after it,
		// carry inline values 2131297005 and 2131297006.
		text = 2131297004;
		textColorSeekbar = 2131297009;
		text_alignement_controls_ll = 2131297031;
		text_alignment_rl = 2131297032;
		text_alignment_tv = 2131297033;
		text_background_color_controls_ll = 2131297035;
		text_background_color_opacity_seekbar = 2131297037;
		text_background_color_rl = 2131297038;
		text_background_color_tab_name = 2131297039;
		text_capital_ll = 2131297040;
		text_center_ll = 2131297041;
		text_choose_color_ib = 2131297042;
		text_color_alpha_seekbar = 2131297043;
		text_color_bg_seek_bar = 2131297044;
		text_colors_rl = 2131297045;
		text_controls_container_rl = 2131297046;
		text_curve_bend_seekbar = 2131297051;
		text_curve_bend_seekbar1 = 2131297052;
		text_curve_rl = 2131297053;
		text_curve_show_ll = 2131297054;
		text_curve_tv = 2131297055;
		text_design_view_pager = 2131297056;
		text_designer_controls_container = 2131297057;
		text_editor_container_ll = 2131297058;
		text_fonts_rl = 2131297060;
		text_fonts_tab_ll = 2131297061;
		text_fonts_tab_tl = 2131297062;
		text_fonts_tab_viewpager = 2131297063;
		text_fonts_tv = 2131297064;
		text_intensity_seekbar = 2131297068;
		text_layout_controller_up_down_btn = 2131297069;
		text_left_ll = 2131297070;
		text_lower_ll = 2131297071;
		text_pick_color_ib = 2131297073;
		text_pick_color_ll = 2131297074;
		text_right_ll = 2131297076;
		text_rl = 2131297077;
		text_rotate_horizontal_seekbar = 2131297080;
		text_rotate_vertical_seekbar = 2131297083;
		text_shader_pager = 2131297084;
		text_shader_tab_ll = 2131297085;
		text_shaders_tab_tl = 2131297086;
		text_shadow_ll = 2131297087;
		text_shadow_pick_color_ib = 2131297088;
		text_shadow_rl = 2131297089;
		text_shadow_tv = 2131297090;
		textview_auto_text = 2131297101;
		thumbnail_image = 2131297102;
		title = 2131297104;
		toolbar = 2131297108;
		touch_rel = 2131297112;
		tracks = 2131297113;
		tvNoSavedCard = 2131297128;
		tvSavedCardsHeader = 2131297130;
		tv_title = 2131297133;
		twitter = 2131297134;
		txt = 2131297135;
		txtFTextView = 2131297136;
		txt_colors_tv = 2131297137;
		txt_multi_color = 2131297138;
		txt_text_shader = 2131297139;
		txt_view = 2131297140;
		undoButton = 2131297143;
		user_pic_container_fl = 2131297148;
		view_image = 2131297151;
		view_pager_container = 2131297153;
		viewpager = 2131297155;
		// whatsapp gets 2131297157, one below the inline whatsapp1 at 2131297158 and
		// whatsapp_layout at 2131297159.
		whatsapp = 2131297157;
		x_angle_seekbar_shadow = 2131297164;
		// Last assignment of the initializer. Once it completes, every blank final above holds its
		// value. The JVM makes other threads wait for class initialization to finish, so they
		// never see these fields before this point.
		y_angle_seekbar_shadow = 2131297166;
	}
}

/*
 * Maps names to int values that other code reads as static fields of ColorRes; the class holds
 * nothing but these constants. Most fields carry a constant initializer, which makes them
 * compile-time constants: the compiler copies the number into every class that reads them, and
 * reading one does not initialize ColorRes. The six blank finals set in the static block at the
 * end are ordinary static fields instead. They are fetched at run time once the class has been
 * initialized, and they cannot serve as case labels in a switch. No value repeats, and sorted by
 * value the fields fall in character-code order of their names.
 */
package com.rallarel.resources;

/**
 * Declared final so no subclass can add or hide fields under this name; it declares no
 * constructor, so the compiler supplies a public one whose instances carry no state.
 */
public final class ColorRes {
    /**
     * Blank final: the compiler rejects the class unless the static block assigns this exactly
     * once, and code reading it during ColorRes initialization before that assignment would see 0.
     * Its value, 2131099734, lies between chocolate and colorFAB1.
     */
    public static final int colorAccent;
    /**
     * Declared before colorPrimary yet assigned after it in the static block; the order does not
     * matter because no initializer here reads another field. It gets 2131099737, one above
     * colorPrimary.
     */
    public static final int colorPrimaryDark;

    /**
     * Set to 2131099736 in the static block, which fills the slot between colorFAB1 at 2131099735
     * and colorPrimaryLight at 2131099738; a scan of only the inline-initialized fields would show
     * that slot as free when it is taken.
     */
    public static final int colorPrimary;

    /**
     * Assigned 2131100024, one above white, matching its place in name order right after white and
     * before yellow.
     */
    public static final int white_semi_transparent_color;

    /**
     * Not the same field as White below: identifiers are case-sensitive, so white holds 2131100023
     * while White holds 2131099648, and picking the wrong case compiles without error but yields a
     * different value.
     */
    public static final int white;
    /**
     * Because this initializer is a constant expression, a changed number reaches other classes
     * only after they are recompiled, since each keeps its own copy; the blank finals pick up a
     * new value on the next class load without recompiling readers.
     */
    public static final int White=2131099648;

    /**
     * Capitalized names come first in the sequence because 'W' (87) sorts below any lowercase
     * letter such as 'a' (97), so White and WhiteSelected take 2131099648 and 2131099649 ahead of
     * every abc_ entry.
     */
    public static final int WhiteSelected=2131099649;

    /**
     * Dark and light variants sit side by side only because their names sort together, as here at
     * 2131099650 and 2131099651; no fixed offset links a name to a variant of it, since
     * primary_dark_material_dark at 2131099954 and primary_material_dark at 2131099956 are two
     * apart.
     */
    public static final int abc_background_cache_hint_selector_material_dark=2131099650;

    public static final int abc_background_cache_hint_selector_material_light=2131099651;

    public static final int abc_btn_colored_borderless_text_material=2131099652;

    public static final int abc_btn_colored_text_material=2131099653;

    public static final int abc_color_highlight_material=2131099654;

    public static final int abc_decor_view_status_guard=2131099655;

    public static final int abc_decor_view_status_guard_light=2131099656;

    public static final int abc_hint_foreground_material_dark=2131099657;

    public static final int abc_hint_foreground_material_light=2131099658;

    public static final int abc_primary_text_disable_only_material_dark=2131099659;

    public static final int abc_primary_text_disable_only_material_light=2131099660;

    public static final int abc_primary_text_material_dark=2131099661;

    public static final int abc_primary_text_material_light=2131099662;

    public static final int abc_search_url_text=2131099663;

    public static final int abc_search_url_text_normal=2131099664;

    public static final int abc_search_url_text_pressed=2131099665;

    public static final int abc_search_url_text_selected=2131099666;

    public static final int abc_secondary_text_material_dark=2131099667;

    public static final int abc_secondary_text_material_light=2131099668;

    public static final int abc_tint_btn_checkable=2131099669;

    public static final int abc_tint_default=2131099670;

    public static final int abc_tint_edittext=2131099671;

    public static final int abc_tint_seek_thumb=2131099672;

    public static final int abc_tint_spinner=2131099673;

    public static final int abc_tint_switch_track=2131099674;

    /**
     * accent (2131099675) and colorAccent (2131099734) are distinct fields; only colorAccent is a
     * blank final read at run time.
     */
    public static final int accent=2131099675;

    public static final int accent_material_dark=2131099676;

    public static final int accent_material_light=2131099677;

    public static final int aliceBlue=2131099678;

    public static final int alpha_grey=2131099679;

    public static final int amber2=2131099680;

    public static final int androidx_core_ripple_material_light=2131099681;

    public static final int androidx_core_secondary_text_default_material_light=2131099682;

    public static final int aqua=2131099683;

    public static final int aquamarine=2131099684;

    public static final int background=2131099685;

    public static final int backgroundColor=2131099686;

    public static final int background_floating_material_dark=2131099687;

    public static final int background_floating_material_light=2131099688;

    public static final int background_material_dark=2131099689;

    public static final int background_material_light=2131099690;

    public static final int bg_color=2131099691;

    /**
     * bg_color and bg_colors differ only by the trailing s yet hold different values, 2131099691
     * and 2131099692.
     */
    public static final int bg_colors=2131099692;

    public static final int black=2131099693;

    public static final int black_translucent=2131099694;

    public static final int blue=2131099695;

    public static final int bottomBackgroundColor=2131099696;

    public static final int bottom_selected_color=2131099697;

    public static final int bright_foreground_disabled_material_dark=2131099698;

    public static final int bright_foreground_disabled_material_light=2131099699;

    public static final int bright_foreground_inverse_material_dark=2131099700;

    public static final int bright_foreground_inverse_material_light=2131099701;

    public static final int bright_foreground_material_dark=2131099702;

    public static final int bright_foreground_material_light=2131099703;

    public static final int brown=2131099704;

    public static final int browser_actions_bg_grey=2131099705;

    public static final int browser_actions_divider_color=2131099706;

    public static final int browser_actions_text_color=2131099707;

    public static final int browser_actions_title_color=2131099708;

    public static final int btn_back1=2131099709;

    public static final int btn_back2=2131099710;

    public static final int btn_back3=2131099711;

    public static final int btn_back4=2131099712;

    /**
     * After burlyWood's 2131099713 the next value is 2131099718; no field in this class holds
     * 2131099714 through 2131099717, so the sequence is not contiguous and the field count cannot
     * be derived from the first and last values.
     */
    public static final int burlyWood=2131099713;

    public static final int buttonCenterColor=2131099718;

    public static final int buttonEndColor=2131099719;

    public static final int buttonStartColor=2131099720;

    public static final int buttonStrokeColor=2131099721;

    /**
     * 2131099722 and 2131099723 are also held by no field here, which is why button_material_dark
     * jumps from buttonStrokeColor's 2131099721 to 2131099724.
     */
    public static final int button_material_dark=2131099724;

    public static final int button_material_light=2131099725;

    public static final int cadetBlue=2131099726;

    public static final int cardview_dark_background=2131099727;

    public static final int cardview_light_background=2131099728;

    public static final int cardview_shadow_end_color=2131099729;

    public static final int cardview_shadow_start_color=2131099730;

    public static final int chartreuse=2131099731;

    public static final int checkbox_themeable_attribute_color=2131099732;

    public static final int chocolate=2131099733;

    /**
     * colorFAB1's 2131099735 is flanked by two static-block values, colorAccent at 2131099734 and
     * colorPrimary at 2131099736, so all three stay in name order even though only this one is
     * written inline.
     */
    public static final int colorFAB1=2131099735;

    public static final int colorPrimaryLight=2131099738;

    public static final int colorPrimaryOverlay=2131099739;

    public static final int colorTextDecoratorBackground=2131099740;

    public static final int colorTextDecoratorBlack=2131099741;

    public static final int colorTextDecoratorSelected=2131099742;

    public static final int colorTextDecoratorTheme=2131099743;

    public static final int colorTextDecoratorWhite=2131099744;

    public static final int colorTrans=2131099745;

    public static final int color_back_bottom=2131099746;

    public static final int color_help_us_dlg=2131099747;

    public static final int color_selected=2131099748;

    public static final int colorback=2131099749;

    public static final int colorback1=2131099750;

    public static final int commentTextColor=2131099751;

    public static final int coral=2131099752;

    public static final int cornflowerBlue=2131099753;

    public static final int crimson=2131099754;

    public static final int crop_button_bar=2131099755;

    public static final int crop_button_text=2131099756;

    public static final int crop_selector_focused=2131099757;

    public static final int crop_selector_pressed=2131099758;

    /**
     * These names differ only by case and underscores, and character-code order decides their
     * sequence: 'C' (67) before 'G' (71) before '_' (95) before 'g' (103), giving darkCyan,
     * darkGray, darkGreen, dark_gray and darkgray the values 2131099759 to 2131099763, each a
     * separate field.
     */
    public static final int darkCyan=2131099759;

    public static final int darkGray=2131099760;

    public static final int darkGreen=2131099761;

    public static final int dark_gray=2131099762;

    public static final int darkgray=2131099763;

    /**
     * Nine default_ indicator fields run consecutively from 2131099764 to 2131099772, grouped by
     * the word after default_ (circle, line, title, underline) only through sorting.
     */
    public static final int default_circle_indicator_fill_color=2131099764;

    public static final int default_circle_indicator_page_color=2131099765;

    public static final int default_circle_indicator_stroke_color=2131099766;

    public static final int default_line_indicator_selected_color=2131099767;

    public static final int default_line_indicator_unselected_color=2131099768;

    public static final int default_title_indicator_footer_color=2131099769;

    public static final int default_title_indicator_selected_color=2131099770;

    public static final int default_title_indicator_text_color=2131099771;

    public static final int default_underline_indicator_selected_color=2131099772;

    public static final int descriptionTextColor=2131099773;

    /**
     * The thirteen design_dark_default_ names use the same suffixes in the same order as the
     * thirteen design_default_ names below, so each dark entry is exactly 13 below its
     * counterpart, e.g. background at 2131099776 and 2131099789; that offset holds only while both
     * lists keep the same members.
     */
    public static final int design_bottom_navigation_shadow_color=2131099774;

    public static final int design_box_stroke_color=2131099775;

    public static final int design_dark_default_color_background=2131099776;

    public static final int design_dark_default_color_error=2131099777;

    public static final int design_dark_default_color_on_background=2131099778;

    public static final int design_dark_default_color_on_error=2131099779;

    public static final int design_dark_default_color_on_primary=2131099780;

    public static final int design_dark_default_color_on_secondary=2131099781;

    public static final int design_dark_default_color_on_surface=2131099782;

    public static final int design_dark_default_color_primary=2131099783;

    public static final int design_dark_default_color_primary_dark=2131099784;

    public static final int design_dark_default_color_primary_variant=2131099785;

    public static final int design_dark_default_color_secondary=2131099786;

    public static final int design_dark_default_color_secondary_variant=2131099787;

    public static final int design_dark_default_color_surface=2131099788;

    public static final int design_default_color_background=2131099789;

    public static final int design_default_color_error=2131099790;

    public static final int design_default_color_on_background=2131099791;

    public static final int design_default_color_on_error=2131099792;

    public static final int design_default_color_on_primary=2131099793;

    public static final int design_default_color_on_secondary=2131099794;

    public static final int design_default_color_on_surface=2131099795;

    public static final int design_default_color_primary=2131099796;

    public static final int design_default_color_primary_dark=2131099797;

    public static final int design_default_color_primary_variant=2131099798;

    public static final int design_default_color_secondary=2131099799;

    public static final int design_default_color_secondary_variant=2131099800;

    public static final int design_default_color_surface=2131099801;

    public static final int design_error=2131099802;

    public static final int design_fab_shadow_end_color=2131099803;

    public static final int design_fab_shadow_mid_color=2131099804;

    public static final int design_fab_shadow_start_color=2131099805;

    public static final int design_fab_stroke_end_inner_color=2131099806;

    public static final int design_fab_stroke_end_outer_color=2131099807;

    public static final int design_fab_stroke_top_inner_color=2131099808;

    public static final int design_fab_stroke_top_outer_color=2131099809;

    public static final int design_icon_tint=2131099810;

    public static final int design_snackbar_background_color=2131099811;

    public static final int dialog_background=2131099812;

    public static final int dim_foreground_disabled_material_dark=2131099813;

    public static final int dim_foreground_disabled_material_light=2131099814;

    public static final int dim_foreground_material_dark=2131099815;

    public static final int dim_foreground_material_light=2131099816;

    public static final int dodgerBlue=2131099817;

    public static final int edit_top_block_color=2131099818;

    public static final int error_color_material_dark=2131099819;

    public static final int error_color_material_light=2131099820;

    public static final int fireBrick=2131099821;

    public static final int foreground_material_dark=2131099822;

    public static final int foreground_material_light=2131099823;

    public static final int forestGreen=2131099824;

    public static final int fuchsia=2131099825;

    public static final int gold=2131099826;

    public static final int golden=2131099827;

    public static final int gradient_color1=2131099828;

    public static final int gradient_color2=2131099829;

    public static final int green=2131099830;

    public static final int greenYellow=2131099831;

    /**
     * Blank final set to 2131099832 in the static block; 2131099833 and 2131099834 then go unused
     * before grey at 2131099835.
     */
    public static final int greetings_text_color;

    /**
     * grey, grey2 and grey3 take 2131099835 to 2131099837 and grey_200, grey_400, grey_500 the
     * next three, since '2' (50) sorts below '_' (95); the numbers in those names bear no relation
     * to the stored values.
     */
    public static final int grey=2131099835;

    public static final int grey2=2131099836;

    public static final int grey3=2131099837;

    public static final int grey_200=2131099838;

    public static final int grey_400=2131099839;

    public static final int grey_500=2131099840;

    public static final int highlighted_text_material_dark=2131099841;

    public static final int highlighted_text_material_light=2131099842;

    public static final int hintTextColor=2131099843;

    public static final int hotPink=2131099844;

    public static final int indianRed=2131099845;

    public static final int indigo=2131099846;

    public static final int khaki=2131099847;

    public static final int label_bottom_button_color=2131099848;

    public static final int label_label_color=2131099849;

    public static final int label_love_color=2131099850;

    public static final int label_new_year_color=2131099851;

    public static final int label_top_bar_color=2131099852;

    public static final int lightBlack=2131099853;

    /**
     * lightGrey holds 2131099854 and the next field starts at 2131099856, leaving 2131099855
     * unused within this class.
     */
    public static final int lightGrey=2131099854;

    public static final int material_blue_grey_800=2131099856;

    public static final int material_blue_grey_900=2131099857;

    public static final int material_blue_grey_950=2131099858;

    public static final int material_deep_teal_200=2131099859;

    public static final int material_deep_teal_500=2131099860;

    public static final int material_grey_100=2131099861;

    public static final int material_grey_300=2131099862;

    /**
     * material_grey_50 follows material_grey_300 because the comparison is by character and '5'
     * sorts after '3', so its 2131099863 exceeds material_grey_300's 2131099862 even though 50 is
     * the smaller suffix.
     */
    public static final int material_grey_50=2131099863;

    public static final int material_grey_600=2131099864;

    public static final int material_grey_800=2131099865;

    public static final int material_grey_850=2131099866;

    public static final int material_grey_900=2131099867;

    public static final int material_on_background_disabled=2131099868;

    public static final int material_on_background_emphasis_high_type=2131099869;

    public static final int material_on_background_emphasis_medium=2131099870;

    public static final int material_on_primary_disabled=2131099871;

    public static final int material_on_primary_emphasis_high_type=2131099872;

    public static final int material_on_primary_emphasis_medium=2131099873;

    public static final int material_on_surface_disabled=2131099874;

    public static final int material_on_surface_emphasis_high_type=2131099875;

    public static final int material_on_surface_emphasis_medium=2131099876;

    public static final int material_on_surface_stroke=2131099877;

    public static final int material_slider_active_tick_marks_color=2131099878;

    public static final int material_slider_active_track_color=2131099879;

    public static final int material_slider_halo_color=2131099880;

    public static final int material_slider_inactive_tick_marks_color=2131099881;

    public static final int material_slider_inactive_track_color=2131099882;

    public static final int material_slider_thumb_color=2131099883;

    public static final int material_teal=2131099884;

    /**
     * The mtrl_ fields run without gaps from 2131099885 here to 2131099935 at
     * mtrl_textinput_hovered_box_stroke_color, fifty-one fields in all.
     */
    public static final int mtrl_bottom_nav_colored_item_tint=2131099885;

    public static final int mtrl_bottom_nav_colored_ripple_color=2131099886;

    public static final int mtrl_bottom_nav_item_tint=2131099887;

    public static final int mtrl_bottom_nav_ripple_color=2131099888;

    public static final int mtrl_btn_bg_color_selector=2131099889;

    public static final int mtrl_btn_ripple_color=2131099890;

    public static final int mtrl_btn_stroke_color_selector=2131099891;

    public static final int mtrl_btn_text_btn_bg_color_selector=2131099892;

    public static final int mtrl_btn_text_btn_ripple_color=2131099893;

    public static final int mtrl_btn_text_color_disabled=2131099894;

    public static final int mtrl_btn_text_color_selector=2131099895;

    public static final int mtrl_btn_transparent_bg_color=2131099896;

    public static final int mtrl_calendar_item_stroke_color=2131099897;

    public static final int mtrl_calendar_selected_range=2131099898;

    public static final int mtrl_card_view_foreground=2131099899;

    public static final int mtrl_card_view_ripple=2131099900;

    public static final int mtrl_chip_background_color=2131099901;

    public static final int mtrl_chip_close_icon_tint=2131099902;

    public static final int mtrl_chip_ripple_color=2131099903;

    public static final int mtrl_chip_surface_color=2131099904;

    public static final int mtrl_chip_text_color=2131099905;

    public static final int mtrl_choice_chip_background_color=2131099906;

    public static final int mtrl_choice_chip_ripple_color=2131099907;

    public static final int mtrl_choice_chip_text_color=2131099908;

    public static final int mtrl_error=2131099909;

    public static final int mtrl_fab_bg_color_selector=2131099910;

    public static final int mtrl_fab_icon_text_color_selector=2131099911;

    public static final int mtrl_fab_ripple_color=2131099912;

    public static final int mtrl_filled_background_color=2131099913;

    public static final int mtrl_filled_icon_tint=2131099914;

    public static final int mtrl_filled_stroke_color=2131099915;

    public static final int mtrl_indicator_text_color=2131099916;

    public static final int mtrl_navigation_item_background_color=2131099917;

    public static final int mtrl_navigation_item_icon_tint=2131099918;

    public static final int mtrl_navigation_item_text_color=2131099919;

    public static final int mtrl_on_primary_text_btn_text_color_selector=2131099920;

    public static final int mtrl_outlined_icon_tint=2131099921;

    public static final int mtrl_outlined_stroke_color=2131099922;

    public static final int mtrl_popupmenu_overlay_color=2131099923;

    public static final int mtrl_scrim_color=2131099924;

    public static final int mtrl_tabs_colored_ripple_color=2131099925;

    public static final int mtrl_tabs_icon_color_selector=2131099926;

    public static final int mtrl_tabs_icon_color_selector_colored=2131099927;

    public static final int mtrl_tabs_legacy_text_color_selector=2131099928;

    public static final int mtrl_tabs_ripple_color=2131099929;

    public static final int mtrl_text_btn_text_color_selector=2131099930;

    public static final int mtrl_textinput_default_box_stroke_color=2131099931;

    public static final int mtrl_textinput_disabled_color=2131099932;

    public static final int mtrl_textinput_filled_box_default_background_color=2131099933;

    public static final int mtrl_textinput_focused_box_stroke_color=2131099934;

    public static final int mtrl_textinput_hovered_box_stroke_color=2131099935;

    public static final int noteDescriptionTextColor=2131099936;

    /**
     * 2131099938 is skipped between this entry and notification_icon_bg_color at 2131099939.
     */
    public static final int notification_action_color_filter=2131099937;

    public static final int notification_icon_bg_color=2131099939;

    public static final int notification_material_background_media_default_color=2131099940;

    public static final int orange=2131099941;

    public static final int pic_buttonbg_dark=2131099942;

    public static final int pic_buttonbg_light=2131099943;

    public static final int pic_gallery_bg_end=2131099944;

    public static final int pic_gallery_bg_start=2131099945;

    public static final int pic_orientation_btnbg_center=2131099946;

    public static final int pic_orientation_btnbg_top=2131099947;

    public static final int pic_seekbar_bg=2131099948;

    public static final int pic_seekbar_bg_centercolor=2131099949;

    public static final int pic_seekbar_bg_startcolor=2131099950;

    public static final int pic_seekbar_centercolor=2131099951;

    public static final int pic_seekbar_startcolor=2131099952;

    public static final int picmaker_bg=2131099953;

    public static final int primary_dark_material_dark=2131099954;

    public static final int primary_dark_material_light=2131099955;

    public static final int primary_material_dark=2131099956;

    public static final int primary_material_light=2131099957;

    public static final int primary_text_default_material_dark=2131099958;

    public static final int primary_text_default_material_light=2131099959;

    public static final int primary_text_disabled_material_dark=2131099960;

    public static final int primary_text_disabled_material_light=2131099961;

    public static final int radiobutton_themeable_attribute_color=2131099962;

    public static final int red=2131099963;

    public static final int redSelected=2131099964;

    public static final int ripple_material_dark=2131099965;

    public static final int ripple_material_light=2131099966;

    public static final int secondary_text_default_material_dark=2131099967;

    public static final int secondary_text_default_material_light=2131099968;

    public static final int secondary_text_disabled_material_dark=2131099969;

    public static final int secondary_text_disabled_material_light=2131099970;

    public static final int see_green=2131099971;

    public static final int semi_transparent=2131099972;

    public static final int spots_dialog_color=2131099973;

    public static final int starColor=2131099974;

    public static final int steelBlue=2131099975;

    public static final int sticker_background_color=2131099976;

    public static final int stroke_gallery=2131099977;

    public static final int switch_thumb_disabled_material_dark=2131099978;

    public static final int switch_thumb_disabled_material_light=2131099979;

    public static final int switch_thumb_material_dark=2131099980;

    public static final int switch_thumb_material_light=2131099981;

    public static final int switch_thumb_normal_material_dark=2131099982;

    public static final int switch_thumb_normal_material_light=2131099983;

    /**
     * Fields prefixed test_ are ordinary public constants with nothing that limits them to test
     * code.
     */
    public static final int test_mtrl_calendar_day=2131099984;

    public static final int test_mtrl_calendar_day_selected=2131099985;

    public static final int textColorPrimary=2131099986;

    public static final int textColorSecondary=2131099987;

    /**
     * The sixteen text_bg_color_ fields sort as strings, so _1 is 2131099988, _10 through _16
     * follow at 2131099989 to 2131099995, and _2 comes only at 2131099996; an index n cannot be
     * turned into a field value by adding n to text_bg_color_1.
     */
    public static final int text_bg_color_1=2131099988;

    public static final int text_bg_color_10=2131099989;

    public static final int text_bg_color_11=2131099990;

    public static final int text_bg_color_12=2131099991;

    public static final int text_bg_color_13=2131099992;

    public static final int text_bg_color_14=2131099993;

    public static final int text_bg_color_15=2131099994;

    public static final int text_bg_color_16=2131099995;

    public static final int text_bg_color_2=2131099996;

    public static final int text_bg_color_3=2131099997;

    public static final int text_bg_color_4=2131099998;

    public static final int text_bg_color_5=2131099999;

    public static final int text_bg_color_6=2131100000;

    public static final int text_bg_color_7=2131100001;

    public static final int text_bg_color_8=2131100002;

    /**
     * text_bg_color_9 at 2131100003 closes the group; the step from 2131099999 to 2131100000 in
     * this run needs no special handling, as every value here stays below the int limit of
     * 2147483647.
     */
    public static final int text_bg_color_9=2131100003;

    public static final int text_border_color=2131100004;

    public static final int text_color=2131100005;

    public static final int text_color_selection_bg=2131100006;

    public static final int text_trangle_color=2131100007;

    public static final int titleTextColor=2131100008;

    public static final int tooltip_background_dark=2131100009;

    public static final int tooltip_background_light=2131100010;

    /**
     * transparent, colorTrans, semi_transparent and black_translucent are four separate fields at
     * 2131100011, 2131099745, 2131099972 and 2131099694.
     */
    public static final int transparent=2131100011;

    public static final int turtoise=2131100012;

    /**
     * The double underscore after vpi is part of each identifier as written; the ten vpi__ fields
     * take the consecutive values 2131100013 to 2131100022.
     */
    public static final int vpi__background_holo_dark=2131100013;

    public static final int vpi__background_holo_light=2131100014;

    public static final int vpi__bright_foreground_disabled_holo_dark=2131100015;

    public static final int vpi__bright_foreground_disabled_holo_light=2131100016;

    public static final int vpi__bright_foreground_holo_dark=2131100017;

    public static final int vpi__bright_foreground_holo_light=2131100018;

    public static final int vpi__bright_foreground_inverse_holo_dark=2131100019;

    public static final int vpi__bright_foreground_inverse_holo_light=2131100020;

    public static final int vpi__dark_theme=2131100021;

    public static final int vpi__light_theme=2131100022;

    /**
     * yellow takes 2131100025, directly after the two static-block values 2131100023 and
     * 2131100024 for white and white_semi_transparent_color.
     */
    public static final int yellow=2131100025;

    /**
     * yellowGreen's 2131100026 is the largest value in the class.
     */
    public static final int yellowGreen=2131100026;

    static {
        // Runs once, when ColorRes is first initialized, e.g. on the first read of colorAccent;
        // reading a constant such as White does not trigger it, because that value is already
        // compiled into the reader. The statements only assign literals, so their order carries no
        // dependency.
        colorAccent = 2131099734;
        colorPrimary = 2131099736;
        colorPrimaryDark = 2131099737;
        greetings_text_color = 2131099832;
        white = 2131100023;
        white_semi_transparent_color = 2131100024;
    }
}

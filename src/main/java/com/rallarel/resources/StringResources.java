/*
 * Copies R.string identifiers into public int fields with the same names, so code can reach the
 * app's strings through this class with one import. Each value is a resource id, not the text;
 * turn it into text with Context.getString or Resources.getString.
 */
package com.rallarel.resources;

import com.rallarel.goodmorning.R;

/** String resource identifiers. */
public final class StringResources {
    /**
     * Adding a field needs a string resource of that name to exist first, or this class does not
     * compile.
     */
    public static final int admob_id = R.string.admob_id;
    public static final int alert = R.string.alert;
    public static final int alert_error = R.string.alert_error;
    public static final int app_name = R.string.app_name;
    public static final int continue_edt = R.string.continue_edt;
    public static final int del_error_message = R.string.del_error_message;
    public static final int delete_msg = R.string.delete_msg;
    public static final int deleted = R.string.deleted;
    public static final int design_options_instruction = R.string.design_options_instruction;
    public static final int edt_crop = R.string.edt_crop;
    public static final int edt_editor = R.string.edt_editor;
    public static final int edt_orientation = R.string.edt_orientation;
    public static final int edt_reset = R.string.edt_reset;
    public static final int err_create_dir = R.string.err_create_dir;
    public static final int error = R.string.error;
    public static final int facebook_app_unit = R.string.facebook_app_unit;
    /**
     * The numbered font categories here are 1, 2 and 4 to 7, so pick them by field rather than by
     * building a name from a counter.
     */
    public static final int font_category1 = R.string.font_category1;
    public static final int font_category2 = R.string.font_category2;
    public static final int font_category4 = R.string.font_category4;
    public static final int font_category5 = R.string.font_category5;
    public static final int font_category6 = R.string.font_category6;
    public static final int font_category7 = R.string.font_category7;
    public static final int is_frame = R.string.is_frame;
    public static final int is_pro = R.string.is_pro;
    public static final int no_creations = R.string.no_creations;
    public static final int no_designs_saved = R.string.no_designs_saved;
    public static final int permission = R.string.permission;
    public static final int permission_sys = R.string.permission_sys;
    public static final int pic_exit_txt = R.string.pic_exit_txt;
    /**
     * please_wait and pls_wait are separate resources and may hold different text.
     */
    public static final int please_wait = R.string.please_wait;
    public static final int pls_wait = R.string.pls_wait;
    public static final int reset_edt = R.string.reset_edt;
    /**
     * Likewise, share_text and share_text1 are two distinct ids.
     */
    public static final int share_text = R.string.share_text;
    public static final int share_text1 = R.string.share_text1;
    public static final int show_facebook_ad = R.string.show_facebook_ad;
    public static final int text_input_warn_text = R.string.text_input_warn_text;
}

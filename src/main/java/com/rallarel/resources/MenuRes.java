/*
 * Holds named int values for other code to read; main, menu_main_activity,
 * inputs_toolbar_options_menu and save_share_menu are compile-time constants copied into readers,
 * while the rest are blank finals set by the static block on class initialization.
 */
package com.rallarel.resources;

public final class MenuRes {
    public static final int main = 2131558403;

    public static final int menu_main_activity= 2131558404;

    public static final int inputs_toolbar_options_menu=2131558402;
    public static final int save_share_menu=2131558408;
    public static final int crop_done_menu;
    public static final int done_menu;

    public static final int menu_quotes_activity;

    public static final int my_creations_toolbar_options;
    public static final int my_designs_toolbar_options;



    public static final int share_delete_menu;



    static {
        crop_done_menu = 2131558400;
        done_menu = 2131558401;
        menu_quotes_activity = 2131558405;
        my_creations_toolbar_options = 2131558406;
        my_designs_toolbar_options = 2131558407;
        share_delete_menu = 2131558409;
    }
}

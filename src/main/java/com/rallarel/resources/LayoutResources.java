/*
 * Gathers layout resource IDs into one final class of static int constants, mostly copied from the
 * generated R.layout fields, so other code can name layouts through this class.
 */
package com.rallarel.resources;

import com.rallarel.goodmorning.R;

public final class LayoutResources {
    /**
     * Unlike the other fields, this value is a fixed literal rather than read from R.
     */
    public static final int auto_text_suggestions=0x7f030000;
    public static final int alert_dialog_header_icon = R.layout.alert_dialog_header_icon;
    public static final int enter_text_dialog = R.layout.enter_text_dialog;
    public static final int final_card = R.layout.final_card;
    public static final int grid_layout_images = R.layout.grid_layout_images;
    public static final int main = R.layout.main;
    public static final int more_apps = R.layout.more_apps;
    public static final int more_apps_grid_layout = R.layout.more_apps_grid_layout;
    public static final int single_textview = R.layout.single_textview;
}
